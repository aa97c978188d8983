/*
 * Shows a dashboard of driver and garage counts that is fetched from the main endpoint each time
 * the fragment resumes. The parsed response is kept in data, which both the request callback and
 * the radio-group listener read. refreshUI shows the nationwide totals when the all button is
 * checked and the current-area totals otherwise. The callback also fills the three personal counts
 * and their differences: a value of zero or more is shown green with a plus sign, a negative one
 * red. The province button's label comes from the stored user info.
 */
package com.bellavan.gsstaff.ui.main

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.bellavan.gsdriver.api.API
import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.api.APIConstant
import com.bellavan.gsstaff.api.ResultListenner
import com.bellavan.gsstaff.bean.MainDataResult
import com.bellavan.gsstaff.ui.BaseFragment
import com.bellavan.gsstaff.utils.GsonUtil
import com.bellavan.gsstaff.utils.ImageFilter
import com.bellavan.gsstaff.utils.PreferencesUtil
import com.google.gson.Gson

class MainFragment : BaseFragment() {

    /**
     * Null until the first response arrives, and refreshUI reads it through safe calls, so
     * switching tabs before then leaves the three totals blank.
     */
    var data:MainDataResult?=null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The background image is decoded and blurred again each time the view is created.
        requireView().findViewById<ImageView>(R.id._main_top_bg).setImageBitmap(ImageFilter.blurBitmap(context, BitmapFactory.decodeResource(resources,R.mipmap.main_bg), 20f))
        requireView().findViewById<RadioButton>(R.id._main_province).text = PreferencesUtil.getUserInfo().provinceName
        // Each selection change redraws only the totals row from the cached data and sends no new
        // request.
        requireView().findViewById<RadioGroup>(R.id._main_selector).setOnCheckedChangeListener(object :  RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                refreshUI(checkedId)
            }
        })
    }

    override    fun onResume() {
        super.onResume()
        // Requesting here rather than in onViewCreated refreshes the figures every time the
        // fragment returns to the foreground.
        mainInfo()
    }

    private fun mainInfo(){

        API.mInstance.request(context!!, APIConstant.MAIN, mapOf(), object : ResultListenner {
            override fun onFinish(result: Any?) {
                // The response can arrive after the view is destroyed, and without this check
                // requireView below would throw IllegalStateException.
                if (view == null) return
                data = Gson().fromJson(GsonUtil.BeanToJson(result), MainDataResult::class.java)
                // Re-applies the tab that is already checked, so the totals match the new data
                // without waiting for a selection change.
                refreshUI(requireView().findViewById<RadioGroup>(R.id._main_selector).checkedRadioButtonId)

                requireView().findViewById<TextView>(R.id._myDriver).text = "${data?.statisticIndexDto?.driverCount}"
                requireView().findViewById<TextView>(R.id._myShop).text = "${data?.statisticIndexDto?.garageCount}"
                requireView().findViewById<TextView>(R.id._myVipShop).text = "${data?.statisticIndexDto?.gueeGarageCount}"

                // The !! throws NullPointerException if the response lacks statisticIndexDto or
                // this difference. Zero counts as growth and shows as "+0" in green. A value of -3
                // shows as "-3" in red, because the minus sign is already part of the number.
                if (data?.statisticIndexDto?.diffDriverCount!! >= 0){
                    requireView().findViewById<TextView>(R.id._myDriverDiff).setTextColor(resources.getColor(R.color.text_green))
                    requireView().findViewById<TextView>(R.id._myDriverDiff).text = "+${data?.statisticIndexDto?.diffDriverCount}"
                }else{
                    requireView().findViewById<TextView>(R.id._myDriverDiff).text = "${data?.statisticIndexDto?.diffDriverCount}"
                    requireView().findViewById<TextView>(R.id._myDriverDiff).setTextColor(resources.getColor(R.color.text_red))
                }

                // The garage difference follows the same rule, so 5 shows as "+5" in green.
                if (data?.statisticIndexDto?.diffGarageCount!! >= 0){
                    requireView().findViewById<TextView>(R.id._myShopDiff).setTextColor(resources.getColor(R.color.text_green))
                    requireView().findViewById<TextView>(R.id._myShopDiff).text = "+${data?.statisticIndexDto?.diffGarageCount}"
                }else{
                    requireView().findViewById<TextView>(R.id._myShopDiff).text = "${data?.statisticIndexDto?.diffGarageCount}"
                    requireView().findViewById<TextView>(R.id._myShopDiff).setTextColor(resources.getColor(R.color.text_red))
                }

                // The difference for the third count follows the same rule, and the !! throws here
                // too if the value is missing.
                if (data?.statisticIndexDto?.diffGueeGarageCount!! >= 0){
                    requireView().findViewById<TextView>(R.id._myVipShopDiff).setTextColor(resources.getColor(R.color.text_green))
                    requireView().findViewById<TextView>(R.id._myVipShopDiff).text = "+${data?.statisticIndexDto?.diffGueeGarageCount}"
                }else{
                    requireView().findViewById<TextView>(R.id._myVipShopDiff).text = "${data?.statisticIndexDto?.diffGueeGarageCount}"
                    requireView().findViewById<TextView>(R.id._myVipShopDiff).setTextColor(resources.getColor(R.color.text_red))
                }

            }
        })
    }

    /**
     * Called both from the radio listener and from the request callback. Any id other than
     * _main_all, including -1 when no button is checked, selects the current-area figures.
     */
    fun refreshUI(checkId:Int){
        if (checkId == R.id._main_all){
            requireView().findViewById<TextView>(R.id._shopNum).text = data?.gsIndexNationwideDataInfo?.garageTotal
            requireView().findViewById<TextView>(R.id._vipshopNum).text = data?.gsIndexNationwideDataInfo?.guaranteeTotal
            requireView().findViewById<TextView>(R.id._driverNum).text = data?.gsIndexNationwideDataInfo?.driverTotal
        }else{
            requireView().findViewById<TextView>(R.id._shopNum).text = data?.gsIndexAtPresentDataInfo?.garageTotal
            requireView().findViewById<TextView>(R.id._vipshopNum).text = data?.gsIndexAtPresentDataInfo?.guaranteeTotal
            requireView().findViewById<TextView>(R.id._driverNum).text = data?.gsIndexAtPresentDataInfo?.driverTotal
        }
    }

}
