/*
 * Spinner listener on the push settings page: each selection passes the selected position, the
 * "app_lan" key and the shared PrefsStore with its editor to a helper, and clearing the selection
 * does nothing.
 */
package app.user.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.app.user.PushSettingPersonal;

import app.util2.PrefsStore;
import app.context.AppState;

public class PushSettingSpinnerListener implements AdapterView.OnItemSelectedListener {
   public final PushSettingPersonal personal;

   public PushSettingSpinnerListener(PushSettingPersonal personal) {
      this.personal = personal;
   }

   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      PrefsStore prefs = PrefsStore.getInstance(AppState.application);
      twitter4j.a_2.h(prefs.editor, "app_lan", position, position, prefs, "app_lan");
   }

   public void onNothingSelected(AdapterView<?> parent) {
   }
}
