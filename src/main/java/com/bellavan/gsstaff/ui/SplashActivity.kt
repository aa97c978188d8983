/*
 * Splash screen that saves a version label to ACache, then waits one second. Afterwards it opens
 * Login or MainActivity, depending on whether a token is stored. The delayed runnable is re-armed
 * on each resume and removed on destroy.
 */
package com.bellavan.gsstaff.ui

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.ui.login.Login
import com.bellavan.gsstaff.utils.PreferencesUtil
import com.bratador.mylibrary.ACache
import com.bratador.mylibrary.contorl.MsgNum

class SplashActivity : BaseActivity() {
    private lateinit var versionName:String
    /**
     * The no-argument Handler binds to the looper of the creating thread, which here is the main
     * thread.
     */
    private val handler = Handler()

    private val runnableToLogin = object : Runnable {
        override fun run() {
            toLoginActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_layout)

        val pm: PackageManager = getContext()!!.packageManager
        val pi: PackageInfo  = pm.getPackageInfo(getContext()!!.packageName, 0)
        // Joins a prefix label, the versionName, "Build" and the versionCode into one display
        // string.
        versionName = "当前版本 " + pi.versionName + " Build" + pi.versionCode
        ACache.get(getContext()).put(MsgNum.BUILD_VERSION_NAME, versionName);
        hideKeyboard()
    }
    private fun toLoginActivity() {
        //如果账户的token为空，让他登陆，否则进入主页面
        if (TextUtils.isEmpty(PreferencesUtil.getString("token"))) {
            var intent: Intent = Intent(getContext(), Login::class.java)
            startActivity(intent)
            // Finishing here keeps Back from returning to the splash screen.
            finish()
        } else {
            startActivity(Intent(getContext(), MainActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending jump so that no activity is started after this one is destroyed.
        handler.removeCallbacks(runnableToLogin)
    }

    override fun onResume() {
        //延迟进入下一页面
        handler.removeCallbacks(runnableToLogin)
        handler.postDelayed(runnableToLogin, 1000)
        super.onResume()
    }
}
