/*
 * Shows a single-column list of DriverData from the driver_list endpoint, filtered by a name the
 * host screen passes in. selectKey, pull-to-refresh and load-more each set pageNo and then call
 * getData, which sends pageNo, pageSize and realName. The reply replaces the shown list with a new
 * DriverAdapter. realName is read when the request is built and checked again when the reply
 * arrives.
 */
package com.bellavan.gsstaff.ui.mine.person

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bellavan.gsdriver.api.API
import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.api.APIConstant
import com.bellavan.gsstaff.api.ResultListenner
import com.bellavan.gsstaff.bean.DriverData
import com.bellavan.gsstaff.ui.BaseFragment
import com.bellavan.gsstaff.utils.GsonUtil
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class DriverFragment : BaseFragment() {

    var pageNo = 1
    var pageSize = 2000
    /**
     * Name filter sent with each request; an empty string is sent as it is, and onFinish compares
     * against it.
     */
    var realName = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.driver_fragment, container, false)
    }

    /**
     * Each call starts again from page 1 and sends a request at once. If "Li" then "Liu" are
     * typed, two requests go out, and only the "Liu" reply is shown because the first finds
     * realName changed.
     */
    fun selectKey(s: String) {
        realName = s
        pageNo = 1
        getData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the first page as soon as the view exists, using whatever realName is set by then.
        getData()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    pageNo = 1
                    getData()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The first handled reply turns load-more off, so this increment only runs
                    // before that.
                    pageNo += 1
                    getData()
                }
            })
    }

    /**
     * Needs the fragment attached, as context!! throws before the request. A reply that comes after
     * the view is gone, or for a name that is no longer the search, is dropped.
     */
    fun getData() {
        // The name used for this request, kept so a reply for an older search can be told apart;
        // pageNo is not compared.
        val name = realName
        API.mInstance.requestAny(
            context!!,
            APIConstant.driver_list,
            mapOf("pageNo" to pageNo, "pageSize" to pageSize, "realName" to realName),
            object : ResultListenner {
                override fun onFinish(result: Any?) {
                    if (view == null || name != realName) return
                    // The result is turned into JSON and parsed again as an array, so fromJson
                    // fails if result does not serialize to a JSON array.
                    val data = Gson().fromJson(
                        GsonUtil.BeanToJson(result),
                        Array<DriverData>::class.java
                    )
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore()
                    // Every handled reply sets this, so load-more stays disabled from then on.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                    // One vertical span gives a single-column list.
                    requireView().findViewById<RecyclerView>(R.id._dataList).layoutManager =
                        StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                    // A new adapter on each reply replaces the list, so rows from an earlier page
                    // are not kept.
                    requireView().findViewById<RecyclerView>(R.id._dataList).adapter =
                        DriverAdapter(
                            this@DriverFragment.context,
                            data
                        )
                }
            })
    }
}
