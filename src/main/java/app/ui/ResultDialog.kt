/*
 * A MemoryDialog with a fixed style that shows layoutRes, stretches its window to full width, then
 * passes itself to onShown.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.dialog3.MemoryDialog
import com.app.livesdk.R

class ResultDialog(context: Context, val layoutRes: Int, private val onShown:(Dialog)->Unit) : MemoryDialog(context, R.style.christmasResultDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The changed attributes are assigned back so the window applies the new width.
        getWindow()!!.attributes = layoutParams
        // Called last in onCreate, after setContentView, so the callback can look up views from
        // layoutRes and sees the full-width window.
        onShown(this)
    }
}
