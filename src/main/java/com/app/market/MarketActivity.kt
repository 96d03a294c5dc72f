/*
 * Runs the market screen: a view pager with a coin-mall page at position 0 and, only when the
 * "shopmall_show"/"show" config returns 1 (its default), a lottery page at position 1. Tab clicks
 * and pager swipes both go through selectTab. selectTab recolours the two tab labels, swaps the
 * selected-tab indicators, moves the pager and reports a show event. Launcher.start opens the
 * screen from any Context.
 */
package com.app.market

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.app.user.account.AccountHelper
import base.app.mall.report.Tracker
import com.app.live.R as LiveR
import com.app.live.activity.BaseActivity
import com.app.market.fragment.MallCoinFragment
import com.app.market.fragment.MallLotteryFragment
import com.app.user.bag.MyBagActivity
import com.app.user.fra.BaseFra
import com.app.view.AutoRtlImageView
import com.europe.live.R
import app.util4.ConfigHelper

class MarketActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts (for example an application
     * context), because Android refuses to start an activity from them without a new task.
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, MarketActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set once in onCreate; it decides both whether the lottery tab is visible and whether a
     * second fragment is created.
     */
    private var lotteryEnabled = false
    private var adapter: FragmentAdapter? = null
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Swipes map positions 0 and 1 onto the same tab-state logic used by tab clicks; any other
     * position is ignored.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> selectTab(0)
            1 -> selectTab(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.market_activity_layout)
        // A limit of 2 keeps both pages created while the user switches between them.
        findViewById<ViewPager>(LiveR.id.marketViewPager).offscreenPageLimit = 2
        adapter = FragmentAdapter(supportFragmentManager)
        findViewById<ViewPager>(LiveR.id.marketViewPager).adapter = adapter
        findViewById<ViewPager>(LiveR.id.marketViewPager).addOnPageChangeListener(this)
        findViewById<AutoRtlImageView>(LiveR.id.market_top_back).setOnClickListener(this)
        findViewById<ImageView>(LiveR.id.market_top_package).setOnClickListener(this)
        findViewById<FrameLayout>(LiveR.id.market_tab_coin_mall).setOnClickListener(this)
        findViewById<FrameLayout>(LiveR.id.market_tab_lottery).setOnClickListener(this)

        // The lottery tab is shown only when the shop mall config enables it
        this.lotteryEnabled = ConfigHelper.getIntConfig("shopmall_show", "show", 1) == 1

        findViewById<FrameLayout>(LiveR.id.market_tab_lottery).visibility = if(lotteryEnabled) View.VISIBLE else View.GONE

        // List order fixes the pager positions: the coin mall is 0 and the lottery is 1, matching
        // the indices selectTab uses.
        val fragments: ArrayList<BaseFra> = arrayListOf()
        fragments.add(MallCoinFragment.Factory.create())
        if(lotteryEnabled) {
            fragments.add(MallLotteryFragment())
        }

        // The adapter is already attached to the pager, so handing it the list here fills the
        // pages.
        adapter?.setFragments(fragments)


        // Page 0 is shown first without passing through selectTab, so its show event is reported
        // here directly.
        Tracker.reportShow(2)

        Tracker.reportShow(1)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.market_top_back -> {
                finish()
            }

            R.id.market_top_package -> {
                // Account info is refreshed, with both arguments null, just before the bag screen
                // opens.
                AccountHelper.refreshAccountInfo(null, null)
                MyBagActivity.launch(this)
                Tracker.reportClick(2)
            }

            R.id.market_tab_coin_mall -> {
                selectTab(0)
            }

            R.id.market_tab_lottery -> {
                selectTab(1)
            }
        }
    }

    /**
     * Positions other than 0 and 1 fall through with no change; each branch sets the styling of
     * both tabs so only one looks selected.
     */
    private fun selectTab(pos: Int) {
        when (pos) {
            0 -> {
                findViewById<TextView>(LiveR.id.market_tab_tv_coin_mall).setTextColor(resources.getColor(R.color.white))
                findViewById<TextView>(LiveR.id.market_tab_tv_lottery).setTextColor(resources.getColor(R.color.market_text_white_99))

                findViewById<View>(LiveR.id.market_tab_selected_coin_mall).visibility = View.VISIBLE
                findViewById<View>(LiveR.id.market_tab_selected_lottery).visibility = View.GONE

                findViewById<ViewPager>(LiveR.id.marketViewPager).currentItem = 0

                // Same event code as the initial report in onCreate, so the coin page counts as
                // shown each time it is selected.
                Tracker.reportShow(2)

            }

            1 -> {
                findViewById<TextView>(LiveR.id.market_tab_tv_coin_mall).setTextColor(resources.getColor(R.color.market_text_white_99))
                findViewById<TextView>(LiveR.id.market_tab_tv_lottery).setTextColor(resources.getColor(R.color.white))

                findViewById<View>(LiveR.id.market_tab_selected_coin_mall).visibility = View.GONE
                findViewById<View>(LiveR.id.market_tab_selected_lottery).visibility = View.VISIBLE

                findViewById<ViewPager>(LiveR.id.marketViewPager).currentItem = 1

                Tracker.reportShow(3)
            }
        }
    }
}
