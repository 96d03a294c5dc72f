/*
 * Lists the room's audience for a team PK invite in a one-page ViewPager. onCreate sets the
 * adapter and then calls requestAudience, which sends a VideoAudienceMessage through HttpManager
 * and hands the reply to BrabeZaInviteListResultCallback. The page's refresh calls requestAudience
 * again. InvitePagerAdapter keeps the single page view that both paths use. A tap on a user flows
 * from that view to selectListener, and the no-room case clears the view's data.
 */
package com.app.game.pk.rendabex_team.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.ChatFraBase;

import nordetor.VideoAudienceMessage;

/**
 * The team PK invite list: one page of the room's audience (PKInviteViewPagerChildView), loaded
 * through VideoAudienceMessage; a picked user goes to {@link #selectListener}.
 */
public class BrabeZaInviteListDialog extends LMDialogProxy {
    public final Context context;
    public final String battleId;
    public final BrabeZaReadyData readyData;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public InviteActionListener selectListener;
    public InvitePagerAdapter pagerAdapter;
    public ViewPager viewPager;

    public BrabeZaInviteListDialog(@NonNull Context context, String battleId, BrabeZaReadyData readyData) {
        super(context);
        this.context = context;
        this.battleId = battleId;
        this.readyData = readyData;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "BrabeZaInviteList";
        builder.setContentLayoutSized(R.layout.dialog_brabeza_invite_list, -1, -2);
        return new LMDialogItem.Builder(builder, 2).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The adapter must exist before requestAudience runs, because its no-room branch reads
        // pagerAdapter.childView.
        viewPager = findViewById(R.id.pkgamge_host_select_view_pager);
        pagerAdapter = new InvitePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        requestAudience();
    }

    /** Loads the room's audience into the page; without a room the page shows empty. */
    public void requestAudience() {
        // Only a host callback from a ChatFraBase gives the room. That fragment's roomName and
        // hostUid name the audience to load.
        if (readyData != null && readyData.hostListener instanceof ChatFraBase.BrabeZaHostCallback) {
            ChatFraBase fragment = ((ChatFraBase.BrabeZaHostCallback) readyData.hostListener).fragment;
            VideoAudienceMessage message = new VideoAudienceMessage(fragment.roomName, fragment.hostUid, false,
                    new BrabeZaInviteListResultCallback(this));
            HttpManager.getInstance().sendMessage(message);
        } else if (pagerAdapter.childView != null) {
            pagerAdapter.childView.setData(null);
        }
    }

    /** A user was picked in the list. */
    public interface InviteActionListener {
        void onInvite(RendaBexUserData data);
    }

    /** The dialog's single page of users. */
    public static class InvitePagerAdapter extends PagerAdapter {
        public final BrabeZaInviteListDialog dialog;
        public PKInviteViewPagerChildView childView;

        public InvitePagerAdapter(BrabeZaInviteListDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is the
            // match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page view is made once and then reused. destroyItem only detaches it, so a later
            // instantiateItem re-adds the same view with its data and callback.
            if (childView == null) {
                childView = new PKInviteViewPagerChildView(dialog.context);
                childView.setPullToRefreshCallBack(new PKInviteViewPagerChildView.InviteCallback() {
                    @Override
                    public void onUserSelected(RendaBexUserData userData) {
                        // A pick made while no selectListener is set is dropped.
                        if (dialog.selectListener != null) {
                            dialog.selectListener.onInvite(userData);
                        }
                    }

                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh sends a new audience request. It goes through the same
                        // room check as the first load.
                        dialog.requestAudience();
                    }
                });
            }
            container.addView(childView);
            return childView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
