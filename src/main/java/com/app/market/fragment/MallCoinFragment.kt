/*
 * Builds the coin-mall page: it loads the menu list from ProductRepository and creates one child
 * fragment and one MarketMenuView tab for each supported menu type. It also keeps the inner pager,
 * the highlighted tab and the tab scroll position in step. A CountdownTimer started in
 * onViewCreated sends each tick to every child in timerListeners and posts a CountdownTimer.Tick
 * on EventBus; onDestroyView stops it. Menu results are posted to mBaseHandler and dropped if the
 * fragment is no longer added.
 */
package com.app.market.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import base.app.mall.ProductRepository.DataCallback
import base.app.mall.ProductRepository
import base.app.mall.model.CountdownTimer
import base.app.mall.model.MenuInfo
import base.app.mall.report.Tracker
import com.app.BloodEyeApplication
import com.app.live.R as LiveR
import com.app.market.FragmentAdapter
import com.app.market.view.MarketMenuView
import com.app.user.fra.BaseFra
import com.europe.live.R
import com.ralviria.recordlib.service.util.DimenUtils
import de.greenrobot.event.EventBus

class MallCoinFragment : BaseFra(), View.OnClickListener, ViewPager.OnPageChangeListener {
    companion object Factory {
        fun create() = MallCoinFragment()
    }

    
    private var pagerAdapter: FragmentAdapter? = null
    private var viewPager: ViewPager? = null
    private var timer: CountdownTimer? = null
    /**
     * Children that receive each timer tick; loadMenu adds every built fragment here through a
     * cast, which throws if a fragment does not implement CountdownTimer.Listener.
     */
    private val timerListeners: ArrayList<CountdownTimer.Listener> = arrayListOf()
    /**
     * Holds the filtered menu items in the same order as fragments and the tab views, so a pager
     * position indexes all three; it is used for show reporting.
     */
    private val menuList: ArrayList<MenuInfo.Item> = arrayListOf()
    private val fragments: ArrayList<BaseFra> = arrayListOf()
    /**
     * Highlights only the tab whose child index equals selectedIndex. It returns early when the
     * view is gone, skips children that are not MarketMenuView, and leaves the highlight unchanged
     * when the index is not below fragments.size.
     */
    private fun updateMenuSelection(selectedIndex: Int) {
        val menuLayout = view?.findViewById<LinearLayout>(LiveR.id.menuContainerLayout)

        if (menuLayout == null) {
            return
        }

        if (menuLayout.childCount > 0 && selectedIndex < fragments.size) {
            for (i in 0..(menuLayout.childCount - 1)) {
                val childView = menuLayout.getChildAt(i)
                if (childView == null || childView !is MarketMenuView) {
                    continue
                }

                childView.setIsSelected(i == selectedIndex)
            }
        }
    }

    /**
     * The tab is highlighted first; the pager is moved only when it differs, and that move fires
     * onPageSelected, which also reports and scrolls.
     */
    private fun selectPage(pos: Int) {
        updateMenuSelection(pos)
        if (viewPager?.currentItem == pos) {
            return
        }
        viewPager?.currentItem = pos
    }
    private fun loadMenu(productList: ArrayList<MenuInfo.Item>?) {
        // A null or empty result leaves the current pages and tabs untouched.
        if (productList == null || productList.isEmpty()) {
            return
        }

        fragments.clear()
        view!!.findViewById<LinearLayout>(LiveR.id.menuContainerLayout).removeAllViews()


        // index counts only kept items, so a tab's index equals its fragment's pager position; for
        // menu types [3, 9, 17], type 9 is removed, 3 gets index 0 and 17 gets index 1.
        var index = -1
        val iterator = productList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Types 3, 4, 15 and 30 share the grid page; type 17 gets the gift-package page; each
            // receives its type so it loads the matching products.
            val f: BaseFra = when (item.type) {
                3,
                4,
                15,
                30
                -> {
                    MallProductGridFragment.create(item.type)
                }

                17 -> {
                    MallGiftPackageFragment.Factory.create(item.type)
                }

                else -> {
                    // Unsupported menu types are dropped from the list
                    iterator.remove()
                    // Removing through the iterator changes productList itself, so the copy into
                    // menuList below already excludes these items.
                    continue
                }
            }

            fragments.add(f)
            timerListeners.add(f as CountdownTimer.Listener)
            index++

            val v = MarketMenuView(context!!, null, 0)
            v.text = ProductRepository.getLabel(item.type)
            v.index = index
            v.setOnClickListener(this)

            view!!.findViewById<LinearLayout>(LiveR.id.menuContainerLayout).addView(v)
        }

