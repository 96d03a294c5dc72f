/*
 * Shows one mall product passed in through the intent and lets the user pick a quantity and buy
 * it. onCreate reads the serialized product and calls bindProduct, which fills the views, adds
 * stock and limit tags, and then tries to preselect a quantity of one. The quantity field is the
 * shared state: increaseQuantity, the reduce click and resetQuantity change it and keep the add,
 * reduce and purchase buttons and the total price in step with it. purchase checks the network and
 * balance locally, then passes the order to MallBuyManager and shows a result dialog from its
 * callbacks on the main thread. A CountdownTimer tick event counts the product's expiration down
 * and clears the quantity once it reaches zero.
 */
package com.app.market

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.user.callbacks.NetworkToastHelper
import com.app.user.account.AccountManager
import lib.core.mall.MallBuyManager
import lib.core.mall.message.BuyMessage
import base.app.mall.model.CountdownTimer
import base.app.mall.report.Tracker
import app.callback.DensityUtil
import app.ui.toast.ToastUtils

import com.app.BloodEyeApplication
import com.app.live.R.id
import com.app.live.activity.BaseActivity
import com.app.market.dialog.BuyResultDialog
import com.app.market.dialog.PurchaseConfirmDialog
import com.app.market.model.MallProductsMessage
import com.app.user.account.AccountInfo
import com.app.view.ServerFrescoImage
import com.app.view.SingleLineTextView
import com.europe.live.R
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo

import helper.common.text.StringUtil
import de.greenrobot.event.EventBus

/**
 * Acts as the single click listener for the back, add, reduce and purchase views, telling them
 * apart by view id in onClick.
 */
class MallGiftsDetailActivity : BaseActivity(), View.OnClickListener {
    private var inflater: LayoutInflater? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Set from the intent in onCreate and read by nearly every method; bindProduct,
     * increaseQuantity, updateTotalPrice and purchase force-unwrap reserve, limits, myLimit, gold,
     * productType and id, so those fields must be present.
     */
    private var product: MallProductsMessage.Result? = null
    /**
     * Units chosen. increaseQuantity only adds while the result stays at or below limits minus
     * myLimit and, unless reserve is -1, at or below reserve, and the reduce click never takes it
     * below 0.
     */
    private var quantity: Int = 0
    /**
     * When true, bindProduct ends by choosing a starting quantity; resetQuantity sets it back to
     * false.
     */
    private var autoReset: Boolean = false

