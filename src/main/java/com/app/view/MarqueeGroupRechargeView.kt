/*
 * Stacks up to five group entries in one FrameLayout, each an inflated item with an avatar and its
 * own CountDownTimer2 that rewrites a text every second. Only one child is visible at a time.
 * setData rebuilds the children and timers, shows the first child, and calls startMarquee.
 * startMarquee posts scrollTask on a main-looper handler. scrollTask slides the current child up
 * and the next one in, then posts itself again every five seconds while isScrolling stays true.
 * onDetachedFromWindow removes pending posts, detaches and cancels the timers, and clears groups.
 */
package com.app.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.app.livesdk.R
import com.torrovex.video.chat.request.result.GroupRechargeResult
import app.jsbridge.CountDownTimer2

/**
 * 群组充值跑马灯视图。
 *
 * 以逐条切换的方式展示最多 5 条群组数据，每条包含用户头像和实时倒计时文字。
 *
 * 业务逻辑：
 * 1. 传入不超过 5 条的群组数据后，每条 inflate 一个 item 加入 FrameLayout，
 *    对应一个 CountDownTimer2，每秒回调刷新倒计时文字；
 * 2. 每隔 5 秒（switchIntervalMs）切换到下一条；
 * 3. 仅当 groups.size > 1 才会启动自动切换；
 * 4. onDetachedFromWindow 时统一清理所有计时器和待执行任务。
 */
class MarqueeGroupRechargeView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /** 是否处于自动切换中 */
    @JvmField
    var isScrolling = false

    /** 当前展示的群组数据列表 */
    @JvmField
    val groups = ArrayList<GroupRechargeResult.GroupListData>()

    /** 每个群组对应的倒计时器 */
    private val countdownTimers = ArrayList<CountDownTimer2?>()

    /** 当前显示中的群组索引，-1 表示尚未切换过 */
    @JvmField
    var currentIndex = -1

    /** 切换间隔（停留时间）5 秒 */
    private val switchIntervalMs = 5_000L
    /** 切换动画时长 500 ms */
    @JvmField
    val shiftDurationMs = 500L

    /**
     * 自动切换任务：当前条目向上移出，下一条目从下方移入，
     * 动画时长 shiftDurationMs，之后每隔 switchIntervalMs 再次执行。
     */
    private val scrollTask: Runnable = Runnable {
        // This stops the repost chain once scrolling is switched off or fewer than two children
        // remain.
        if (!isScrolling || childCount <= 1) return@Runnable
        // The initial currentIndex of -1 maps to 0, which matches the first child that setData
        // makes visible.
        val currentPos = if (currentIndex in 0 until childCount) currentIndex else 0
        // This wraps around. With 3 children and current 2, next is (2+1)%3 = 0.
        val nextPos = (currentPos + 1) % childCount
        val current = getChildAt(currentPos)
        val next = getChildAt(nextPos)
        // The height is read at run time, after layout. Current moves up by this amount, and next
        // starts this far below and slides to 0.
        val heightPx = current.height.toFloat()

        current.animate()
            .translationY(-heightPx)
            .setDuration(shiftDurationMs)
            .withEndAction {
                // Hiding the child and resetting its offset lets it slide in cleanly on a later
                // cycle.
                current.visibility = View.GONE
                current.translationY = 0f
            }
            .start()
        next.translationY = heightPx
        next.visibility = View.VISIBLE
        next.animate().translationY(0f).setDuration(shiftDurationMs).start()

        currentIndex = nextPos
        // Each cycle is posted 5 s after the previous one started, and the 500 ms animation falls
        // inside that gap.
        handler.postDelayed(scrollTask, switchIntervalMs)
    }

    /** 主线程 Handler，用于调度自动切换任务 */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 【public method】setData()
     * 设置最新数据，并启动跑马灯效果。
     *
     * 业务逻辑：
     * 1. 如果 list 数量 > 5 则直接退出，不处理；
     * 2. 如果当前 groups.size > 1，先停止自动切换；
     * 3. 清空 groups、计时器列表和所有子 View，然后逐项添加；
     * 4. 每条记录 inflate 对应 layout，用于展示头像和对应的倒计时。
     *
     * @param data 最新群组列表
     */
    fun setData(data: List<GroupRechargeResult.GroupListData>) {
        // A list of more than five items is ignored entirely, so the current entries and timers
        // stay as they are.
        if (data.size > 5) return
        // Scrolling can only have been started when there were at least two groups, so this stops
        // it before the children are rebuilt.
        if (groups.size > 1) {
            isScrolling = false
            handler.removeCallbacks(scrollTask)
        }
        groups.clear()
        countdownTimers.clear()
        removeAllViews()
        groups.addAll(data)

        // 为每条数据创建子 View
        for (group in groups) {
            val subView = LayoutInflater.from(context).inflate(
                R.layout.layout_marquee_join_group_item, this, false
            )
            subView.findViewById<FrescoImageWarpper>(R.id.fiw_user_head)
                .displayImage(group.avatar, R.drawable.icon_group_recharge_user_default_img)

            val tvCountdown = subView.findViewById<AppCompatTextView>(R.id.tv_join_group_countdown)
            // restTime is converted from seconds to ms. For example, 90 becomes 90000 ms, ticking
            // every 1000 ms.
            val timer = CountDownTimer2(group.restTime * 1000L, 1000L)
            timer.listener = CountdownListener(tvCountdown)
            // The timer starts right after it is stored, so its index lines up with its child
            // view.
            countdownTimers.add(timer).also { timer.start() }

            addView(subView)
            // 默认隐藏，由自动切换逐条显示
            subView.visibility = View.GONE
        }

        // With empty data there is no child, and nothing is shown.
        getChildAt(0)?.visibility = View.VISIBLE
        // For zero or one group, startMarquee returns at once, so a single entry stays still.
        startMarquee()
    }

    /**
     * 启动自动切换，5 秒后执行第一次切换。
     *
     * 前置条件：groups.size > 1。
     */
    fun startMarquee() {
        if (groups.size <= 1) return

        // Removing first keeps at most one pending scrollTask, even if startMarquee is called
        // repeatedly.
        handler.removeCallbacks(scrollTask)

        isScrolling = true
        handler.postDelayed(scrollTask, switchIntervalMs)
    }

    /**
     * 【inner callback】CountdownListener
     *
     * 计时器回调实现，每秒把剩余时间经 [CountDownTimer2.formatTime] 格式化后写入倒计时 TextView。
     *
     * @param tv 用于展示倒计时文字的 AppCompatTextView。
     */
    class CountdownListener(private val tv: AppCompatTextView) : CountDownTimer2.CountDownListener {
        override fun onTick(millisUntilFinished: Long) {
            // Milliseconds are truncated to whole seconds. For example, 65400 becomes 65.
            tv.text = CountDownTimer2.formatTime(millisUntilFinished / 1000)
        }

        override fun onFinish() {}
    }

    /**
     * 【overridden method】onDetachedFromWindow
     * View 脱离 window 时清理资源。
     *
     * 业务逻辑：
     * 1. 清除 handler 中所有待执行任务；
     * 2. 遍历 countdownTimers，解除监听并逐一取消计时器；
     * 3. 清空 groups 数据列表。
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // 清除所有延迟回调
        handler.removeCallbacksAndMessages(null)

        // 逐项解除监听并取消计时器
        if (countdownTimers.isNotEmpty()) {
            for (itemTimer in countdownTimers) {
                // The listener is cleared before cancel so that no further tick writes to a
                // detached view.
                itemTimer?.listener = null
                itemTimer?.cancel()
            }
            countdownTimers.clear()
        }
        groups.clear()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
