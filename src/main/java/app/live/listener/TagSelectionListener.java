/*
 * Copies the tag selection into the fragment's topic fields. An empty selection sets topicId and
 * topicName to empty strings; otherwise only the first selected index is used.
 */
package app.live.listener;

import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.view.FlowTagLayout;
import com.app.view.FlowTagSelectListener;

import java.util.List;

public class TagSelectionListener implements FlowTagSelectListener {

    public final UpLivePrepareFragment fragment;

    public TagSelectionListener(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagsSelected(FlowTagLayout flowtaglayout, List<Integer> list) {
        if (list.isEmpty()) {
            fragment.topicId = "";
            fragment.topicName = "";
        } else {
            int i = list.get(0).intValue();
            // topicType is converted to its string form through StringBuilder. The index must lie
            // within topicList.
            fragment.topicId = (new StringBuilder())
                    .append(fragment.topicList.get(i).topicType).append("").toString();
            fragment.topicName = fragment.topicList.get(i).topicName;
        }
    }
}
