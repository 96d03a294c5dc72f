/*
 * Shows a short notice that the user is now a guardian of guardName; both buttons only dismiss it
 * and report nothing back.
 */
package com.app.user.guardin

import android.content.Context
import android.widget.TextView
import com.app.livesdk.R
import com.app.view.BaseImageView
import com.lorbenix.lmdialogcomponent.LMDialogItem
import com.lorbenix.lmdialogcomponent.LMDialogProxy
import app.resources.ResourceProvider

/**
 * 购买守护成功提示对话框
 */
class PurchaseSuccessDialog(context: Context, guardName: String) : LMDialogProxy(context) {
    
    private val guardName: String = guardName
    
    /**
     * Unlike the purchase dialog, this one never calls setCancelable, so it keeps the builder's
     * default.
     */
    override fun createDialog(context: Context): LMDialogItem {
        val dialogBuilder = LMDialogItem.BaseBuilder<LMDialogItem.BaseBuilder<*>>(context)
        dialogBuilder.id = "GuardPurchaseSuccess"
        dialogBuilder.setContentLayout(R.layout.layout_purchase_guard_success)
        dialogBuilder.animation = 23

        return dialogBuilder.build()
    }
    
    override fun onCreate() {
        super.onCreate()

        val btnClose = findViewById<BaseImageView>(R.id.btnClose)
        val btnPurchase = findViewById<TextView>(R.id.btnPurchase)
        val textTips = findViewById<TextView>(R.id.textTips)

        // 关闭按钮
        btnClose.setOnClickListener {
            dismiss()
        }

        // 成为守护按钮
        btnPurchase.setOnClickListener {
            // This button only closes the dialog, the same as btnClose.
            dismiss()
        }

        // 设置提示文本
        textTips.text = ResourceProvider.getInstance().getFormattedString(R.string.already_guardian, guardName)
    }

   }
