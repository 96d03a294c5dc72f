/*
 * Handles clicks in a purchase dialog, with kind choosing the action. Kind 0 dismisses the dialog
 * and, if it has a listener and the click is not rapid, sends a purchaseV2 request for the
 * listener's stage, source and extra. A PurchaseResultListener takes the reply. Other kinds toggle
 * the dialog's selection. Both paths read the image view held in the shared ObjectRef at click
 * time.
 */
package app.guardian.ui

import android.view.View
import app.api.DataUnwrapperDup
import app.api.JsonRequest
import app.config2.UrlConfig
import com.app.common.http.HttpManager
import com.app.live.utils.CommonsSDK
import com.app.user.guardin.PurchaseDialog
import com.app.user.guardin.PurchaseDialogCallback
import com.app.user.guardin.PurchaseResultListener
import com.app.view.BaseImageView
import guard.CoinInfoParser
import kotlin.jvm.internal.Ref

class PurchaseClickListener: View.OnClickListener {

    constructor(dialog: PurchaseDialog, currentSelectedView: Ref.ObjectRef<BaseImageView>, kind: Int) {
        this.kind = kind
        this.dialog = dialog
        this.currentSelectedView = currentSelectedView
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Dismissal comes first, so a rapid repeat click still closes the dialog but sends
                // no request.
                dialog.dismiss()
                val dialogListener = dialog.listener
                if (dialogListener != null) {
                    var currentSelected: Boolean =
                        (currentSelectedView.element as BaseImageView).isSelected()
                    var result: PurchaseDialogCallback =
                        dialogListener as PurchaseDialogCallback
                    if (!CommonsSDK.isRapidClick()) {
                        var baseUrl = UrlConfig.serverBase() + "/newGuard/purchaseV2"
                        var parser = CoinInfoParser
                        var stageId = result.purchaseInfo.detail.stageId
                        var userId = result.source
                        var extra = result.extra

                        var params = arrayOf(
                            Pair("userID", userId),
                            Pair("stageID", stageId),
                            Pair("vid", extra),
                            Pair("renew", if (currentSelected) { "1" } else { "0" }))

                        var listener = PurchaseResultListener(result, currentSelected)
                        var httpMsg =
                            JsonRequest(baseUrl, DataUnwrapperDup(parser), *params)
                        httpMsg.callback = listener
                        HttpManager.getInstance().sendMessage(httpMsg)
                    }
                }
            }
            else -> {
                // For example, kind 1 with the view selected calls updateSelected(false).
                dialog.updateSelected(!(currentSelectedView.element as BaseImageView).isSelected())
            }
        }
    }

    @JvmField
    val kind: Int

    @JvmField
    val dialog: PurchaseDialog

    @JvmField
    val currentSelectedView: Ref.ObjectRef<BaseImageView>
}
