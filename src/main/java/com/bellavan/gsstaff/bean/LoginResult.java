/*
 * Carries the staff member's profile as PreferencesUtil.getUserInfo rebuilds it from the JSON
 * saved under "LoginResult". If the saved JSON holds only provinceName, every other getter returns
 * null.
 */
package com.bellavan.gsstaff.bean;

/**
 * The staff member's profile; at login exp_staff carries the token.
 */
public class LoginResult {
    String exp_staff;
    String employeeName;
    String employeeNo;
    /**
     * The home screen shows this value in its province label.
     */
    String provinceName;
    String cityName;
    String townName;
    String customPositionName;

    public String getExp_staff() {
        return exp_staff;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTownName() {
        return townName;
    }

    public String getCustomPositionName() {
        return customPositionName;
    }
}
