/*
 * Shows a user's badges in a three-column grid, loaded page by page through BadgeListRequest.
 * onCreate reads the uid extra, builds the grid and adapter, attaches BadgeWallLoadMoreListener
 * and starts a refreshing load. loadBadges allows one request at a time through the loading flag
 * and hands a successful result to showPage on mainHandler. showPage rebuilds or extends the
 * adapter's list and counts badge items into activityCount. The adapter chooses a badge cell or a
 * title row by item type, and a badge cell opens BadgeDisDialog with this activity as its
 * listener.
 */
package com.app.user.badge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.badge.request.BadgeListRequest;
import app.api.ResultCallback;
import app.ui.toast.ToastUtils;
import badge.BadgeWallLoadMoreListener;
import badge2.BadgeExtra;
import badge2.BadgeInfo;
import badge2.BadgeItem;
import badge2.BadgeList;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.badge.bo.LMBadgeItemType;
import com.app.user.badge.dialog.BadgeDisDialog;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's badge wall: the badges of the list request, page by page (more load when the list is
 * scrolled to its end), in three columns under full-width headers and labels.
 */
public class BadgeWallActivity extends BaseActivity implements BadgeDisDialog.BadgeDisListener {
    /**
     * Serves both as the grid's span count and as the span size of every non-badge row, so headers
     * always fill a whole row.
     */
    public static final int COLUMNS = 3;

    /**
     * Posted on the event bus when the worn badge changes; text is the new badge's image address.
     */
    public static class StringHolder {
        public String text;

        public StringHolder(String text) {
            this.text = text;
        }
    }

    /**
     * Taken from the "uid" extra; start refuses an empty uid, so it is non-empty when the activity
     * is opened through start or launch.
     */
    public String uid;
    /**
     * Sent with every BadgeListRequest; it starts at 1.
     */
    public int page = 1;
    /** Badges loaded so far, compared with totalCount to decide whether more pages exist. */
    public int activityCount;
    public int totalCount;
    /**
     * Set while a request is in flight; loadBadges returns at once while it is true, so a second
     * call, such as one from the scroll listener, is dropped rather than queued.
     */
    public boolean loading;
    public RecyclerView recyclerView;
    public BadgeWallAdapter adapter;

