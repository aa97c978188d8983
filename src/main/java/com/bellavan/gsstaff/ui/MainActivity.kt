/*
 * Main screen that hosts four bottom tabs: home, notices, contacts and mine. Each TabViewChild
 * pairs a selected icon and an unselected icon with a label and a fragment. The list is handed to
 * TabView together with supportFragmentManager.
 */
package com.bellavan.gsstaff.ui

import android.os.Bundle

import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.ui.contact.ContactFragment
import com.bellavan.gsstaff.ui.main.MainFragment
import com.bellavan.gsstaff.ui.mine.MineFragment
import com.bellavan.gsstaff.ui.notice.NoticeFragment
import com.heima.tabview.library.TabView
import com.heima.tabview.library.TabViewChild

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The order of the adds below sets the left-to-right order of the tabs.
        val tabViewChildList: MutableList<TabViewChild> = ArrayList()
        val tabViewChild01 = TabViewChild(
            R.mipmap.icon_1_sel,
            R.mipmap.icon_1,
            "首页",
            MainFragment()
        )
        val tabViewChild02 =
            TabViewChild(
                R.mipmap.icon_2_sel,
                R.mipmap.icon_2,
                "通知",
                NoticeFragment()
            )
        val tabViewChild03 =
            TabViewChild(
                R.mipmap.icon_3_sel,
                R.mipmap.icon_3,
                "通讯录",
                ContactFragment()
            )

        val tabViewChild04 =
            TabViewChild(
                R.mipmap.icon_4_sel,
                R.mipmap.icon_4,
                "我的",
                MineFragment()
            )
        tabViewChildList.add(tabViewChild01)
        tabViewChildList.add(tabViewChild02)
        tabViewChildList.add(tabViewChild03)
        tabViewChildList.add(tabViewChild04)
        val tabView: TabView = findViewById(R.id.tabView)
        // New fragment instances are built on every onCreate. The activity's fragment manager is
        // passed so TabView can show and swap them.
        tabView.setTabViewChild(tabViewChildList, supportFragmentManager)
    }
}
