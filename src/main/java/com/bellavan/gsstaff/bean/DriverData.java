/*
 * Carries one driver member's name, mobile, car type and creation time, all as unparsed text with
 * getters only.
 */
package com.bellavan.gsstaff.bean;

/**
 * One driver member.
 */
public class DriverData {
    String realName;
    String mobile;
    String carType;
    String createTime;

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCarType() {
        return carType;
    }

    public String getCreateTime() {
        return createTime;
    }
}
