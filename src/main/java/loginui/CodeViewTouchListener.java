/*
 * On every touch of the code view, moves the edit text's cursor to the end of its text. Returning
 * false leaves the touch to normal handling.
 */
package loginui;

import android.view.MotionEvent;
import android.view.View;

import com.app.user.login.view.ui.IdentifyingCodeView;

public class CodeViewTouchListener implements View.OnTouchListener {
    public final IdentifyingCodeView view;

    public CodeViewTouchListener(IdentifyingCodeView scopeRecvObj) {
        this.view = scopeRecvObj;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        String text = this.view.editText.getText().toString();
        this.view.editText.setSelection(text.length());
        return false;
    }
}
