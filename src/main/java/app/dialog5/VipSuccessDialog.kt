/*
 * Shows a success dialog 80% of the screen width and as tall as its content. The close icon and
 * the main button both get a dismiss listener, told apart by index 0 and 1.
 */
package app.dialog5

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import app.callback.DensityUtil
import app.dialog3.MemoryDialog
import com.app.livesdk.R
import com.app.view.BaseImageView

class VipSuccessDialog(context: Context) : MemoryDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.subs_pay_success_dialog)
        setCancelable(true)
        // The back key cancels the dialog; a tap outside it does not.
        setCanceledOnTouchOutside(false)
        if (window != null) {
            val window = window!!
            val attributes = window.attributes
            attributes.width = (DensityUtil.getScreenWidth() * 0.8f).toInt()
            attributes.height = -2
            window.attributes = attributes
            window.setBackgroundDrawableResource(R.drawable.transparent_drawable)
        }
        findViewById<BaseImageView>(R.id.btn_close)
            .setOnClickListener(DismissClickListener(this, 0))
        findViewById<TextView>(R.id.btn)
            .setOnClickListener(DismissClickListener(this, 1))
    }
}
