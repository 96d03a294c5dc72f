/*
 * On dismiss, clears the activity's subscribeSuccessDialog reference. TopicSubscribeCallback's
 * null check then lets a later successful subscribe show a new dialog.
 */
package app.topic2;

import android.content.DialogInterface;

import com.app.user.topic.activity.TopicDetailActivity;

public class TopicDismissListener implements DialogInterface.OnDismissListener {
    public final TopicDetailActivity activity;

    public TopicDismissListener(TopicDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog){
        this.activity.subscribeSuccessDialog = null;
    }
}
