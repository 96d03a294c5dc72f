/*
 * Reacts to mention events in the publish text box: starting a mention opens the contact picker,
 * and ending one clears the activity's mentionInserted flag.
 */
package app.dynamic.listener;

import com.app.dynamic.view.activity.DynamicPublishActivity;
import com.app.letter.view.activity.MsgContactActivity;
import com.app.view.MentionEditText;

public class MentionListener implements MentionEditText.MentionListener {
  public final DynamicPublishActivity activity;

  public MentionListener(DynamicPublishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMentionStart(String str) {
    // Request code 1 identifies the picker's result. The single character just before the cursor
    // is then deleted.
    MsgContactActivity.startForResult(activity, 1);
    activity.contentEditText.getText().delete(activity.contentEditText.getSelectionEnd() - 1, activity.contentEditText.getSelectionEnd());
  }

  @Override
  public void onMentionEnd() {
    activity.mentionInserted = false;
  }

  @Override
  public void onMentionTyped(int n) {
    if (!activity.mentionInserted) {
      activity.contentEditText.getText().delete(n, n);
      return;
    }
  }
}
