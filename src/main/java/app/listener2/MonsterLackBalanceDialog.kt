/*
 * Shows a cancelable dialog from a fixed layout with a close button and a top-up button, wired to
 * ChoiceClickListener with index 0 and 1 respectively.
 */
package app.listener2

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import com.app.livesdk.R
import com.app.view.BaseImageView
import app.dialog3.MemoryDialog
import app.callback.DensityUtil

class MonsterLackBalanceDialog(context: Context, @JvmField var callback: LackBalanceCallback?) : MemoryDialog(
    context
) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.monster_lack_of_balance_dialog)
        setCancelable(true)
        // Back press and touches outside the window both dismiss it.
        setCanceledOnTouchOutside(true)

        val mWindow = window
        if (mWindow != null) {
            val lp = mWindow.getAttributes()
            // Sized like MonsterFailDialog: 80% of the screen width, wrapped height, and the
            // background from the transparent drawable.
            lp.width = (DensityUtil.screenWidth() * 0.8f).toInt()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mWindow.setAttributes(lp)
            mWindow.setBackgroundDrawableResource(R.drawable.transparent_drawable)
        }

        findViewById<BaseImageView>(R.id.btn_close).setOnClickListener(ChoiceClickListener(this, 0))
        findViewById<Button>(R.id.top_up_btn).setOnClickListener(ChoiceClickListener(this, 1))
    }

    interface LackBalanceCallback
}
