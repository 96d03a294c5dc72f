/*
 * When a suggestion row is clicked, reads the text of its item_tv view and applies it to the email
 * auto-complete field through EmailAutoCompleteTextView.applySuggestion.
 */
package loginui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.user.login.view.ui.EmailAutoCompleteTextView;

public class EmailSuggestionClickListener implements AdapterView.OnItemClickListener {
    public final EmailAutoCompleteTextView view;
    public EmailSuggestionClickListener(EmailAutoCompleteTextView autoCompleteTextView) {
        this.view = autoCompleteTextView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        TextView textView = (TextView)view.findViewById(R.id.item_tv);
        // Rows without that text view are ignored.
        if (textView == null) return;
        EmailAutoCompleteTextView.applySuggestion(this.view, textView.getText());
    }
}
