/*
 * Shows a pull-to-refresh vertical list of friends to pick a battle opponent from. Each
 * constructor inflates the same layout, wires the inner RecyclerView and attaches a
 * RendaBexPersonAdapter whose getSource returns Friends, so rows hide the hot and diamond counts.
 * Pull gestures are relayed to whatever listener sits in mFriendsOnRefreshListener2, and the
 * battle listener set on this view is copied into the adapter, so loading data and handling
 * invites happen outside this class. The adapter is created in the init block, which runs before
 * every secondary constructor body, so it already exists when the constructors attach it.
 */
package com.app.game.pk.rendabex.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rendabex.dialog.BattleClickListener
import com.app.livesdk.R
import com.handmark.pulltorefresh.library.PullToRefreshBase
import app.util4.ConfigHelper

/**
 * 对战选择好友列表页面
 */
class RendaBexFriendsView: FrameLayout {

    /**
     * Looked up in the inflated layout; being nullable, every later access uses safe calls and is
     * skipped if the id is missing.
     */
    var recyclerView: PullRefreshRecyclerView? = null

    /**
     * Set to GONE in each constructor; nothing in this class makes it visible again.
     */
    var emptyTextLayout: View? = null

    /**
     * Assigned once in the init block; being a val, the same instance stays attached to the list
     * and receives the battle listener.
     */
    val mRendaBexFriendsAdapter: RendaBexPersonAdapter

    /**
     * Read when a gesture arrives, not at construction, so it can be set or replaced after the
     * view is built; while it is null the relayed calls are skipped.
     */
    var mFriendsOnRefreshListener2: PullToRefreshBase.f<RecyclerView>? = null

    var mBattleClickListener: BattleClickListener? = null
        set(value) {
            field = value
            mRendaBexFriendsAdapter.battleClickListener = value
        }

    constructor(context: Context) : super(context) {
        // attachToRoot is true, so the layout becomes children of this FrameLayout, which is why
        // findViewById on this view finds them next.
        LayoutInflater.from(context).inflate(R.layout.rendabex_host_select_page_friends_layout, this, true)
        recyclerView = findViewById(R.id.rendabex_host_select_page_friends_recycler_view)
        emptyTextLayout = findViewById(R.id.empty_text_layout)
        emptyTextLayout?.visibility = View.GONE
        // Mode.BOTH lets the user pull from the top and from the bottom, so both callbacks below
        // can fire.
        recyclerView?.setMode(PullToRefreshBase.Mode.BOTH)
        recyclerView?.refreshableView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The anonymous listener only relays K4 and S2 to mFriendsOnRefreshListener2, so the outer
        // listener can change at any time without re-registering on the list.
        recyclerView?.setOnRefreshListener(object : PullToRefreshBase.f<RecyclerView> {
            override fun K4(refreshView: PullToRefreshBase<RecyclerView>) {
                mFriendsOnRefreshListener2?.K4(refreshView)
            }

            override fun S2(refreshView: PullToRefreshBase<RecyclerView>) {
                mFriendsOnRefreshListener2?.S2(refreshView)
            }

        })
        // The adapter is non-null here because the init block has already run.
        recyclerView?.refreshableView?.adapter = mRendaBexFriendsAdapter
        // Adds a 15 dp gap below every row, the last one included, converted to pixels with the
        // row's own context.
        recyclerView?.refreshableView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.bottom = ConfigHelper.dp2px(view.context, 15f)
            }
        })
    }

    /**
     * Line-for-line copy of the one-argument setup; any edit must be made in all three
     * constructors.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.rendabex_host_select_page_friends_layout, this, true)
        recyclerView = findViewById(R.id.rendabex_host_select_page_friends_recycler_view)
        emptyTextLayout = findViewById(R.id.empty_text_layout)
        emptyTextLayout?.visibility = View.GONE
        recyclerView?.setMode(PullToRefreshBase.Mode.BOTH)
        recyclerView?.refreshableView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.setOnRefreshListener(object : PullToRefreshBase.f<RecyclerView> {
            override fun K4(refreshView: PullToRefreshBase<RecyclerView>) {
                mFriendsOnRefreshListener2?.K4(refreshView)
            }

            override fun S2(refreshView: PullToRefreshBase<RecyclerView>) {
                mFriendsOnRefreshListener2?.S2(refreshView)
            }

        })
        recyclerView?.refreshableView?.adapter = mRendaBexFriendsAdapter
        recyclerView?.refreshableView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.bottom = ConfigHelper.dp2px(view.context, 15f)
            }
        })
    }

    /**
     * Third copy of the same setup, used when a default style attribute is passed.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.rendabex_host_select_page_friends_layout, this, true)
        recyclerView = findViewById(R.id.rendabex_host_select_page_friends_recycler_view)
        emptyTextLayout = findViewById(R.id.empty_text_layout)
        emptyTextLayout?.visibility = View.GONE
        recyclerView?.setMode(PullToRefreshBase.Mode.BOTH)
        recyclerView?.refreshableView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.setOnRefreshListener(object : PullToRefreshBase.f<RecyclerView> {
            override fun K4(refreshView: PullToRefreshBase<RecyclerView>) {
                mFriendsOnRefreshListener2?.K4(refreshView)
            }

            override fun S2(refreshView: PullToRefreshBase<RecyclerView>) {
                mFriendsOnRefreshListener2?.S2(refreshView)
            }

        })
        recyclerView?.refreshableView?.adapter = mRendaBexFriendsAdapter
        recyclerView?.refreshableView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.bottom = ConfigHelper.dp2px(view.context, 15f)
            }
        })
    }

    init {
        // The anonymous subclass fixes the source to Friends, which makes onBindViewHolder hide
        // the hot and diamond texts on every row.
        mRendaBexFriendsAdapter = object: RendaBexPersonAdapter() {
            override fun getSource(): SOURCE {
                return SOURCE.Friends
            }
        }
    }

}
