/*
 * Shows a cancelable dialog with the escape title and text from a MonsterGameConfig, plus a close
 * button and a top-up button. Each button is wired to a DialogClickListener with index 0 or 1.
 */
package app.listener2

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.app.livesdk.R
import com.app.view.BaseImageView
import app.dialog3.MemoryDialog
import app.callback.DensityUtil

class MonsterFailDialog(var config: MonsterGameConfig?, context: Context, @JvmField var callback: FailDialogCallback?) : MemoryDialog(
    context
) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.monster_fighting_fail_dialog)
        setCancelable(true)
        // Back press and touches outside the window both dismiss it.
        setCanceledOnTouchOutside(true)

        val mWindow = window
        if (mWindow != null) {
            val lp = mWindow.getAttributes()
            // Width is 80% of the screen width, so 1080 px gives 864. Height follows the content.
            lp.width = (DensityUtil.screenWidth() * 0.8f).toInt()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mWindow.setAttributes(lp)
            mWindow.setBackgroundDrawableResource(R.drawable.transparent_drawable)
        }

        val i = config
        // With no config, the title and description keep the layout's own text.
        if (i != null) {
            findViewById<TextView>(R.id.tv_title).text = i.mEscapeTitle
            findViewById<TextView>(R.id.tv_desc).text = i.mEscapeContent
        }

        // The index passed is 0 for close and 1 for top-up.
        findViewById<BaseImageView>(R.id.btn_close).setOnClickListener(DialogClickListener(this, 0))
        findViewById<Button>(R.id.top_up_btn).setOnClickListener(DialogClickListener(this, 1))
    }

    interface FailDialogCallback
}
