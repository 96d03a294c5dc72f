/*
 * Keeps the exclusive list screen in step with its ViewPager. On each page selection it records
 * the previous and new tab, animates the tab cursor and shows the invite button on every page
 * except the first. It also refreshes the follow list on page 1 or the fans list on page 2, then
 * restyles the tabs.
 */
package app.live.listener;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.live.activity.fragment.ExclusiveListMainFragment;

public class ExclusivePageChangeListener implements ViewPager.OnPageChangeListener {
    public final ExclusiveListMainFragment fragment;

    public ExclusivePageChangeListener(ExclusiveListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        int i2 = this.fragment.currentTab;
        // defaultTab is left holding the tab that was selected before this change.
        this.fragment.defaultTab = i2;
        this.fragment.currentTab = i;
        if (i2 != i) {
            // Slide the tab cursor by the number of pages moved
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.fragment.cursorView, View.TRANSLATION_X, this.fragment.cursorView.getTranslationX(), this.fragment.cursorView.getTranslationX() + (this.fragment.pageWidth * (i - i2)));
            this.fragment.cursorAnimator = ofFloat;
            ofFloat.setDuration(200L);
            this.fragment.cursorAnimator.start();
        }
        // 8 and 0 are View.GONE and View.VISIBLE.
        this.fragment.inviteButton.setVisibility(i == 0 ? 8 : 0);
        if (i == 1) {
            RecyclerView.Adapter adapter = this.fragment.followFragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (i == 2) {
            RecyclerView.Adapter adapter2 = this.fragment.fansFragment.adapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
        }
        this.fragment.updateTabStyles();
    }
}
