/*
 * Dialog that shows topic tags in a flow layout, in either single-select or limited multi-select
 * mode, with a loading spinner and an empty state. updateTags stores the list and selection,
 * refreshes the adapter, switches the spinner and empty-state views, and re-selects tags by
 * clicking their child views. onShow replays the stored state, so data given before the dialog
 * appears is still applied. Tag selection and the confirm button are routed through dispatcher
 * objects built with this dialog.
 */
package com.app.live.activity.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ProgressBar
import android.widget.TextView
import com.app.apollo.ext.CallbackDispatcher
import com.app.livesdk.R
import com.app.view.FlowTagLayout
import com.app.view.LMCommonImageView
import com.app.view.ServerFrescoImage
import com.lorbenix.lmdialogcomponent.DialogWindowHelper
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy
import com.lorbenix.lmdialogcomponent.LMDialogItem
import com.torrovex.video.chat.request.result.VideoTopicInfo
import app.callback.DensityUtil
import kotlin.jvm.internal.Ref
import ui.click.ClickDispatcher
import app.resources.ResourceProvider

class UpliveTagDialog(context: Context, enableMultiSelect: Boolean) : LMDialogFragmentProxy(),
    DialogInterface.OnShowListener {
    @JvmField
    var selectedTag: String? = null
    @JvmField
    var tagKeys: String? = ""
    @JvmField
    var tagNames: String? = ""
    @JvmField
    var listener: TagCallback? = null
    @JvmField
    var loading = true
    @JvmField
    var selectedTagId: String = ""
    @JvmField
    var maxCheckedNum = 2
    @JvmField
    val tagList = mutableListOf<VideoTopicInfo>()
    var pendingTags = arrayListOf<VideoTopicInfo>()
    /**
     * The constructor flag is captured lazily, because the constructor parameter itself is not a
     * property.
     */
    val multiSelect = lazy { enableMultiSelect }
    val tagAdapter = lazy { FlowTagAdapter(context) }

    override fun onShow(di: DialogInterface?) {
        val tags = arrayListOf<VideoTopicInfo>()
        // A copy is passed because updateTags clears tagList before adding the list; passing
        // tagList itself would leave it empty.
        tags.addAll(tagList)
        updateTags(tags, selectedTagId, selectedTag, loading, maxCheckedNum)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tagBoardId = findViewById<FlowTagLayout>(R.id.hot_tag)
        // The confirm button is kept in a shared reference holder so the same holder can be given
        // to the select-listener dispatcher.
        val confirmBtn = Ref.ObjectRef<TextView?>()
        confirmBtn.element = findViewById(R.id.tag_positive)
        tagBoardId?.run {
            // Only the multi-select path sets a checked limit and the toast text that names
            // maxCheckedNum.
            if (multiEnalbe) {
                setTagCheckedMode(2)
                setMaxCheckedLimitNum(maxCheckedNum)
                setMaxCheckedLimitToast(
                    ResourceProvider.getInstance().getString(
                        R.string.label_sub_most_nums,
                        maxCheckedNum.toString()
                    )
                )
            } else {
                setTagCheckedMode(1)
            }
            setAdapter(tagAdapter.value)
        }
        tagBoardId?.setOnTagSelectListener(CallbackDispatcher(this, confirmBtn, 5))
        confirmBtn.element?.setOnClickListener(ClickDispatcher(this, 14))
        // The value comes from screen height, not width. It is 40% of the screen height, with a
        // 360dp fallback when that is 800 px or less; for example, a 1920 px screen gives 768 and
        // falls back, while a 2400 px screen gives 960.
        var width = DensityUtil.getScreenHeight() * 0.4
        if (width <= 800) {
            width = DensityUtil.dp2px(360f).toDouble()
        }
        // The cast assumes the base class's helper is a DialogWindowHelper and throws otherwise.
        val dialogWindowHelper = dialogHelper as DialogWindowHelper
        dialogWindowHelper.setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT.toFloat(), width.toFloat())
        setOnShowListener(this)
    }

    override fun createDialog(context: Context): LMDialogItem {
        val dialogItemBuilder = LMDialogItem.BaseBuilder<LMDialogItem.Builder>(context)
        dialogItemBuilder.id = "AnchorContentCategoryPanel"
        dialogItemBuilder.setContentLayout(R.layout.dialog_uplive_tag)
        val builder = LMDialogItem.Builder(
            dialogItemBuilder,
            2
        )
        return builder.build()
    }

    val multiEnalbe: Boolean
        get() = multiSelect.value

    fun updateTags(
        list: List<VideoTopicInfo>,
        topicId: String?,
        topicName: String?,
        isLoading: Boolean,
        maxCheckedNum: Int
    ) {
        // A destroyed dialog ignores updates, so late results cannot touch its views.
        if (isDestroyed) return
        // A null topicId keeps the previous id, but topicName always overwrites selectedTag, even
        // with null.
        if (topicId != null) {
            selectedTagId = topicId
        }
        this.maxCheckedNum = maxCheckedNum
        selectedTag = topicName
        loading = isLoading
        tagList.clear()
        tagList.addAll(list)
        val tagBoardId = findViewById<View>(R.id.hot_tag)
        val progressWaitView = findViewById<View>(R.id.progress_wait)
        tagAdapter.value.run {
            tags.clear()
            tags.addAll(tagList)
            notifyDataSetChanged()
        }
        (progressWaitView as ProgressBar?)?.visibility = if (isLoading) View.VISIBLE else View.GONE
        // While loading, the empty-state logo, message and confirm button keep their current
        // visibility. After loading, an empty list shows the empty state and hides confirm.
        if (!isLoading) {
            val hasResult = tagList.isNotEmpty()
            findViewById<ServerFrescoImage>(R.id.tags_nodata_logo)?.visibility =
                if (hasResult) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tags_no_result)?.visibility =
                if (hasResult) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tag_positive)?.visibility =
                if (hasResult) View.VISIBLE else View.GONE
        }
        (tagBoardId as FlowTagLayout?)?.run {
            if (multiEnalbe) {
                setTagCheckedMode(2)
                setMaxCheckedLimitNum(maxCheckedNum)
                setMaxCheckedLimitToast(
                    ResourceProvider.getInstance().getString(
                        R.string.label_sub_most_nums,
                        maxCheckedNum.toString()
                    )
                )
            }
        }
        //设置选中
        fun choose(tag: VideoTopicInfo) {
            // indexOf compares with VideoTopicInfo's equals, so a freshly built topic matches only
            // if equals holds for the fields set here. The click goes to the child at the same
            // index, which assumes the child order follows tagList.
            val id = tagList.indexOf(tag)
            if (tagBoardId != null && id < tagList.size && id >= 0) {
                val tagLayout = tagBoardId as FlowTagLayout
                // Children may not have been laid out yet, in which case the selection is skipped.
                if (id < tagLayout.childCount) {
                    tagLayout.getChildAt(id).performClick()
                }
            }
        }
        // A numeric selectedTagId becomes the probe's topicType. A non-numeric id leaves that
        // field at its default and is still tried.
        if (!TextUtils.isEmpty(selectedTagId) && !TextUtils.isEmpty(topicName)) {
            val selectedTopic =
                VideoTopicInfo()
            selectedTopic.topicName = topicName
            try {
                val intTaId = selectedTagId.toInt()
                selectedTopic.topicType = intTaId
            } catch (ignored: Exception) {
            }
            choose(selectedTopic)
        }

        // tagKeys holds comma-separated "rank:flag" pairs that are matched to names by index. For
        // example, keys "3:1,5:0" with names "#a,b" give probes (a, 3, 1) and (b, 5, 0), with the
        // leading '#' removed.
        if (multiEnalbe && !TextUtils.isEmpty(tagKeys) && !TextUtils.isEmpty(tagNames)) {
            val keys = tagKeys?.split(",")
            val names = tagNames?.split(",")
            // A count mismatch ends the method before any multi-select probe is clicked.
            if (keys == null || keys.isEmpty() || names == null || names.size != keys.size) return
            for ((idx0, key) in keys.withIndex()) {
                val selectedTopic =
                    VideoTopicInfo()
                var name = names[idx0]
                if (name.startsWith("#"))
                    name = name.substring("#".length)
                selectedTopic.topicKey = name
                try {
                    // A key without ':' sets rank, then throws on subKeys[1]. The exception is
                    // caught, so the flag keeps its default.
                    val subKeys = key.split(":")
                    selectedTopic.rank = subKeys[0].toInt()
                    selectedTopic.flag = subKeys[1].toInt()
                } catch (e: Exception) {
                }
                choose(selectedTopic)
            }
        }

    }

    /**
     * Adapter that feeds the flow layout from its own tags list, which updateTags refills.
     */
    inner class FlowTagAdapter(mCtx: Context) : BaseAdapter() {
        val context: Context
        val tags = mutableListOf<VideoTopicInfo>()
        /**
         * This single field is overwritten on each getView call, so it only refers to the row
         * being built at that moment.
         */
        var holder: MyViewHolder? = null

        override fun getCount(): Int {
            return tags.size
        }

        override fun getItem(position: Int): Any {
            return tags[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var view: View? = convertView
            if (view == null) {
                // The row is inflated with no parent, and the holder is stored as the view's tag
                // so a recycled view can reuse its looked-up children.
                view = LayoutInflater.from(context).inflate(
                    R.layout.layout_uplive_dialog_item_tag,
                    null
                )
                holder = MyViewHolder(view)
                view.setTag(holder)
            } else {
                holder = view.getTag() as MyViewHolder
            }
            // Multi-select rows show topicKey with no hot icon. Single-select rows show topicName,
            // and the icon is shown only when sortOrder is 1.
            if (multiEnalbe) {
                holder?.title?.text = tags[position].topicKey
                holder?.hotIcon?.visibility = View.GONE
            } else {
                holder?.title?.text = tags[position].topicName
                holder?.hotIcon?.visibility = if (tags[position].sortOrder == 1) {
                    //热门
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            return view
        }

        inner class MyViewHolder(view: View) {
            var title: TextView?
            var hotIcon: LMCommonImageView?

            init {
                // The lookups may return null if the row layout lacks these ids, which is why the
                // callers above use safe calls.
                title = view.findViewById<View?>(R.id.uplive_tag_text) as TextView?
                hotIcon = view.findViewById<View?>(R.id.uplive_hot_tag) as LMCommonImageView?
            }
        }

        init {
            this.context = mCtx
        }
    }


    /**
     * Type of the listener field; it declares no members.
     */
    interface TagCallback
}
