/*
 * Shows a dialog with a close icon and two text buttons, 80% of the screen width and as tall as
 * its content. Button labels can be set before or after the dialog is created: each setter stores
 * the value, and onCreate reapplies the stored values once the layout exists.
 */
package app.dialog5

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import app.callback.DensityUtil
import app.dialog3.MemoryDialog
import com.app.livesdk.R
import com.app.view.BaseImageView

class CoinPurchaseDialog(context: Context) : MemoryDialog(context) {

    @JvmField
    var listener: ChooseListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.subs_choose_pay_dialog)
        setCancelable(true)
        // The back key still cancels the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false)
        if (window != null) {
            val window = window!!
            val attributes = window.attributes
            // -2 is WRAP_CONTENT, so the layout sets the height; on a 1080-pixel-wide screen the
            // dialog is 864 pixels wide.
            attributes.width = (DensityUtil.getScreenWidth() * 0.8f).toInt()
            attributes.height = -2
            window.attributes = attributes
            window.setBackgroundDrawableResource(R.drawable.transparent_drawable)
        }
        // Applies labels that the setters stored before onCreate, when the buttons did not exist
        // yet; a null or empty value keeps the layout's own text.
        setFirstText(firstText)
        setSecondText(secondText)
        // All three views get the same listener type, told apart by index: 0 for close, 1 and 2
        // for the two choices.
        findViewById<BaseImageView>(R.id.btn_close)
            .setOnClickListener(DialogClickListener(this, 0))
        findViewById<TextView>(R.id.btn_1)
            .setOnClickListener(DialogClickListener(this, 1))
        findViewById<TextView>(R.id.btn_2)
            .setOnClickListener(DialogClickListener(this, 2))
    }

    /**
     * The value is always stored, but only non-empty text is pushed to the button, and the safe
     * call skips that step while the view cannot be found.
     */
    fun setFirstText(firstText: String?) {
        this.firstText = firstText
        if (!TextUtils.isEmpty(firstText)) {
            val textView = findViewById<TextView>(R.id.btn_1)
            textView?.text = firstText
        }
    }
    @JvmField
    var firstText: String? = null

    fun setSecondText(secondText: CharSequence?) {
        this.secondText = secondText
        if (!TextUtils.isEmpty(secondText)) {
            val textView = findViewById<TextView>(R.id.btn_2)
            textView?.text = secondText
        }
    }

    @JvmField
    var secondText: CharSequence? = null

    interface ChooseListener {

    }
}
