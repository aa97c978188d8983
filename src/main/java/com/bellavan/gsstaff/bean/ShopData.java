/*
 * Carries one garage's name, contact, region, flag and times, all as text with getters only and
 * nothing here to change them.
 */
package com.bellavan.gsstaff.bean;

/**
 * One garage; isGuarantee "1" marks a guarantee (chain service station) garage.
 */
public class ShopData {
    String garageName;
    String contacts;
    String contactTel;
    String provinceName;
    String cityName;
    String districtName;
    /**
     * This and the other time fields stay the unparsed text the server sent.
     */
    String lastLoginTime;
    /**
     * Kept as a string, so testing for a guarantee garage means comparing with "1" as text, not as
     * a number.
     */
    String isGuarantee;
    String joinEndTime;
    String createTime;

    public String getGarageName() {
        return garageName;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getIsGuarantee() {
        return isGuarantee;
    }

    public String getJoinEndTime() {
        return joinEndTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
