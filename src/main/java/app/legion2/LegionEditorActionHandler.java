/*
 * Routes an editor action to one of two owners chosen by mode. Mode 0 hides the soft keyboard for
 * a search activity and consumes the event. Any other mode treats the target as a sticker text
 * editor and, on action id 6, closes that editor.
 */
package app.legion2;

import android.view.KeyEvent;
import android.widget.TextView;

import app.common.helper.AppHelper;
import com.app.legion.activity.LegionSearchActivity;
import com.torrovex.video.chat.sticker.view.StickerTxtEditView;

public final class LegionEditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * mode picks both the branch in onEditorAction and the type that target is cast to, so a
     * mismatched pair throws ClassCastException at the cast.
     */
    public final int mode;
    public final Object target;

    public LegionEditorActionHandler(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0: {
                AppHelper.hideSoftInput((LegionSearchActivity) this.target);
                return true;
            }
            default: {
                StickerTxtEditView editView = (StickerTxtEditView) this.target;
                // 6 is the IME "done" action
                if (actionId == 6) {
                    // hideKeyboard, onEditDone and reset run in that order; an exception in any
                    // step skips the rest and is only printed.
                    try {
                        editView.hideKeyboard();
                        StickerTxtEditView.EditCallback listener = editView.editCallback;
                        if (listener != null) {
                            listener.onEditDone();
                        }
                        editView.reset();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning false leaves the event unconsumed, so TextView still applies its own
                // default handling for the action.
                return false;
            }
        }
    }
}