    /**
     * Does nothing for a null context or an empty uid.
     */
    public static void start(Context context, String uid) {
        if (context == null || TextUtils.isEmpty(uid)) {
            return;
        }
        Intent intent = new Intent(context, BadgeWallActivity.class);
        intent.putExtra("uid", uid);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String uid) {
        start(context, uid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_badge_wall);
        this.uid = getIntent().getStringExtra("uid");
        ((TextView) findViewById(R.id.title_left)).setText(R.string.badge_honor);
        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMNS);
        this.adapter = new BadgeWallAdapter();
        // Badge cells take one column and every other item type takes all three. For example, a
        // header followed by four badges gives a full header row, a row of three badges, and a row
        // with the fourth badge. A null type never reaches this lookup because addItem skips such
        // items.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.items.get(position).type == LMBadgeItemType.BADGEITEM ? 1 : COLUMNS;
            }
        });
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new BadgeWallLoadMoreListener(this));
        loadBadges(true);
    }

    /**
     * Requests the current page; refresh replaces the list, otherwise the page is appended.
     */
    public void loadBadges(final boolean refresh) {
        if (this.loading) {
            return;
        }
        this.loading = true;
        HttpManager.getInstance().sendMessage(new BadgeListRequest(this.uid, this.page, new ResultCallback() {
            @Override
            public void onResult(final int code, final Object result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the isAlive check, so a failed or late result still lets
                        // later loads run.
                        loading = false;
                        if (!isAlive()) {
                            return;
                        }
                        // Only code 1 with a BadgeList counts as success; anything else shows the
                        // network error toast and leaves the current list untouched.
                        if (code != 1 || !(result instanceof BadgeList)) {
                            ToastUtils.showResource(BadgeWallActivity.this, R.string.net_err, 0);
                            return;
                        }
                        showPage((BadgeList) result, refresh);
                    }
                });
            }
        }));
    }

    /**
     * Appends items before extras. On refresh the list and activityCount are reset first, and
     * totalCount is replaced by each page's total. For example, 5 badge items and 2 title extras
     * give 7 rows with activityCount 5.
     */
    public void showPage(BadgeList list, boolean refresh) {
        if (refresh) {
            this.adapter.items.clear();
            this.activityCount = 0;
        }
        this.totalCount = list.total;
        if (list.items != null) {
            for (BadgeItem item : list.items) {
                addItem(item);
            }
        }
        if (list.extras != null) {
            for (BadgeItem item : list.extras) {
                addItem(item);
            }
        }
        // Redraws the whole list because the range that was appended is not tracked.
        this.adapter.notifyDataSetChanged();
    }

    public void addItem(BadgeItem item) {
        // Skipped because getItemViewType and the span lookup both read item.type.
        if (item == null || item.type == null) {
            return;
        }
        if (item.type == LMBadgeItemType.BADGEITEM) {
            this.activityCount++;
        }
        this.adapter.items.add(item);
    }

    public class BadgeWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<BadgeItem> items = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            // The view type is the enum ordinal; onCreateViewHolder gives the badge layout to
            // BADGEITEM and the title layout to every other type.
            return this.items.get(position).type.ordinal();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == LMBadgeItemType.BADGEITEM.ordinal()) {
                return new BadgeHolder(inflater.inflate(R.layout.item_badge_wall_badge, parent, false));
            }
            return new TitleHolder(inflater.inflate(R.layout.item_badge_wall_title, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BadgeItem item = this.items.get(position);
            if (holder instanceof BadgeHolder) {
                BadgeHolder badgeHolder = (BadgeHolder) holder;
                if (item.payload instanceof BadgeInfo) {
                    BadgeInfo info = (BadgeInfo) item.payload;
                    // Badges not obtained yet are shown faded.
                    badgeHolder.image.loadImage(info.badgeUrl, 0);
                    // A badge at full opacity has hasGet 1; any other value fades it to 0.4.
                    badgeHolder.image.setAlpha(info.hasGet == 1 ? 1.0f : 0.4f);
                    badgeHolder.name.setText(info.badgeName);
                    // The state label shows only when isDress is 1.
                    badgeHolder.state.setVisibility(info.isDress == 1 ? View.VISIBLE : View.GONE);
                    // A touched badge opens its dialog, whose wear or take-off reloads this wall.
                    badgeHolder.itemView.setOnClickListener(v -> new BadgeDisDialog(BadgeWallActivity.this).show(info, BadgeWallActivity.this));
                }
            } else {
                TitleHolder titleHolder = (TitleHolder) holder;
                // Uses a BadgeExtra's title, any other payload's text, or an empty string for
                // null, so a recycled title row never keeps its old text.
                if (item.payload instanceof BadgeExtra) {
                    titleHolder.title.setText(((BadgeExtra) item.payload).title);
                } else if (item.payload != null) {
                    titleHolder.title.setText(String.valueOf(item.payload));
                } else {
                    titleHolder.title.setText("");
                }
            }
        }
    }

    public static class BadgeHolder extends RecyclerView.ViewHolder {
        public final LowMemImageView image;
        public final TextView name;
        public final TextView state;

        public BadgeHolder(View itemView) {
            super(itemView);
            // Views are looked up once when the holder is created and then reused on every bind.
            this.image = (LowMemImageView) itemView.findViewById(R.id.badge_img);
            this.name = (TextView) itemView.findViewById(R.id.badge_name);
            this.state = (TextView) itemView.findViewById(R.id.badge_name_tv);
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.badge_title);
        }
    }
}
