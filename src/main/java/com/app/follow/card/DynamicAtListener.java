/*
 * Runs the same mention lookup as for comments, but over a feed item's at-map. A tapped nickname
 * is mapped to a DynamicAtBean, and its user id either opens that user's page or is compared with
 * the signed-in account. Navigation uses the context of the provider behind the held view holder.
 */
package com.app.follow.card;

import android.text.TextUtils;

import com.app.follow.bean.DynamicAtBean;
import com.app.follow.bean.DynamicBean;
import com.app.user.account.AccountManager2;
import com.app.view.MentionTextView;

import app.config3.SharedHolder;

public class DynamicAtListener implements MentionTextView.MentionClickListener {
    /**
     * Read only in onClick2, to reach provider.context when opening a profile.
     */
    public final DynamicProvider.ViewHolder holder;
    public final DynamicBean bean;

    public DynamicAtListener(DynamicProvider provider, DynamicProvider.ViewHolder viewHolder, DynamicBean dynamicBean) {
        this.holder = viewHolder;
        this.bean = dynamicBean;
    }


    @Override
    public void onClick2(String nickname) {
        DynamicProvider.ViewHolder viewHolder = this.holder;
        DynamicBean dynamicBean = this.bean;
        // Each failed check falls through an empty branch and the method returns with no action:
        // no map, name absent, null entry or empty user id.
        if (dynamicBean.getmAtMap() == null || !dynamicBean.getmAtMap().containsKey((Object)nickname)) {

        } else {
            if (dynamicBean.getmAtMap().get((Object)nickname) == null) {

            } else {
                String uid = ((DynamicAtBean)dynamicBean.getmAtMap().get((Object)nickname)).getUser_id();
                if (TextUtils.isEmpty(uid)) {

                } else {
                    SharedHolder.getInstance().store.openAnchorWithVideo(viewHolder.provider.context, uid, null, 0, true);
                }
            }
        }

    }

    @Override
    public boolean isValidNickName(String nickname) {
        if (bean.getmAtMap() == null || !bean.getmAtMap().containsKey((Object)nickname)) {
            return false;
        } else {
            if (bean.getmAtMap().get((Object)nickname) == null) {
                return false;
            }
            String userId = ((DynamicAtBean) bean.getmAtMap().get((Object) nickname)).getUser_id();
            // Returns true only when the mentioned user's id equals the signed-in account's id.
            // Every earlier miss returns false.
            return TextUtils.equals(userId, AccountManager2.INSTANCE.getUserId());
        }
    }



}
