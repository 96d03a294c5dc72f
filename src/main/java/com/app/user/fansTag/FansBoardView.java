/*
 * Shows fan tags as horizontally paged grids. pages holds one list of UserTagDetail per page,
 * BoardAdapter renders each list in a MyFansTagGridView, and SnapPageHelper makes scrolling settle
 * on whole pages. When a fling picks a target page, the helper calls the embedded listener, which
 * moves the enabled state from the currentPage dot to the new dot in dotGroup. The question icon
 * passes the about URL to boardListener, and the fText and fArrow views open MyFansTagActivity.
 * The avatar and host name open the anchor page of the UserTagDetail stored in their view tag.
 * hostId is copied into each grid page when it is bound.
 */
package com.app.user.fansTag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.livesdk.R;
import com.app.user.BaseAnchorAct;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import live.tag.UserTagDetail;

import java.util.ArrayList;
import java.util.List;

public class FansBoardView extends FrameLayout {

    public interface OnFansBoardListener {
        /** The board's question icon was tapped: url is the fans-tag about page to open. */
        void onAboutClick(String url);
    }

    /**
     * Index of the dot that is currently enabled; onPageSelected disables this dot before enabling
     * the new one, so it must stay in step with dotGroup's children.
     */
    public int currentPage = 0;
    public LinearLayout dotGroup;
    public RecyclerView recyclerView;

    public View bottomDefault;
    public View bottomHost;
    public FrescoImageWarpper avatarView;
    public TextView hostNameView;
    public View emptyView;

    public BoardAdapter adapter;
    /**
     * Each inner list is one page, so the adapter's item count equals pages.size(); after changing
     * this list, the adapter must be notified for the recycler to redraw.
     */
    public List<List<UserTagDetail>> pages = new ArrayList<>();

    /**
     * The ViewPager listener interface is used only as a callback shape; only onPageSelected does
     * any work.
     */
    public SnapPageHelper snapHelper = new SnapPageHelper(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int pixels) {

        }

        @Override
        public void onPageSelected(int i) {
            // A target of RecyclerView.NO_POSITION (-1) or an index beyond the last dot is
            // ignored, leaving currentPage unchanged. Example: with 3 dots, currentPage 0 and a
            // fling to page 1, dot 0 is disabled, dot 1 is enabled and currentPage becomes 1.
            if (dotGroup == null || i < 0 || i >= dotGroup.getChildCount()) {
                return;
            }
            // getChildAt returns null when currentPage is past the current child count, for
            // instance after the dots are rebuilt with fewer children, hence the check.
            View dot = dotGroup.getChildAt(currentPage);
            if (dot != null) {
                dot.setEnabled(false);
            }
            View newDot = dotGroup.getChildAt(i);
            if (newDot != null) {
                newDot.setEnabled(true);
            }
            currentPage = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    });

    public String hostId;
    public OnFansBoardListener boardListener;

    /**
     * Both constructors go through initViews, so every child view and the adapter exist as soon as
     * the board is constructed.
     */
    public FansBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FansBoardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to the board and returns the board
        // itself, so the lookups below search its own children.
        View view = inflater.inflate(R.layout.fans_board_view, this);

        dotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new BoardAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Attaching makes the recycler snap to whole pages and routes flings through
        // findTargetSnapPosition, which is what drives the page dots.
        snapHelper.attachToRecyclerView(recyclerView);

        emptyView = view.findViewById(R.id.emptyView);

        bottomDefault = view.findViewById(R.id.bottomDefault);
        bottomHost = view.findViewById(R.id.bottomHost);
        avatarView = (FrescoImageWarpper) view.findViewById(R.id.avatar);
        hostNameView = (TextView) view.findViewById(R.id.hostName);

        BaseImageView ivQaIcon = (BaseImageView) view.findViewById(R.id.qaIcon);
        ivQaIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boardListener != null) {
                    // Without a listener set, taps on the icon are dropped.
                    boardListener.onAboutClick(MyFansTagActivity.getAboutUrl());
                }
            }
        });

        View fText = view.findViewById(R.id.fText);
        View ivArrow = view.findViewById(R.id.fArrow);
        fText.setOnClickListener(openListener);
        ivArrow.setOnClickListener(openListener);

        avatarView.setOnClickListener(hostClickListener);
        hostNameView.setOnClickListener(hostClickListener);
    }

    public OnClickListener openListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MyFansTagActivity.launch(getContext(), "0");
        }
    };

    public OnClickListener hostClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click opens the anchor only when the view's tag is a UserTagDetail; with no tag,
            // or a tag of another type, it does nothing.
            Object tag = v.getTag();
            if (tag instanceof UserTagDetail) {
                UserTagDetail detail = (UserTagDetail) tag;
                BaseAnchorAct.launch(getContext(), detail.uid, null, 0, true);
            }
        }
    };

    public void setOnFansBoardListener(OnFansBoardListener listener) {
        boardListener = listener;
    }

    public static class GridPageViewHolder extends RecyclerView.ViewHolder {

        public MyFansTagGridView gridView;

        public GridPageViewHolder(View itemView) {
            super(itemView);
            gridView = (MyFansTagGridView) itemView.findViewById(R.id.gridView);
        }
    }

    public static class SnapPageHelper extends PagerSnapHelper {

        public ViewPager.OnPageChangeListener pageListener;

        public SnapPageHelper(ViewPager.OnPageChangeListener pageListener) {
            this.pageListener = pageListener;
        }

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            // Only flings reach this method; a slow drag that snaps on release does not, so the
            // dots are not updated then. The target is reported before the scroll settles and may
            // be NO_POSITION, which the listener filters out.
            int index = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if (pageListener != null) {
                pageListener.onPageSelected(index);
            }
            return index;
        }
    }

    public class BoardAdapter extends RecyclerView.Adapter<GridPageViewHolder> {
        public LayoutInflater inflater;

        public BoardAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public GridPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.fanstag_board_view, parent, false);
            return new GridPageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull GridPageViewHolder holder, int position, @NonNull List<Object> payloads) {
            // partial updates with payloads are ignored
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            }
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public void onBindViewHolder(@NonNull GridPageViewHolder holder, int position) {
            // A position past the end of pages leaves the holder showing whatever it was last
            // bound to.
            if (holder == null || pages == null || pages.size() <= position) {
                return;
            }
            List<UserTagDetail> list = pages.get(position);

            MyFansTagGridView gridView = holder.gridView;
            // hostId is applied at bind time, so a later setHostId call reaches a page only when
            // that page is bound again.
            gridView.currentHostId = hostId;
            if (list != null) {
                // The grid receives the page list itself, not a copy; a null page keeps the grid's
                // previous tags but still updates currentHostId.
                gridView.tags = list;
				gridView.adapter.notifyDataSetChanged();
			}
        }

        @Override
        public int getItemCount() {
            if (pages == null) {
                return 0;
            }
            return pages.size();
        }

    }
}
