/*
 * Manages monster-fight activity entries in a chat room. handleInfoList turns a server list into
 * CountDownController objects kept in monsterInfos and downloads each activity's resource zip into
 * a folder named by the MD5 of its URL. Once the resources are present it posts message 1 to the
 * main-thread handler, which inflates an entry view and adds it to viewManager as an item of type
 * 16. Countdown callbacks and pushed refresh or status-change messages update the matching
 * InfoResult, and each funnels into refreshEntries, which rebinds only views whose holder actId
 * matches. Every use of listener casts it to WeaponDialogCallback, so any other listener type
 * fails with a cast error.
 */
package com.app.game.monsterfighting

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.listener2.Weapon
import app.listener2.CountDownController
import app.listener2.MonsterEntryManager
import app.listener2.MonsterFailDialog
import app.listener2.MonsterLackBalanceDialog
import app.fentetra.request.FentetraPlayRequest
import app.listener2.MonsterGameConfig
import app.listener2.InfoResult
import actitem.ActItem
import com.app.user.account.AccountManager
import app.context.AppState
import app.ui.toast.Md5Utils
import app.download.DownloadManager
import app.download.DownloadInfo
import app.download.DownloadRequest
import app.download.DownloadStateListener
import app.callback.HttpCallback
import com.torrovex.video.chat.activity.ChatFraBase
import velderex.WeaponCallbackHolder
import velderex.WeaponDialogCallback
import velderex.WeaponDialogHolder
import com.app.common.http.HttpManager
import com.app.live.utils.CommonsSDK
import com.app.livesdk.R
import com.app.user.login.view.dialog.LoginGuideDialog
import com.app.view.FrescoImageWarpper
import com.ralviria.recordlib.service.util.KewlLiveLogger
import com.torrovex.video.chat.msgcontent.MonsterRefreshMsgContent
import com.torrovex.video.chat.msgcontent.MonsterStatusChangeMsgContent
import com.torrovex.video.chat.presenter.act.VeldeRex
import java.io.File

/**
 * Implements CountDownListener because each CountDownController is built with this instance, so
 * its ticks come back through onTick and onFinish2; sessionId is sent with every join request.
 */
class MonsterManager(var sessionId: String?) : CountDownController.CountDownListener {

    interface MonsterListener

    companion object {
        /**
         * One MonsterPaths shared by every instance, used for resource paths and countdown text.
         */
        val companion = MonsterPaths()
    }

    /**
     * Set true only when an entry in status 1 is clicked outside dialogMode; the fail dialog on
     * status 2 is shown only while this is true.
     */
    var entered: Boolean = false
    /**
     * When true, a click on a status 1 entry works with the presenter's loading dialog instead of
     * opening the weapon dialog.
     */
    var dialogMode: Boolean = false

    /**
     * Scroll list that holds the entry views as items of type 16; while it is null, entries are
     * neither added nor refreshed.
     */
    var viewManager: VeldeRex? = null

    /**
     * Rebuilt by handleInfoList and searched by actId on clicks, refresh messages and status
     * messages; handleInfoList never adds null, though the type allows it.
     */
    val monsterInfos = arrayListOf<CountDownController?>()
    var listener: MonsterListener? = null

    /**
     * Stored as the tag of each entry view; actId is how refreshEntries and the click handler tie
     * a view back to its activity.
     */
    class EnterViewHolder {
        var actId: String? = null
        var iconView: FrescoImageWarpper? = null
        var itemView: View? = null
        var progressBar: ProgressBar? = null
        var progressLayout: View? = null
        var rankView: TextView? = null
        var valueView: TextView? = null
    }

