/*
 * Hosts a tab strip over a ViewPager whose inner adapter builds every page once, at construction:
 * recommend and friends pages, plus a mask page only if showNoscreenGame is true at that moment.
 * selectTabs holds each page's tab type in page order, and getTabType, currentTab and switchTab
 * convert between pager positions and those types. Callers then push state into the pages: list
 * setters fill the page adapters, listener setters forward callbacks, and updateTabVisibility with
 * updateMatchTimeText switch the recommend page between its list mode and its NortaLio mode.
 */
package com.app.game.pk.rendabex.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.app.game.pk.rendabex.data.RendaBexUserData
import com.app.livesdk.R
import com.app.record.game.smarttablayout.SmartTabLayout
import com.handmark.pulltorefresh.library.PullToRefreshBase
import app.rendabex.dialog.BattleClickListener
import app.priletec.qualify.QualifyInfoRequest
import app.nortalio.NortaLioUtils
import app.resources.ResourceProvider

class RendaBexSelectLayout : FrameLayout {

    private var viewPager: ViewPager? = null
    private var pagerAdapter: ViewPagerAdapter? = null

    private var smartTabLayout: SmartTabLayout? = null

    /**
     * Read only in the adapter's init, so a change made after construction neither adds nor
     * removes the mask page.
     */
    var showNoscreenGame = false

    var mOnPagerListener: ViewPager.OnPageChangeListener? = null
        set(value) {
            field = value

            if (value != null) {
                viewPager?.addOnPageChangeListener(value)
            }
        }

    // Returns the tab type shown at the given pager position, or -1 if there is none
    fun getTabType(tab: Int): Int {
        // With tabs [0, 1], position 1 gives 1, while position 2 fails this check and gives -1;
        // with no adapter, the -1 fallback makes the check fail too.
        if (tab < (pagerAdapter?.selectTabs?.size ?: -1)) {
            pagerAdapter?.selectTabs?.get(tab)?.let {
                return it
            }
        }

        return -1
    }

    /**
     * Type 2 shows the NortaLio layout fed with data and hides the toolbar, list and dim layer.
     * Any other type does the reverse and shows the time-left text only for type 1. data is read
     * only for type 2.
     */
    fun updateTabVisibility(type: Int, data: QualifyInfoRequest.QualifyInfo?) {
        pagerAdapter?.recommendView?.apply {
            when (type) {
                2 -> {
                    nortaLioLayout?.isVisible = true
                    nortaLioLayout?.setNortaLioActiveData(data)
                    toolBarLayout?.isVisible = false
                    recyclerView?.isVisible = false
                    dimLayer?.isVisible = false
                }
                else -> {
                    nortaLioLayout?.isVisible = false
                    toolBarLayout?.isVisible = true
                    recyclerView?.isVisible = true
                    dimLayer?.isVisible = true
                    if (type == 1) {
                        timeLeftText?.isVisible = true
                    } else {
                        timeLeftText?.isVisible = false
                    }
                }
            }

        }
    }

    fun updateMatchTimeText(type: Int, time: Long) {
        pagerAdapter?.recommendView?.apply {

            // Both branches put the time formatted by NortaLioUtils.formatDuration into a string
            // resource, but write it to different views. Type 1 goes to the recommend page's own
            // timeLeftText and type 2 to the one inside the NortaLio layout, matching what
            // updateTabVisibility shows for each type.
            when (type) {
                1 -> {
                    val timeStr = NortaLioUtils.formatDuration(time)
                    val text = ResourceProvider.getInstance()
                        .getFormattedString(R.string.nortalio_rank_match_start, timeStr)
                    timeLeftText?.text = text
                }
                2 -> {
                    nortaLioLayout?.let {
                        val timeStr = NortaLioUtils.formatDuration(time)
                        val text = ResourceProvider.getInstance()
                            .getFormattedString(R.string.nortalio_rank_match_end, timeStr)
                        it.timeLeftText.text = text
                    }
                }
                else -> {}
            }
        }
    }

