package lib.kit.live.chat.gift.callback;

import com.torrovex.video.chat.gift_v2.ComboManagerV2;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

/**
 * The gift panel's combo button listener: the panel whose combo state the button drives, and the
 * series' count as the button shows it.
 */
public class ChatGiftCallback implements ComboManagerV2.ComboListener {
    public final ChatGiftFragmentV2 fragment;
    /** The count of the running combo series. */
    public int comboCount;

    public ChatGiftCallback(ChatGiftFragmentV2 fragment) {
        this.fragment = fragment;
    }

    /** A combo send went out with this count of the series. */
    public void onComboCount(int count) {
        this.comboCount = count;
    }
}
