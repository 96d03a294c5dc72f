/*
 * Shows a confirm and cancel dialog in its own style, sized to its content in both directions; the
 * confirm button gets listener index 0 and the cancel button index 1.
 */
package app.guild

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import app.dialog3.MemoryDialog
import com.app.livesdk.R

class GuildDialog(context: Context) : MemoryDialog(context, R.style.dialog_guild_room_style) {

    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeListener: DialogInterface.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guild_room_delete_dialog_layout)
        findViewById<Button>(R.id.guild_room_delete_dialog_determine)
            .setOnClickListener(DialogButtonClickListener(this, 0))
        findViewById<Button>(R.id.guild_room_delete_dialog_cancel)
            .setOnClickListener(DialogButtonClickListener(this, 1))
        // The window must exist by this point; -2 is WRAP_CONTENT, and the attributes must be
        // assigned back for the new size to take effect.
        val attributes = window!!.attributes
        attributes.width = -2
        attributes.height = -2
        window!!.attributes = attributes
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
