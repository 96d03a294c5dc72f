/*
 * Builds one event cell view and fills it with data. bind fills a full stage with ranking, diamond
 * count, and either an anchor or a no-anchor hint; bindExtraStage fills an image-only extra stage.
 * Both bind methods set click listeners, record the cell's row and column, and, when a presenter
 * is set, register the root view with it as an ActItem. canFollow decides whether the anchor arrow
 * is shown. All child views are looked up once in init and stay null if the layout lacks them.
 */
package app.selvavik

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import actitem.ActItem
import velderex.VeldeRexCallback
import app.context.AppState
import com.app.livesdk.R
import com.app.user.account.AccountManager2
import com.app.view.FrescoImageWarpper
import com.torrovex.video.chat.presenter.act.VeldeRex
import live.chat.ChatView
import org.json.JSONObject
import java.util.HashMap

/**
 * One event cell inflated from selvavik_event_layout with a null parent, so layout params are set
 * by whoever adds rootView. isLocked and hostUid control whether the anchor can be followed.
 */
class SelvavikEventView(
    chatView: ChatView?,
    var eventId: String?,
    var hostUid: String?,
    var isLocked: Boolean
) {
    @JvmField
    var rootView: View?
    var bgImage: FrescoImageWarpper?
    var bgLayout: View?
    var rankingText: TextView?
    var diamondText: TextView?


    var anchorLayout: View?
    var anchorImage: FrescoImageWarpper?
    var anchorName: TextView?
    var anchorArrow: View?
    var noAnchorTips: TextView?
    var rowIndex = 0
    var colIndex = 0
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())
    @JvmField
    var eventCallback: EventCallback? = null
    @JvmField
    var anchorCallback: AnchorCallback? = null

    @JvmField
    var presenter: VeldeRexCallback? = null
    @JvmField
    var jsonCache: HashMap<Int?, JSONObject?>? = null

    init {
        val inflater = LayoutInflater.from(AppState.application)
        this.rootView = inflater.inflate(R.layout.selvavik_event_layout, null)

        this.bgImage = (rootView?.findViewById<View>(R.id.selvavik_event_bg) as FrescoImageWarpper?)
        this.bgLayout = rootView?.findViewById<View>(R.id.selvavik_event_layout_bg)

        this.rankingText = rootView?.findViewById<View>(R.id.conste_ranking_tv) as TextView?
        this.diamondText = rootView?.findViewById<View>(R.id.conste_diamond_tv) as TextView?

        this.anchorLayout = rootView?.findViewById<View>(R.id.conste_anchor_layout)
        // Anchor subviews are searched under anchorLayout, so they remain null if that layout was
        // not found.
        this.anchorImage =
            (anchorLayout?.findViewById<View>(R.id.conste_anchor_img) as FrescoImageWarpper?)
        this.anchorName = anchorLayout?.findViewById<View>(R.id.conste_anchor_name) as TextView?
        this.anchorArrow = anchorLayout?.findViewById<View>(R.id.conste_anchor_arrow)
        this.noAnchorTips = rootView?.findViewById<View>(R.id.conste_no_anchor_tips) as TextView?
    }

    /**
     * Follow is refused when locked, when uid is the signed-in user, or when uid is the host.
     * TextUtils.equals treats two nulls as equal, so a null uid with a null hostUid also returns
     * false.
     */
    fun canFollow(uid: String?): Boolean {
        if (isLocked) {
            return false
        }
        if (TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId())) {
            return false
        }
        if (TextUtils.equals(uid, hostUid)) {
            return false
        }
        return true
    }

    /**
     * presenter must be set before this call for the cell to be registered. row and col are stored
     * whenever rootView exists, even without a presenter.
     */
    fun bind(
        event: String?,
        stageImg: String?,
        ranking: String?,
        diamond: Int?,
        anchorIsExist: Int?,
        anchorImg: String?,
        anchorNick: String?,
        noAnchorTips: String?,
        anchorUid: String?,
        jumpUrl: String?,
        track: String?,
        row: Int,
        col: Int
    ) {
        val context: Context = AppState.application
        val res = context.getResources()

        rootView?.setVisibility(View.VISIBLE)
        val root = rootView
        if (root != null) {
            this.rowIndex = row
            this.colIndex = col
            if (presenter != null) {
                // Note the argument order: col is passed before row.
                val item = ActItem(root, col, row, 15, track)
                (presenter as VeldeRex).addActItem(item)
            }
        }

        bgImage?.loadImage(stageImg, R.drawable.selvavik_common_stage_icon, null, false)
        bgLayout?.setVisibility(View.VISIBLE)

        val rankingText = this.rankingText
        if (rankingText != null) {
            // getString substitutes ranking into the selvavik_event_ranking resource.
            val fitRanking = String.format(res.getString(R.string.selvavik_event_ranking, ranking))
            rankingText.setText(fitRanking)
        }

        // A null diamond passes null to setText, which leaves the TextView empty.
        diamondText?.setText(diamond?.toString())


        // Any value other than 1, including null, hides the anchor and shows the no-anchor tips
        // text.
        if (anchorIsExist != 1) {
            anchorLayout?.visibility = View.GONE
            this.noAnchorTips?.visibility = View.VISIBLE
            this.noAnchorTips?.text = noAnchorTips
        } else {
            anchorLayout?.visibility = View.VISIBLE
            this.noAnchorTips?.visibility = View.GONE

            anchorImage?.loadImage(anchorImg, 0, null, false)
            anchorName?.setText(anchorNick)

            // The arrow shows only when canFollow passes for the anchor's uid, for example it is
            // hidden for the signed-in user's own uid.
            if (canFollow(anchorUid)) {
                anchorArrow?.visibility = View.VISIBLE
            } else {
                anchorArrow?.visibility = View.GONE
            }
        }

        // The root and anchor listeners take their three strings in different orders, and each is
        // tagged by its last value: 1 here, 2 for the anchor.
        rootView?.setOnClickListener(
            MultiActionClickListener(
                this,
                jumpUrl,
                track,
                event,
                1
            )
        )

        anchorLayout?.setOnClickListener(
            MultiActionClickListener(
                this,
                anchorUid,
                jumpUrl,
                track,
                2
            )
        )

        // Setting a listener makes the tips view clickable, so taps on it are not passed to
        // rootView's listener.
        this.noAnchorTips?.setOnClickListener(ShortcutClickListener.NOOP_FIRST)
    }

    /**
     * Unlike bind, this shows only the background image with the extra-stage placeholder, hides
     * bgLayout and tags the root click with 0. It leaves the text and anchor views as an earlier
     * bind set them.
     */
    fun bindExtraStage(
        event: String?,
        stageImg: String?,
        jumpUrl: String?,
        track: String?,
        row: Int,
        col: Int
    ) {
        rootView?.setVisibility(View.VISIBLE)
        val root = rootView
        if (root != null) {
            this.rowIndex = row
            this.colIndex = col
            if (presenter != null) {
                val item = ActItem(root, col, row, 15, track)
                (presenter as VeldeRex).addActItem(item)
            }
        }

        bgImage?.setVisibility(View.VISIBLE)
        bgImage?.loadImage(stageImg, R.drawable.selvavik_extra_stage_icon, null, false)
        bgLayout?.setVisibility(View.GONE)

        rootView?.setOnClickListener(
            MultiActionClickListener(
                this,
                jumpUrl,
                track,
                event,
                0
            )
        )
    }

    /**
     * Memberless interfaces whose instances are held in eventCallback and anchorCallback.
     */
    interface EventCallback

    interface AnchorCallback
}
