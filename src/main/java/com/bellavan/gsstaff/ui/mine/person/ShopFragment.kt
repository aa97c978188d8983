/*
 * Shows a single-column list of ShopData from the garage_list endpoint, sending isGuarantee "0"
 * and filtering by garageName. selectKey, refresh and load-more each set pageNo and call getData.
 * The reply is parsed and shown through a new ShopAdapter. The fragment inflates the
 * driver_fragment layout, so that layout must contain refreshLayout and _dataList.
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

class ShopFragment : BaseFragment() {

    var pageNo = 1
    var pageSize = 2000
    /**
     * Name filter sent with each request, set by selectKey and compared in onFinish.
     */
    var garageName = ""
    /**
     * Sent as a string with every request; it is the only request field that differs from
     * VIPShopFragment, which sends "1".
     */
    var isGuarantee = "0"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.driver_fragment, container, false)
    }

    /**
     * Resets to page 1 and requests at once, so each call costs one request. A reply for an older
     * name is discarded in onFinish.
     */
    fun selectKey(s: String) {
        garageName = s
        pageNo = 1
        getData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests the first page with the current garageName before the listeners are attached.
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
                    // Works only until the first handled reply, which turns load-more off.
                    pageNo += 1
                    getData()
                }
            })
        // Clears any refresh or load-more indicator at setup; the reply handler calls both again
        // when data arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    fun getData() {
        // If selectKey changes garageName from "a" to "ab" before this reply arrives, the
        // comparison in onFinish drops the "a" reply.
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
                    // Every handled reply sets this, so load-more stays off from then on.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
                    // One vertical span gives a single-column list.
                    requireView().findViewById<RecyclerView>(R.id._dataList).layoutManager =
                        StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                    // A new adapter on each reply means the list shows only the latest page's
                    // rows.
                    requireView().findViewById<RecyclerView>(R.id._dataList).adapter =
                        ShopAdapter(
                            this@ShopFragment.context,
                            data
                        )
                }
            })
    }
}
