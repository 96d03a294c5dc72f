package core.live.game.record.listener;

import android.widget.CompoundButton;

import com.app.game.eat.dialog.EatGameEndDialogFragment;

/**
 * The eat game end dialog's "save to local" box: its state becomes the dialog's save choice.
 */
public class SaveCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EatGameEndDialogFragment dialog;

    public SaveCheckListener(EatGameEndDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.saveToLocal = isChecked;
    }
}
