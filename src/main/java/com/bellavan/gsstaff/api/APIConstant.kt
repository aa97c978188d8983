/*
 * Holds the server base address and the endpoint paths the app requests.
 */
package com.bellavan.gsstaff.api

object APIConstant {

    /** The server's address; a run may point it elsewhere with -Dgsstaff.server=http://host:port */
    val SERVER_PATH: String = System.getProperty("gsstaff.server", "http://203.0.113.10:5902")
    /**
     * Built once, when the object is first loaded, so it keeps whatever SERVER_PATH held then;
     * unlike the other constants it is a full URL, while they are bare paths starting with a
     * slash.
     */
    val NEWS = "$SERVER_PATH/gsNews/list"
    const val MAIN = "/gsEmployee/getIndexData"
    const val INFO = "/gsEmployee/info"
    const val LOGIN = "/gsEmployee/login"
    const val edit_password = "/gsEmployee/edit_password"
    const val driver_list = "/gsEmployee/driver_list"
    const val CONTACT = "/gsEmployee/tree"
    const val profit = "/gsEmployee/profit/share" //分润
    const val all_data_list = "/gsEmployee/all_data_list"
    const val team_data_list = "/gsEmployee/team_data_list"
    const val citymanager = "/gsCityManagerContract/list" //城市市长列表
    const val cityapplyfor = "/gsCityManagerContract/add" //申请市长的接口
    const val garage_list = "/gsEmployee/garage_list"
    const val getVersionInfo = "/gsStaffVersion/getVersionInfo"
}