    /**
     * Runs up to three gates in order: balance, then guest, then the request. If coinCost is 50
     * and the account has 30 gold, a lack-balance dialog replaces any open gift dialog and no
     * request is sent.
     */
    fun requestJoin(activity: Activity?, inputString: String?, act: Weapon?, infoResult: InfoResult) {
        if (act != null) {
            val cost = act.coinCost
            // A null coinCost skips the balance check entirely.
            if (cost != null && AccountManager.get().getAccountInfo().gold < cost.toInt()) {
                listener?.let {
                    (it as WeaponDialogCallback).presenter.giftDialog?.dismiss()
                    it.presenter.giftDialog = MonsterLackBalanceDialog(it.presenter.context, WeaponDialogHolder(it))
                    it.presenter.giftDialog.show()
                }
                return
            }
        }

        // Guests get the login guide, and no loading indicator or request follows.
        if (AccountManager.get().isGuest()) {
            LoginGuideDialog.launch(activity, "")
            return
        }
        listener?.let {
            (it as WeaponDialogCallback).presenter.chatHost.showLoading()
        }
        // Loading is shown before the request so the user sees progress; the request carries the
        // activity id, the user id, the chosen weapon id (null when act is null) and the monster
        // id.
        HttpManager.getInstance().sendMessage(FentetraPlayRequest(sessionId, infoResult.actId, AccountManager.get().getUserId(), act?.id, infoResult.mId, object : HttpCallback {
            override fun onResult(result: Int, data: Any?) {
                // Success needs result 1 and a String payload, which is handed to
                // updateMonsterResult on the presenter's handler together with the activity and
                // weapon it belongs to.
                if (result == 1 && data != null && data is String) {
                    val finalInfo = infoResult
                    val finalAct = act
                    listener?.let {
                        (it as WeaponDialogCallback).presenter.messageHandler.post {
                            it.updateMonsterResult(data, finalInfo, finalAct)
                        }
                    }
                } else {
                    KewlLiveLogger.log("choose weapon fail, result$result, info:$data")
                }

                // hideLoading runs on the main handler whatever the outcome, which balances the
                // showLoading call made before the request.
                handler.post(object : Runnable {
                    override fun run() {
                        listener?.let {
                            (it as WeaponDialogCallback).presenter.chatHost.hideLoading()
                        }
                    }
                })
            }
        }).apply {
            // entrance from which the user joins the activity
            this.source = inputString
        })
    }

    /**
     * A full bind sets actId, icon, countdown, progress and click handling; with refresh true and
     * status 1 only the countdown text changes. A null info leaves the holder untouched.
     */
    fun bindViewHolder(info: InfoResult?, viewHolder: EnterViewHolder, refresh: Boolean) {
        if (info != null) {
            // while waiting, a refresh only updates the countdown text
            if (!refresh || info.status != 1) {
                if (!refresh) {
                    "bindViewHolder, 刷新入口view，info:" + info.toString()
                }
                viewHolder.run {
                    // put actId to holder
                    this.actId = info.actId

                    // Status 1 shows the countdown and an icon named "entrance" plus monsterResTag
                    // plus ".png"; every other status hides the countdown and uses
                    // entrancenormal.png from the same resource folder.
                    if (info.status == 1) {
                        this.rankView?.visibility = View.VISIBLE
                        rankView?.let {
                            it.text = companion.formatCountdown(info.leftShowTime)
                        }
                        iconView?.let {
                            it.displayImage(companion.getResourceUriWithType("entrance", info.monsterResTag, info, ".png"), 0)
                        }
                    } else {
                        this.rankView?.visibility = View.GONE
                        iconView?.let {
                            it.displayImage(companion.getResourceUri("entrancenormal.png", info), 0)
                        }
                    }

                    // A volumeTotal of 0 or less hides the progress row, so the percentage is
                    // never divided by zero.
                    if (info.volumeTotal > 0) {
                        this.progressLayout?.visibility = View.VISIBLE
                        // Integer percentage: volumeLeft 30 of volumeTotal 120 gives 30*100/120 =
                        // 25.
                        this.progressBar?.progress = info.volumeLeft.toInt() * 100 / info.volumeTotal.toInt()
                        this.progressBar?.max = 100
                        this.valueView?.text = (info.volumeLeft.toString() + "/" + info.volumeTotal.toString())
                    } else {
                        this.progressLayout?.visibility = View.GONE
                    }
                    // The handler reads the holder back from the clicked view's tag and scans all
                    // of monsterInfos for the entry with the same actId.
                    this.itemView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            val holder = view.tag as EnterViewHolder
                            for (info in monsterInfos) {
                                val match = info?.info?.actId?.equals(holder.actId)!!
                                if (match) {
                                    // Status 1 opens the weapon dialog, or works with the loading
                                    // dialog in dialogMode; statuses 2 and 3 open the activity's
                                    // H5 page in a web dialog; any other status does nothing.
                                    when (info?.info?.status) {
                                        1 -> {
                                            if (dialogMode) {
                                                listener?.let {
                                                    val ltListener = it as WeaponDialogCallback
                                                    if (ltListener.presenter.loadingDialog != null && ltListener.presenter.loadingDialog?.isShowing!!) {
                                                        ltListener.presenter.loadingDialog?.show()
                                                    }
                                                }
                                            } else {
                                                listener?.let {
                                                    (it as WeaponDialogCallback).showWeaponDialog(info?.info!!)
                                                }
                                                entered = true
                                            }
                                        }
                                        2, 3 -> {
                                            listener?.let {
                                                ((it as WeaponDialogCallback).presenter.chatHost as ChatFraBase).showWebDialog(info?.info?.gameConfig?.h5Url, null, true, false)
                                            }
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }
                        }
                    })
                }
            } else {
                // Refresh path for status 1: only the remaining time text is updated, and the
                // icon, progress and listener stay as they are.
                viewHolder.rankView?.let {
                    it.text = companion.formatCountdown(info.leftShowTime)
                }
            }
        }
    }

