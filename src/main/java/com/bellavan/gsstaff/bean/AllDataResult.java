/*
 * Holds one summary of counts for a single yearMonthDay value, plus a per-province breakdown in
 * list. The top-level sum fields and each alldataItem carry matching garage, GueeGarage and driver
 * counts with diff-prefixed counterparts. Nothing here computes the sums from the list, so whoever
 * fills the bean must keep them consistent. Only plain getters and setters are present, with no
 * validation, so any count may hold any int, negatives included.
 */
package com.bellavan.gsstaff.bean;

import java.util.ArrayList;

public class AllDataResult {
    /**
     * Kept as a String and never parsed or checked, so any format the caller sets is returned
     * unchanged.
     */
    String yearMonthDay;
    int sumGarageCount;
    int sumGueeGarageCount;
    int sumDriverCount;
    /**
     * The three sumDiff fields pair with the three sum fields above, and none is derived from
     * another here.
     */
    int sumDiffGarageCount;
    int sumDiffGueeGarageCount;
    int sumDiffDriverCount;

    /**
     * Starts as an empty list, so getList returns a non-null list on a new bean; only
     * setList(null) can make it null.
     */
    ArrayList<alldataItem> list = new ArrayList<>();

    public String getYearMonthDay() {
        return yearMonthDay;
    }

    public void setYearMonthDay(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }

    public int getSumGarageCount() {
        return sumGarageCount;
    }

    public void setSumGarageCount(int sumGarageCount) {
        this.sumGarageCount = sumGarageCount;
    }

    public int getSumGueeGarageCount() {
        return sumGueeGarageCount;
    }

    public void setSumGueeGarageCount(int sumGueeGarageCount) {
        this.sumGueeGarageCount = sumGueeGarageCount;
    }

    public int getSumDriverCount() {
        return sumDriverCount;
    }

    public void setSumDriverCount(int sumDriverCount) {
        this.sumDriverCount = sumDriverCount;
    }

    public int getSumDiffGarageCount() {
        return sumDiffGarageCount;
    }

    public void setSumDiffGarageCount(int sumDiffGarageCount) {
        this.sumDiffGarageCount = sumDiffGarageCount;
    }

    public int getSumDiffGueeGarageCount() {
        return sumDiffGueeGarageCount;
    }

    public void setSumDiffGueeGarageCount(int sumDiffGueeGarageCount) {
        this.sumDiffGueeGarageCount = sumDiffGueeGarageCount;
    }

    public int getSumDiffDriverCount() {
        return sumDiffDriverCount;
    }

    public void setSumDiffDriverCount(int sumDiffDriverCount) {
        this.sumDiffDriverCount = sumDiffDriverCount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this bean.
     */
    public ArrayList<alldataItem> getList() {
        return list;
    }

    /**
     * Stores the given reference, so later changes the caller makes to that list show through
     * getList.
     */
    public void setList(ArrayList<alldataItem> list) {
        this.list = list;
    }

    /**
     * One row of the breakdown; provinceName and provinceDisplayName are stored independently and
     * never derived from each other.
     */
    public static class alldataItem{
        String provinceName;
        String provinceDisplayName;
        int garageCount;
        /**
         * Unlike the other counts, growCount has no sum counterpart in the outer class.
         */
        int growCount;
        int gueeGarageCount;
        int driverCount;
        int diffGarageCount;
        int diffGueeGarageCount;
        int diffDriverCount;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceDisplayName() {
            return provinceDisplayName;
        }

        public void setProvinceDisplayName(String provinceDisplayName) {
            this.provinceDisplayName = provinceDisplayName;
        }

        public int getGarageCount() {
            return garageCount;
        }

        public void setGarageCount(int garageCount) {
            this.garageCount = garageCount;
        }

        public int getGueeGarageCount() {
            return gueeGarageCount;
        }

        public void setGueeGarageCount(int gueeGarageCount) {
            this.gueeGarageCount = gueeGarageCount;
        }

        public int getDriverCount() {
            return driverCount;
        }

        public void setDriverCount(int driverCount) {
            this.driverCount = driverCount;
        }

        public int getDiffGarageCount() {
            return diffGarageCount;
        }

        public void setDiffGarageCount(int diffGarageCount) {
            this.diffGarageCount = diffGarageCount;
        }

        public int getDiffGueeGarageCount() {
            return diffGueeGarageCount;
        }

        public void setDiffGueeGarageCount(int diffGueeGarageCount) {
            this.diffGueeGarageCount = diffGueeGarageCount;
        }

        public int getDiffDriverCount() {
            return diffDriverCount;
        }

        public void setDiffDriverCount(int diffDriverCount) {
            this.diffDriverCount = diffDriverCount;
        }

        public int getGrowCount() {
            return growCount;
        }

        public void setGrowCount(int growCount) {
            this.growCount = growCount;
        }
    }
}
