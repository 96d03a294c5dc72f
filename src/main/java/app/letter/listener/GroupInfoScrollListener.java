/*
 * Fades in the group info title bar as the list scrolls. On each scroll callback,
 * GroupInfoActivity.calculateAlpha turns the header view's top offset into an alpha. That alpha is
 * applied to the title layout and also decides whether the back and edit icons use the black or
 * the white set.
 */
package app.letter.listener;

import android.view.View;
import android.widget.AbsListView;

import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.live.uicommon.R;

public class GroupInfoScrollListener implements AbsListView.OnScrollListener {
    public final GroupInfoActivity activity;
    public GroupInfoScrollListener(GroupInfoActivity activity) { this.activity = activity; }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) { }
    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View headerChild = activity.headerView;
        int yLocation = headerChild.getTop();
        activity.titleLayout.setVisibility(0);
        activity.titleLayout.setAlpha(GroupInfoActivity.calculateAlpha(activity, yLocation));
        // At full opacity the icons turn black, and at 0.3 or below they turn white. Between those
        // values the icons keep whichever set was last applied. When the group detail's role is
        // non-zero, the edit slot shows the report icon instead.
        if (GroupInfoActivity.calculateAlpha(activity, yLocation) >= 1.0f) {
            activity.leftButton.setImageResource(R.drawable.new_anchor_back_black);
            activity.editButton.setImageResource(R.drawable.mine_editor_black);
            GroupDetailBo boTmp = activity.groupDetail;
            if (boTmp != null && boTmp.role != 0) {
                activity.editButton.setImageResource(R.drawable.report_black_ico);
            }
        } else if (GroupInfoActivity.calculateAlpha(activity, yLocation) <= 0.3f) {
            activity.leftButton.setImageResource(R.drawable.new_anchor_back_white);
            activity.editButton.setImageResource(R.drawable.mine_editor_white);
            GroupDetailBo boTmp2 = activity.groupDetail;
            if (boTmp2 != null && boTmp2.role != 0) {
                activity.editButton.setImageResource(R.drawable.report_white_ico);
            }
        }
    }
}
