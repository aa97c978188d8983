/*
 * Groups three independent sections of one result: a statisticIndexDto of int counts and two info
 * blocks whose totals are Strings. Each nested class is plain data with getters and setters. The
 * outer class only holds references, so a section stays null until its setter is called. The two
 * info classes have identical fields yet are separate types, so a value of one cannot be assigned
 * to a field of the other without copying it field by field.
 */
package com.bellavan.gsstaff.bean;

public class MainDataResult {
    /**
     * Each field shares its spelling with its nested class; Java tells them apart by context, so
     * the name in a type position means the class and elsewhere means the field.
     */
    statisticIndexDto statisticIndexDto;
    gsIndexNationwideDataInfo gsIndexNationwideDataInfo;
    gsIndexAtPresentDataInfo gsIndexAtPresentDataInfo;

    /**
     * The return type is written as MainDataResult.statisticIndexDto to name the nested class
     * explicitly beside the field of the same name.
     */
    public MainDataResult.statisticIndexDto getStatisticIndexDto() {
        return statisticIndexDto;
    }

    public void setStatisticIndexDto(MainDataResult.statisticIndexDto statisticIndexDto) {
        this.statisticIndexDto = statisticIndexDto;
    }

    public MainDataResult.gsIndexNationwideDataInfo getGsIndexNationwideDataInfo() {
        return gsIndexNationwideDataInfo;
    }

    public void setGsIndexNationwideDataInfo(MainDataResult.gsIndexNationwideDataInfo gsIndexNationwideDataInfo) {
        this.gsIndexNationwideDataInfo = gsIndexNationwideDataInfo;
    }

    public MainDataResult.gsIndexAtPresentDataInfo getGsIndexAtPresentDataInfo() {
        return gsIndexAtPresentDataInfo;
    }

    public void setGsIndexAtPresentDataInfo(MainDataResult.gsIndexAtPresentDataInfo gsIndexAtPresentDataInfo) {
        this.gsIndexAtPresentDataInfo = gsIndexAtPresentDataInfo;
    }

    /**
     * The only section holding ints, so its counts default to 0 rather than null when never set;
     * refereeNo is its one String and defaults to null.
     */
    public static class statisticIndexDto{
        String refereeNo;
        int garageCount;
        int gueeGarageCount;
        int driverCount;
        int diffGarageCount;
        int diffGueeGarageCount;
        int diffDriverCount;

        public String getRefereeNo() {
            return refereeNo;
        }

        public void setRefereeNo(String refereeNo) {
            this.refereeNo = refereeNo;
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

    /**
     * Totals are kept as Strings and never parsed here, so callers needing arithmetic must convert
     * them and handle null or non-numeric values.
     */
    public static class gsIndexNationwideDataInfo{
        String title;
        String garageTotal;
        String guaranteeTotal;
        String driverTotal;
        String staffTotal;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGarageTotal() {
            return garageTotal;
        }

        public void setGarageTotal(String garageTotal) {
            this.garageTotal = garageTotal;
        }

        public String getGuaranteeTotal() {
            return guaranteeTotal;
        }

        public void setGuaranteeTotal(String guaranteeTotal) {
            this.guaranteeTotal = guaranteeTotal;
        }

        public String getDriverTotal() {
            return driverTotal;
        }

        public void setDriverTotal(String driverTotal) {
            this.driverTotal = driverTotal;
        }

        public String getStaffTotal() {
            return staffTotal;
        }

        public void setStaffTotal(String staffTotal) {
            this.staffTotal = staffTotal;
        }
    }

    /**
     * Identical field for field to gsIndexNationwideDataInfo, but a change to one layout is not
     * carried over to the other.
     */
    public static class gsIndexAtPresentDataInfo{
        String title;
        String garageTotal;
        String guaranteeTotal;
        String driverTotal;
        String staffTotal;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGarageTotal() {
            return garageTotal;
        }

        public void setGarageTotal(String garageTotal) {
            this.garageTotal = garageTotal;
        }

        public String getGuaranteeTotal() {
            return guaranteeTotal;
        }

        public void setGuaranteeTotal(String guaranteeTotal) {
            this.guaranteeTotal = guaranteeTotal;
        }

        public String getDriverTotal() {
            return driverTotal;
        }

        public void setDriverTotal(String driverTotal) {
            this.driverTotal = driverTotal;
        }

        public String getStaffTotal() {
            return staffTotal;
        }

        public void setStaffTotal(String staffTotal) {
            this.staffTotal = staffTotal;
        }
    }
}
