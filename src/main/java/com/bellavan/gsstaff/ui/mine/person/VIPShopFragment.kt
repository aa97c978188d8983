/*
 * Shows a single-column list of ShopData from the garage_list endpoint, the same call ShopFragment
 * makes, but with isGuarantee "1". garageName filters the list. selectKey, refresh and load-more
 * each update pageNo and call getData, and each handled reply installs a new ShopAdapter. The
 * fragment inflates the driver_fragment layout, which must hold refreshLayout and _dataList.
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
import com.bellavan.gsstaff.bean.ShopData
import com.bellavan.gsstaff.ui.BaseFragment
import com.bellavan.gsstaff.utils.GsonUtil
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class VIPShopFragment : BaseFragment() {

    var pageNo = 1
    var pageSize = 2000
    /**
     * Search text sent as garageName; onFinish checks it to decide whether a reply still applies.
     */
    var garageName = ""
    /**
     * "1" here against "0" in ShopFragment is the only difference between the two requests.
     */
    var isGuarantee = "1"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.driver_fragment, container, false)
    }

    /**
     * Sets the filter, goes back to page 1 and fetches at once; a fast typist causes one request
     * per edit, and only the reply for the latest text is used.
     */
    fun selectKey(s: String) {
        garageName = s
        pageNo = 1
        getData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First fetch runs as soon as the view exists, with the current garageName.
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
                    // Moves to the next page, but only until a reply is handled, since onFinish
                    // disables load-more.
                    pageNo += 1
                    getData()
                }
            })
        // Stops any refresh or load-more indicator left running at setup; onFinish stops them
        // again once data arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    fun getData() {
        // Snapshot of the filter at request time. A reply is shown only while garageName still
        // equals it; pageNo plays no part in this check.
        val name = garageName
        API.mInstance.requestAny(
            context!!,
            APIConstant.garage_list,
            mapOf(
                "pageNo" to pageNo,
                "pageSize" to pageSize,
                "garageName" to garageName,
                "isGuarantee" to isGuarantee
            ),
            object : ResultListenner {
                // Dropped once the view is gone or the name has changed since the request. result
                // must convert to a JSON array of ShopData.
                override fun onFinish(result: Any?) {
                    if (view == null || name != garageName) return
                    val data = Gson().fromJson(
                        GsonUtil.BeanToJson(result),
                        Array<ShopData>::class.java
                    )
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore()
                    // Switched off on each handled reply, so load-more cannot fire again
                    // afterwards.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                    // Span count 1 with vertical orientation makes a plain single-column list.
                    requireView().findViewById<RecyclerView>(R.id._dataList).layoutManager =
                        StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                    // Each reply replaces the adapter, so earlier pages' rows are not kept.
                    requireView().findViewById<RecyclerView>(R.id._dataList).adapter =
                        ShopAdapter(
                            this@VIPShopFragment.context,
                            data
                        )
                }
            })
    }
}
