package shared.app.core.interest;

import com.app.user.account.EditInterestActivity;
import com.app.user.adapter.EditInterestsAdapter;

/**
 * A selected tag of the interest editor given up: if the server offered it, it goes back to the
 * recommended tags, and the count of selected tags redraws.
 */
public class SelectedTagListener implements EditInterestsAdapter.OnTagActionListener {
    public final EditInterestActivity activity;

    public SelectedTagListener(EditInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(String tag) {
        if (tag == null) {
            return;
        }
        if (activity.fetchedTags.contains(tag) && !activity.candidateTags.contains(tag)) {
            activity.candidateTags.add(tag);
            activity.recommendAdapter.notifyDataSetChanged();
        }
        activity.selectedNumView.setText(String.valueOf(activity.selectedTags == null ? 0 : activity.selectedTags.size()));
    }
}
