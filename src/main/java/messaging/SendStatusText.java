package messaging;

import com.app.livesdk.R;

import app.resources.ResourceProvider;

/**
 * The text a letter's send status shows under it: null while it is sent or being sent (262, 263),
 * the block texts for the statuses that say one side blocked the other (40202, 50006, 50007 the
 * other side; 40203, 50005 oneself), and an empty text (the failure icon only) for any other failure.
 */
public final class SendStatusText {

    private SendStatusText() {
    }

    public static String getErrorText(int status) {
        switch (status) {
            case 262:
            case 263:
                return null;
            case 40202:
            case 50006:
            case 50007:
                return ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_others);
            case 40203:
            case 50005:
                return ResourceProvider.getInstance().getString(R.string.letter_chat_send_fail_block_self);
            default:
                return "";
        }
    }
}
