/*
 * Sends JSON POST requests through a shared Volley queue and turns the server's reply into one of
 * a few outcomes on the caller's Context. Each request method serializes its parameters with
 * GsonUtil, attaches the same three headers, parses the reply into Resp and switches on its code.
 * Code 0 hands the data to the ResultListenner, 501 opens the Login screen and finishes the
 * current Activity, and error codes show a Toast. Two of the methods show a non-cancelable loading
 * dialog that both Volley callbacks dismiss. The companion's mQueue must be assigned before any
 * call, because every method adds its request with a null-safe call.
 */
package com.bellavan.gsdriver.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.api.APIConstant
import com.bellavan.gsstaff.api.Resp
import com.bellavan.gsstaff.api.ResultListenner
import com.bellavan.gsstaff.ui.login.Login
import com.bellavan.gsstaff.utils.GsonUtil
import com.bellavan.gsstaff.utils.LogUtils
import com.bellavan.gsstaff.utils.PreferencesUtil
import com.bellavan.gsstaff.views.LoadingDialog

class API {

    companion object {
        /**
         * Shared by all instances. While it is null, every request method builds its request but
         * never sends it.
         */
        var mQueue: RequestQueue? = null

        /**
         * LazyThreadSafetyMode.NONE skips locking, so the first access should come from a single
         * thread.
         */
        val mInstance: API by lazy(LazyThreadSafetyMode.NONE) { API() }
    }


    /**
     * 原生Json方式请求
     */
    fun requestAny(context: Context, url: String?, param: Any, listenner: ResultListenner?) {
        // The param is converted to JSON twice: once here for the log and once for the request
        // body.
        LogUtils.printf(GsonUtil.BeanToJsonObject(param).toString())
        // The dialog is shown before the request is queued, and only the two Volley listeners
        // below dismiss it.
        var dialog: LoadingDialog? = context.createLoadingDialog("请稍后...")
        // A null url is concatenated as the text "null", so the address becomes SERVER_PATH
        // followed by "null".
        val jsonObjReq = object : JsonObjectRequest(
            Method.POST, APIConstant.SERVER_PATH + url,
            GsonUtil.BeanToJsonObject(param),
            Response.Listener {
                dialog?.stopLoadingDialog()
                LogUtils.printf(it.toString())
                // If parsing yields null, resp?.code is null, no branch matches and the listener
                // is never called.
                val resp = GsonUtil.GsonToBean(it.toString(), Resp::class.java)
                when (resp?.code) {
                    0 -> {
                        listenner?.onFinish(resp?.data)
                    }
                    // The cast to Activity means callers must pass an Activity context, or this
                    // branch throws ClassCastException.
                    501 -> {
                        context.startActivity(
                            Intent(context, Login::class.java)
                        )
                        (context as Activity).finish()
                    }
                    // Codes other than 0, 500 and 501 fall through silently here. For example, 502
                    // neither calls the listener nor shows a Toast, whereas request shows the
                    // message.
                    500 -> {
                        Toast.makeText(context, resp?.message, Toast.LENGTH_SHORT).show()
                    }

                }
            }, Response.ErrorListener {
                // Volley failures such as timeouts, no connection or a non-2xx HTTP status arrive
                // here, and the listener is not notified.
                dialog?.stopLoadingDialog()
                LogUtils.printf(it.toString())
                Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show()
            }) {
            // Volley calls this when it sends the request, so the header carries the token stored
            // under "token" at that moment as exp_staff.
            override fun getHeaders(): Map<String, String> {
                return mapOf(
                    "exp_staff" to PreferencesUtil.getString("token"),
                    "Charset" to "UTF-8",
                    "Content-Type" to "application/json"
                )
            }
        }

        mQueue?.add(jsonObjReq)
    }

