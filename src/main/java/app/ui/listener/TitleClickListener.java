/*
 * Handles clicks on MyFootprintsActivity's custom title bar: component type 2 runs the activity's
 * back handling, and every other type is ignored.
 */
package app.ui.listener;

import android.view.View;

import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.user.personal.activity.MyFootprintsActivity;

public class TitleClickListener implements ActCustomTitleLayout.OnComponentClickListener {

	public final MyFootprintsActivity activity;

	public TitleClickListener(MyFootprintsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComponentClicked(View view, byte componentType) {
		if (componentType == 2) {
			activity.onBackPressed();
		}
    }
}
