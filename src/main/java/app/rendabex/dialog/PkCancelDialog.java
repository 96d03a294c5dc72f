package app.rendabex.dialog;

import android.widget.CheckBox;
import android.widget.TextView;

import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.view.AnchorLevelView;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.UserLevelView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

/**
 * The PK invitation a host gets: who invites (from a friend or a battle, team PK or not), a
 * countdown, a switch and the reject and accept buttons. {@link PkDismissDialogCallback} fills
 * the views; {@link PkInviteClickListener} answers the buttons.
 */
public class PkCancelDialog {

    /** What the host does with the invitation; result is whether the switch is on. */
    public interface Listener {
        void onClose();

        void onReject(boolean result);

        void onAccept(boolean result);
    }

    public LMDialogItem dialog;
    public Listener listener;
    /** 1 for an invitation from a friend, else from a battle. */
    public Integer sourceType;
    public RendaBexUserData userData;
    /** Team PK invitation. */
    public boolean isBrabeZa;

    public BaseImageView titleEmojiImage;
    public TextView titleText;
    public BaseImageView titleImage;
    public BaseImageView teamTitleImage;
    public LMCommonImageView avatarImage;
    public TextView nicknameText;
    public UserLevelView userLevelView;
    public AnchorLevelView anchorLevelView;
    public BaseImageView sexImage;
    public TextView countdownText;
    public TextView descText;
    public CheckBox switchBox;

    /** Whether the dialog's switch is on. */
    public boolean getResult() {
        return switchBox != null && switchBox.isChecked();
    }

    public void updateTimeText(String text) {
        if (countdownText != null) {
            countdownText.setText(text);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The countdown ran out. */
    public void close() {
        dismiss();
    }
}
