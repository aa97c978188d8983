/*
 * Fragment that lists contacts fetched from the CONTACT endpoint. It refetches on every resume and
 * on pull-to-refresh. The untyped result is turned back into JSON and parsed into an array of
 * ContactResult. Each load builds a new ContactAdapter and reapplies the text in the search box,
 * so a filter the user typed survives a reload. Typing later forwards the text to the current
 * adapter.
 */
package com.bellavan.gsstaff.ui.contact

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
import com.bellavan.gsstaff.bean.ContactResult
import com.bellavan.gsstaff.ui.BaseFragment
import com.bellavan.gsstaff.utils.GsonUtil
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class ContactFragment : BaseFragment(){

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.contact_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getContact()
                }
            })

        requireView().findViewById<EditText>(R.id._contact_select).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Before the first load finishes the list has no adapter. The nullable cast
                    // lets that case through and the safe call skips it; the typed text is applied
                    // once the load builds the adapter.
                    val view = requireView().findViewById<RecyclerView>(R.id._contactList)
                    val viewAdapter = view.adapter as ContactAdapter?
                    viewAdapter?.setSelectText(s.toString())
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Refetches each time the fragment resumes, for example when its tab comes back into view.
        getContact()
    }
    private fun getContact() {
        API.mInstance.request(
            getContext()!!,
            APIConstant.CONTACT,
            emptyMap(),
            object : ResultListenner {
                override fun onFinish(result: Any?) {
                    // The response can arrive after the view is destroyed, and requireView would
                    // then throw, so the callback stops here.
                    if (view == null) return
                    val gson = Gson()
                    // The result comes in as Any?, so it is serialised to JSON and parsed again to
                    // get typed objects.
                    var objectList = gson.fromJson(GsonUtil.BeanToJson(result), Array<ContactResult>::class.java)
                    // Both the refresh and the load-more indicators are ended, and load-more is
                    // turned off, because the whole list comes in one response.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .setEnableLoadMore(false)
                    // A staggered grid with a span count of 1 lays the contacts out in a single
                    // vertical column.
                    requireView().findViewById<RecyclerView>(R.id._contactList).layoutManager = StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL)
                    // Replaces any earlier adapter, and then applies the search box's current text
                    // to the new one.
                    requireView().findViewById<RecyclerView>(R.id._contactList).adapter = ContactAdapter(
                        getContext(),
                        objectList
                    ).apply { setSelectText(requireView().findViewById<EditText>(R.id._contact_select).text.toString()) }
                }
            }
        )
    }
}
