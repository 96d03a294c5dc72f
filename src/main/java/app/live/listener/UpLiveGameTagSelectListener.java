/*
 * Copies the first selected game tag's type and name into the fragment and reapplies the current
 * live type.
 */
package app.live.listener;

import com.app.live.activity.fragment.UpLiveGamePrepareFragment;
import com.app.view.FlowTagLayout;
import com.app.view.FlowTagSelectListener;

import java.util.List;

public class UpLiveGameTagSelectListener implements FlowTagSelectListener {
    public final UpLiveGamePrepareFragment fragment;

    public UpLiveGameTagSelectListener(UpLiveGamePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
        // Nothing selected clears the tag id and name; gameName and live type keep their values.
        if (selectedList.isEmpty()) {
            fragment.pendingTagId = 0;
            fragment.gameName = "";
        } else {
            // Only the first selected index is used, and it indexes gameTagList. For example,
            // index 2 takes gameTagList.get(2).gameType and its name, so the layout must be built
            // from that same list.
            int index = selectedList.get(0);
            fragment.pendingTagId = fragment.gameTagList.get(index).gameType;
            fragment.gameName = fragment.gameTagList.get(index).name;
            fragment.gameName = fragment.gameTagList.get(index).name;
            // applyLiveType runs only for a non-empty selection, and it reuses the fragment's
            // existing liveType.
            fragment.applyLiveType(fragment.liveType);
        }
        int selectedTagId = fragment.pendingTagId;
    }
}
