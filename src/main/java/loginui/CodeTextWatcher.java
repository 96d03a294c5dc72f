/*
 * Drives a code entry view whose edit text holds a single space as a placeholder. Typed characters
 * are moved into the display cells and the space is restored, while deleting the space clears the
 * last filled cell. beforeTextChanged records the text before each edit so afterTextChanged can
 * tell a deletion of the placeholder from other edits.
 */
package loginui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.app.user.login.view.ui.IdentifyingCodeView;

public class CodeTextWatcher implements TextWatcher {
    public String currentText;
    public final IdentifyingCodeView view;
    public String previousText = "";

    public CodeTextWatcher(IdentifyingCodeView scopeRecvObj) {
        this.view = scopeRecvObj;
        this.previousText = "";
        this.currentText = "";
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The setText calls below re-enter this watcher; in the nested call the text is a lone
        // space, so neither branch acts.
        currentText = this.view.editText.getText().toString();
        String input = currentText.trim();
        // Non-blank input, such as typing 7 after the space to give " 7", is trimmed to "7" and
        // passed to the view. The edit text is then reset to the space with the cursor after it.
        if (!TextUtils.isEmpty(input)) {
            this.view.setText(input);
            this.view.editText.setText(" ");
            this.view.editText.setSelection(1);
        }
        // The placeholder space was removed: clear the last filled cell
        if (" ".equals(previousText) && "".equals(currentText)) {
            IdentifyingCodeView codeView = this.view;
            // Scans from the last cell backward; with six cells and three filled, indices 5, 4 and
            // 3 are skipped and index 2 is cleared.
            int index = codeView.codeViews.length;
            while (--index >= 0) {
                TextView cell = codeView.codeViews[index];
                if (cell.getText().toString().trim().equals("")) {
                    continue;
                }
                cell.setText("");
                IdentifyingCodeView.InputCompleteListener listener = codeView.inputCompleteListener;
                if (listener != null) {
                    listener.onInputCleared();
                }
                // The cleared cell becomes the active one with a | hint, and the cell after it, if
                // any, loses its active look.
                cell.setBackground(codeView.firstBackground);
                cell.setHint("|");
                if (index < codeView.textCount - 1) {
                    TextView[] cells = codeView.codeViews;
                    int next = index + 1;
                    cells[next].setBackground(codeView.normalBackground);
                    codeView.codeViews[next].setHint("");
                }
                break;
            }
            // Restores the placeholder so the next backspace can be detected again; if no cell was
            // filled, the loop ends with nothing cleared.
            this.view.editText.setText(" ");
            this.view.editText.setSelection(1);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        previousText = this.view.editText.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }
}
