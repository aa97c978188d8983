/*
 * Shows the staff sign-in screen with the cached build version name, checks that both fields are
 * filled, then posts the credentials to the login endpoint. On success the response is stored
 * twice, its exp_staff value under "token" and the whole body as JSON under "LoginResult", before
 * MainActivity is started and this activity finishes so Back does not return to it.
 */
package com.bellavan.gsstaff.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.bellavan.gsdriver.api.API
import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.api.APIConstant
import com.bellavan.gsstaff.api.ResultListenner
import com.bellavan.gsstaff.bean.LoginResult
import com.bellavan.gsstaff.ui.BaseActivity
import com.bellavan.gsstaff.ui.MainActivity
import com.bellavan.gsstaff.utils.GsonUtil
import com.bellavan.gsstaff.utils.MD5Utils
import com.bellavan.gsstaff.utils.PreferencesUtil
import com.bellavan.gsstaff.utils.ToastUtils
import com.google.gson.Gson
import com.bratador.mylibrary.ACache
import com.bratador.mylibrary.contorl.MsgNum
import kotlinx.android.synthetic.main.login_layout.*

class Login : BaseActivity() {

    var versionName:String?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_layout)
        versionName = ACache.get(context).getAsString(MsgNum.BUILD_VERSION_NAME)
        id_buildv.text = versionName

        _login.setOnClickListener {

            // The account is checked before the password, so with both empty only the first toast
            // appears, and no request is sent until both have text.
            if (TextUtils.isEmpty(_account.text.toString())){
                ToastUtils.toast("请输入您的工号")
            }else if (TextUtils.isEmpty(_password.text.toString())){
                ToastUtils.toast("请输入您的密码")
            }else{
                // The field values are passed as typed, without trimming, so surrounding spaces
                // become part of the account and the password.
                doLogin(_account.text.toString(),_password.text.toString())
            }

        }
    }


    private fun doLogin(account:String,password:String){
        // the password is sent as an upper-case MD5 hex digest
        API.mInstance.request(context!!, APIConstant.LOGIN, mapOf("staffNo" to account, "password" to MD5Utils.stringToMD5(password).toUpperCase()), object : ResultListenner {
            override fun onFinish(result: Any?) {
                // The listener hands over an untyped result, so it is serialized back to JSON and
                // parsed again to get typed LoginResult fields.
                var data = Gson().fromJson(GsonUtil.BeanToJson(result), LoginResult::class.java)
                PreferencesUtil.saveValue("token",data.exp_staff)
                PreferencesUtil.saveValue("LoginResult",GsonUtil.BeanToJson(result))
                startActivity(Intent(context, MainActivity::class.java))
                finish()
            }
        })
    }
}
