/*
 * Fades the topic screen's title bar in as the list scrolls away from its top. It ignores the
 * event's own dy and instead estimates the offset from the first visible row. onScrollStateChanged
 * adds nothing beyond the default.
 */
package app.topic2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.topic.activity.TopicItemListActivity;

public class TopicScrollListener extends RecyclerView.OnScrollListener {
    public final TopicItemListActivity activity;

    public TopicScrollListener(TopicItemListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int state){
        super.onScrollStateChanged(recyclerview, state);
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int dx, int dy){
        super.onScrolled(recyclerview, dx, dy);
        View headerView;
        RecyclerView recyclerView = this.activity.recyclerView;
        if(recyclerView != null){
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int firstIndex = layoutManager.findFirstVisibleItemPosition();
            headerView = layoutManager.findViewByPosition(firstIndex);
            if(headerView != null){
                // The offset assumes every row is as tall as the first visible one. For example,
                // first row 1, height 300 and top −20 give 300·1+20 = 320.
                dy = headerView.getHeight() * firstIndex - headerView.getTop();
            }else{
                dy = 0;
            }
        }else{
            dy = 0;
        }

        int scrollY = -dy;
        TopicItemListActivity activity = this.activity;
        activity.titleLayout.setVisibility(View.VISIBLE);
        View titleLayout = activity.titleLayout;
        float alpha = 0.0F;
        scrollY = Math.abs(scrollY);
        if(scrollY == 0){
            alpha = 0.0F;
        } else if(scrollY <= 200){
            // Alpha rises linearly over the first 200 px: 50 px gives 0.25, and 200 px or more
            // gives 1. With no row view found the offset is 0, so alpha is 0.
            alpha = scrollY * 1.0F / 200;
        } else {
            alpha = 1.0F;
        }
        titleLayout.setAlpha(alpha);
    }
}
