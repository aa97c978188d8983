/*
 * Carries one staff contact whose field names match the keys of the server's staff records. The
 * contact list shows employeeName and employeePhone. It has only getters, so nothing here changes
 * it after it is filled.
 */
package com.bellavan.gsstaff.bean;

/**
 * One staff contact.
 */
public class ContactResult {
    String employeeName;
    String employeeFirstName;
    String provinceName;
    String cityName;
    String townName;
    String positionRemarkName;
    /**
     * The number the contact list shows, and the number dialled as a tel: uri when its row is
     * tapped.
     */
    String employeePhone;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeeFirstName() {
        return employeeFirstName;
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

    public String getPositionRemarkName() {
        return positionRemarkName;
    }

    public String getEmployeePhone() {
        return employeePhone;
    }
}
