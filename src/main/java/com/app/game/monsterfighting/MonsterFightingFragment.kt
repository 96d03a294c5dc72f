/*
 * Runs a full-screen monster-fighting dialog in two phases: an optional guide countdown, then a
 * timed battle. onViewCreated loads artwork from the folder of unpacked resources, which is keyed
 * by the MD5 of monsterInfo.zipUrl. It then either starts a 3 s guide timer, whose finish calls
 * startBattle, or calls startBattle at once. startBattle starts the fight and progress timers, and
 * it builds an animation queue that swaps the idle monster image for weapon and hit animations.
 * Clicks pile up in clickCount, which reportFightResult sends and resets. The progress ticks,
 * onDestroy and each report share that counter.
 */
package com.app.game.monsterfighting

import velderex.WeaponSelectCallback
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.letter.listener2.LetterViewUtils
import com.app.apollo.ext.CallbackRouter
import com.app.common.http.HttpManager
import com.app.livesdk.R
import com.app.user.account.AccountManager2
import com.app.view.BaseImageView
import com.app.view.FrescoImageWarpper
import com.app.view.RTLDialogFragment
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.torrovex.video.chat.gift.webp.FullSelriLioView
import app.context.AppState
import app.download.DownloadManager
import gift.GiftConfig
import app.jsbridge.CountDownTimer2
import app.jsbridge.CountDownTimer2.CountDownListener
import app.listener2.EmptySelriLioListener
import app.listener2.InfoResult
import app.listener2.MainThreadQueue
import app.listener2.MonsterClickListener
import app.listener2.MonsterCountDownListener
import app.listener2.MonsterEntryManager
import app.listener2.MonsterSelriLioListener
import app.listener2.MonsterUpdateRunnable
import app.listener2.SubVolumeRequest
import app.listener2.Weapon
import app.logging.MainHandler
import app.ui.toast.Md5Utils
import app.util2.PrefsStore
import java.io.File
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class MonsterFightingFragment : RTLDialogFragment() {
    @JvmField
    var prepareView: View? = null
    @JvmField
    var goingView: View? = null
    @JvmField
    var monsterInfo: InfoResult? = null
    @JvmField
    var battleId: String? = null
    @JvmField
    var sessionKey: String? = null
    @JvmField
    var finishCallback: FinishCallback? = null
    @JvmField
    var reportUrl: String? = null
    @JvmField
    var fightInfo: Weapon? = null
    @JvmField
    var timerText: TextView? = null
    /**
     * Clicks counted since the last report. reportFightResult sends this value and then sets it
     * back to 0, so each request carries only the clicks made after the previous one.
     */
    @JvmField
    var clickCount = 0
    @JvmField
    var animQueue: MainThreadQueue? = null
    @JvmField
    var healthBar: FrescoImageWarpper? = null
    @JvmField
    var countdownBar: FrescoImageWarpper? = null
    @JvmField
    var prepareTimer: CountDownTimer2? = null
    @JvmField
    var fightTimer: CountDownTimer2? = null
    @JvmField
    var progressTimer: CountDownTimer2? = null
    /**
     * Flipped on each guide tick, so the guide branch sees it as false on every second tick.
     */
    @JvmField
    var blinkOn = false
    /**
     * Counts progress-timer ticks and is never reset. It only sets the rhythm of the periodic
     * reports.
     */
    @JvmField
    var reportCounter = 0
    /**
     * Listener for the guide countdown that onViewCreated starts with 3000 ms and 500 ms. Its
     * onFinish moves straight into the battle.
     */
    @JvmField
    var prepareCallback: CountDownListener? = object : CountDownListener {
        override fun onTick(millisUntilFinished: Long) {
            // The guide animation only runs on every other tick
            if (!blinkOn) {
                // Example: 2500 ms left gives 2.5, and roundToLong rounds that to 3, so the label
                // shows whole seconds.
                val tv = view?.findViewById<TextView>(R.id.monster_prepare_countdown_text)
                if (tv != null) {
                    tv.text = millisUntilFinished.toDouble().div(1000).roundToLong().toString()
                }

                pulseView(this@MonsterFightingFragment, view?.findViewById(R.id.monster_prepare_countdown_text))
                pulseView(this@MonsterFightingFragment, view?.findViewById(R.id.monster_prepare_button))

                val guideLightningView = view?.findViewById<FullSelriLioView>(R.id.monster_prepare_lighting)
                if (guideLightningView != null) {
                    guideLightningView.clearAnimation()
                }
                // Reloads the lightning animation each time this branch runs, after clearing the
                // previous one.
                val giftConfig = GiftConfig(true, 0, 0, 0, 100)
                val zipMd5 = Md5Utils.getMD5String(monsterInfo?.zipUrl)
                val resName = "guidelightning.webp"
                val albumFile = File(DownloadManager.InstanceHolder.INSTANCE.getDownloadDir("monsterFightingRes", true) + File.separator + zipMd5 + File.separator + "" + File.separator + resName)
                // This return also skips the toggle of blinkOn at the end of onTick. While the
                // lightning file is missing, blinkOn stays false, so the text update and pulses
                // run on every tick instead of every other one.
                if (!albumFile.exists()) {
                    return
                }
                val lighting = view?.findViewById<FullSelriLioView>(R.id.monster_prepare_lighting)
                lighting?.bindGift(giftConfig, Uri.fromFile(albumFile), null)
            }
            blinkOn = !blinkOn
        }

        override fun onFinish() {
            startBattle()
        }
    }
    @JvmField
    var fightCallback: CountDownListener? = object : CountDownListener {
        override fun onTick(millisUntilFinished: Long) {
            reportCounter++
            if (reportCounter % 4 == 0) {
                reportFightResult()
            }

            if (fightInfo == null) {
                return
            }
            val exteraTime = fightInfo!!.extra.toLong()
            // Guards the division below. A zero divisor would make the result non-finite, and
            // roundToInt throws on NaN.
            if (exteraTime == 0L) {
                return
            }
            // Percent of time left, computed as millis / 10 / extraSeconds, which equals millis *
            // 100 / (extraSeconds * 1000). Example: 10000 ms left with extra 20 gives 10000 / 10 /
            // 20 = 50. The value stays in 0..100 because the timer never runs past extra * 1000
            // ms.
            val progress = (millisUntilFinished.toDouble().div(10).div(exteraTime)).roundToInt()
            val pb = view?.findViewById<ProgressBar>(R.id.monster_remain_progressbar)
            pb?.progress = progress
            val pb2 = view?.findViewById<ProgressBar>(R.id.monster_remain_progressbar)
            pb2?.max = 100
            val pbTv = view?.findViewById<TextView>(R.id.monster_remain_progress_text)
            pbTv?.text = (millisUntilFinished.toDouble().div(1000).roundToLong()).toString() + "s"

            updateCountdownBar(countdownBar, view?.findViewById(R.id.monster_countdown_progress), progress / 100f)
        }

        // Ends the fight through the callback when the progress timer runs out. Nothing happens if
        // the callback is null, as it is after onDestroy.
        override fun onFinish() {
            if (finishCallback != null) {
                (finishCallback as WeaponSelectCallback?)!!.onFightFinished(monsterInfo)
            }
        }
    }

    companion object {
        @JvmField
        val INITIAL_VALUE = 0

        /**
         * Shrinks the view and fades it from full size and opacity down to 0.7, all three
         * animations together. The set is built with 1000L and a decelerating interpolator. A null
         * view leaves the animators without a target.
         */
        @JvmStatic
        fun pulseView(fragment: MonsterFightingFragment, view: View?) {
            view?.clearAnimation()
            val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.9f, 0.8f, 0.7f)
            val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.9f, 0.8f, 0.7f)
            val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.9f, 0.8f, 0.7f)
            val set = LetterViewUtils.createAnimatorSet(1000L)
            set.interpolator = DecelerateInterpolator()
            set.playTogether(scaleX, scaleY, alpha)
            set.start()
        }
    }

    // Moves the indicator to the given fraction of the parent's width
    fun updateCountdownBar(child: View?, parent: View?, d: Float) {
        if (parent!!.width <= 0 || child?.layoutParams !is RelativeLayout.LayoutParams) {
            child?.visibility = View.INVISIBLE
            return
        }

        child?.visibility = View.VISIBLE
        // The end margin is the unfilled part of the parent minus 54/90 of the child's width.
        // Example: parent 300 px, d 0.5 and child 90 px give 300 - 150 - 54 = 96.
        val gap = (parent.width - parent.width * d - child!!.width * 54.0f / 90.0f).toInt()
        (child.layoutParams as RelativeLayout.LayoutParams).marginEnd = gap
    }

    interface FinishCallback

    /**
     * True only while the fragment is attached and its activity is neither finishing nor
     * destroyed.
     */
    val isActivityAlive: Boolean
        get() = activity != null && isAdded && !activity!!.isFinishing && !activity!!.isDestroyed

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.monster_fighting_fragment_layout, null)

    /**
     * Tears down in an order that stops late work. Cancelling each timer and clearing its listener
     * stops ticks from touching a dead view. Clearing finishCallback stops the end-of-fight call.
     * The queue is emptied under its own lock.
     */
    override fun onDestroy() {
        super.onDestroy()
        prepareTimer?.cancel()
        prepareTimer?.listener = null
        progressTimer?.cancel()
        progressTimer?.listener = null
        fightTimer?.cancel()
        fightTimer?.listener = null
        finishCallback = null
        val queue = animQueue
        if (queue != null) {
            synchronized(queue.lock) {
                queue.queue.clear()
            }
        }
        val v = view
        v?.findViewById<SimpleDraweeView>(R.id.monster_img)?.clearAnimation()
        v?.findViewById<FullSelriLioView>(R.id.weapon_fighting_img)?.stopAnimation()
        v?.findViewById<FullSelriLioView>(R.id.monster_beated_img)?.clearAnimation()
        v?.findViewById<FullSelriLioView>(R.id.monster_beated_img)?.animView?.clearAnimation()
        v?.findViewById<FullSelriLioView>(R.id.weapon_fighting_img)?.animView?.clearAnimation()
        v?.findViewById<TextView>(R.id.monster_prepare_countdown_text)?.clearAnimation()
        v?.findViewById<FrescoImageWarpper>(R.id.monster_prepare_button)?.clearAnimation()
        v?.findViewById<FullSelriLioView>(R.id.monster_prepare_lighting)?.clearAnimation()

        // Sends any clicks still counted, because no later tick will report them.
        reportFightResult()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog cannot be dismissed by back press or an outside touch, so it closes only
        // through the close button listener or the fight flow.
        isCancelable = false
        prepareView = view.findViewById(R.id.monster_fragment_prepare_view)
        goingView = view.findViewById(R.id.monster_fragment_going_view)
        timerText = this.view?.findViewById<View>(R.id.monster_top_timer_layout)?.findViewById<View>(R.id.text) as TextView
        healthBar = this.view?.findViewById<View>(R.id.monster_health_progress)?.findViewById<View>(R.id.lighting_img) as FrescoImageWarpper
        countdownBar = this.view?.findViewById<View>(R.id.monster_countdown_progress)?.findViewById<View>(R.id.lighting_img) as FrescoImageWarpper
        val closeButton = view.findViewById<BaseImageView>(R.id.monster_fragment_close)
        // Both listeners here get this fragment plus an integer tag: 0 for the close button and 1
        // for the fighting area.
        closeButton?.setOnClickListener(MonsterClickListener(this, 0))

        val prepareButton = view.findViewById<FrescoImageWarpper>(R.id.monster_prepare_countdown_bg)
        if (prepareButton != null) {
            val zipMd5 = Md5Utils.getMD5String(monsterInfo?.zipUrl)
            val resName = "countdownbackimg.png";
            // Each of these images is loaded by file URI from the unpacked resource folder. The
            // path is the download directory, the MD5 of the zip URL, and the fixed file name.
            prepareButton.displayImage(Uri.fromFile(File(DownloadManager.InstanceHolder.INSTANCE.getDownloadDir("monsterFightingRes", true) + File.separator + zipMd5 + File.separator + "" + File.separator + resName)).toString(), 0)
        }

        val guideButton = view.findViewById<FrescoImageWarpper>(R.id.monster_prepare_button)
        if (guideButton != null) {
            val zipMd5 = Md5Utils.getMD5String(monsterInfo?.zipUrl)
            val resName = "guideclickbutton.png";
            guideButton.displayImage(Uri.fromFile(File(DownloadManager.InstanceHolder.INSTANCE.getDownloadDir("monsterFightingRes", true) + File.separator + zipMd5 + File.separator + "" + File.separator + resName)).toString(), 0)
        }

        val prepareImg = view.findViewById<FrescoImageWarpper>(R.id.monster_prepare_img)
        if (prepareImg != null) {
            val zipMd5 = Md5Utils.getMD5String(monsterInfo?.zipUrl)
            val resName = "monsterguideimg.png";
            prepareImg.displayImage(Uri.fromFile(File(DownloadManager.InstanceHolder.INSTANCE.getDownloadDir("monsterFightingRes", true) + File.separator + zipMd5 + File.separator + "" + File.separator + resName)).toString(), 0)
        }


        val prepareTextBg = view.findViewById<FrescoImageWarpper>(R.id.monster_prepare_text_bg)
        if (prepareTextBg != null) {
            val zipMd5 = Md5Utils.getMD5String(monsterInfo?.zipUrl)
            val resName = "duidetitlebackimg.png";
            prepareTextBg.displayImage(Uri.fromFile(File(DownloadManager.InstanceHolder.INSTANCE.getDownloadDir("monsterFightingRes", true) + File.separator + zipMd5 + File.separator + "" + File.separator + resName)).toString(), 0)
        }

        view.findViewById<TextView>(R.id.monster_prepare_text)?.text = monsterInfo?.gameConfig?.beatTitle

        val layout = view.findViewById<FrameLayout>(R.id.monster_fighting_layout)
        layout?.setOnClickListener(MonsterClickListener(this, 1))
        // The guide is shown only while this flag is false. The first opening shows the countdown,
        // and the flag is then stored under the same key.
        val guideShowed = PrefsStore.getInstance(AppState.application).getBoolean("monster_guide_show", false)
        if (!guideShowed) {
            prepareTimer?.cancel()
            // Three seconds, ticking every 500 ms. prepareCallback finishes by calling
            // startBattle, so the battle does not start here in this branch.
            prepareTimer = CountDownTimer2(3000, 500)
            prepareTimer?.listener = prepareCallback
            prepareTimer?.start()

            val prefs = PrefsStore.getInstance(AppState.application)
            prefs.editor.putBoolean("monster_guide_show", true)
            prefs.putValue("monster_guide_show", true)
        } else {
            startBattle()
        }

        // When the fragment has no dialog, the window setup below is skipped.
        if (dialog == null) return

        // Makes the dialog window fill the screen with a transparent background and no decor
        // padding, so the layout alone decides what is drawn.
        val window = dialog!!.window!!
        window.setGravity(Gravity.CENTER)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setPaddingRelative(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams

    }

    /**
     * Returns to the idle state: the weapon and hit animations are stopped and hidden, and the
     * monster view is shown. Called at battle start and each time the animation queue runs dry.
     */
    fun showMonsterImage() {
        view?.findViewById<SimpleDraweeView>(R.id.monster_img)?.visibility = View.VISIBLE
        view?.findViewById<FullSelriLioView>(R.id.weapon_fighting_img)?.stopAnimation()
        view?.findViewById<FullSelriLioView>(R.id.monster_beated_img)?.stopAnimation()
        view?.findViewById<FullSelriLioView>(R.id.weapon_fighting_img)?.visibility = View.GONE
        view?.findViewById<FullSelriLioView>(R.id.monster_beated_img)?.visibility = View.GONE
        val monsterResName = "monster" + monsterInfo?.monsterResTag + ".webp"
        val zipMd5 = Md5Utils.getMD5String(monsterInfo?.zipUrl)
        val albumFile = File(DownloadManager.InstanceHolder.INSTANCE.getDownloadDir("monsterFightingRes", true) + File.separator + zipMd5 + File.separator + "" + File.separator + monsterResName)
        // If the monster file is missing, the monster view is still made visible above, but it
        // keeps whatever controller it had.
        if (!albumFile.exists()) {
            return
        }
        // Autoplay makes the animated monster image start as soon as it loads, with no separate
        // start call.
        val draweeControllerMonsterBg = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.fromFile(albumFile))
                .setAutoPlayAnimations(true)
                .build()

        view?.findViewById<SimpleDraweeView>(R.id.monster_img)?.controller = draweeControllerMonsterBg
    }

    fun reportFightResult() {
        // With no new clicks no request is sent, so the periodic and teardown calls cost nothing
        // when idle.
        if (clickCount <= 0) {
            return
        }
        val subReq = SubVolumeRequest(reportUrl, battleId, monsterInfo?.actId, AccountManager2.INSTANCE.getUserId(), fightInfo?.id, monsterInfo?.mId, sessionKey, clickCount, CallbackRouter(this@MonsterFightingFragment, 3))
        // The tag holds this instance's hash code, so requests from this fragment carry their own
        // tag.
        subReq.setTag("MonsterFightingFragment_" + this@MonsterFightingFragment.hashCode())
        HttpManager.getInstance().sendMessage(subReq)
        clickCount = 0
    }

    /**
     * Reached either from the guide timer's finish or directly from onViewCreated. It hides the
     * guide layer and shows the battle layer.
     */
    fun startBattle() {
        prepareView?.visibility = View.GONE
        goingView?.visibility = View.VISIBLE

        fightTimer?.cancel()
        // Runs for leftShowTime seconds in 1 s ticks. Example: 30 gives 30000 ms. The timer is
        // only created when monsterInfo is set.
        fightTimer = monsterInfo?.let { CountDownTimer2(it.leftShowTime * 1000L, 1000) }
        fightTimer?.listener = MonsterCountDownListener(this)
        fightTimer?.start()
        MainHandler.post2(MonsterUpdateRunnable(this, 0))

        val healthText = view?.findViewById<View>(R.id.monster_health_layout)?.findViewById<View>(R.id.text) as TextView
        healthText.text = monsterInfo?.gameConfig?.mHealth

        val remainTimeText = view?.findViewById<View>(R.id.monster_remain_time_layout)?.findViewById<View>(R.id.text) as TextView
        remainTimeText.text = monsterInfo?.gameConfig?.remainTime

        val weaponImg = view?.findViewById<View>(R.id.monster_remain_time_layout)?.findViewById<View>(R.id.left_drawable) as FrescoImageWarpper
        weaponImg.displayImage(fightInfo?.imageUrl, 0)
        weaponImg.visibility = View.VISIBLE

        // A new queue is made on each call. onDestroy clears whichever one is current.
        animQueue = MainThreadQueue()
        animQueue!!.listener = object : MainThreadQueue.QueueListener {
            // For each queued item, hides the idle monster and plays the weapon and hit
            // animations, but only for resource files that exist. The weapon animation gets a
            // fragment-bound listener; the hit animation gets an empty one.
            override fun onItem(item: MainThreadQueue.QueueItem) {
                view?.findViewById<SimpleDraweeView>(R.id.monster_img)?.clearAnimation()
                view?.findViewById<SimpleDraweeView>(R.id.monster_img)?.visibility = View.GONE
                view?.findViewById<FullSelriLioView>(R.id.weapon_fighting_img)?.visibility = View.VISIBLE
                view?.findViewById<FullSelriLioView>(R.id.monster_beated_img)?.visibility = View.VISIBLE
                view?.findViewById<FullSelriLioView>(R.id.weapon_fighting_img)?.animView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
                view?.findViewById<FullSelriLioView>(R.id.monster_beated_img)?.animView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val giftConfig = GiftConfig(true, 0, 0, 0, 100)

                val fightImg = MonsterEntryManager.getResFile("weapon", fightInfo?.id, monsterInfo)
                val beatedImg = MonsterEntryManager.getResFile("beat", monsterInfo?.monsterResTag, monsterInfo)
                if (fightImg.exists()) {
                    view?.findViewById<FullSelriLioView>(R.id.weapon_fighting_img)?.bindGift(giftConfig, Uri.fromFile(fightImg), MonsterSelriLioListener(this@MonsterFightingFragment))
                }
                if (beatedImg.exists()) {
                    view?.findViewById<FullSelriLioView>(R.id.monster_beated_img)?.bindGift(giftConfig, Uri.fromFile(beatedImg), EmptySelriLioListener())
                }
            }

            // Once the queue is empty, the idle monster is put back through showMonsterImage.
            override fun onQueueEmpty() {
                showMonsterImage()
            }
        }
        // Shows the idle monster right away, before any item is queued.
        showMonsterImage()


        progressTimer?.cancel()
        // Without weapon info there is no duration for the progress timer, so the fight is
        // reported finished at once.
        if (fightInfo == null) {
            if (finishCallback != null) {
                (finishCallback as WeaponSelectCallback?)!!.onFightFinished(monsterInfo)
            }
        } else {
            // The duration is fightInfo.extra seconds and ticks come every 250 ms. This is the
            // same extra value that fightCallback divides by.
            progressTimer = CountDownTimer2(fightInfo!!.extra.toLong() * 1000, 250)
            progressTimer?.listener = fightCallback
            progressTimer?.start()
        }
    }
}
