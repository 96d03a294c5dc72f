package brilatia;

import android.view.MotionEvent;
import android.view.View;

import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaMallItemSigFragment;

/** A touch on the custom text field gives it the focus for typing; the touch goes on to the field. */
public class BrilaTiaSigTouchListener implements View.OnTouchListener {

    public final BrilaTiaMallItemSigFragment fragment;

    public BrilaTiaSigTouchListener(BrilaTiaMallItemSigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
        }
        return false;
    }
}
