/*
 * Turns editor action id 6 on the attached TextView into a click on startLiveButton and consumes
 * it. Other action ids return false and get the default handling.
 */
package app.live.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.app.live.activity.fragment.UpLivePrepareFragment;

public class EditorActionSubmitListener implements android.widget.TextView.OnEditorActionListener {

    public final UpLivePrepareFragment fragment;

    public EditorActionSubmitListener(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        if (i == 6) {
            fragment.startLiveButton.performClick();
            return true;
        }
        return false;
    }
}
