package brilatia;

import android.view.MotionEvent;
import android.view.View;

import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaDialog;

/** Touches on the custom gift's preview pass through to the dialog (the preview takes none). */
public class BrilaTiaDialogTouchListener implements View.OnTouchListener {

    public final BrilaTiaDialog dialog;

    public BrilaTiaDialogTouchListener(BrilaTiaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
