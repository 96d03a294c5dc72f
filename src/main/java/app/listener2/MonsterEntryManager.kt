/*
 * Builds and maintains entry views for activities, one per CountDownController. A handler message
 * with what 1 carrying a controller makes the main-thread handler inflate the entry layout, bind
 * it, start the controller's countdown and hand the view to the presenter as a type-16 ActItem.
 * bindViewHolder draws the running or idle state from an InfoResult. Each controller reports its
 * ticks and finish back to the manager through CountDownController.CountDownListener.
 */
package app.listener2

import actitem.ActItem
import velderex.VeldeRexCallback
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.context.AppState
import ui.click.ClickDispatcher
import com.app.livesdk.R
import com.app.view.FrescoImageWarpper
import com.torrovex.video.chat.presenter.act.VeldeRex
import app.download.DownloadManager
import app.ui.toast.Md5Utils
import java.io.File

class MonsterEntryManager(@JvmField var tag: String?) :
    CountDownController.CountDownListener {

    companion object {
        /**
         * countdown is in seconds and is split through milliseconds. For 3725: 3725000 ms gives 1
         * hour, 2 minutes and 5 seconds, so 01:02:05. Hours above 99 print with more digits.
         */
        fun formatCountDown(countdown: Long): String {
            val hours = countdown.times(1000) / (1000 * 60 * 60)
            val minutes = (countdown.times(1000) - hours * 1000 * 60 * 60) / (1000 * 60)
            val seconds = (countdown.times(1000) - hours * 1000 * 60 * 60 - minutes * 1000 * 60) / 1000

            return String.format("%02d", hours) + ":" +
                    String.format("%02d", minutes) + ":" +
                    String.format("%02d", seconds)
        }

        public fun getResDir(zipUrl: String?): String {
            // Each zipUrl maps to its own folder under the monsterFightingRes download directory,
            // named by the URL's MD5.
            val md5 = Md5Utils.getMD5String(zipUrl)
            return DownloadManager.InstanceHolder.INSTANCE.getDownloadDir("monsterFightingRes", true) + File.separator + md5
        }

        /**
         * The file name is prefix followed by suffix and .webp, inside the folder for info's
         * zipUrl.
         */
        public fun getResFile(prefix: String, suffix: String?, info: InfoResult?): File = File(getResDir(info?.zipUrl) + File.separator + File.separator + "$prefix$suffix.webp")
        /**
         * Unlike getResFile, prefix is the whole file name, and the result is the file URI as a
         * string.
         */
        public fun getResUri(prefix: String, info: InfoResult): String? = Uri.fromFile(File(getResDir(info.zipUrl) + File.separator + File.separator + prefix))?.toString()
    }

    @JvmField
    val controllers = ArrayList<CountDownController>()

    @JvmField
    var refreshing = false
    @JvmField
    var forceRefresh = false

    @JvmField
    var presenter: VeldeRexCallback? = null
    @JvmField
    var listener: EntryListener? = null

    /**
     * Holds the child views of one inflated entry. The handler stores it as the root view's tag,
     * and actId records which activity was last fully bound.
     */
    class EntryViewHolder {
        var root: View? = null
        var actId: String? = null
        var icon: FrescoImageWarpper? = null
        var rank: TextView? = null
        var progressLayout: View? = null
        var progress: ProgressBar? = null
        var value: TextView? = null
    }

    interface EntryListener

    @JvmField
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                // The message object must be a CountDownController, or this cast throws.
                val timer = msg.obj as CountDownController
                val itemView = LayoutInflater.from(AppState.application).inflate(R.layout.monster_enter_layout, null)
                val icon = itemView?.findViewById<View>(R.id.monster_enter_icon) as FrescoImageWarpper
                val rank = itemView?.findViewById<View>(R.id.monster_enter_rank) as TextView
                val progressLayout = itemView?.findViewById<View>(R.id.monster_enter_progress_layout) as View
                val progress = itemView?.findViewById<View>(R.id.monster_enter_progress) as ProgressBar
                val value = itemView?.findViewById<View>(R.id.monster_enter_value) as TextView
                val holder = EntryViewHolder().apply {
                    this.root = itemView
                    this.icon = icon
                    this.rank = rank
                    this.progressLayout = progressLayout
                    this.progress = progress
                    this.value = value
                }
                itemView.tag = holder
                // The full bind (tick false) sets the icon, rank and progress from the
                // controller's info before its timer starts.
                bindViewHolder(timer.info, holder, false)
                timer.startCountDown()

                presenter?.let {
                    // type 16 marks a monster fighting entry
                    val act = ActItem(itemView, timer.info!!.showTime, timer.info!!.sort, 16, timer.info!!.actId)
                    (it as VeldeRex).addActItem(act)
                }
            }
        }
    }

    fun bindViewHolder(info: InfoResult?, holder: EntryViewHolder, tick: Boolean) {
        if (info == null) return

        // A tick refreshes only the rank text, and only while status is 1. In every other case the
        // full bind below runs.
        if (tick && info.status == 1) {
            holder.rank?.let {
                it.text = formatCountDown(info.leftShowTime)
            }
            return
        }

        holder.actId = info.actId
        // Status 1 shows the countdown and entrance{monsterResTag}.png. Any other status hides the
        // rank and shows entrancenormal.png.
        if (info.status == 1) {
            holder.rank?.let {
                it.visibility = View.VISIBLE
                it.text = formatCountDown(info.leftShowTime)
            }
            holder.icon?.let {
                val file = File(getResDir(info.zipUrl) + File.separator + File.separator + "entrance${info.monsterResTag}.png")
                it.displayImage(Uri.fromFile(file)?.toString(), 0)
            }
        } else {
            holder.rank?.let {
                it.visibility = View.GONE
            }
            holder.icon?.let {
                it.displayImage(getResUri("entrancenormal.png", info), 0)
            }
        }

        // Without a positive total the progress row is hidden, which also keeps the division below
        // from dividing by zero.
        if (info.volumeTotal > 0) {
            holder.progressLayout?.let {
                it.visibility = View.VISIBLE
            }
            holder.progress?.let {
                // Percentage left, in integer math: 30 left of 120 gives 30*100/120 = 25.
                it.progress = (info.volumeLeft.toInt() * 100 / info.volumeTotal.toInt())
                it.max = 100
            }
            holder.value?.let {
                it.text = "${info.volumeLeft}/${info.volumeTotal}"
            }
        } else {
            holder.progressLayout?.let {
                it.visibility = View.GONE
            }
        }

        holder.root?.setOnClickListener(ClickDispatcher(this, 3))
    }

    fun collectMonsterItems(info: InfoResult?, tick: Boolean) {
        // Gathers the views of every type-16 entry in the presenter's scroll view; the list is
        // null without a presenter or scroll view.
        val list = presenter?.let {
            val scroll = (it as VeldeRex).scrollView
            scroll?.let {
                val ret = mutableListOf<Any>()
                for (i in 0 until it.items.size) {
                    // type 16 marks a monster fighting entry
                    if (it.items[i].type == 16) {
                        ret.add(it.items[i].view)
                    }
                }
                ret
            }
        }
    }

    /**
     * Both callbacks pass on to collectMonsterItems, with tick true here and false on finish.
     */
    override fun onTick(info: InfoResult?) {
        collectMonsterItems(info, true)
    }

    override fun onFinish2(info: InfoResult?) {
        collectMonsterItems(info, false)
    }
}
