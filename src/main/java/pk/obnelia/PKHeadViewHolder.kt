/*
 * Caches the views of one PK head item as Java-visible fields, shows or hides the whole item, and
 * forwards clicks on the head layout to the optional callback through a ClickDispatcher given this
 * holder and 1.
 */
package pk.obnelia

import android.view.View
import android.widget.TextView
import app.listener2.ClickDispatcher
import com.app.livesdk.R
import com.app.view.BaseImageView
import com.app.view.LMCommonImageView

class PKHeadViewHolder(
    itemView: View,
    clickListener: ((Int) -> Unit)?,
) {

    @JvmField
    val rootView: View = itemView

    /**
     * Each lookup is force-unwrapped, so a layout missing any of these ids throws as soon as the
     * holder is built.
     */
    @JvmField
    val leftImage: BaseImageView = itemView.findViewById<BaseImageView?>(R.id.pkLeftImg)!!
    @JvmField
    val rightImage: BaseImageView = itemView.findViewById<BaseImageView?>(R.id.pkRightImg)!!
    @JvmField
    val headImage: LMCommonImageView = itemView.findViewById<LMCommonImageView?>(R.id.pkHead)!!
    @JvmField
    val nameText: TextView = itemView.findViewById<TextView?>(R.id.pkName)!!
    @JvmField
    var selectedSide = 0

    init {
        itemView.findViewById<View?>(R.id.pkHeadLayout)!!
            .setOnClickListener(ClickDispatcher(clickListener, this, 1))
    }

    fun setVisible(visible: Boolean) {
        rootView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
