/*
 * Shows a topic name header, a "more" entry and a flowing set of topic tags, and handles taps on a
 * tag, on a tag's follow toggle and on the more entry. init inflates the layout and pairs this
 * view with a TopicFlowController through its flowView field, and the controller renders the
 * topics list into flowLayout. Taps open topic detail or topic list screens, send subscribe
 * requests and report analytics whose codes depend on topicInfo.rank (1047, 1050 or 1051). While
 * attached, the view listens on EventBus for TopicEvent, updates the matching topic's
 * subscribeState and has the controller re-render. topics and topicInfo are not filled in this
 * class apart from the empty initial list, so the owner must set them before taps do anything
 * useful.
 */
package com.app.user.topic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jsbridge.AppNavigator;
import app.api.ResultCallback;
import app.config3.SharedHolder;
import app.counter.VideoEntry;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;
import com.app.user.hostTag.FlowHostTagOneLayout;
import com.app.user.topic.activity.TopicDetailActivity;
import com.app.user.topic.controller.TopicFlowController;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import de.greenrobot.event.EventBus;

import guide.SessionManager;

import model.TopicInfo;

import app.topic.event.TopicEvent;

import listener.TopicFlowObserver;

import app.topic3.TopicSubscribeRequest;

/** 流式话题标签布局 */
public class TopicFlowView extends FrameLayout implements TopicFlowObserver, View.OnClickListener {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Kept from init; isActivityAlive and the click handlers cast it to BaseActivity, so the view
     * must be built with a BaseActivity context or those casts throw ClassCastException.
     */
    public Context context;
    public TextView topicNameView;
    public FlowHostTagOneLayout flowLayout;
    public View moreContainer;

    /**
     * Its rank selects the launch type and every report code; when null, a tag tap still opens the
     * detail screen and a follow tap still sends its request, but nothing is reported, and the
     * more entry does nothing at all.
     */
    public VideoEntry topicInfo;
    public TopicFlowController presenter;
    /**
     * Indexed by the tag position given to onItemChildClick and re-rendered as a whole after a
     * TopicEvent.
     */
    public List<TopicInfo> topics = new ArrayList<>();
    /**
     * Shared by onItemChildClick and onClick, so a tap anywhere is dropped while
     * CommonsSDK.isWithinThreshold still holds for the last accepted tap; it is only updated when
     * a tap passes.
     */
    public long lastClickTime;

    public TopicFlowView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TopicFlowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicFlowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here. The -1/-2 params are MATCH_PARENT width and WRAP_CONTENT
     * height, and the views are looked up only after inflating into this frame.
     */
    public final void init(Context context) {
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        LayoutInflater.from(context).inflate(R.layout.view_topic_flow, this);
        topicNameView = findViewById(R.id.topic_name_tv);
        moreContainer = findViewById(R.id.more_container);
        moreContainer.setOnClickListener(this);
        flowLayout = findViewById(R.id.topic_flow_layout);
        presenter = new TopicFlowController();
        presenter.flowView = this;
    }

