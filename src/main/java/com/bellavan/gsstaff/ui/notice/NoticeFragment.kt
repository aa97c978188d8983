/*
 * Shows the news list. Every resume and every pull to refresh asks the server for NEWS and
 * replaces the list's adapter with a new NoticeAdapter over the decoded items. Typing in the
 * search box passes the text to whichever adapter is current, so the filter works on the list most
 * recently loaded. The search box and the refresh layout are wired once per view in onViewCreated,
 * while loading happens in onResume.
 */
package com.bellavan.gsstaff.ui.notice

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bellavan.gsdriver.api.API
import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.api.APIConstant
import com.bellavan.gsstaff.api.ResultListenner
import com.bellavan.gsstaff.bean.NoticeBean
import com.bellavan.gsstaff.ui.BaseFragment
import com.bellavan.gsstaff.utils.GsonUtil
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class NoticeFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.notice_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pulling down refetches; finishRefresh in the reply then stops the spinner.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { getNews() }
        requireView().findViewById<EditText>(R.id._notice_select).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Before the first reply the list has no adapter, and the safe call makes typing
                // do nothing.
                val adapter = requireView().findViewById<RecyclerView>(R.id._noticeList).adapter as NoticeAdapter?
                adapter?.setSelectText(s.toString())
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // onResume runs each time the fragment resumes, so returning to this tab reloads the news.
        getNews()
    }

    private fun getNews() {
        // The request carries an empty parameter map.
        API.mInstance.requestWithNoServer(requireContext(), APIConstant.NEWS, emptyMap<String, String>(), object : ResultListenner {
            override fun onFinish(result: Any?) {
                // The reply's data is untyped, so it is written back to JSON and read again as an
                // array of NoticeBean. The whole list comes from this one reply.
                val list = Gson().fromJson(GsonUtil.BeanToJson(result), Array<NoticeBean>::class.java)
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                val newsList = requireView().findViewById<RecyclerView>(R.id._noticeList)
                // A one-column vertical staggered grid lays items out as a plain vertical list.
                // The layout manager and the adapter are both replaced on every reply.
                newsList.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                newsList.adapter = NoticeAdapter(context, list)
            }
        })
    }
}
