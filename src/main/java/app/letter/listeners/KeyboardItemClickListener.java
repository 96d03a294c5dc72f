/*
 * Routes taps on the keyboard's bottom icon grid to keyboard actions according to the tapped
 * item's type. The position is used directly as an index into keyboard.bottomIcons, so that list
 * must be in the same order as the grid's items.
 */
package app.letter.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.app.letter.view.chat.BottomIconItem;
import com.app.letter.view.chat.LetterChatKeyboardView;

public class KeyboardItemClickListener implements AdapterView.OnItemClickListener {
    public final LetterChatKeyboardView keyboard;

    public KeyboardItemClickListener(LetterChatKeyboardView letterChatKeyboardView) {
        keyboard = letterChatKeyboardView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item, or a type outside 1 to 5, does nothing.
        BottomIconItem item = keyboard.bottomIcons.get(position);
        if (item != null) {
            switch (item.type) {
                case 1:
                    keyboard.showPhotoPanel();
                    return;
                case 2:
                    keyboard.startVideoRecord();
                    return;
                case 3:
                    // 8 is View.GONE. Types 3 to 5 each close the chooser and the keyboard before
                    // notifying the callback, so the callback runs with those panels already
                    // hidden; type 5 also hides the more grid.
                    keyboard.chooserGroup.setVisibility(8);
                    keyboard.hideKeyboard();
                    // When callback is null, the panels still close but no one is notified.
                    if (keyboard.callback != null) {
                        keyboard.callback.onKeyboardHidden();
                        return;
                    }
                    return;
                case 4:
                    keyboard.chooserGroup.setVisibility(8);
                    keyboard.hideKeyboard();
                    if (keyboard.callback != null) {
                        keyboard.callback.onGameClosed();
                        return;
                    }
                    return;
                case 5:
                    keyboard.chooserGroup.setVisibility(8);
                    keyboard.hideKeyboard();
                    keyboard.hideMoreGrid();
                    if (keyboard.callback != null) {
                        keyboard.callback.onQuadeLioClosed();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
