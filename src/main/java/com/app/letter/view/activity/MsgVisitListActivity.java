/*
 * Shows the visit list: onCreate sets up a title bar that can close the page and, on a fresh start
 * only, puts a MsgVisitListFra told to show VISIT entries into the fragment container, while
 * openVisitList is the static way in for callers holding an Activity.
 */
package com.app.letter.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.resources.ResourceProvider;

import com.app.letter.view.fragment.MsgVisitListFra;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.login.view.ui.ActCustomTitleLayout;

/**
 * The visitor history page (act_msg_visit_list): a title bar over a MsgVisitListFra showing the
 * VISIT list. Opened from deep links (DeepLinkRouter cases 14 and 16).
 */
public class MsgVisitListActivity extends BaseActivity {

    /**
     * A null or finishing activity starts nothing, so no page is opened from a screen on its way
     * out.
     */
    public static void openVisitList(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, MsgVisitListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_msg_visit_list);
        ActCustomTitleLayout titleLayout = findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.msg_visitor_history));
        titleLayout.setOnComponentClicked(new ActCustomTitleLayout.OnComponentClickListener() {
            @Override
            public void onComponentClicked(View view, byte action) {
                // Only action 2 closes the page; every other title action is ignored.
                if (action == 2) {
                    finish();
                }
            }
        });
        // On recreation the fragment manager restores the fragment itself, so adding one here
        // again would stack a second copy over it.
        if (savedInstanceState == null) {
            MsgVisitListFra fragment = new MsgVisitListFra();
            Bundle args = new Bundle();
            args.putSerializable("page_type", MsgVisitListFra.PageType.VISIT);
            fragment.setArguments(args);
            // commitAllowingStateLoss does not throw if the activity's state was already saved
            // when this runs.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
