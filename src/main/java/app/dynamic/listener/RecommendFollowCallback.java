/*
 * Handles a request result for the recommend screen. Whatever the result, it closes the screen on
 * the main thread; when the result is 1, it also passes the comma-separated tag ids on as a list.
 */
package app.dynamic.listener;

import de.greenrobot.event.EventBus;
import app.api.ResultCallback;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.pk.compat.NonScreenFlagHolder;

import com.app.dynamic.view.activity.RecommendFollowAct;

import java.util.ArrayList;

public class RecommendFollowCallback implements ResultCallback {
  public final RecommendFollowAct activity;
  public final String tagIds;

  public RecommendFollowCallback(RecommendFollowAct activity, String tagIds) {
    this.activity = activity;
    this.tagIds = tagIds;
  }

  @Override
  public void onResult(int result, Object obj) {
    // The loading dialog is dismissed and the activity finished through its main handler for every
    // result, and the event posted afterwards carries true.
    activity.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        activity.dismissLoadingDialog();
        activity.finish();
        EventBus.getDefault().post(new NonScreenFlagHolder(true));
      }
    });

    if (result == 1) {
      // For example, "12,34" gives the list [12, 34]. The list goes with 50001 to the payload held
      // in TaskHolder, which must be a LetterCallback.
      String[] arr = tagIds.split(",");
      ArrayList<String> list = new ArrayList<>(arr.length);
      for (String tag : arr) {
        list.add(tag);
      }
      LetterCallback callback = (LetterCallback) TaskHolder.getInstance().payload;
      callback.showMemberList(list, 50001);
    }
  }
}
