/*
 * Loads one summary response and fills a statistics screen from it: the sumDriverCount,
 * sumGarageCount and sumGueeGarageCount totals, their changes, a top-three province ranking and a
 * detail list. onCreate binds the back button and calls getAllData, which does all of its work
 * inside the request listener's onFinish. Each change value picks its sign prefix and colour by
 * the same rule. The whole list is handed to AllDataAdapter for the details ListView.
 */
package com.bellavan.gsstaff.ui.mine.all

import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bellavan.gsdriver.api.API
import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.api.APIConstant
import com.bellavan.gsstaff.api.ResultListenner
import com.bellavan.gsstaff.bean.AllDataResult
import com.bellavan.gsstaff.ui.BaseActivity
import com.bellavan.gsstaff.utils.GsonUtil
import com.google.gson.Gson

class AllData : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activty_alldata)

        findViewById<TextView>(R.id._back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })

        getAllData()
    }

    fun getAllData() {
        API.mInstance.request(getContext()!!,APIConstant.all_data_list,emptyMap(),object : ResultListenner{
            override fun onFinish(any: Any?) {
                // The listener's result is serialised by GsonUtil.BeanToJson and parsed by Gson
                // into AllDataResult.
                var bean = Gson().fromJson(GsonUtil.BeanToJson(any), AllDataResult::class.java)
                findViewById<TextView>(R.id._date).text = bean.yearMonthDay
                findViewById<TextView>(R.id._driver1).text = "${bean.sumDriverCount}"
                findViewById<TextView>(R.id._shop1).text = "${bean.sumGarageCount}"
                findViewById<TextView>(R.id._vipshop1).text = "${bean.sumGueeGarageCount}"

                // Zero and positive changes get an explicit plus sign and green text, while
                // negatives keep their own minus sign and turn red. Example: 5 shows "+5" in
                // green, 0 shows "+0" in green, and -3 shows "-3" in red. The same rule repeats
                // below for the garage and Guee garage changes.
                if(bean.sumDiffDriverCount>=0){
                    findViewById<TextView>(R.id._driver2).setTextColor(ContextCompat.getColor(this@AllData, R.color.text_green))
                    findViewById<TextView>(R.id._driver2).text = "+${bean.sumDiffDriverCount}"
                }else{
                    findViewById<TextView>(R.id._driver2).text = "${bean.sumDiffDriverCount}"
                    findViewById<TextView>(R.id._driver2).setTextColor(ContextCompat.getColor(this@AllData, R.color.text_red))
                }
                if(bean.sumDiffGarageCount>=0){
                    findViewById<TextView>(R.id._shop2).setTextColor(ContextCompat.getColor(this@AllData, R.color.text_green))
                    findViewById<TextView>(R.id._shop2).text = "+${bean.sumDiffGarageCount}"
                }else{
                    findViewById<TextView>(R.id._shop2).text = "${bean.sumDiffGarageCount}"
                    findViewById<TextView>(R.id._shop2).setTextColor(ContextCompat.getColor(this@AllData, R.color.text_red))
                }
                if(bean.sumDiffGueeGarageCount>=0){
                    findViewById<TextView>(R.id._vipshop2).setTextColor(ContextCompat.getColor(this@AllData, R.color.text_green))
                    findViewById<TextView>(R.id._vipshop2).text = "+${bean.sumDiffGueeGarageCount}"
                }else{
                    findViewById<TextView>(R.id._vipshop2).text = "${bean.sumDiffGueeGarageCount}"
                    findViewById<TextView>(R.id._vipshop2).setTextColor(ContextCompat.getColor(this@AllData, R.color.text_red))
                }

                // The three top slots are filled from the first three entries only when at least
                // three exist; with fewer, the top labels keep whatever the layout set. The null
                // check comes first so size is never read on a null list.
                if(!bean.list.isNullOrEmpty() && bean.list.size >= 3){
                    findViewById<TextView>(R.id.top1Name).text = bean.list[0].provinceDisplayName
                    findViewById<TextView>(R.id.top1Num).text = "+${bean.list[0].growCount}"
                    findViewById<TextView>(R.id.top2Name).text = bean.list[1].provinceDisplayName
                    findViewById<TextView>(R.id.top2Num).text = "+${bean.list[1].growCount}"
                    findViewById<TextView>(R.id.top3Name).text = bean.list[2].provinceDisplayName
                    findViewById<TextView>(R.id.top3Num).text = "+${bean.list[2].growCount}"
                }

                // Unlike the top three, the detail list is bound whatever its length, including
                // empty.
                findViewById<ListView>(R.id.details).adapter = AllDataAdapter(bean.list,getContext())
            }

        })
    }
}
