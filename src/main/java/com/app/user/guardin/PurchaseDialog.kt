/*
 * Shows a confirmation before buying a guard at one stage, with an optional auto-renew toggle. The
 * constructor decides from the stage group whether renewal is offered. createDialog supplies a
 * layout that cannot be cancelled. onCreate then shows or hides the renew row, sets the toggle to
 * that same value, and builds a hint with the amount and guard name in yellow plus a coin image.
 * Taps are passed to listener, which must be set before the user taps; confirm reports the
 * toggle's selected state, and nothing in this class dismisses the dialog itself.
 */
package com.app.user.guardin

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.livesdk.R
import com.app.user.guardin.adapter.ChargeStageAdapter
import com.app.view.BaseImageView
import com.lorbenix.lmdialogcomponent.LMDialogItem
import com.lorbenix.lmdialogcomponent.LMDialogProxy
import app.guardian.ui.CenteredImageSpan
import kotlin.jvm.internal.Ref
import app.resources.ResourceProvider

/**
 * 购买守护确认对话框
 * 用于确认守护购买，支持自动续费选择
 */
class PurchaseDialog(context: Context, guardName: String, amount: Int, stageGroup: GuardInfo.StageGroup) : LMDialogProxy(context) {
    
    private val guardName: String = guardName
    private val amount: Int = amount
    private val stage: Int = stageGroup.type
    private val renewable: Boolean
    @JvmField
    var listener: DialogListener?=null
    init {
        val title=ChargeStageAdapter.getStageName(stageGroup)
        // Renewal is offered only when the stage is not 2 and the detail's selfSelect is exactly
        // 0. A null detail gives null, which is not 0, so renewal is off.
        renewable=stage!=2 && stageGroup.detail?.selfSelect==0
    }
    
    override fun createDialog(context: Context): LMDialogItem {
        val dialogBuilder = LMDialogItem.BaseBuilder<LMDialogItem.BaseBuilder<*>>(context)
        dialogBuilder.id = "GuardPurchaseIntroduce"
        dialogBuilder.setContentLayout(R.layout.dialog_purchase_guard)
        dialogBuilder.animation = 23
        // Back and outside touches do not close it, so closing goes through the close button,
        // which only calls onCancel.
        dialogBuilder.setCancelable(false)
        return dialogBuilder.build()
    }
    
    override fun onCreate() {
        super.onCreate()

        val renewLayout = findViewById<LinearLayout>(R.id.renewLayout)
        val btnClose = findViewById<BaseImageView>(R.id.btn_close)
        val btnConfirm = findViewById<TextView>(R.id.btnConfirm)
        // The toggle view is held in a Ref so the click lambdas below read its current isSelected
        // at tap time.
        val btnSelectedRef = Ref.ObjectRef<View>()
        btnSelectedRef.element = findViewById<View>(R.id.btnSelected)

        renewLayout.visibility = if (renewable) View.VISIBLE else View.GONE

        // 关闭按钮
        btnClose.setOnClickListener { listener?.onCancel() }

        // 购买按钮
        btnConfirm.setOnClickListener {
            // When the renew row is hidden, the toggle keeps the false set by
            // updateSelected(renewable), so confirm reports false.
            listener?.onConfirm(btnSelectedRef.element.isSelected)
        }

        // 续费开关
        val btnSelected = btnSelectedRef.element as BaseImageView
        btnSelected.setOnClickListener {
            updateSelected(!btnSelectedRef.element.isSelected)
        }

        // 初始选中状态
        updateSelected(renewable)

        // 设置提示文本
        val amountText = "6"+"6"+"6"+amount
        // Stages 3, 1 and 2 each pick their own format string. Any other stage gives an empty
        // text, so indexOf below returns -1, setSpan throws, and the catch leaves the hint
        // unchanged.
        val baseText = when (stage) {
            3 -> ResourceProvider.getInstance().getFormattedString(R.string.guard_purchase_knight_confirm, amountText, guardName)
            1 -> ResourceProvider.getInstance().getFormattedString(R.string.guard_purchase_angel_confirm, amountText, guardName)
            2 -> ResourceProvider.getInstance().getFormattedString(R.string.guard_super_purchase, amountText, guardName)
            else -> ""
        }
        try {
            val spannableString = SpannableString(baseText)
            // indexOf finds only the first occurrence, so if the name also appears earlier in the
            // text, that earlier spot gets the highlight.
            val amountIndex = baseText.indexOf(amountText)
            val nameIndex = baseText.indexOf(guardName)

            // 金额和名称高亮黄色
            spannableString.setSpan(ForegroundColorSpan(0xFFFFC714.toInt()), nameIndex, nameIndex + guardName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(0xFFFFC714.toInt()), amountIndex, amountIndex + amountText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // 货币图标
            val coinDrawable = ContextCompat.getDrawable(mContext, R.drawable.com_coin)
            coinDrawable?.setBounds(0, 0, 40, 40)
            coinDrawable?.let {
                // The image span covers the first three characters of amountText, the fixed prefix
                // before the number, so the amount shows as the coin icon followed by the digits.
                spannableString.setSpan(CenteredImageSpan(it), amountIndex , amountIndex + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            val textHint = findViewById<TextView>(R.id.textHint)
            textHint?.text = spannableString
        } catch (e: Exception) {

        }

        // 续费提示
        val textRenew = findViewById<TextView>(R.id.textRenew)
        val btnRule = findViewById<BaseImageView>(R.id.btnRule)
        textRenew.text = ResourceProvider.getInstance().getString(R.string.guard_renew_info_1)
        btnRule.setOnClickListener {
            listener?.onRule()
        }
    }

    
    /**
     * Looks the toggle up again on each call and keeps isSelected and the drawable in step;
     * confirm reads isSelected, not the image.
     */
    fun updateSelected(selected: Boolean) {
        val btnSelected = findViewById<BaseImageView>(R.id.btnSelected)
        btnSelected.isSelected = selected
        btnSelected.setImageResource(if (selected) R.drawable.group_select else R.drawable.group_unselect)
    }

    /**
     * 对话框监听器接口
     */
    interface DialogListener {
        fun onConfirm(renewable: Boolean)
        fun onCancel()
        fun onRule()
    }
    
}
