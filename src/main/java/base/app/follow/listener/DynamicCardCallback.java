package base.app.follow.listener;

import app.moments.MomentsStats;

import com.app.follow.activity.MomentDetaileActivity;
import com.app.follow.bean.DynamicBean;
import com.app.follow.fragment.DynamicChildFragment;

/**
 * The body taps of a feed list's cards: a picture card's pictures and text (onPicClick) and a
 * video card's row and text (onItemClick) open the moment's detail page. Video cards also reach
 * the list (fragment) through it.
 */
public class DynamicCardCallback {
    public final DynamicChildFragment fragment;

    public DynamicCardCallback(DynamicChildFragment fragment) {
        this.fragment = fragment;
    }

    public void onPicClick(int position) {
        onItemClick(position);
    }

    public void onItemClick(int position) {
        if (position < 0 || position >= fragment.beans.size() || fragment.act == null) {
            return;
        }
        DynamicBean bean = fragment.beans.get(position);
        if (bean == fragment.footerBean) {
            return;
        }
        int source = fragment.fromSource == 5 ? 6 : fragment.fromSource;
        fragment.selectedPosition = position;
        MomentsStats.reportMomentClick(bean, 2, source, 0);
        MomentDetaileActivity.startWithBean(fragment.act, bean, source, false);
    }
}
