/*
 * Shows a reward card dialog built from a SelvavikCardMsgContent, with a title, a common reward
 * row, an extra reward row and a background image. createDialog picks the layout. onCreate then
 * finds the views, wires the confirm and close buttons to DialogDismissClickListener, attaches a
 * global-layout listener to the content area and fills each section from the content. A section is
 * hidden when its text is empty or its list is null or empty. addRewardItem inflates one cell per
 * reward and relies on the inflater that onCreate sets first.
 */
package com.app.game.constellation

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import app.selvavik.DialogDismissClickListener
import app.selvavik.LayoutChangeListener
import com.app.livesdk.R
import com.app.view.BaseImageView
import com.app.view.FrescoImageWarpper
import com.lorbenix.lmdialogcomponent.LMDialogItem
import com.lorbenix.lmdialogcomponent.LMDialogProxy
import com.torrovex.video.chat.msgcontent.SelvavikCardMsgContent

class SelvavikRewardDialog(context: Context,private val content : SelvavikCardMsgContent)
    : LMDialogProxy(context) {

    /**
     * Stays null until onCreate runs, so addRewardItem depends on onCreate having run.
     */
    private var inflater : LayoutInflater? = null
    /**
     * Created together with the dialog and attached to the content layout's view tree observer in
     * onCreate.
     */
    private val layoutListener : ViewTreeObserver.OnGlobalLayoutListener = LayoutChangeListener(this, 0)
    /**
     * Builds the dialog shell around dialog_selvavik_reward, and the id string is handed to the
     * dialog component as this dialog's id.
     */
    override fun createDialog(context: Context): LMDialogItem {
        val builder = LMDialogItem.BaseBuilder<LMDialogItem.BaseBuilder<*>>(context)
        builder.id = "ZodiacActivityPanel"
        builder.setContentLayout(R.layout.dialog_selvavik_reward)
        builder.animation = Gravity.CENTER
        builder.dimAmount = R.style.anchor_dialog_anim
        return builder.build()
    }
    override fun onCreate() {
        super.onCreate()
        inflater = LayoutInflater.from(this.mContext)
        // 顶部布局
        val dialog_btn = findViewById<TextView>(R.id.selvavik_dialog_btn)
        val dialog_close = findViewById<BaseImageView>(R.id.selvavik_dialog_close)
        val dialog_all_layout = findViewById<LinearLayout?>(R.id.selvavik_dialog_content_layout)

        //事件监听
        dialog_btn.setOnClickListener (DialogDismissClickListener(this, 0))
        dialog_close.setOnClickListener (DialogDismissClickListener(this, 1))
        // The content layout is looked up as nullable, so a layout without it simply skips the
        // layout listener.
        dialog_all_layout?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        // 获取数据
        val data = content
        val title_txt = findViewById<TextView>(R.id.selvavik_dialog_title_text)
        val commont_txt = findViewById<TextView>(R.id.selvavik_dialog_commont_text)
        val commont_list = findViewById<LinearLayout>(R.id.selvavik_dialog_commont_list)
        val extra_txt = findViewById<TextView>(R.id.selvavik_dialog_extra_text)
        val extra_list = findViewById<LinearLayout>(R.id.selvavik_dialog_extra_list)
        val bg_img = findViewById<FrescoImageWarpper>(R.id.selvavik_dialog_top_bg)

        // TextUtils.isEmpty treats null and "" alike, so either one hides the title. Any other
        // value is shown as-is.
        if (TextUtils.isEmpty(data.title_text)) {
            title_txt.visibility = View.GONE
        } else {
            title_txt.text = data.title_text
        }
        if(TextUtils.isEmpty(data.common_text)) {
            commont_txt.visibility = View.GONE
        } else {
            commont_txt.text = data.common_text
        }
        // A null or empty list hides the row. Otherwise one cell per item is appended in list
        // order.
        if(data.common_list == null || data.common_list.isEmpty()) {
            commont_list.visibility = View.GONE
        } else {
            data.common_list.forEach {
                addRewardItem(commont_list,it)
            }
        }
        if(TextUtils.isEmpty(data.extra_text)) {
            extra_txt.visibility = View.GONE
        } else {
            extra_txt.text = data.extra_text
        }
        if(data.extra_list == null || data.extra_list.isEmpty()) {
            extra_list.visibility = View.GONE
        } else {
            data.extra_list.forEach {
                addRewardItem(extra_list, it)
            }
        }
        // The background URL is passed to displayImage without any emptiness check, unlike the
        // texts and lists above.
        bg_img.displayImage(data.dialog_bg_url,0)
    }
    /**
     * The cell is inflated with no parent, so its layout params come only from the addView call
     * below.
     */
    fun addRewardItem(parent_layout: LinearLayout, data: SelvavikCardMsgContent.SelvavikCardItem) {
        val reward_item = inflater?.inflate(R.layout.selvavik_reward_item_layout,null)
        val rewardImg = reward_item?.findViewById<FrescoImageWarpper>(R.id.selvavik_reward_item_img)
        rewardImg?.displayImage(data.image, 0)
        val rewardTxt = reward_item?.findViewById<TextView > (R.id.selvavik_reward_item_text)
        rewardTxt?.text = data.text
        val rewardCount = reward_item?.findViewById<TextView> (R.id.selvavik_reward_item_count)
        rewardCount?.text = data.count
        // Width 0 with weight 1 splits the row equally. With three rewards each cell gets a third
        // of the row, and with one reward it fills the row.
        val param = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        param.weight = 1.0f
        parent_layout.addView(reward_item,param)
    }
}
