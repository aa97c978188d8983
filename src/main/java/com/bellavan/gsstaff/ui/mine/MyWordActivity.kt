/*
 * Shows the user's file list and one action button, both built from a single server response.
 * onCreate sets up the back arrow and a RecyclerView over datalist, then calls getDetail.
 * getDetail refills datalist, labels the button and picks its click action from buttonStatus: open
 * a web page through gotoindex, show a wait toast, or submit through applyforcity. applyforcity
 * calls getDetail on finish, so the button is rebuilt from fresh data after each submission.
 */
package com.bellavan.gsstaff.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bellavan.gsdriver.api.API
import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.api.APIConstant
import com.bellavan.gsstaff.api.ResultListenner
import com.bellavan.gsstaff.ui.BaseActivity
import com.bellavan.gsstaff.ui.WebActivity
import com.bellavan.gsstaff.ui.mine.adapter.MyWordAdapter
import com.bellavan.gsstaff.ui.mine.bean.MyWordlListBean
import com.bellavan.gsstaff.utils.GsonUtil
import com.bellavan.gsstaff.utils.PreferencesUtil
import com.bellavan.gsstaff.utils.ToastUtils
import com.google.gson.Gson

import java.util.ArrayList
import java.util.Calendar

class MyWordActivity : BaseActivity() {

    var myWordAdapter: MyWordAdapter? = null
    /**
     * Handed to MyWordAdapter in onCreate; getDetail clears and refills it rather than assigning a
     * new list, so the reference the adapter received is never replaced.
     */
    var datalist:ArrayList<MyWordlListBean.ListBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_word)
        var  titletext=findViewById<TextView>(R.id.titletext)
        titletext.text="我的文件"

        var _back= findViewById<ImageView>(R.id._back)
        _back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {
                finish()
            }
        })
         myWordAdapter= MyWordAdapter(datalist,this,null)
        var agreementButton=findViewById<RelativeLayout>(R.id.id_mywordxieyi)
        agreementButton!!.isClickable=true

        var  myword_rv = findViewById<RecyclerView>(R.id.id_reccyclerview)
        // One span in a vertical grid lays the rows out as a single column.
        myword_rv.layoutManager= GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)

        myword_rv.adapter=myWordAdapter

        getDetail()

    }

    /*
    *
    * 查询详情
    *
    * */
    fun getDetail(){
        API.mInstance.request(this, APIConstant.citymanager, emptyMap(), object : ResultListenner {

            override fun onFinish(it: Any?) {
                println("测试合同${GsonUtil.BeanToJson(it)}")
                // GsonUtil.BeanToJson serialises the response and Gson parses it into
                // MyWordlListBean.
                var data = Gson().fromJson(GsonUtil.BeanToJson(it), MyWordlListBean::class.java)
                var buttonName=findViewById<TextView>(R.id._buttonname)
                buttonName.text=data.buttonName //显示文本

                //清除数据更新UI
                datalist.clear()
                datalist.addAll(data.list)
                myWordAdapter?.notifyDataSetChanged()

                var agreementButton=findViewById<RelativeLayout>(R.id.id_mywordxieyi)
                // Turns clickability back on at each load, since a tap in the apply branch below
                // switches it off.
                agreementButton!!.isClickable=true

                // Each load replaces the previous listener. Example: "0" makes a tap only show a
                // toast, while any value other than "1" or "0" makes a tap submit an application.
                when(data.buttonStatus){

                    "1"->{
                        findViewById<RelativeLayout>(R.id.id_mywordxieyi).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                gotoindex()
                            }
                        })
                    }
                    "0"->{ //审核中
                        findViewById<RelativeLayout>(R.id.id_mywordxieyi).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                ToastUtils.toast("审核中请稍后")
                            }
                        })
                    }
                    else ->{

                        findViewById<RelativeLayout>(R.id.id_mywordxieyi).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                applyforcity(data)
                                // Blocks repeat taps while the submission runs; the getDetail
                                // called from applyforcity's callback re-enables it.
                                findViewById<RelativeLayout>(R.id.id_mywordxieyi).isClickable=false
                            }
                        })
                    }
                }

            }

        })

    }
    /*
    *
    * 跳转到网页
    * */
    fun gotoindex(){
        val intent = Intent(this, WebActivity::class.java)
        var token: String? = PreferencesUtil.getString("token")
        val rightNow = Calendar.getInstance()
        val uri = "https://appui.example/city-manage-cooperation-agreement"
        // Adds the stored token as at and the current time in milliseconds as _t, so each open
        // builds a different URL.
        val url = uri + "?at=" + token+ "&_t=" + rightNow.timeInMillis

        startActivity(intent.putExtra("url", url).putExtra("title","文件详情"))
    }

    /*
   *
   *提交申请
   *
   * */
    fun applyforcity(data:MyWordlListBean){

        // Sends the contractId from the last loaded response as id.
        API.mInstance.requestAny(this, APIConstant.cityapplyfor,mapOf(Pair("id",data.contractId)), object : ResultListenner {
            override fun onFinish(it: Any?) {
                println("测试申请结果${GsonUtil.BeanToJson(it)}")
                getDetail()
            }
        })

    }
}
