/*
 * Shows a horizontal two-button dialog whose title, description and button labels come from the
 * public fields below. Those fields are read only in onCreate, which the platform Dialog runs on
 * first show, so they must be set before the dialog is shown. The window is sized to 80% of the
 * screen width. The close icon, cancel button and confirm button each get a DialogClickListener
 * built with this dialog and the codes 0, 1 and 2.
 */
package com.app.user.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.dialog3.MemoryDialog
import com.app.livesdk.R
import com.app.view.BaseImageView
import app.dialog2.DialogConfig
import app.callback.DensityUtil

/**
 * 两按钮通用对话框。
 * 支持自定义标题、描述、确认/取消文案。
 * 回调接口为 [ButtonListener]。
 */
class TwoButtonDialog constructor(
    context: Context,
    config: DialogConfig?
) : MemoryDialog(context) {

    // ---- 配置字段 ----
    @JvmField
    var title: String? = null
    @JvmField
    var cancelText: String? = null
    @JvmField
    var confirmText: String? = null
    @JvmField
    var description: String? = null
    /**
     * Callback for confirm and cancel. It is held here so that code outside onCreate can reach it
     * through the dialog.
     */
    @JvmField
    var listener: ButtonListener? = null

    // ---- 回调接口 ----
    interface ButtonListener {
        /** 用户点击「确认」按钮 */
        fun onConfirm(dialog: Dialog)
        /** 用户点击「取消」或右上角关闭按钮 */
        fun onCancel(dialog: Dialog)
    }

    /** 创建弹窗：绑定布局、加载标题/描述、初始化按钮点击 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_two_btn_horizontal_dialog)
        // The back key cancels the dialog, but a touch outside it does not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)

        window?.apply {
            val lp = attributes.apply {
                // For example, a 1080 px wide screen gives a width of 864 px. The height wraps the
                // content.
                width = (DensityUtil.getScreenWidth() * 0.8f).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            // Assigning attributes back is what applies the changed width and height to the
            // window.
            attributes = lp
            setBackgroundDrawableResource(R.drawable.transparent_drawable)
        }

        findViewById<TextView>(R.id.tv_title)?.text = title
        findViewById<TextView>(R.id.tv_desc)?.text = description

        // 空内容时隐藏描述 TextView
        if (TextUtils.isEmpty(description)) {
            // A null or empty description removes the view, so no blank gap is left under the
            // title.
            findViewById<TextView>(R.id.tv_desc)?.visibility = View.GONE
        }

        // 自定义确认按钮文案（传空时保持 XML 默认值）
        if (!TextUtils.isEmpty(confirmText)) {
            findViewById<TextView>(R.id.btn_ok)?.text = confirmText
        }

        // 自定义取消按钮文案（传空时保持 XML 默认值）
        if (!TextUtils.isEmpty(cancelText)) {
            findViewById<TextView>(R.id.btn_canel)?.text = cancelText
        }

        // Codes: 0 for close, 1 for cancel, 2 for confirm.
        findViewById<BaseImageView>(R.id.btn_close).setOnClickListener(
            DialogClickListener(this@TwoButtonDialog, 0)
        )
        findViewById<TextView>(R.id.btn_canel).setOnClickListener(
            DialogClickListener(this@TwoButtonDialog, 1)
        )
        findViewById<TextView>(R.id.btn_ok).setOnClickListener(
            DialogClickListener(this@TwoButtonDialog, 2)
        )
    }
}
