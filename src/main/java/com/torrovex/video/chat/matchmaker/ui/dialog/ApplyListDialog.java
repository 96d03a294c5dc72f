/*
 * Bottom-anchored dialog with two pages of applicants, female then male, under a tab strip.
 * onCreateView reads sourceType, userId, sourceFlag, listener and defaultTab to build both
 * ApplyFemaleMaleFra pages, so the caller sets them before the view is created. A stored
 * preference chooses a boolean flag for each page, the pager adapter serves fragments and titles
 * by index, and defaultTab picks the starting page. The static dialogCount rises in onCreate and
 * falls in onDestroy.
 */
package com.torrovex.video.chat.matchmaker.ui.dialog;

import com.torrovex.video.chat.matchmaker.bean.ApplyUser;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.DensityUtil;
import app.context.AppState;
import base.app.utils.prefs.PrefsManager;

import com.app.livesdk.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.torrovex.video.chat.matchmaker.ui.fragment.ApplyFemaleMaleFra;

import java.util.ArrayList;
import java.util.List;

public class ApplyListDialog extends DialogFragment implements View.OnClickListener {

    public static int dialogCount = 0; // 用于记录dialog 显示的次数，大于0表示当前有dialog
    public View rootView;
    public ImageView backButton;
    public SmartTabLayout tabLayout;
    public ViewPager viewPager;
    public ApplyListListener listener;

    public ApplyFemaleMaleFra femaleFragment;
    public ApplyFemaleMaleFra maleFragment;
    public ApplyListPagerAdapter pagerAdapter;
    /**
     * "0" opens on the female page and "1" on the male page. Any other value leaves the pager on
     * its first page.
     */
    public String defaultTab= "0";
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public int sourceType;//来源的type

    public String userId;
    public int sourceFlag;

    public ApplyListDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.recordShareDialog);
        dialogCount ++;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        rootView = inflater.inflate(R.layout.dialog_apply, container, false);
        // Both lists are fields that outlive the view, so they are cleared to keep a recreated
        // view from adding a second pair of entries.
        fragments.clear();
        titles.clear();
        // Title order matches fragment order: index 0 is female, index 1 is male.
        titles.add(AppState.application.getString(R.string.female));
        titles.add(AppState.application.getString(R.string.male));

        // The "isVcall_key" preference sets the fourth newInstance argument for each page: 1 gives
        // female false and male true, 2 gives female true and male false, 3 gives both false, and
        // any other value (default 0) gives both true.
        int vcallMode = PrefsManager.getInstance().prefs.getInt("isVcall_key", 0);
        if (vcallMode == 1) {
            femaleFragment = ApplyFemaleMaleFra.newInstance(sourceType, userId, "0", false, sourceFlag, listener);
            maleFragment = ApplyFemaleMaleFra.newInstance(sourceType, userId, "1", true, sourceFlag, listener);
        } else if (vcallMode == 2) {
            femaleFragment = ApplyFemaleMaleFra.newInstance(sourceType, userId, "0", true, sourceFlag, listener);
            maleFragment = ApplyFemaleMaleFra.newInstance(sourceType, userId, "1", false, sourceFlag, listener);
        } else if (vcallMode == 3) {
            femaleFragment = ApplyFemaleMaleFra.newInstance(sourceType, userId, "0", false, sourceFlag, listener);
            maleFragment = ApplyFemaleMaleFra.newInstance(sourceType, userId, "1", false, sourceFlag, listener);
        } else {
            femaleFragment = ApplyFemaleMaleFra.newInstance(sourceType, userId, "0", true, sourceFlag, listener);
            maleFragment = ApplyFemaleMaleFra.newInstance(sourceType, userId, "1", true, sourceFlag, listener);
        }

        fragments.add(femaleFragment);
        fragments.add(maleFragment);
        // The child fragment manager makes the pages belong to this dialog rather than the hosting
        // activity.
        pagerAdapter = new ApplyListPagerAdapter(getChildFragmentManager(), fragments, titles);
        Window win = getDialog().getWindow();
        // Transparent background, zero padding and bottom gravity let the 384dp-tall content span
        // the full width at the bottom of the screen.
        win.setBackgroundDrawable(new ColorDrawable(0x00000000));
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtil.dpToPx(384.0F);
        win.setAttributes(lp);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        backButton = (ImageView) rootView.findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_content);
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.tab_title);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        if ("0".equals(defaultTab)) {
            viewPager.setCurrentItem(0);
        }else if("1".equals(defaultTab)) {
            viewPager.setCurrentItem(1);
        }

        return rootView;
    }

    /**
     * Holds the dialog's own list references, so getCount and getItem see the two prebuilt pages.
     * Titles are looked up by the same index.
     */
    public static class ApplyListPagerAdapter extends FragmentStatePagerAdapter {

        public List<Fragment> fragments;
        public List<String> titles;
        public ApplyListPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    @Override
    public void onClick(View v) {
        // The back arrow dismisses the dialog.
        if (v.getId() == R.id.img_back) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogCount --;
    }

    /**
     * Callbacks passed to both pages through newInstance.
     */
    public interface ApplyListListener {
        /** A VIP host tapped an applicant's preview button. */
        void onPreviewClick(ApplyUser user);

        /** An applicant's row was tapped: the user's uid, name and avatar. */
        void onUserClick(String userId, String name, String avatarUrl);
    }
}
