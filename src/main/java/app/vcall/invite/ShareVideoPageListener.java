/*
 * Tracks the selected page of the share pager. Each selection stores the new index on the
 * fragment, refreshes its finish visibility and reports the switch.
 */
package app.vcall.invite;

import androidx.viewpager.widget.ViewPager;

import app.common.helper.AppHelper;
import com.torrovex.video.chat.vcall.sevencontrol.ui.ShareVideoFragment;

public class ShareVideoPageListener implements ViewPager.OnPageChangeListener {

    public final ShareVideoFragment shareVideoFragment; //视频分享页面

    public ShareVideoPageListener(ShareVideoFragment shareFra) {
        this.shareVideoFragment = shareFra;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int page) {
        int lastIndex = shareVideoFragment.pageIndex;
        // pageIndex is written before updateFinishVisibility runs. The report sends the page
        // shifted by two, so page 0 goes out as 2.
        shareVideoFragment.pageIndex = page;
        shareVideoFragment.updateFinishVisibility();
        //上报切换后的分享页
        AppHelper.reportLiveInvite(shareVideoFragment.videoInfo, page + 2, 1);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
