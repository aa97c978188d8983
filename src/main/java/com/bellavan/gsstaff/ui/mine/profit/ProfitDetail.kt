/*
 * Shows one profit record passed in by the screen that opens it. onCreate reads the
 * ProfitListBean.ProfitItem stored under the "data" extra, picks a badge background from its type
 * name and copies its fields into the text views.
 */
package com.bellavan.gsstaff.ui.mine.profit

import android.os.Bundle
import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.bean.ProfitListBean
import com.bellavan.gsstaff.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_prifitdetail.*

class ProfitDetail : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prifitdetail)

        _back.setOnClickListener {
            finish()
        }
        // The non-null cast throws if the extra is missing or of another type, so callers must put
        // a ProfitItem under "data".
        var profitItem = intent.getSerializableExtra("data") as ProfitListBean.ProfitItem
        // Only these three exact type names change the background; any other name keeps the
        // layout's default, while the name is still shown.
        if ("商城" == profitItem.profitSharingTypeName) {
            _type.background = context!!.resources.getDrawable(R.drawable.numup)
        }
        if ("连锁服务站" == profitItem.profitSharingTypeName) {
            _type.background = context!!.resources.getDrawable(R.drawable.numdown)
        }
        if ("救援" == profitItem.profitSharingTypeName) {
            _type.background = context!!.resources.getDrawable(R.drawable.rescue)
        }
        _type.text = profitItem.profitSharingTypeName
        _orderId.text = profitItem.profitSharingOrderNo
        profitSharingRole.text = profitItem.profitSharingRole
        // Prices are shown as the raw field text after a yen sign, with no number formatting.
        profitPaidPrice.text = "¥" + profitItem.profitPaidPrice
        profitSharingRatio.text = profitItem.profitSharingRatio
        profitShareDetailTime.text = profitItem.profitShareDetailTime
        profitSharingPrice.text = "¥" + profitItem.profitSharingPrice
    }
}