    /**
     * Collects the views of all type 16 items; each is expected to be a ViewGroup whose first
     * child carries an EnterViewHolder tag, and only holders whose actId equals info.actId are
     * rebound. A null info or an empty list does nothing.
     */
    fun refreshEntries(info: InfoResult?, refresh: Boolean) {
        val views = viewManager?.scrollView?.items?.filter { it.type == 16 }?.map { it.view }
        if (views != null && !views.isEmpty()) {
            info?.let {
                val count = views.size
                for (i in 0..count - 1) {
                    val parentView = views[i] as ViewGroup
                    if (parentView.childCount >= 1) {
                        val child = parentView.getChildAt(0)
                        if (child.tag is EnterViewHolder) {
                            val holder: EnterViewHolder = child.tag as EnterViewHolder
                            val match = (info.actId?.equals(holder.actId))!!
                            if (match) {
                                bindViewHolder(info, holder, refresh);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one entry view from the shared application context, tags it with a fresh holder,
     * binds it fully and then starts the countdown, so later ticks find the holder through
     * refreshEntries.
     */
    fun createEntryView(infoManager: CountDownController): View {
        val inflater = LayoutInflater.from(AppState.application)
        val view = inflater.inflate(R.layout.monster_enter_layout, null)
        val iconView = view.findViewById<View>(R.id.monster_enter_icon) as FrescoImageWarpper
        val rankView = view.findViewById<View>(R.id.monster_enter_rank) as TextView
        val progressLayout = view.findViewById<View>(R.id.monster_enter_progress_layout) as View
        val progressBar = view.findViewById<View>(R.id.monster_enter_progress) as ProgressBar
        val valueView = view.findViewById<View>(R.id.monster_enter_value) as TextView
        val holder = EnterViewHolder()
        holder.itemView = view
        holder.iconView = iconView
        holder.rankView = rankView
        holder.progressLayout = progressLayout
        holder.progressBar = progressBar
        holder.valueView = valueView
        view.tag = holder
        bindViewHolder(infoManager?.info, holder, false)
        infoManager.startCountDown()
        return view
    }

    /**
     * Only a result of 1 with an ArrayList payload is handled; any other input leaves the existing
     * entries in place.
     */
    fun handleInfoList(result: Int, data: Any?) {
        if (result == 1 && data != null && data is ArrayList<*>) {
            // Old type 16 items and controllers are cleared first, so a new list replaces the
            // previous entries instead of adding to them.
            viewManager?.removeItemByType(16)
            monsterInfos.clear()
            for (item in data) {
                // Each element is cast to InfoResult, and this manager becomes the countdown
                // listener of its controller.
                monsterInfos.add(CountDownController(item as InfoResult, this))
            }
            for (infoManager in monsterInfos) {
                // a failed check only skips the download, the gift preloading below still runs
                run download@{
                    // Each failed check leaves the run block through the label, so that activity
                    // gets no entry view but its weapon images are still preloaded below.
                    if (infoManager == null) {
                        KewlLiveLogger.log("[MonsterManager] prepare to downlod, but infoManager obj == null, failed and do nothing!")
                        return@download
                    }
                    val info = infoManager.info

                    if (TextUtils.isEmpty(info?.zipUrl)) {
                        KewlLiveLogger.log("[MonsterManager] prepare to downlod, but zipUrl is empty, failed and do nothing!")
                        return@download
                    }

                    info?.let {
                        val downloadUrl: String? = it.zipUrl

                        val rootDirPath = companion.getRootDir(it.zipUrl)
                        if (TextUtils.isEmpty(rootDirPath)) {
                            KewlLiveLogger.log("[MonsterManager] prepare to downlod, but getOutputFilePath empty, failed and do nothing!")
                            return@download
                        }

                        val rootDir = File(rootDirPath)
                        if (rootDir.isFile) {
                            KewlLiveLogger.log("[MonsterManager] prepare to downlod, but rootDir is file but not folder, failed and do nothing!")
                            return@download
                        }

                        // An existing download task for the same folder is marked stopped by its
                        // zip URL before the folder is checked.
                        if (DownloadManager.InstanceHolder.INSTANCE.hasTask(companion.getRootDir(it.zipUrl))) {
                            DownloadManager.InstanceHolder.INSTANCE.markTaskStopped(it.zipUrl)
                        }

                        // The folder counts as ready when it holds files and its name equals the
                        // MD5 of the URL, which getRootDir always makes true; the entry is then
                        // posted at once without downloading.
                        var checkSum: String? = Md5Utils.getMD5String(downloadUrl)
                        if (rootDir.list() != null && rootDir.list().size != 0 && TextUtils.equals(checkSum, rootDir.getName())) {
                            KewlLiveLogger.log("[MonsterManager] the resource had downloaded, do not downlad and going on!")
                            handler.obtainMessage(1, infoManager).sendToTarget()
                            return@download
                        }

                        KewlLiveLogger.log("[MonsterManager] start download resource files.")
                        // As app.listener2.DownloadStateListener does for the entry manager: a
                        // retryable request counts as done and hands the manager to the handler as
                        // message 1; a failed one deletes the file named by its tag.
                        val downloadCallback = object : DownloadStateListener {
                            override fun onDownloadStateChanged(downloadRequest: DownloadRequest) {
                                if (downloadRequest.isRetryable()) {
                                    KewlLiveLogger.log("[MonsterManager] download success, and going on")
                                    handler.obtainMessage(1, infoManager).sendToTarget()
                                    return
                                }
                                try {
                                    KewlLiveLogger.log("[MonsterManager] download resource failed!")
                                    File(downloadRequest.tag).delete()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        // Output goes to the same MD5 folder that the ready check reads, with up
                        // to 3 retries; the type matches the one getRootDir passes to
                        // getDownloadDir.
                        val downloadBuilder = DownloadInfo.Builder(downloadUrl)
                        downloadBuilder.outputDir = companion.getRootDir(it.zipUrl)
                        downloadBuilder.retryTotal = 3
                        downloadBuilder.delZip = true
                        downloadBuilder.type = "monsterFightingRes"
                        DownloadManager.InstanceHolder.INSTANCE.enqueueWithListener(DownloadInfo(downloadBuilder), downloadCallback)
                    }
                }

                // Weapon images are preloaded for every controller, whether or not its resources
                // were downloaded or skipped.
                infoManager?.let { info ->
                    info.info?.weapons?.let {
                        for (gift in it) {
                            gift?.imageUrl?.let {
                                if (!TextUtils.isEmpty(it)) {
                                    CommonsSDK.loadImage(it, null)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 收到刷新剩余值的融云消息
     */
    fun onRefreshMsg(msg: MonsterRefreshMsgContent?) {
        // A null message is only logged; otherwise the update runs on the main handler, so
        // monsterInfos is read on the main thread.
        if (msg == null) {
            KewlLiveLogger.log("Receive MonsterRefreshMsgContent is null!")
        } else {
            "收到刷新剩余值的融云消息，MonsterRefreshMsgContent: " + msg.toString()
            handler.post(object : Runnable {
                override fun run() {
                    for (infoManager in monsterInfos) {
                        val info = infoManager?.info
                        val match = TextUtils.equals(info?.actId, msg.act_id)
                        // Only an entry with the same actId, status and level is updated. Example:
                        // status 1 at level 2 accepts a message with status 1 and level 2, but
                        // ignores one with level 3.
                        if (match && info != null && info.status == msg.m_status && info.level == msg.level) {
                            info.setVolume_left(msg.volume_left)
                            info.volumeTotal = msg.volume_total
                            info.status = msg.m_status
                            refreshEntries(info, false)
                            // The first match ends the scan, so the no-match log below runs only
                            // when nothing matched.
                            return
                        }

                        "MonsterRefreshMsgContent 跟当前状态匹配不上，忽略刷新, info.status=" + info?.status + ", msg.status=" + msg.m_status + ", " +
                                "info.level=" + info?.level + ", msg.level=" + msg.level
                    }
                    KewlLiveLogger.log("Receive MonsterRefreshMsgContent, but No matching activity")
                }
            })
        }
    }

    /**
     * 收到状态改变的融云消息
     */
    fun onStatusChangeMsg(msg: MonsterStatusChangeMsgContent?) {
        // A null message is only logged; otherwise the update runs on the main handler.
        if (msg == null) {
            KewlLiveLogger.log("Receive MonsterStatusChangeMsgContent is null!")
        } else {
            "收到状态改变的融云消息，MonsterStatusChangeMsgContent: " + msg.toString()
            KewlLiveLogger.log("Receive MonsterStatusChangeMsgContent msg:" + msg.toString())
            handler.post(object : Runnable {
                override fun run() {
                    for (infoManager in monsterInfos) {
                        val info = infoManager?.info
                        val match = info != null && TextUtils.equals(info.actId, msg.act_id)
                        if (match) {
                            var config: MonsterGameConfig? = null
                            // Only a message with a lower level than the stored one is dropped; an
                            // equal or higher level goes through.
                            if (isLevelOutdated(info!!.level!!, info.status, msg.level, msg.m_status, "receive MonsterStatusChangeMsgContent")) {
                                return
                            }
                            // Status 3 is stored as 2, while the dispatch below still uses the raw
                            // message status.
                            if (msg.m_status == 3) {
                                info.status = 2
                            } else {
                                info.status = msg.m_status
                            }
                            info.actId = msg.act_id
                            info.mId = msg.m_id
                            info.setVolume_left(msg.volume_left)
                            info.volumeTotal = msg.volume_total
                            info.leftShowTime = msg.left_show_time
                            info.monsterResTag = msg.monster_res_tag
                            info.level = msg.level

                            // The entry view is rebound before any dialog is shown, so it already
                            // reflects the new status.
                            refreshEntries(info, false)
                            when (msg.m_status) {
                                1 -> {
                                    // Status 1 restarts the controller's countdown for the new
                                    // round.
                                    infoManager?.startCountDown()
                                }
                                2 -> {
                                    // The fail dialog replaces any open rank dialog and is shown
                                    // only if this user entered through the weapon dialog; the
                                    // loading dialog is dismissed and the weapon entry refreshed
                                    // first.
                                    if (entered) {
                                        listener?.let {
                                            config = info.gameConfig
                                            (it as WeaponDialogCallback).presenter.dismissLoadingDialog()
                                            it.presenter.refreshWeaponEntry()
                                            if (it.presenter.rankDialog != null) {
                                                it.presenter.rankDialog.dismiss()
                                            }
                                            it.presenter.rankDialog = MonsterFailDialog(config, it.presenter.context, WeaponCallbackHolder(it))
                                            it.presenter.rankDialog.show()
                                        }
                                    }
                                }
                                // Status 3 refreshes the weapon entry and dismisses the loading
                                // dialog without showing a result dialog.
                                3 -> {
                                    listener?.let {
                                        (it as WeaponDialogCallback).presenter.refreshWeaponEntry()
                                        it.presenter.dismissLoadingDialog()
                                    }
                                }
                            }

                            return
                        }
                    }
                    KewlLiveLogger.log("Receive MonsterStatusChangeMsgContent, but No matching activity")
                }
            })
        }
    }

    /**
     * Every path is built under getRootDir of the activity's zip URL, so a given URL always maps
     * to the same folder.
     */
    class MonsterPaths {

        /**
         * 根据子文件名获取资源文件
         * @param fileName 相对于zip解压路径的文件名
         * @return 资源文件
         */
        fun getResourceFile(fileName: String, info: InfoResult?): File {
            // java.io.File normalizes the doubled separator, so fileName is resolved directly
            // inside the root folder.
            return File(this.getRootDir(info?.zipUrl) + File.separator + "" + File.separator + fileName)
        }

        /**
         * 根据子文件名获取资源文件的URI路径
         * @param fileName 相对于zip解压路径的文件名
         * @return File的URI
         */
        fun getResourceUri(fileName: String, info: InfoResult?): String? {
            // Same location as getResourceFile, returned as a file URI string for image loading.
            var uri: Uri = Uri.fromFile(File(this.getRootDir(info?.zipUrl) + File.separator + "" + File.separator + fileName))
            return if (uri != null) uri.toString() else null
        }

        fun getResourceUriWithType(preString: String, type: String?, info: InfoResult?, fileType: String): String? {
            // The file name is preString + type + fileType; for example "entrance", tag "a" and
            // ".png" give entrancea.png, and a null type becomes the text null.
            var uri: Uri = Uri.fromFile(File(this.getRootDir(info?.zipUrl) + File.separator + File.separator + preString + type + fileType))
            return if (uri != null) uri.toString() else null
        }

        /**
         * 获取webp资源文件
         * @return 资源文件
         */
        fun getWebpFile(preString: String, type: String?, info: InfoResult?): File {
            // Same naming as getResourceUriWithType with a fixed ".webp" extension, returned as a
            // File.
            return File(this.getRootDir(info?.zipUrl) + File.separator + File.separator + preString + type + ".webp")
        }

        /**
         * Root is the download folder for type monsterFightingRes plus the MD5 of the zip URL;
         * handleInfoList relies on this name for both downloading and its ready check.
         */
        fun getRootDir(zipUrl: String?): String {
            return DownloadManager.InstanceHolder.INSTANCE.getDownloadDir("monsterFightingRes", true) + File.separator + Md5Utils.getMD5String(zipUrl)
        }

        /**
         * The returned text comes from MonsterEntryManager.formatCountDown applied to the raw
         * countDown value.
         */
        fun formatCountdown(countDown: Long): String? {
            val temp = countDown * 1000L
            val hour = temp / (1000L * 60 * 60)
            val min = (temp - hour * (1000L * 60 * 60)) / (1000L * 60)
            val sec = (temp - hour * (1000L * 60 * 60) - min * (1000L * 60)) / 1000L
            return MonsterEntryManager.formatCountDown(countDown)
        }
    }

    /**
     * Bound to the main looper so entry views are created and added on the UI thread; what 1
     * carries the CountDownController whose resources are ready.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val infoManager = msg.obj as CountDownController
                val view = createEntryView(infoManager)
                // The item keeps the activity's showTime, sort and actId, and type 16 is what
                // refreshEntries and handleInfoList filter on.
                viewManager?.addActItem(ActItem(view, infoManager.info!!.showTime, infoManager.info!!.sort, 16, infoManager.info!!.actId))
            }
        }
    }

    /**
     * Ticks pass refresh true, so entries in status 1 only get their countdown text updated.
     */
    override fun onTick(info: InfoResult?) {
        refreshEntries(info, true)
    }

    /**
     * When the countdown finishes, a full rebind runs so the icon and countdown visibility follow
     * the current status.
     */
    override fun onFinish2(info: InfoResult?) {
        refreshEntries(info, false)
    }

    /**
     * Returns true only when the stored level is greater than the message level, e.g. 3 against 2;
     * equal levels pass. The two status arguments are not part of the decision.
     */
    fun isLevelOutdated(infoLevel: Int, infoMStauts: Int, msgLevel: Int, msgMStatus: Int, logFlag: String): Boolean {
        "infoLevel=\$$infoLevel" + ", infoMStauts=\$$infoMStauts, msgLevel=\$$msgLevel, msgMStatus=\$$msgMStatus, logFlag=\$$logFlag".toString()

        if (infoLevel > msgLevel) {
            (logFlag + ", but level is smaller than current, so ignore the msg."
                    + "currentLevel:" + infoLevel
                    + ", msgLevel:" + msgLevel).toString()
            KewlLiveLogger.log(logFlag + ", but level is smaller than current, so ignore the msg."
                    + "currentLevel:" + infoLevel
                    + ", msgLevel:" + msgLevel)
            return true
        }
        return false
    }
}
