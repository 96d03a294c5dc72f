/*
 * Contacts screen built from up to two tabbed pages: a contact list and a family/group list. The
 * "form" extra picks the pages: 0 shows both, 2 shows only contacts, and any other value shows
 * only the family page. The "uid" extra decides whether the family page is built for the signed-in
 * user or for someone else. Activity results are passed on to the family page's recharge dialog
 * when one exists. The title list and the fragment list are filled in the same order and fed to a
 * pager adapter, which the tab strip then follows.
 */
package com.app.letter.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.letter.listener.MsgContactPageListener;
import app.letter.listener2.LetterViewUtils;
import com.app.letter.view.fragment.MsgContactFragment;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import app.model7.NamedValue;
import app.kingdom.KingdomUrls;
import com.app.notification.ActivityAct;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.account.AccountManager2;
import com.app.user.fra.GroupFra;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

public class MsgContactActivity extends BaseActivity implements View.OnClickListener {

    public LMCommonImageView leftImage;
    public BaseImageView questionImage;
    public SmartTabLayout tabLayout;
    public ViewPager viewPager;
    public List<NamedValue> tabInfos;
    public List<Fragment> fragments;
    /**
     * 0 or 2 adds the contacts page, and anything but 2 adds the family page, so form 1 shows only
     * the family tab.
     */
    public int formType = 0;
    public GroupFra groupFragment;
    public String userId = "";

    /**
     * Launches the screen with the given mode and the uid whose family list should be shown.
     */
    public static void start(Context context, String uid, int form) {
        Intent intent = new Intent(context, MsgContactActivity.class);
        intent.putExtra("form", form);
        intent.putExtra("uid", uid);
        if (!(context instanceof Activity)) {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when the context is not an Activity,
            // such as an application or service context.
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    /**
     * Always opens in mode 2 (contacts only) for the signed-in user, so the caller gets a result
     * back from the contact picker.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = LetterViewUtils.createIntentWithExtra(activity, MsgContactActivity.class, "form", 2);
        intent.putExtra("uid", AccountManager2.INSTANCE.getUserId());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //recharge 转发
        if (null != groupFragment && null != groupFragment.rechargeDialog) {
            // The dialog sees the result before the base activity handles it.
            groupFragment.rechargeDialog.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_left) {
            finish();
        } else if (id == R.id.contact_question) {
            ActivityAct.launchWithTitleBar(this, KingdomUrls.FAMILY_URL, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_contact);
        formType = getIntent().getIntExtra("form", 0);
        // May be null if the extra is missing; the equals check below then fails, and the family
        // page is built as OTHER.
        userId = getIntent().getStringExtra("uid");
        leftImage = (LMCommonImageView) findViewById(R.id.img_left);
        questionImage = (BaseImageView) findViewById(R.id.contact_question);
        questionImage.setOnClickListener(this);
        leftImage.setOnClickListener(this);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabs_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new MsgContactPageListener(this));
        FragmentManager fm = getSupportFragmentManager();
        // Titles are only appended below, so this list and fragments must grow in the same order
        // for each tab's title to match its page.
        if (tabInfos == null) {
            tabInfos = new ArrayList();
        }
        if (formType == 0 || formType == 2) {
            String name = ResourceProvider.getInstance().getString(R.string.contacts);
            NamedValue tempInfo = new NamedValue(name, 0);
            tabInfos.add(tempInfo);
        }
        if (formType != 2) {
            String name = ResourceProvider.getInstance().getString(R.string.contact_fam_list);
            NamedValue tempInfo = new NamedValue(name, 1);
            tabInfos.add(tempInfo);
        }
        fragments = new ArrayList();
        if (formType == 0 || formType == 2) {
            MsgContactFragment msgContactFragment = new MsgContactFragment();
            // Only the picker mode (2) turns on the contact fragment's adapter listener.
            if (formType == 2) {
                msgContactFragment.adapterListenerEnabled = true;
            } else {
                msgContactFragment.adapterListenerEnabled = false;
            }
            fragments.add(msgContactFragment);
        }
        UserUtils.PageType pageType = UserUtils.PageType.ME;
        pageType.ordinal();
        // Example: uid equal to the signed-in id gives ME's ordinal, and any other uid, null
        // included, gives OTHER's.
        int type = AccountManager2.INSTANCE.getUserId().equals(userId) ? pageType.ordinal() : UserUtils.PageType.OTHER.ordinal();
        if (formType != 2) {
            // The fragment is kept in a field so onActivityResult can reach its recharge dialog;
            // it stays null in mode 2.
            groupFragment = GroupFra.newInstance(userId, type);
            fragments.add(groupFragment);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(fm, tabInfos, fragments, null);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Page count comes from titles while pages come from fragments, so both lists must be the same
     * size and in the same order.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public List<NamedValue> titles;
        public List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<NamedValue> titles, List<Fragment> fragments, MsgContactPageListener msgContactPageListener) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label is the name part of the NamedValue; its number is not used here.
            return titles.get(position).name;
        }
    }
}
