/*
 * Hosts DriverFragment, ShopFragment and VIPShopFragment as tabs of a ViewPager, under a styled
 * tab strip, with a search box that filters the tab in view. onCreate builds the three fragments
 * once and gives the same instances to the pager adapter and to the text watcher. The watcher
 * picks a fragment by the pager's current index and calls its selectKey. MyPagerAdapter looks up
 * both titles and fragments by position, so the two must stay in the same order.
 */
package com.bellavan.gsstaff.ui.mine.person

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bellavan.gsstaff.R
import com.bellavan.gsstaff.ui.BaseActivity
import com.library.tabstrip.PagerSlidingTabStrip

class PersonalData : BaseActivity() {
    /**
     * Labels by position: 0 is the DriverFragment page, 1 ShopFragment and 2 VIPShopFragment, the
     * same order in which the fragments are added below.
     */
    var titles = arrayOf("司机会员", "全部修配厂", "连锁服务站")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal)
        findViewById<TextView>(R.id._back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The instances are kept in locals so the text watcher can call selectKey on them
        // directly. After a recreate the pager shows the restored ones, so those are taken.
        var fragments = ArrayList<Fragment>()
        var driverFragment = supportFragmentManager.fragments.filterIsInstance<DriverFragment>().firstOrNull() ?: DriverFragment()
        var shopFragment = supportFragmentManager.fragments.filterIsInstance<ShopFragment>().firstOrNull() ?: ShopFragment()
        var vipShopFragment = supportFragmentManager.fragments.filterIsInstance<VIPShopFragment>().firstOrNull() ?: VIPShopFragment()
        fragments.add(driverFragment)
        fragments.add(shopFragment)
        fragments.add(vipShopFragment)
        // The adapter gets this same list, so page i and the watcher's case i refer to one
        // instance.
        findViewById<ViewPager>(R.id.viewPager).adapter = MyPagerAdapter(supportFragmentManager,titles, fragments)
        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0)
        findViewById<PagerSlidingTabStrip>(R.id.pst).setIndicatorColor(resources.getColor(R.color.app_color))
        findViewById<PagerSlidingTabStrip>(R.id.pst).setIndicatorHeight(5)
        findViewById<PagerSlidingTabStrip>(R.id.pst).setTextColor(Color.GRAY)
        findViewById<PagerSlidingTabStrip>(R.id.pst).setTextSize(40)
        findViewById<PagerSlidingTabStrip>(R.id.pst).setUnderlineColor(Color.TRANSPARENT)
        findViewById<PagerSlidingTabStrip>(R.id.pst).setTabBackground(Color.TRANSPARENT)
        findViewById<PagerSlidingTabStrip>(R.id.pst).setShouldExpand(true)
        findViewById<PagerSlidingTabStrip>(R.id.pst)
            .setSelectedTextColor(resources.getColor(R.color.app_color))
        findViewById<PagerSlidingTabStrip>(R.id.pst).setIndicatorinFollower(true)
        // Bound after the adapter is set, since the tabs come from the pager's page count and
        // getPageTitle.
        findViewById<PagerSlidingTabStrip>(R.id.pst)
            .setViewPager(findViewById<ViewPager>(R.id.viewPager))
        findViewById<EditText>(R.id._select).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit sends one request, to the visible tab only. The other tabs keep their last
            // filter, and switching tabs does not send the text again. Clearing the box sends an
            // empty name.
            override fun afterTextChanged(s: Editable?) {
                // Cases 0 to 2 follow the order of fragments; any other index does nothing.
                when (findViewById<ViewPager>(R.id.viewPager).currentItem) {
                    0 -> {
                        driverFragment.selectKey(s.toString())
                    }
                    1 -> {
                        shopFragment.selectKey(s.toString())
                    }
                    2 -> {
                        vipShopFragment.selectKey(s.toString())
                    }
                }
            }
        })
        hideKeyboard()
    }

    /**
     * Serves pages from a fixed list. titles must have at least as many entries as fragments,
     * because getPageTitle indexes titles with every position below getCount.
     */
    class MyPagerAdapter(
        fm: FragmentManager?,
        private val titles: Array<String>,
        private var fragments: ArrayList<Fragment>
    ) :
        FragmentPagerAdapter(fm!!) {

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        /**
         * FragmentPagerAdapter asks for an item only when no fragment for that position is already
         * attached; otherwise it reuses the attached one.
         */
        override fun getItem(position: Int): Fragment {
            return fragments.get(position)
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }
}
