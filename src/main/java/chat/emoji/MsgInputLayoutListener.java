/*
 * Resize listener that holds a message-input fragment; its body adds nothing beyond the
 * constructor.
 */
package chat.emoji;

import com.torrovex.video.chat.activity.CustomConstraintLayout;
import com.torrovex.video.chat.emoji.MsgInputFragment;

public class MsgInputLayoutListener implements CustomConstraintLayout.OnResizeListener {

    public final MsgInputFragment fragment;

    public MsgInputLayoutListener(MsgInputFragment fragment) {
        this.fragment = fragment;
    }


}
