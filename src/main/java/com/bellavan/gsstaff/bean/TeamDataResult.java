/*
 * Carries four team-wide ints, named with Registe and Update for garages and drivers, and a list
 * of per-employee teamItem rows. Each teamItem holds the employee's name, old number, phone and
 * position remark, plus garage, GueeGarage and driver counts with diff-prefixed counterparts. All
 * values come in through setters without checks. The only row state not set that way is the public
 * isshow flag.
 */
package com.bellavan.gsstaff.bean;

import java.util.ArrayList;

public class TeamDataResult {
    /**
     * The four outer ints default to 0 when never set, which cannot be told apart from a real
     * zero.
     */
    int garageRegisteCount;
    int garageUpdateCount;
    int driverRegisteCount;
    int driverUpdateCount;
    /**
     * Starts empty, so getList is non-null on a new bean; setList stores the given reference, not
     * a copy.
     */
    ArrayList<teamItem> list = new ArrayList<>();

    public int getGarageRegisteCount() {
        return garageRegisteCount;
    }

    public void setGarageRegisteCount(int garageRegisteCount) {
        this.garageRegisteCount = garageRegisteCount;
    }

    public int getGarageUpdateCount() {
        return garageUpdateCount;
    }

    public void setGarageUpdateCount(int garageUpdateCount) {
        this.garageUpdateCount = garageUpdateCount;
    }

    public int getDriverRegisteCount() {
        return driverRegisteCount;
    }

    public void setDriverRegisteCount(int driverRegisteCount) {
        this.driverRegisteCount = driverRegisteCount;
    }

    public int getDriverUpdateCount() {
        return driverUpdateCount;
    }

    public void setDriverUpdateCount(int driverUpdateCount) {
        this.driverUpdateCount = driverUpdateCount;
    }

    public ArrayList<teamItem> getList() {
        return list;
    }

    public void setList(ArrayList<teamItem> list) {
        this.list = list;
    }

    /**
     * Static nested, so rows can be created without an outer TeamDataResult and hold no reference
     * to one.
     */
    public static class teamItem{
        String employeeName;
        /**
         * Kept as a String, so leading zeros or letters in the number are preserved as given.
         */
        String employeeOldNo;
        String employeePhone;
        String positionRemarkName;
        int garageCount;
        int gueeGarageCount;
        int driverCount;
        int diffGarageCount;
        int diffGueeGarageCount;
        int diffDriverCount;
        /**
         * A public field with no getter or setter, read and written directly. Each new row starts
         * false, and because it is not set through a setter, whoever builds rows must set it
         * separately.
         */
        public boolean isshow = false;

        public String getEmployeeOldNo() {
            return employeeOldNo;
        }

        public String getEmployeePhone() {
            return employeePhone;
        }

        public void setEmployeePhone(String employeePhone) {
            this.employeePhone = employeePhone;
        }

        public void setEmployeeOldNo(String employeeOldNo) {
            this.employeeOldNo = employeeOldNo;
        }

        public String getPositionRemarkName() {
            return positionRemarkName;
        }

        public void setPositionRemarkName(String positionRemarkName) {
            this.positionRemarkName = positionRemarkName;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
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
    }
}
