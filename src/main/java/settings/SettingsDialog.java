package settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The audio room's settings dialog (ChatFraAudioBase.showSettingsDialog, for the room it is opened
 * in). The room keeps one at a time and forgets it on dismiss through dismissListener. Which
 * settings it lists and what actionListener is told are shown nowhere.
 */
public class SettingsDialog extends Dialog {

    /** What the room is told of a chosen setting (the rooms implement none). */
    public interface ActionListener {
    }

    public final String roomId;

    public DialogInterface.OnDismissListener dismissListener;

    public ActionListener actionListener;

    public SettingsDialog(Context context, String roomId) {
        super(context);
        this.roomId = roomId;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
    }
}
