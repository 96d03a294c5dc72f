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
        // An empty selection clears both fields. Otherwise only the first selected index is used,
        // and its id is stored as a string.
        if (list.isEmpty()) {
            fragment.selectedTagId = "";
            fragment.selectedTagName = "";
        } else {
            int i = list.get(0).intValue();
            fragment.selectedTagId = (new StringBuilder())
                    .append(fragment.tagList.get(i).tagId).append("").toString();
            fragment.selectedTagName = fragment.tagList.get(i).tagName;
        }
    }
}
