/*
 * Shows the signed-in employee's profile card and hosts the account actions in one fragment.
 * onViewCreated puts the cached version name on the update row and wires every click listener.
 * onResume calls getInfo, whose response fills the profile views and can turn on employeeFlag,
 * which gates the _myword entry. Tapping update runs getVersionInfo, which may call updateAPK to
 * download with a progress dialog and then install. Logout blanks the stored token and finishes
 * the host activity, and the password dialog hands non-empty input to changePassword.
 */
package com.bellavan.gsstaff.ui.mine

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bellavan.gsdriver.api.API
import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.api.APIConstant
import com.bellavan.gsstaff.api.ResultListenner
import com.bellavan.gsstaff.bean.LoginResult
import com.bellavan.gsstaff.bean.UpdateBean
import com.bellavan.gsstaff.ui.BaseFragment
import com.bellavan.gsstaff.ui.mine.all.AllData
import com.bellavan.gsstaff.ui.mine.person.PersonalData
import com.bellavan.gsstaff.ui.mine.profit.Profit
import com.bellavan.gsstaff.ui.mine.team.TeamData
import com.bellavan.gsstaff.utils.GsonUtil
import com.bellavan.gsstaff.utils.MD5Utils
import com.bellavan.gsstaff.utils.PreferencesUtil
import com.bellavan.gsstaff.utils.ToastUtils
import com.bellavan.gsstaff.utils.ZXingUtils
import com.bellavan.gsstaff.views.HProgressDialogUtils
import com.google.gson.Gson
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate._XUpdate
import com.xuexiang.xupdate.service.OnFileDownloadListener
import com.xuexiang.xupdate.utils.UpdateUtils
import com.bratador.mylibrary.ACache
import com.bratador.mylibrary.contorl.MsgNum

import java.io.File

class MineFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_fragment, container, false)
    }

    /**
     * Starts false and is set true only inside getInfo, so taps on _myword before the first info
     * response land in the no-permission branch; nothing shown here sets it back to false.
     */
    var employeeFlag = false;

    //对应的版本名字
    var versionName: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version name is read from ACache under MsgNum.BUILD_VERSION_NAME, so it reflects
        // whatever was stored there earlier, not a value computed here.
        versionName = ACache.get(context).getAsString(MsgNum.BUILD_VERSION_NAME)
        requireView().findViewById<TextView>(R.id.update).text = "更新        "+versionName
        requireView().findViewById<TextView>(R.id._logout).setOnClickListener {
            // Logout stores an empty string under the "token" key rather than removing it, then
            // closes the host activity.
            PreferencesUtil.saveValue("token", "")
            activity?.finish()
        }

        requireView().findViewById<TextView>(R.id._minePerson).setOnClickListener {
            startActivity(Intent(context, PersonalData::class.java))
        }

        requireView().findViewById<TextView>(R.id._mineTeam).setOnClickListener {
            startActivity(Intent(context, TeamData::class.java))
        }

        requireView().findViewById<TextView>(R.id._AllData).setOnClickListener {
            startActivity(Intent(context, AllData::class.java))
        }

        requireView().findViewById<TextView>(R.id._Profit).setOnClickListener {
            startActivity(Intent(context, Profit::class.java))
        }

        requireView().findViewById<TextView>(R.id.update).setOnClickListener {
            getVersionInfo()
        }

        requireView().findViewById<TextView>(R.id._newPassWord).setOnClickListener {
            val editText = EditText(context!!)
            val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
                .setTitle("请输入新密码")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        // Only empty input is rejected; the text is passed on untrimmed, so
                        // whitespace-only input still goes to changePassword.
                        if (TextUtils.isEmpty(editText.text)) ToastUtils.toast("请输入新密码")
                        else changePassword(editText.text.toString())
                    }
                })
            builder.show()
        }

        requireView().findViewById<TextView>(R.id._myword).setOnClickListener {
            if (employeeFlag) startActivity(Intent(context,MyWordActivity::class.java))
            else
            ToastUtils.toast("没有权限进行查看")
        }
    }

    override fun onResume() {
        super.onResume()
        // Profile data is requested on every resume, including each return from the activities
        // launched by this fragment's listeners, so the card is refreshed each time.
        getInfo()
    }

    fun getInfo() {
        API.mInstance.requestWithOutDialog(context!!, APIConstant.INFO, mapOf(), object : ResultListenner {
            override fun onFinish(it: Any) {
                // The response can arrive after the fragment's view is destroyed; without this
                // check requireView would throw.
                if (view == null) return
                val data = Gson().fromJson(GsonUtil.BeanToJson(it), LoginResult::class.java)
                requireView().findViewById<TextView>(R.id._mineStaffName).text = data.employeeName
                requireView().findViewById<TextView>(R.id._mineStaffNo).text = "工号：" + data.employeeNo
                // Province, city and town are joined with no separator, skipping empty parts, e.g.
                // provinceName "A", cityName "", townName "C" gives "AC".
                val sb: StringBuffer = StringBuffer()
                if (!TextUtils.isEmpty(data.provinceName)) {
                    sb.append(data.provinceName)
                }
                if (!TextUtils.isEmpty(data.cityName)) {
                    sb.append(data.cityName)
                }
                if (!TextUtils.isEmpty(data.townName)) {
                    sb.append(data.townName)
                }
                requireView().findViewById<TextView>(R.id._mineStaffProvice).text = sb.toString()
                requireView().findViewById<TextView>(R.id._mineStaffPos).text = data.customPositionName
                val cusPos = data.customPositionName
                // A position name containing "市经理" anywhere enables the _myword entry.
                if(cusPos.contains("市经理")){
                    employeeFlag = true
                }
                // The QR code encodes the employee number, requested at 400 by 400.
                val qrImage = ZXingUtils.createQRImage(data.employeeNo, 400, 400)
                requireView().findViewById<ImageView>(R.id._mineqrCode).setImageBitmap(qrImage)
            }

        })
    }

    fun changePassword(newPassword: String) {
        // The new password is sent hashed by MD5Utils.stringToMD5 and upper-cased, never in plain
        // text.
        API.mInstance.requestWithOutDialog(
            context!!, APIConstant.edit_password,
            mapOf(
                "newPassword" to MD5Utils.stringToMD5(newPassword).toUpperCase()
            ), object : ResultListenner {
                override fun onFinish(it: Any) {
                    val result = Gson().fromJson(GsonUtil.BeanToJson(it), LoginResult::class.java)
                }
            })
    }

    /**
     * 获取版本信息
     */
    fun getVersionInfo() {
        // Asks the server for the latest version with the fixed "source" parameter; the reply is
        // parsed into UpdateBean.
        API.mInstance.requestWithOutDialog(context!!, APIConstant.getVersionInfo, mapOf("source" to "1"), object : ResultListenner {
            override fun onFinish(it: Any) {
                if (view == null) return
                val res =
                    GsonUtil.GsonToBean(GsonUtil.BeanToJson(it), UpdateBean::class.java)
                // Local version comes from UpdateUtils.getVersionCode, an integer compared against
                // the server's version string.
                val localVersionCode: Int = UpdateUtils.getVersionCode(context)
                println("本地版本号为$localVersionCode" + "版本号为\"+" + res.version)
                // An empty server version is treated the same as being up to date.
                if (!TextUtils.isEmpty(res.version)) {
                    // Integer comparison, e.g. local 12 and server "15" gives 12 < 15, so
                    // updateAPK starts the download; server "12" shows the up-to-date toast.
                    if (localVersionCode < Integer.parseInt(res.version)) {
                        updateAPK(res.url)
                    } else {
                        ToastUtils.toast("当前已是最新版本")
                    }
                } else {
                    ToastUtils.toast("当前已是最新版本")
                }
            }
        })
    }

    /**
     * 更新App
     */
    private fun updateAPK(url: String) {
        // Builds an XUpdate instance on the host activity and downloads the APK at url, with the
        // listener driving the progress dialog.
        XUpdate.newBuild(activity!!).build()
            .download(url, object : OnFileDownloadListener {
                override fun onStart() {
                    HProgressDialogUtils.showHorizontalProgressDialog(
                        context,
                        "下载进度",
                        false
                    )
                }

                override fun onProgress(progress: Float, total: Long) {
                    // progress is a fraction scaled to a whole percent, e.g. 0.456 becomes
                    // Math.round(45.6) = 46.
                    HProgressDialogUtils.setProgress(Math.round(progress * 100))
                }

                override fun onCompleted(file: File): Boolean {
                    // The dialog is closed before the toast and install so it does not stay over
                    // the installer.
                    HProgressDialogUtils.cancel()
                    ToastUtils.toast("apk下载完毕")
                    // Installation is started directly from this callback with the downloaded
                    // file.
                    _XUpdate.startInstallApk(context!!, file)
                    return false
                }

                override fun onError(throwable: Throwable) {
                    // On error the dialog is only closed; no message is shown and no retry
                    // follows.
                    HProgressDialogUtils.cancel()
                }
            })
    }

}
