package shared.app.core.interest;

import com.app.user.account.EditInterestActivity;
import com.app.user.adapter.EditInterestsAdapter;

/**
 * A tap on a recommended tag of the interest editor (the recommend adapter then drops it from its
 * list): the tag joins the selected tags once, and the selected layout and count redraw.
 */
public class RecommendTagListener implements EditInterestsAdapter.OnTagActionListener {
    public final EditInterestActivity activity;

    public RecommendTagListener(EditInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(String tag) {
        if (tag == null || activity.selectedTags == null) {
            return;
        }
        if (!activity.selectedTags.contains(tag)) {
            activity.selectedTags.add(tag);
        }
        activity.selectedAdapter.notifyDataSetChanged();
        activity.selectedNumView.setText(String.valueOf(activity.selectedTags.size()));
    }
}