    var mOnBattleClickListener: BattleClickListener? = null
        set(value) {
            field = value
            pagerAdapter?.apply {
                recommendView?.mBattleClickListener = field
                friendsView?.mBattleClickListener = field
                fullScreenView?.mBattleClickListener = field
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    private fun initViews() {
        // The layout is inflated into this view, so both lookups below search it; the adapter is
        // set on the pager before the tab strip is bound to that pager.
        LayoutInflater.from(context).inflate(R.layout.dialog_rendabex_host_select_layout, this)

        smartTabLayout =
            findViewById<SmartTabLayout?>(R.id.rendabex_host_select_title_layout)
        viewPager = findViewById<ViewPager?>(R.id.pkgamge_host_select_view_pager)
        // The pages are built with the layout: the ready dialog hands its refresh, page and battle
        // listeners to them right after inflating it (HostReadyCreateListener).
        pagerAdapter = ViewPagerAdapter(context)
        viewPager?.adapter = pagerAdapter
        smartTabLayout?.setViewPager(viewPager)
    }

    fun setTabColors(selectedColor: Int, textColor: Int) {
        smartTabLayout?.apply {
            setSelectedIndicatorColors(selectedColor)
            setTextColor(textColor)
        }
    }

    val currentTab: Int
        get() = viewPager?.let {
            getTabType(it.currentItem)
        } ?: 0

    /**
     * Shows the page of the given tab type (0 recommend, 1 friends, 2 mask), the counterpart of
     * currentTab; a type this layout has no page for leaves the pager where it is.
     */
    fun switchTab(tabType: Int) {
        // With tabs [0, 1], type 1 maps to position 1 and type 2 maps to -1.
        val position = pagerAdapter?.selectTabs?.indexOf(tabType) ?: -1
        if (position >= 0) {
            viewPager?.currentItem = position
        }
    }

    fun setFriendsList(friendsList: MutableList<RendaBexUserData>) {
        pagerAdapter?.friendsView?.apply {
            recyclerView?.o()
            // The empty text shows only when the batch and the current items are both empty. An
            // empty batch on a filled list goes on to the merge, which leaves the rows unchanged.
            if (friendsList.isEmpty() &&
                (mRendaBexFriendsAdapter.items?.isEmpty() == true)
            ) {
                emptyTextLayout?.isVisible = true
                return
            }
            emptyTextLayout?.isVisible = false
            mRendaBexFriendsAdapter.apply {
                items?.addAll(friendsList)
                // Reversed around the de-duplication so the newest entry of each user is kept
                items?.reverse()
                // For example, items [A1, B1] plus batch [A2, C] become [A1, B1, A2, C], reversed
                // to [C, A2, B1, A1], de-duplicated by uid to [C, A2, B1] and reversed back to
                // [B1, A2, C]. If items is null, every step is skipped and it stays null.
                items = items
                    ?.distinctBy { it.uid }
                    ?.toMutableList()?.apply {
                        reverse()
                    }
            }
            mRendaBexFriendsAdapter.notifyDataSetChanged()
        }
    }

    fun setFriendsOnRefreshListener(listener: PullToRefreshBase.f<RecyclerView>?) {
        pagerAdapter?.friendsView?.mFriendsOnRefreshListener2 = listener
    }

    fun setRecommendList(recommendList: MutableList<RendaBexUserData>) {
        pagerAdapter?.recommendView?.apply {
            recyclerView?.o()
            adapter.apply {
                items = recommendList
            }
            adapter.notifyDataSetChanged()
        }
    }

    fun setRecommendOnRefreshListener(listener: PullToRefreshBase.g_2<RecyclerView>?) {
        pagerAdapter?.recommendView?.onRefreshListener = listener
    }

    /**
     * This class is inner so that init can read showNoscreenGame. selectTabs and tabViews are
     * filled in step, so the same index names the same page in both lists.
     */
    private inner class ViewPagerAdapter(context: Context) : PagerAdapter() {

        val selectTabs = ArrayList<Int>()
        var recommendView: RendaBexRecommentView? = null
        var friendsView: RendaBexFriendsView? = null
        var fullScreenView: RendaBexFullScrrenView? = null

        val tabViews = ArrayList<View?>()

        init {
            selectTabs.add(0)
            recommendView = RendaBexRecommentView(context)
            tabViews.add(recommendView)

            selectTabs.add(1)
            friendsView = RendaBexFriendsView(context)
            tabViews.add(friendsView)

            if (showNoscreenGame) {
                selectTabs.add(2)
                fullScreenView = RendaBexFullScrrenView(context)
                tabViews.add(fullScreenView)
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
        }

        override fun getCount(): Int {
            return selectTabs.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // The title follows the tab type at this position, and an unknown type falls back to
            // the recommend title.
            val tabType: Int = selectTabs[position]
            return when (tabType) {
                0 -> {
                    ResourceProvider.getInstance().getString(R.string.pk_game_host_select_recommend_title)
                }
                1 -> {
                    ResourceProvider.getInstance().getString(R.string.pk_game_host_select_friends_title)
                }
                2 -> {
                    ResourceProvider.getInstance().getString(R.string.pk_game_host_select_mask_title)
                }
                else -> {
                    ResourceProvider.getInstance().getString(R.string.pk_game_host_select_recommend_title)
                }
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A position at or past the end of tabViews gets a blank View, so there is still
            // something to add to the container.
            val view = if (position >= tabViews.size) {
                View(container.context)
            } else {
                tabViews[position]
            }

            container.addView(view)

            // The page view itself is the key object, so isViewFromObject can match it with a
            // plain equality check.
            return view as Any
        }

        override fun isViewFromObject(view: View, item: Any): Boolean {
            return view == item
        }
    }
}
