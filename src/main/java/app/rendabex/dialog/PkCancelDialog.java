package app.rendabex.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.livesdk.R;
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

    public final Context context;
    public LMDialogItem dialog;
    public Listener listener;
    /** The invitation's type, as the invite data carries it. */
    public Integer type;
    /** 1 for an invitation from a friend, else from a battle. */
    public Integer sourceType;
    public RendaBexUserData userData;
    /** Team PK invitation. */
    public boolean isBrabeZa;
    /** Whether back and an outside touch close the invitation. */
    public boolean cancelable;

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

    public PkCancelDialog(Context context, RendaBexUserData userData, Listener listener, Integer type, Integer sourceType,
            boolean cancelable, boolean isBrabeZa) {
        this.context = context;
        this.userData = userData;
        this.listener = listener;
        this.type = type;
        this.sourceType = sourceType;
        this.cancelable = cancelable;
        this.isBrabeZa = isBrabeZa;
    }

    /** Builds the invitation dialog; {@link PkDismissDialogCallback} fills it and tells the listener of its close. */
    public void showDialog() {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "RendaBexDissmissLive";
        builder.setContentLayoutSized(R.layout.dialog_rendabex_dissmiss_live, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setCancelable(cancelable);
        PkDismissDialogCallback callback = new PkDismissDialogCallback(this);
        builder.createListener = callback;
        builder.showListener = callback;
        builder.cancelListener = callback;
        builder.dismissListener = callback;
        builder.destroyListener = callback;
        dialog = builder.build();
        dialog.show();
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShow();
    }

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
