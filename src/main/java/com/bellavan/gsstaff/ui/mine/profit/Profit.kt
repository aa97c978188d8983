/*
 * Shows the list of profit records. onCreate sets the layout, makes the back button close the
 * screen and calls getAllData. getAllData requests APIConstant.profit with no parameters and hands
 * the parsed array to ProfitAdapter on dataList.
 */
package com.bellavan.gsstaff.ui.mine.profit

import android.os.Bundle
import com.bellavan.gsdriver.api.API
import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.api.APIConstant
import com.bellavan.gsstaff.api.ResultListenner
import com.bellavan.gsstaff.bean.ProfitListBean
import com.bellavan.gsstaff.ui.BaseActivity
import com.bellavan.gsstaff.utils.GsonUtil
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_profit.*

class Profit : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profit)

        _back.setOnClickListener {
            finish()
        }
        getAllData()

    }

    fun getAllData() {

        API.mInstance.request(getContext()!!, APIConstant.profit, emptyMap(), object : ResultListenner {
            // The untyped reply is turned back into JSON text and parsed again to get typed
            // ProfitListBean entries.
            override fun onFinish(data: Any?) {
                //获取数据
                var list: Array<ProfitListBean> = Gson().fromJson(GsonUtil.BeanToJson(data), Array<ProfitListBean>::class.java)
                dataList.adapter = ProfitAdapter(list, context)
            }
        })
    }
}
