/*
 * Fills a ListView of recommended accounts from friends. Each row is bound with the avatar, name,
 * level, follower count, signature and follow check. Three click handlers are built fresh on each
 * bind: RecommendFollowAdapter$1 on the class-level row, $2 on the follow area, and $3 on the
 * whole row. The follow area carries a SelectableItem tag whose checked flag starts from
 * friend.ship == 1. $2 flips that tag, the check icon and ship together. getItem and getItemId
 * return fixed values, so callers must work by position in friends.
 */
package com.app.dynamic.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.helper.AppHelper;
import app.resources.ResourceProvider;

import adapter.SelectableItem;

import com.app.LiveMeCommonFlavor;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AnchorFriend;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideFollowAdapter extends BaseAdapter {
    public Context context;
    public List<AnchorFriend> friends = new ArrayList();

    public GuideFollowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.friends.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is kept; every view below is looked up again and its content rewritten,
        // so values from the previous account are replaced.
        if (convertView == null) {
            view = View.inflate(this.context, R.layout.guide_follow_item, null);
        }

        // An out-of-range position or a null friend returns the row without binding it.
        if (view != null && position < this.friends.size() && position >= 0) {
            AnchorFriend friend = this.friends.get(position);
            if (friend != null) {
                // accountInfo is dereferenced without a check, so each friend must carry one.
                AccountInfo accountinfo = friend.accountInfo;
                LMCommonImageView sociIconView = (LMCommonImageView) view.findViewById(R.id.guide_follow_avatar);
                sociIconView.loadImageWithCallback(accountinfo.face, R.drawable.default_icon, null);
                sociIconView.setVirefiedType(accountinfo.verifiedState);
                TextView userNameTv = (TextView) view.findViewById(R.id.guide_follow_name);
                userNameTv.setText(AppHelper.ellipsize(accountinfo.nickname));
                BaseImageView levelBgImg = (BaseImageView) view.findViewById(R.id.user_level_bg);
                TextView levelTv = (TextView) view.findViewById(R.id.user_level_number);
                UserUtils.setLevelImage(levelBgImg, (int) accountinfo.level);
                // The number text is cleared, so the level shows only through the image set by
                // UserUtils.setLevelImage.
                levelTv.setText("");
                TextView fansTv = (TextView) view.findViewById(R.id.guide_follow_fans);
                fansTv.setText(String.valueOf(accountinfo.followerCount));
                TextView descTv = (TextView) view.findViewById(R.id.guide_follow_desc);
                descTv.setText(AccountInfo.getNameOrDefault(accountinfo.signature, ResourceProvider.getInstance().getString(R.string.sign_default)));
                ((TextView) view.findViewById(R.id.follow_live_tag)).setVisibility(accountinfo.showHidden ? View.VISIBLE : View.GONE);
                BaseImageView iconCheckImg = (BaseImageView) view.findViewById(R.id.following_checked);
                // INVISIBLE keeps the icon's space in the layout when the account is not chosen.
                iconCheckImg.setVisibility(friend.ship == 1 ? View.VISIBLE : View.INVISIBLE);
                View ll_class_level =  view.findViewById(R.id.ll_class_level);
                BaseImageView personal_class_img = (BaseImageView) view.findViewById(R.id.personal_class_img);
                TextView personal_class_name_tv = (TextView) view.findViewById(R.id.personal_class_name_tv);
                // Listeners are recreated on each bind with the current account, so a recycled row
                // acts on the account it now shows.
                ll_class_level.setOnClickListener(new RecommendFollowAdapter$1(this, accountinfo));
                // The class-level row is visible only in the overseas flavour; its click listener
                // is attached either way.
                if (LiveMeCommonFlavor.isOverseas()) {
                    ll_class_level.setVisibility(View.VISIBLE);
                    int anchorLevel = accountinfo.anchorLevel;
                    personal_class_img.setImageResource(UserUtils.getAnchorLevelIcon(anchorLevel));
                    personal_class_name_tv.setText(UserUtils.formatLevelLabel(accountinfo.anchorLevel));
                } else {
                    ll_class_level.setVisibility(View.GONE);
                }
                View followArea = view.findViewById(R.id.follow_area);
                SelectableItem item = new SelectableItem();
                item.checked = friend.ship == 1;
                item.key = accountinfo.uid;
                // $2 reads this tag from the clicked view to toggle the follow choice.
                followArea.setTag(item);
                followArea.setOnClickListener(new RecommendFollowAdapter$2(this, friend));
                view.setOnClickListener(new RecommendFollowAdapter$3(this, accountinfo));
            }
        }

        return view;
    }
}
