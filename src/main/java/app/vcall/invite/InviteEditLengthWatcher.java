/*
 * Caps the invite text at 80 characters and keeps the dialog's counter current. onTextChanged
 * records where the latest edit ends, and afterTextChanged trims any excess from just before that
 * point. The newest input is cut while earlier text survives.
 */
package app.vcall.invite;

import android.text.Editable;
import android.text.TextWatcher;

import com.torrovex.video.chat.vcall.sevencontrol.ui.VcallInviteEditDialog;

public class InviteEditLengthWatcher implements TextWatcher {

    public final VcallInviteEditDialog vcallInviteEditDialog;

    public InviteEditLengthWatcher(VcallInviteEditDialog vcallInviteEditDialog) {
        this.vcallInviteEditDialog = vcallInviteEditDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // E.g. pasting 5 characters at index 10 gives 15; with 78 characters before, indexes 14,
        // 13 and 12 are removed, leaving 80.
        this.vcallInviteEditDialog.cursorEnd = start + count;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // 超出80字时从光标处向前删除
        while (text.length() > 80) {
            int cursorEnd = vcallInviteEditDialog.cursorEnd;
            if (cursorEnd <= 0) {
                break;
            }
            cursorEnd--;
            vcallInviteEditDialog.cursorEnd = cursorEnd;
            text.delete(cursorEnd, cursorEnd + 1);
        }

        this.vcallInviteEditDialog.counterView.setText(text.length() + "/80");
    }
}
