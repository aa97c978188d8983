/*
 * Application subclass that sets up process-wide state at startup. It stores itself in the
 * companion instance and gives API a Volley request queue. It installs a default pull-to-refresh
 * header for every SmartRefreshLayout and configures XUpdate. It also offers helpers to relaunch
 * the app and to open the dialer.
 */
package com.bellavan.gsstaff.core

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.android.volley.toolbox.Volley
import com.bellavan.gsdriver.api.API
import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.utils.OKHttpUpdateHttpService
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.xuexiang.xupdate.XUpdate

import kotlin.properties.Delegates

class GSStaff : Application() {
    override fun onCreate() {
        super.onCreate()
        // Must come first, because the queue below is built from instance and the notNull delegate
        // throws on any read before assignment.
        instance = this
        API.mQueue = Volley.newRequestQueue(instance)
        /* 全局配置 */
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(object : DefaultRefreshHeaderCreator {
            override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
                // Runs for each refresh layout that has no header of its own, tinting it with the
                // app colour before a MaterialHeader is returned.
                layout.setPrimaryColorsId(R.color.app_color, R.color.app_color) //全局设置主题颜色
                return MaterialHeader(context)
            } //指定为Material Header
        })

        XUpdate.get()
            .debug(true)
            .isWifiOnly(true)               //默认设置只在wifi下检查版本更新
            .setIUpdateHttpService(OKHttpUpdateHttpService())           //这个必须设置！实现网络请求功能。
            .init(this)
    }

    fun restartApplication(context: Context) {
        val intent = context.packageManager
            .getLaunchIntentForPackage(context.packageName)
        // The !! throws if the package has no launch intent.
        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        // The new activity is started and then this process is killed at once, so the launch comes
        // up in a fresh process.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    fun callCenter(num:String){
        val phoneIntent = Intent(
            "android.intent.action.DIAL"
        )
        // Needed because startActivity is called on the Application context, which has no task of
        // its own to start into.
        phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val data = Uri.parse("tel:$num")
        //只打开拨号界面,不会直接打电话出去,这样做比较安全,不容易拨错数字
        phoneIntent.data = data
        startActivity(phoneIntent)
    }

    companion object {
        var instance: GSStaff by Delegates.notNull<GSStaff>()
    }
}
