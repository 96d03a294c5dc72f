/*
 * Serves UpLivePrepareFragment in two roles. As the flow-tag listener, it applies the chosen audio
 * topic to the preparation screen. As a result callback, it stores the group id from a loaded
 * group list. Picking a topic of a different type writes a random tag of that topic into the title
 * field. When the topic has a colour, it also paints the audio background with it.
 */
package app.live.listener;

import android.graphics.Color;
import android.view.View;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.pay.CommonUtils2;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.view.FlowTagLayout;
import com.app.view.FlowTagSelectListener;

import java.util.List;
import java.util.Random;

public class TagSelectionListener2 implements FlowTagSelectListener, ResultCallback {
    public final UpLivePrepareFragment fragment;
    public TagSelectionListener2(UpLivePrepareFragment fragment) { this.fragment = fragment; }

    /**
     * FlowTagSelectListener.onTagsSelected
     */
    @Override
    public void onTagsSelected(FlowTagLayout parent, List positionList) {
        // Deselecting everything clears the topic but leaves the title and background as they
        // were.
        if (positionList.isEmpty()) {
            this.fragment.selectedAudioTopic = null;
            return;
        }
        // Only the first selected position is used.
        int position = (Integer) positionList.get(0);
        this.fragment.audioBack.setVisibility(View.VISIBLE);
        // Reselecting a topic of the same topicType keeps the current title, so its tag is not
        // picked again on each tap.
        if (this.fragment.selectedAudioTopic == null || this.fragment.audioTopics.get(position).topicType != this.fragment.selectedAudioTopic.topicType) {
            this.fragment.selectedAudioTopic = this.fragment.audioTopics.get(position);
            Random random = new Random();
            // nextInt(size) picks an index from 0 to size-1; an empty tag list makes it throw
            // IllegalArgumentException.
            this.fragment.titleEdit.setText(this.fragment.selectedAudioTopic.tags.get(random.nextInt(this.fragment.selectedAudioTopic.tags.size())));
            if (!ParamEncoder.isEmpty(this.fragment.selectedAudioTopic.bgColor)) {
                // The stored colour has no '#', so one is prefixed before Color.parseColor; e.g.
                // FF8800 becomes #FF8800.
                this.fragment.audioBack.setBackgroundColor(Color.parseColor(CommonUtils2.newBuilderWith("#").append(this.fragment.selectedAudioTopic.bgColor).toString()));
            }
        }
        String str = this.fragment.tagText;
    }

    /**
     * ResultCallback.onResult
     */
    @Override
    public void onResult(int requestCode, Object data) {
        // Only request code 1 with a List payload is handled; other results leave groupId
        // unchanged.
        if (requestCode == 1 && (data instanceof List)) {
            List<GroupDetailBo> list = (List<GroupDetailBo>) data;
            if (list != null && list.size() > 0) {
                // groupId takes the userId from the first entry's user info; an empty list resets
                // it to null.
                this.fragment.groupId = ((GroupDetailBo) list.get(0)).getUserInfo().userId;
            } else {
                this.fragment.groupId = null;
            }
        }
    }
}
