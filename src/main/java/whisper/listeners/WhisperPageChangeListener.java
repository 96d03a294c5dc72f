/*
 * Page change listener for the main fragment's pager. When a page is selected, it restyles the
 * tabs and reports a statistic for that page; scroll callbacks do nothing.
 */
package whisper.listeners;

import androidx.viewpager.widget.ViewPager;

import app.jsbridge.StatReporter;

import com.torrovex.video.chat.whisper.view.WhisperMainFra;

public class WhisperPageChangeListener implements ViewPager.OnPageChangeListener {

    public final WhisperMainFra fragment;

    public WhisperPageChangeListener(WhisperMainFra whisperMainFra) {
        fragment = whisperMainFra;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updateTabStyle(position);
        // The tab style is updated first. Page 0 then reports code 171301, and every other
        // position reports 171302.
        if (position == 0) {
            StatReporter.reportActivity(171301);
        } else {
            StatReporter.reportActivity(171302);
        }
    }
}