    /**
     * 普通请求,带有进度条,封装Json
     */
    fun request(
        context: Context,
        url: String?,
        param: Map<String, String>,
        listenner: ResultListenner?
    ) {
        LogUtils.printf(GsonUtil.BeanToJsonObject(param).toString())
        var dialog: LoadingDialog? = context.createLoadingDialog("请稍后...")
        val jsonObjReq = object : JsonObjectRequest(
            Method.POST, APIConstant.SERVER_PATH + url,
            GsonUtil.BeanToJsonObject(param),
            Response.Listener {
                dialog?.stopLoadingDialog()
                LogUtils.printf(it.toString())
                val resp = GsonUtil.GsonToBean(it.toString(), Resp::class.java)
                when (resp?.code) {
                    0 -> {
                        listenner?.onFinish(resp?.data)
                    }
                    501 -> {
                        context.startActivity(
                            Intent(context, Login::class.java)
                        )
                        (context as Activity).finish()
                    }
                    500 -> {
                        Toast.makeText(context, resp?.message, Toast.LENGTH_SHORT).show()
                    }
                    // Unlike requestWithOutDialog, a 502 here shows the server message and leaves
                    // the listener uncalled.
                    502 -> {
                        Toast.makeText(context, resp?.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }, Response.ErrorListener {
                dialog?.stopLoadingDialog()
                LogUtils.printf(it.toString())
                Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show()
            }) {
            override fun getHeaders(): Map<String, String> {
                return mapOf(
                    "exp_staff" to PreferencesUtil.getString("token"),
                    "Charset" to "UTF-8",
                    "Content-Type" to "application/json"
                )
            }
        }

        mQueue?.add(jsonObjReq)
    }

    /**
     * 向地址发起请求
     */
    fun requestWithNoServer(context: Context, url: String?, param: Any, listenner: ResultListenner?) {
        LogUtils.printf(GsonUtil.BeanToJsonObject(param).toString())
        // The url is used unchanged, without the SERVER_PATH prefix, so it must be a complete
        // address.
        val jsonObjReq = object : JsonObjectRequest(
            Method.POST, url,
            GsonUtil.BeanToJsonObject(param),
            Response.Listener {
                LogUtils.printf(it.toString())
                val resp = GsonUtil.GsonToBean(it.toString(), Resp::class.java)
                when (resp?.code) {
                    // Both 0 and 200 count as success here, while the other methods accept only 0.
                    0, 200 -> {
                        listenner?.onFinish(resp?.data)
                    }
                    501 -> {
                        context.startActivity(
                            Intent(context, Login::class.java)
                        )
                        (context as Activity).finish()
                    }
                    500 -> {
                        Toast.makeText(context, resp?.message, Toast.LENGTH_SHORT).show()
                    }
                    // A 502 reply calls onFinish(null), so listeners used with this method must
                    // accept a null argument. For example, {"code":502} through request shows a
                    // Toast, but through this method it reaches the listener as null.
                    502 -> {

                        listenner?.onFinish(null)
                    }
                }
            }, Response.ErrorListener {
                LogUtils.printf(it.toString())
                Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show()
            }) {
            override fun getHeaders(): Map<String, String> {
                return mapOf(
                    "exp_staff" to PreferencesUtil.getString("token"),
                    "Charset" to "UTF-8",
                    "Content-Type" to "application/json"
                )
            }
        }

        mQueue?.add(jsonObjReq)
    }

    /**
     * 普通请求,不带有进度条,封装的Json
     */
    fun requestWithOutDialog(
        context: Context,
        url: String?,
        param: Map<String, String>,
        listenner: ResultListenner?
    ) {
        LogUtils.printf(GsonUtil.BeanToJsonObject(param).toString())
        // No loading dialog is created, so neither callback has anything to dismiss and the user
        // sees no progress indicator.
        val jsonObjReq = object : JsonObjectRequest(
            Method.POST, APIConstant.SERVER_PATH + url,
            GsonUtil.BeanToJsonObject(param),
            Response.Listener {
                LogUtils.printf(it.toString())
                val resp = GsonUtil.GsonToBean(it.toString(), Resp::class.java)
                when (resp?.code) {
                    0 -> {
                        listenner?.onFinish(resp?.data)
                    }
                    501 -> {
                        context.startActivity(
                            Intent(context, Login::class.java)
                        )
                        (context as Activity).finish()
                    }
                    500 -> {
                        Toast.makeText(context, resp?.message, Toast.LENGTH_SHORT).show()
                    }
                    502 -> {
                        listenner?.onFinish(null)
                    }
                }
            }, Response.ErrorListener {
                LogUtils.printf(it.toString())
                Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show()
            }) {
            override fun getHeaders(): Map<String, String> {
                return mapOf(
                    "exp_staff" to PreferencesUtil.getString("token"),
                    "Charset" to "UTF-8",
                    "Content-Type" to "application/json"
                )
            }
        }

        mQueue?.add(jsonObjReq)
    }

    /**
     * This Context extension is declared inside API, so it can be called only within this class or
     * with an API receiver in scope.
     */
    fun Context.createLoadingDialog(msg: String? = null): LoadingDialog {
        val dialog = LoadingDialog(this, R.style.LoadingDialog)
        dialog.setCancelable(false) // 按返回按钮不能取消
        dialog.show()
        // The message is set after show(); passing null leaves the dialog's message as
        // LoadingDialog sets it.
        if (msg != null) {
            dialog.setMessage(msg)
        }
        return dialog
    }

    /**
     * The nullable receiver lets both listeners call this on a dialog that may be null. The
     * isShowing check means a second call does nothing.
     */
    fun LoadingDialog?.stopLoadingDialog() {
        if (this != null && this.isShowing) {
            this.dismiss()
        }
    }
}