    init {
        this.autoReset = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes the balance text from the account when request 1001 returns, whatever its
        // result code.
        if (requestCode == 1001) {
            val info: AccountInfo = AccountManager.get().accountInfo
            findViewById<TextView>(id.mall_balance_tv).text = Integer.valueOf(info.gold).toString()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mall_product_back -> finish()
            R.id.mall_purchase_btn -> {
                val listener: PurchaseConfirmDialog.PurchaseConfirmListener = object : PurchaseConfirmDialog.PurchaseConfirmListener {
                    override fun onConfirm() {
                        Tracker.reportClick(6)
                    }

                    override fun onCancel() {
                    }
                }
                val confirmDialog: PurchaseConfirmDialog = PurchaseConfirmDialog(this, listener)
                confirmDialog.setCanceledOnTouchOutside(true)
                confirmDialog.show()
                Tracker.reportClick(4)
            }
            R.id.purchase_quantity_add -> increaseQuantity()
            // Lowers quantity by one when it is above zero, then recomputes all three button
            // states and the total from the new value.
            R.id.purchase_quantity_reduce -> {
                val reserve: Int? = product?.reserve
                val limit: Int? = product?.limits
                val my: Int? = product?.myLimit
                if (quantity > 0) {
                    quantity--
                    findViewById<TextView>(id.purchase_quantity_number).text = quantity.toString()
                    updateTotalPrice()
                    // Reduce stays enabled only while at least one unit remains to remove.
                    if (quantity <= 0) {
                        setQuantityButtonState(false, findViewById<TextView>(id.purchase_quantity_reduce))
                    } else {
                        setQuantityButtonState(true, findViewById<TextView>(id.purchase_quantity_reduce))
                    }
                } else {
                    setQuantityButtonState(false, findViewById<TextView>(id.purchase_quantity_reduce))
                }
                // Same test as in increaseQuantity: add is enabled if one more unit fits under
                // limits minus myLimit and under reserve, or reserve is -1. Example: limits 5,
                // myLimit 3, reserve 10 and quantity 1 after the decrement give 1 < 2 and 10 >= 2,
                // so add is enabled.
                if (quantity < limit!! - my!! && (reserve!! == -1 || (reserve!! >= 0) && reserve!! >= quantity + 1)) {
                    setQuantityButtonState(true, findViewById<TextView>(id.purchase_quantity_add))
                } else {
                    setQuantityButtonState(false, findViewById<TextView>(id.purchase_quantity_add))
                }
                // Purchase is clickable only for a non-zero quantity.
                setPurchaseEnabled(quantity > 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_gifts_detail)
        progressDialog = ProgressDialog(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registered so onEventMainThread gets the CountdownTimer ticks. The isRegistered check
            // keeps it from registering twice.
            EventBus.getDefault().register(this)
        }
        // Inflater for the gift rows that bindProduct adds; it is built from the application
        // instance rather than from this activity.
        inflater = LayoutInflater.from(BloodEyeApplication.instance)
        if (this.getIntent() != null && this.getIntent().hasExtra("extra_product")) {
            // bindProduct force-unwraps product fields, so if this extra is missing and product
            // stays null, it throws there.
            product = this.getIntent().getSerializableExtra("extra_product") as MallProductsMessage.Result?
        }
        bindProduct()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // A dialog that is still showing is dismissed before the reference is dropped, so it is
        // not left attached to the window of a destroyed activity.
        if (progressDialog != null) {
            if (progressDialog!!.isShowing()) {
                progressDialog?.dismiss()
            }
            progressDialog = null
        }
    }

    /**
     * Each tick subtracts one from expiration, so the value counts the ticks left. Example:
     * expiration 2 becomes 1 and then 0 on the next tick, which calls resetQuantity; later ticks
     * take it negative and reset the quantity again each time.
     */
    fun onEventMainThread(refreshTime: CountdownTimer.Tick) {
        // An expiration of -1 means the product never expires
        if (product?.expiration != null && product?.expiration != -1) {
            val tmp = product
            if (tmp != null) {
                tmp.expiration = tmp.expiration - 1
            }
            if (product!!.expiration <= 0) {
                resetQuantity()
            }
        }
    }

    /**
     * Clears quantity, then fills the balance, intro and click listeners. It picks one of two
     * image layouts from the product type and its icon list, fills the name and prices, rebuilds
     * the tag row, and ends by choosing a starting quantity.
     */
    fun bindProduct() {
        resetQuantity()
        autoReset = true
        val info: AccountInfo = AccountManager.get().accountInfo
        findViewById<TextView>(id.mall_balance_tv).text = Integer.valueOf(info.gold).toString()
        findViewById<TextView>(id.introduceTV).text = product?.introduce
        findViewById<ImageView>(id.mall_product_back).setOnClickListener(this)
        findViewById<TextView>(id.purchase_quantity_reduce).setOnClickListener(this)
        findViewById<TextView>(id.purchase_quantity_add).setOnClickListener(this)
        findViewById<SingleLineTextView>(id.mall_purchase_btn).setOnClickListener(this)
        // Emptied first so that binding again does not stack duplicate gift rows.
        findViewById<LinearLayout>(id.productContainerLayout).removeAllViews()
        val icons = product?.icons
        // Only product type 17 with a non-empty icons list shows one row per included gift; any
        // other product shows the single detail_icon image instead.
        if (icons != null && !icons.isEmpty() && product?.productType == 17) {
            findViewById<LinearLayout>(id.productContainerLayout).visibility = 0
            findViewById<ServerFrescoImage>(id.largeImage).setVisibility(8)
            for (info2 in icons) {
                val view: View? = inflater?.inflate(R.layout.layout_mall_gif_large_item, null)
                val image: ServerFrescoImage = view?.findViewById<View>(R.id.gift_icon_imageview) as ServerFrescoImage
                val noTv: TextView = view?.findViewById<View>(R.id.gift_count_tv) as TextView
                image.setImageURI(if (info2.img != null) Uri.parse(info2.img) else null, null)
                // Row label is the gift name, then " x" and its count: name Rose with num 3 gives
                // "Rose x3".
                noTv.text = info2.name + " x" + info2.num
                findViewById<LinearLayout>(id.productContainerLayout).addView(view)
            }
        } else {
            var imgUri: Uri? = null
            findViewById<LinearLayout>(id.productContainerLayout).visibility = 8
            findViewById<ServerFrescoImage>(id.largeImage).setVisibility(0)
            if (product?.detail_icon != null) {
                imgUri = Uri.parse(product?.detail_icon)
            } else {
                imgUri = null
            }
            findViewById<ServerFrescoImage>(id.largeImage).loadUriIfChanged(imgUri, object : ControllerListener<ImageInfo> {
                override fun onFinalImageSet(s: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    // Zero sizes are skipped, so the ratio below never divides by zero, and a
                    // missing view or layout params leaves the height as it is.
                    if (imageInfo != null && imageInfo.getHeight() != 0 && imageInfo.getWidth() != 0 && findViewById<ServerFrescoImage>(id.largeImage) != null && findViewById<ServerFrescoImage>(id.largeImage).getLayoutParams() != null) {
                        // Multiplying before dividing keeps integer precision. Example: if 200dp
                        // is 600px and the image is 1000 by 500, the height becomes 600 * 500 /
                        // 1000 = 300px.
                        val layoutParams: ViewGroup.LayoutParams = findViewById<ServerFrescoImage>(id.largeImage).getLayoutParams()
                        // Keep the image's aspect ratio at a fixed 200dp width
                        layoutParams.height = DensityUtil.dp2px(BloodEyeApplication.instance, 200.0f) * imageInfo.getHeight() / imageInfo.getWidth()
                        findViewById<ServerFrescoImage>(id.largeImage).setLayoutParams(layoutParams)
                    }
                }

                override fun onFailure(s: String?, error: Throwable?) {}

                override fun onIntermediateImageFailed(s: String?, error: Throwable?) {}

                override fun onIntermediateImageSet(s: String?, imageInfo: ImageInfo?) {}

                override fun onRelease(s: String?) {}

                override fun onSubmit(s: String?, o: Any?) {}
            })
        }
        findViewById<TextView>(id.nameTV).text = product?.name
        findViewById<TextView>(id.goldTV).text = product?.gold?.toString()
        findViewById<TextView>(id.oldGoldTV).text = product?.old_gold?.toString()
        findViewById<TextView>(id.oldGoldTV).getPaint().setFlags(16)
        findViewById<LinearLayout>(id.tagContainerLayout).removeAllViews()
        // The stock tag is shown only for a counted stock (reserve 0 or more). A reserve of -1,
        // meaning unlimited stock, adds no tag.
        if (product?.reserve!! > -1) {
            val stockTv: TextView = createTagView()
            stockTv.text = String.format(getBaseContext().getResources().getString(R.string.stock_tag), *arrayOf<Any?>(product?.let { it.reserve.toString() }))
            findViewById<LinearLayout>(id.tagContainerLayout).addView(stockTv)
        }
        // How many more the user is still allowed to buy
        val limitTimes: Int = product?.limits!! - product?.myLimit!!
        // The limit tag needs a limit that is not -1 and at least one purchase left. Example:
        // limits 3 with myLimit 1 shows 2; limits 3 with myLimit 3 gives 0, so no tag is shown.
        if (product?.limits!! > -1 && limitTimes > 0) {
            val restrictionTv: TextView = createTagView()
            restrictionTv.text = String.format(getBaseContext().getResources().getString(R.string.restriction_tag), *arrayOf<Any?>(limitTimes.toString()))
            findViewById<LinearLayout>(id.tagContainerLayout).addView(restrictionTv)
        }
        // Nothing between the autoReset assignment near the top and this line clears it, so this
        // block runs on every bind. Quantity stays 0 when the user's limit is used up or the stock
        // is exactly 0; otherwise increaseQuantity tries to move it to 1, still under its own
        // checks.
        if (autoReset) {
            val reserve: Int? = product?.reserve
            if (product?.limits!! <= product?.myLimit!!) {
                resetQuantity()
            } else if (reserve == null || reserve != -1) {
                if (reserve == null || reserve != 0) {
                    increaseQuantity()
                } else {
                    resetQuantity()
                }
            } else {
                increaseQuantity()
            }
        }
    }

    /**
     * Builds a detached outlined tag view with 6dp horizontal padding; bindProduct uses it for the
     * stock and limit tags.
     */
    fun createTagView(): TextView {
        val view: TextView = TextView(getBaseContext())
        view.setBackgroundResource(R.drawable.gray_99_stroke_radius_33)
        view.setTextColor(0xFF999999.toInt())
        view.setGravity(17)
        view.setPaddingRelative(DensityUtil.dp2px(6.0f), 0, DensityUtil.dp2px(6.0f), 0)
        return view
    }

    /**
     * Returns the screen to an empty order: both quantity buttons and purchase are turned off, and
     * the count and total read 0.
     */
    fun resetQuantity() {
        setQuantityButtonState(false, findViewById<TextView>(id.purchase_quantity_reduce))
        setQuantityButtonState(false, findViewById<TextView>(id.purchase_quantity_add))
        setPurchaseEnabled(false)
        findViewById<TextView>(id.purchase_quantity_number).text = "0"
        findViewById<TextView>(id.mall_cast_total_tv).text = "0"
        quantity = 0
        autoReset = false
    }

    /**
     * Adds one unit only when the new quantity stays within limits minus myLimit and, unless
     * reserve is -1, within reserve. It then leaves add enabled only if a further unit would still
     * fit. Example: limits 2, myLimit 0, reserve -1: the first call gives 1 with add on, the next
     * gives 2 with add off, and a third changes nothing.
     */
    fun increaseQuantity() {
        val reserve: Int? = product?.reserve
        val limit: Int? = product?.limits
        val my: Int? = product?.myLimit
        // A reserve of -1 means the stock is unlimited
        if (quantity < limit!! - my!! && (reserve!! == -1 || (reserve!! >= 0) && reserve!! >= quantity + 1)) {
            quantity++
            findViewById<TextView>(id.purchase_quantity_number).text = quantity.toString()
            updateTotalPrice()
            setQuantityButtonState(quantity < limit!! - my!! && (reserve!! < 0 || (reserve!! >= 0) && reserve!! >= quantity + 1), findViewById<TextView>(id.purchase_quantity_add))
        } else {
            setQuantityButtonState(false, findViewById<TextView>(id.purchase_quantity_add))
        }
        // Reduce and purchase follow quantity: on when it is above zero, off at zero.
        if (quantity > 0) {
            setQuantityButtonState(true, findViewById<TextView>(id.purchase_quantity_reduce))
            setPurchaseEnabled(true)
            return
        }
        setQuantityButtonState(false, findViewById<TextView>(id.purchase_quantity_reduce))
        setPurchaseEnabled(false)
    }

    /**
     * Enabling registers this activity as the listener again and makes the view clickable.
     * Disabling only turns clickable off and changes the text colour.
     */
    fun setQuantityButtonState(isEnable: Boolean, view: TextView) {
        if (isEnable) {
            view.setClickable(true)
            view.setOnClickListener(this)
            view.setTextColor(-6710887)
            return
        }
        view.setClickable(false)
        view.setTextColor(-2894893)
    }

    /**
     * Same pattern for the purchase button, which also swaps its background between the pink and
     * gray drawables.
     */
    fun setPurchaseEnabled(isEnable: Boolean) {
        if (isEnable) {
            findViewById<SingleLineTextView>(id.mall_purchase_btn).setClickable(true)
            findViewById<SingleLineTextView>(id.mall_purchase_btn).setOnClickListener(this)
            findViewById<SingleLineTextView>(id.mall_purchase_btn).setSingleTextColor(-1)
            findViewById<SingleLineTextView>(id.mall_purchase_btn).setBackgroundResource(R.drawable.pink_button_bg_radius_33)
            return
        }
        findViewById<SingleLineTextView>(id.mall_purchase_btn).setClickable(false)
        findViewById<SingleLineTextView>(id.mall_purchase_btn).setSingleTextColor(-5263441)
        findViewById<SingleLineTextView>(id.mall_purchase_btn).setBackgroundResource(R.drawable.gray_button_bg_radius_33)
    }

    /**
     * The total is quantity times the unit gold price: 3 units at 50 gives 150. It is refreshed
     * after each quantity change.
     */
    fun updateTotalPrice() {
        findViewById<TextView>(id.mall_cast_total_tv).text = (quantity * product?.gold!!).toString()
    }

    /**
     * Without a network it stops at the network-error toast. Then checks that the buyer can afford the
     * order: quantity times gold above the balance shows result 2 and reports 1202 without any
     * server call.
     */
    fun purchase() {
        if (!StringUtil.isNetworkAvailable()) {
            NetworkToastHelper.showNetworkError("MallGiftsDetailActivity")
        } else if (quantity * product?.gold!! > Integer.valueOf(AccountManager.get().accountInfo.gold)) {
            BuyResultDialog.newInstance(this, product?.productType!!, 2, null).show()
            Tracker.reportPurchase(2, 1202, product?.id, product?.name, product?.gold, product?.old_gold)
        } else {
            // The progress dialog stays up until one of the callbacks below dismisses it.
            progressDialog?.show()
            // Callbacks are posted to mainHandler because they touch views, and each first checks
            // that the activity is still alive. Each outcome maps to a result dialog type and a
            // report code: rejected gives 3 and 1103, insufficient balance gives 2 and 1102,
            // unavailable gives 4 and 1104, and success gives 1 and 1101 after a delay. Any other
            // failure shows a toast and reports the server's code.
            MallBuyManager.instance.buy(object : MallBuyManager.BuyCallback {
                override fun onFail(code: Int, msg: String) {
                    mainHandler.post {
                        if (!isFinishingOrDestroyed()) {
                            progressDialog?.dismiss()
                            ToastUtils.showResource(BloodEyeApplication.instance, R.string.mall_buy_fail, 0)
                            Tracker.reportPurchase(2, code, product?.id, product?.name, product?.gold, product?.old_gold)
                        }
                    }
                }

                override fun onSuccess(result: BuyMessage.Result?) {
                    mainHandler.post {
                        if (!isFinishingOrDestroyed()) {
                            progressDialog?.dismiss()
                            showPurchaseSuccess(result)
                        }
                    }
                }

                override fun onPurchaseRejected(msg: String) {
                    mainHandler.post {
                        if (!isFinishingOrDestroyed()) {
                            progressDialog?.dismiss()
                            BuyResultDialog.newInstance(this@MallGiftsDetailActivity, product?.productType!!, 3, null).show()
                            Tracker.reportPurchase(2, 1103, product?.id, product?.name, product?.gold, product?.old_gold)
                        }
                    }
                }

                override fun onInsufficientBalance(msg: String) {
                    mainHandler.post {
                        if (!isFinishingOrDestroyed()) {
                            progressDialog?.dismiss()
                            BuyResultDialog.newInstance(this@MallGiftsDetailActivity, product?.productType!!, 2, null).show()
                            Tracker.reportPurchase(2, 1102, product?.id, product?.name, product?.gold, product?.old_gold)
                        }
                    }
                }

                override fun onPurchaseUnavailable(msg: String) {
                    mainHandler.post {
                        if (!isFinishingOrDestroyed()) {
                            progressDialog?.dismiss()
                            BuyResultDialog.newInstance(this@MallGiftsDetailActivity, product?.productType!!, 4, null).show()
                            Tracker.reportPurchase(2, 1104, product?.id, product?.name, product?.gold, product?.old_gold)
                        }
                    }
                }
            }, product?.productType!!, product?.id!!, quantity)
        }
    }

    fun showPurchaseSuccess(result: BuyMessage.Result?) {
        // Shows the success dialog 200 ms after the progress dialog closes and checks again that
        // the activity is still alive before showing it.
        mainHandler.postDelayed({
            if (!isFinishingOrDestroyed()) {
                BuyResultDialog.newInstance(this, product?.productType!!, 1, null).show()
                Tracker.reportPurchase(2, 1101, product?.id, product?.name, product?.gold, product?.old_gold)
            }
        }, 200L)
    }

    companion object {
        /**
         * Does not start anything when called from a BaseActivity that is finishing or destroyed.
         * The product travels as a serializable extra under extra_product, the key that onCreate
         * reads.
         */
        fun start(context: Context, product: MallProductsMessage.Result) {
            if (context is BaseActivity && (context as BaseActivity).isFinishingOrDestroyed()) {
                return
            }
            val starter: Intent = Intent(context, MallGiftsDetailActivity::class.java)
            starter.putExtra("extra_product", product)
            // Contexts that are not an Activity get an extra launch flag added before
            // startActivity.
            if (context !is Activity) {
                starter.addFlags(268435456)
            }
            context.startActivity(starter)
        }
    }
}
