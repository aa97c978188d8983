/*
 * Shows team statistics: driver and garage registration and update counts, plus a list of rows
 * through TeamDataAdapterRly. The fields starttime, endtime and searchText hold the current
 * filter. Each date picker and the search box updates one of them and then calls getData, which
 * sends all three to APIConstant.team_data_list. Dates go out as yyyy-MM-dd strings, and an unset
 * date goes out as an empty string.
 */
package com.bellavan.gsstaff.ui.mine.team

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener
import com.bellavan.gsdriver.api.API
import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.api.APIConstant
import com.bellavan.gsstaff.api.ResultListenner
import com.bellavan.gsstaff.bean.TeamDataResult
import com.bellavan.gsstaff.ui.BaseActivity
import com.bellavan.gsstaff.utils.GsonUtil
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activty_team.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TeamData : BaseActivity() {
    /**
     * Null until a date is picked in the start picker; while it is null, getData sends an empty
     * startTime.
     */
    var starttime: Date? = null
    var endtime: Date? = null
    /**
     * Latest text of the _select box. getData compares each reply's captured text with this field.
     */
    var searchText = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activty_team)
        _back.setOnClickListener {
            finish()
        }
        // The first load runs with no dates and empty search text.
        getData()
        _startTime.setOnClickListener {
            startTime()
        }
        _endTime.setOnClickListener {
            endTime()
        }
        _select.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every changed character starts a new request, so several replies can be in flight at
            // once.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchText = s.toString()
                getData()

            }
        })
        hideKeyboard()

    }


    fun getData() {
        var endTime = ""
        var startTime = ""
        // The local copy fixes the search text to its value at the time of this call, so a reply
        // for older text is dropped.
        var searchText = this.searchText
        starttime?.let {
            startTime = timeFormart(it)
        }
        endtime?.let {
            endTime = timeFormart(it)
        }
        API.mInstance.requestAny(getContext()!!, APIConstant.team_data_list,
                mapOf(Pair("endTime", endTime), Pair("searchText", searchText), Pair("startTime", startTime)), object : ResultListenner {
            override fun onFinish(data: Any?) {
                // Example: typing "ab" sends requests for "a" and then "ab". If the "a" reply
                // arrives last, its captured "a" differs from the field's "ab", so that reply is
                // ignored.
                if (searchText != this@TeamData.searchText) return
                var result: TeamDataResult = Gson().fromJson(GsonUtil.BeanToJson(data), TeamDataResult::class.java)
                _driverReg.text = "" + result.driverRegisteCount
                _driverUpdateCount.text = "" + result.driverUpdateCount
                _garageRegisteCount.text = "" + result.garageRegisteCount
                _garageUpdateCount.text = "" + result.garageUpdateCount
                // A new layout manager and adapter are set on every reply, so the list is replaced
                // rather than appended to.
                recyclerly.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                recyclerly.adapter = TeamDataAdapterRly(result.list, context)
            }
        })
    }

    fun startTime() {
        // The date is stored before getData runs, so the new request already carries it.
        val pvTime = TimePickerView.Builder(this, OnTimeSelectListener { date, v ->
            starttime = date
            _startTime.text = timeFormart(date)
            getData()
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDecorView(null)
                .build()
        pvTime.show()

    }

    /**
     * Uses the same picker setup as startTime, but the picked date goes to endtime and _endTime.
     */
    fun endTime() {
        val pvTime = TimePickerView.Builder(this, OnTimeSelectListener { date, v ->
            endtime = date
            _endTime.text = timeFormart(date)
            getData()
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDecorView(null)
                .build()
        pvTime.show()

    }

    /**
     * Produces a zero-padded year-month-day string and drops the time of day. The same text is
     * used for the labels and the request parameters.
     */
    fun timeFormart(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
    }
}