    /**
     * Casts without an instanceof check, so a context other than BaseActivity throws here; callers
     * use it to skip UI work once the host activity is finishing or destroyed.
     */
    public final boolean isActivityAlive() {
        if (((BaseActivity) context).isFinishing()) return false;
        if (((BaseActivity) context).isDestroyed()) return false;
        return true;
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // Out-of-range positions are ignored before the list is read, so a stale position after
        // the list changes cannot throw.
        if (position < 0 || position >= topics.size()) {
            return;
        }
        if (CommonsSDK.isWithinThreshold(lastClickTime)) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        TopicInfo data = topics.get(position);
        int id = view.getId();
        if (data != null) {
            if (id == R.id.topic_content_tv) {
                int type = 1;
                // Rank 1050 opens detail with type 1; any other rank, or a null topicInfo, opens
                // it with type 2.
                if (topicInfo != null && topicInfo.rank == 1050) {
                    type = 1;
                } else {
                    type = 2;
                }
                // Throws before the launch if the shared store is null, and ClassCastException if
                // it is not an AppNavigator.
                Objects.requireNonNull((AppNavigator) SharedHolder.getInstance().store);
                TopicDetailActivity.launch(context, data.id, data.topicName, (byte) type);
                if (topicInfo == null) {
                    return;
                }
                // Report codes by rank, e.g. rank 1051 gives parent 2, typeData 202 and
                // topicDetailType 201; an unknown rank keeps parent 1 with both others at 0.
                int parent = 1;
                int typeData = 0;
                int topicDetailType = 0;
                switch (topicInfo.rank) {
                    case 1047:
                        parent = 2;
                        typeData = 202;
                        topicDetailType = 202;
                        break;
                    case 1050:
                        parent = 1;
                        topicDetailType = 0;
                        typeData = 102;
                        break;
                    case 1051:
                        parent = 2;
                        typeData = 202;
                        topicDetailType = 201;
                        break;
                    default:
                        break;
                }
                // Here parent comes first and topicDetailType fifth; the follow-toggle report
                // below passes topicDetailType first, and each switch fills its variables for its
                // own call.
                SessionManager.reportTopicPage(parent, typeData, data.id, "0", topicDetailType, 0, "0");
                return;
            } else if (id == R.id.topic_check_status_iv) {
                // Target state: 0 (unfollow) when subscribeState is 1, otherwise 1 (follow).
                // subscribeState itself is not changed here; onEventMainThread sets it when a
                // TopicEvent for this id arrives.
                int type = data.subscribeState == 1 ? 0 : 1;
                // The request is only sent from a BaseActivity context, while the report below
                // still runs either way.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showLoadingDialog();
                    // Neither the result code nor the result data is read, so the loading dialog
                    // closes the same way on success or failure, through the activity's
                    // mainHandler and only while the activity is alive.
                    ResultCallback callback = new ResultCallback() {
                        @Override
                        public void onResult(int code, Object data) {
                            ((BaseActivity)context).mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isActivityAlive()) {
                                        return;
                                    }
                                    ((BaseActivity)context).dismissLoadingDialog();
                                }
                            });
                        }
                    };
                    TopicSubscribeRequest request = new TopicSubscribeRequest(data.id, type, callback);
                    HttpManager.getInstance().sendMessage(request);
                }
                if (topicInfo == null) {
                    return;
                }
                // isFollow picks the first code of each pair, e.g. rank 1050 reports parent 103 on
                // follow and 104 on unfollow; an unknown rank reports parent 0, typeData 0 and
                // topicDetailType 1.
                boolean isFollow = type == 1;
                int parent = 0;
                int typeData = 0;
                int topicDetailType = 1;
                switch (topicInfo.rank) {
                    case 1047:
                        parent = (isFollow ? 203 : 204);
                        typeData = 202;
                        topicDetailType = 2;
                        break;
                    case 1050:
                        parent = (isFollow ? 103 : 104);
                        typeData = 0;
                        topicDetailType = 1;
                        break;
                    case 1051:
                        parent = (isFollow ? 203 : 204);
                        typeData = 201;
                        topicDetailType = 2;
                        break;
                    default:
                        break;
                }
                SessionManager.reportTopicPage(topicDetailType, parent, data.id, "0", typeData, 0, "0");
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means TopicEvent is only delivered
        // while the view is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only moreContainer gets this listener in init, so every call here is a tap on the more
     * entry.
     */
    @Override
    public void onClick(View view) {
        if (view == null || topicInfo == null) {
            return;
        }

        if (CommonsSDK.isWithinThreshold(lastClickTime)) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // Rank 1050 opens the topic list with 1, every other rank with 2.
        if (topicInfo.rank == 1050){
            ((AppNavigator) SharedHolder.getInstance().store).openTopicList(context, 1);
        }else {
            ((AppNavigator) SharedHolder.getInstance().store).openTopicList(context, 2);
        }

        // The report carries the ids of all current topics joined into one string and is skipped
        // when that string is empty.
        String topicIds = SessionManager.joinSourceIds(topics);
        if (!TextUtils.isEmpty(topicIds)) {
            int type = 0;
            int typeData = 0;
            int topicDetailType = 1;
            // E.g. rank 1047 reports type 205, typeData 202 and topicDetailType 2; an unknown rank
            // reports type 0, typeData 0 and topicDetailType 1.
            switch (topicInfo.rank) {
                case 1047:
                    typeData = 202;
                    topicDetailType = 2;
                    type = 205;
                    break;
                case 1050:
                    typeData = 0;
                    topicDetailType = 1;
                    type = 105;
                    break;
                case 1051:
                    typeData = 201;
                    topicDetailType = 2;
                    type = 205;
                    break;
                default:
                    break;
            }
            SessionManager.reportTopicPage(topicDetailType, type, topicIds, "0", typeData, 0, "0");
        }
    }

    /**
     * EventBus calls this on the main thread for each TopicEvent while registered. Only the first
     * topic with a matching id is updated, then the whole list is re-rendered; later entries with
     * the same id keep their old state.
     */
    public void onEventMainThread(TopicEvent event) {
        if (!isActivityAlive()) {
            return;
        }
        if (event == null || topics.isEmpty()) {
            return;
        }
        String topicId = event.topicId;
        // An event without a topic id cannot match any tag, so it is dropped.
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        int state = event.followStatus;
        for (int i = 0; i < topics.size(); i++) {
            TopicInfo data = topics.get(i);
            if (data != null) {
                if (TextUtils.equals(topicId, data.id)) {
                    data.subscribeState = state;
                    if (presenter != null) {
                        presenter.renderTopics(topics, flowLayout, context);
                    }
                    return;
                }
            }
        }
    }
}
