/*
 * Reacts to clicks on the recommend-follow screen's custom title bar: only the component with id 2
 * closes the activity through its animated finish, and every other id is ignored.
 */
package app.user.callbacks;

import android.view.View;

import com.app.user.AnchorRecommendFollowAct;
import com.app.user.login.view.ui.ActCustomTitleLayout;

public class AnchorFollowTitleListener implements ActCustomTitleLayout.OnComponentClickListener
{
	public final AnchorRecommendFollowAct activity;
	public AnchorFollowTitleListener(AnchorRecommendFollowAct activity) {
		this.activity = activity;
	}

	@Override
	public void onComponentClicked(View view, byte id)
	{
		if(id == 2) {
			activity.finishWithAnimation();
		}
	}
}