        menuList.clear()
        menuList.addAll(productList)

        if (fragments.isEmpty()) {
            return
        }

        pagerAdapter?.setFragments(fragments)
        // selectPage(0) highlights the first tab, but if the pager is already at 0 no
        // onPageSelected follows, so the first menu is reported here.
        selectPage(0)

        if (menuList.size > 0) {
            Tracker.reportMenuShow(menuList[0].type)
        }
    }

    override fun onClick(v: View?) {
        if (v is MarketMenuView) {
            selectPage(v.index)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root view's own size parameters come from the layout
        // alone.
        mRootView = inflater.inflate(R.layout.fragment_market_coin, null)
        pagerAdapter = FragmentAdapter(childFragmentManager)
        viewPager = mRootView.findViewById(R.id.mallCoinViewPager)
        // Up to four pages on each side of the current one stay created.
        viewPager?.offscreenPageLimit = 4
        viewPager?.adapter = pagerAdapter
        viewPager?.addOnPageChangeListener(this)

        return mRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping the timer ends ticks to the children once the view is gone; timerListeners
        // itself is not cleared.
        timer?.stop()
        timer = null
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        updateMenuSelection(position)
        if (menuList.size > position) {
            Tracker.reportMenuShow(menuList[position].type)
        }

        val menuLayout = view?.findViewById<LinearLayout>(LiveR.id.menuContainerLayout) ?: return

        // Positions with no matching tab view, as when the menu has not loaded yet, skip the
        // scroll.
        if (menuLayout.childCount <= 0 || position >= menuLayout.childCount) {
            return
        }
        val selectedView = menuLayout.getChildAt(position)
        if(selectedView != null) {
            // Scroll so that the selected menu item is centered on screen
            val viewWidth = selectedView.width
            val screenWidth = DimenUtils.getScreenWidth(BloodEyeApplication.getInstance())
            val scrollView =
                view?.findViewById<HorizontalScrollView>(LiveR.id.menuScrollView)
            // The scroll puts the tab's centre at the screen centre: with left 600, width 200 and
            // screen width 1080, x = 600 - (540 - 100) = 160, so the tab spans 440 to 640 on
            // screen.
            scrollView?.smoothScrollTo(
                selectedView.left - (screenWidth / 2 - viewWidth / 2),
                0
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // One shared timer drives every child's countdown, so the pages count down in step rather
        // than each running its own timer.
        timer = object : CountdownTimer(1000) {
            override fun onCountdownTick(time: Long) {
                for (listener in timerListeners) {
                    listener?.onCountdownTick(time)
                }

                EventBus.getDefault().post(CountdownTimer.Tick(time))
            }
        }.apply {
            start()
        }

        ProductRepository.loadMenus(object : DataCallback {
            override fun onSuccess(data: Any?) {
                // Unchecked cast; a data value that is not a list of MenuInfo.Item fails here.
                val productList: ArrayList<MenuInfo.Item>? = data as ArrayList<MenuInfo.Item>?
                mBaseHandler.post {
                    // loadMenu uses view!! and context!!, so a result arriving after the fragment
                    // is detached must be dropped before it gets there.
                    if (!isAdded) {
                        return@post
                    }

                    loadMenu(productList)
                }
            }

            override fun onError() {
                mBaseHandler.post {
                    if (!isAdded) {
                        return@post
                    }
                }
            }
        })
    }
}
