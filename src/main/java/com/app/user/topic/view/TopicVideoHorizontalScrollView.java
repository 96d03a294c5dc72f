/*
 * Shows a header with a topic name and a more entry above a horizontal RecyclerView whose items
 * come from TopicVideoHorizontalScrollAdapter. A tap on the more entry opens the detail screen for
 * topicItem and reports it, with codes chosen by sourceType. topicItem and sourceType are not
 * assigned in this class, so the more entry stays inert until the owner sets topicItem.
 */
package com.app.user.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppNavigator;
import homecard.PageShowListener;
import app.config3.SharedHolder;

import com.app.homepage.R;
import com.app.live.utils.CommonsSDK;
import com.app.search.decoration.HorizontalItemOffsetDecoration;
import com.app.user.topic.activity.TopicDetailActivity;
import com.app.user.topic.adapter.TopicVideoHorizontalScrollAdapter;

import java.util.Objects;

import guide.SessionManager;

import model.TopicInfo;

public class TopicVideoHorizontalScrollView extends LinearLayout  implements View.OnClickListener {

    public Context context;

    public View divider;
    public TextView topicNameView;
    public View moreContainer;

    public RecyclerView recyclerView;
    public TopicVideoHorizontalScrollAdapter adapter;

    public int sourceType;
    public PageShowListener pageShowListener;
    /**
     * Debounce stamp, checked with CommonsSDK.isWithinThreshold and updated only when a tap
     * passes.
     */
    public long lastClickTime;

    public TopicInfo topicItem;

    public TopicVideoHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public TopicVideoHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicVideoHorizontalScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.topic_follow_video_list, this);
        // setOnClickListener marks a view clickable even when the listener is null, and that is
        // what lets this root take the tap.
        ConstraintLayout rootLayout = findViewById(R.id.root_view);
        //设置根布局点击事件，为了消费点击事件，避免点击到父布局的点击事件
        rootLayout.setOnClickListener(null);
        divider = findViewById(R.id.divider);
        moreContainer = findViewById(R.id.more_container);
        moreContainer.setOnClickListener(this);
        topicNameView = findViewById(R.id.topic_name_tv);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        // Items are laid out left to right, each offset by HorizontalItemOffsetDecoration.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        HorizontalItemOffsetDecoration itemDecoration = new HorizontalItemOffsetDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new TopicVideoHorizontalScrollAdapter(this.context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // No item means there is nothing to open, so the tap is ignored before the debounce stamp
        // is touched.
        if (view == null || topicItem == null) {
            return;
        }

        // Only the more entry is handled, although the view and target checks come first.
        if (view != moreContainer) {
            return;
        }

        if (CommonsSDK.isWithinThreshold(lastClickTime)) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // Type 4 with typeData 402 by default; sourceType 1048 switches to 2 and 205. The same
        // type is cast to a byte for the launch and passed as the first report argument.
        int type = 4;
        int typeData = 402;

        if (sourceType == 1048) {
            type = 2;
            typeData = 205;
        }
        // Throws before the launch if the shared store is null, and ClassCastException if it is
        // not an AppNavigator.
        Objects.requireNonNull((AppNavigator) SharedHolder.getInstance().store);
        TopicDetailActivity.launch(context, topicItem.id, topicItem.topicName, (byte) type);

        SessionManager.reportTopicPage(type, typeData, topicItem.id, "0", 0, 0, "0");
    }

    public void setPageShowListener(PageShowListener pageShowListener) {
        this.pageShowListener = pageShowListener;
    }
}
