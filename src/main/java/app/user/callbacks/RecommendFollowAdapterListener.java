/*
 * Registers the recommend-follow activity as the adapter's follow callback; the class only stores
 * the activity and declares no methods.
 */
package app.user.callbacks;

import com.app.user.AnchorRecommendFollowAct;
import com.app.user.recommend.view.adapter.AncRecommendFollowAdapter;

public class RecommendFollowAdapterListener implements AncRecommendFollowAdapter.FollowCallback
{
	public final AnchorRecommendFollowAct activity;
	public RecommendFollowAdapterListener(AnchorRecommendFollowAct activity)
	{
		this.activity = activity;
	}
}
