/*
 * Closes the notice screen when title component 2 is clicked, first setting result -1
 * (Activity.RESULT_OK). Clicks on other components are ignored.
 */
package app.letter.listener;

import android.view.View;

import com.app.letter.view.activity.MyFamNoticeActivity;
import com.app.user.login.view.ui.ActCustomTitleLayout;

public class MyFamNoticeTitleListener implements ActCustomTitleLayout.OnComponentClickListener {
    public final MyFamNoticeActivity activity;
    public MyFamNoticeTitleListener(MyFamNoticeActivity activity) { this.activity = activity; }

    @Override public void onComponentClicked(View view, byte component) {
        if (component == 2) {
            activity.setResult(-1);
            activity.finish();
        }
    }
}
