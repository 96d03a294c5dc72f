/*
 * Binds a profile basic-info card with birthday, constellation and social-account rows.
 * createViewHolder inflates the layout and builds BasicInfoViewHolder, which stores itself as the
 * item view's tag. bindViewHolder fetches the entry by position from the HomePageDataMgr list
 * keyed by pageKey. Birthday and constellation come from the accountInfo field, which must be set
 * on the card before binding. The social icons come from the entry's payload, a list of
 * SnsAccountBO.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.view.LMCommonImageView;

import java.util.List;

import app.resources.ResourceProvider;

public class PersonalMsgCard extends BaseCard {
    /**
     * Read only in bindViewHolder; when null, the birthday and constellation rows are left
     * unchanged.
     */
    public AccountInfo accountInfo;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String pageKey) {
        if (holder == null || (holder != null && holder.itemView == null) || context == null)
            return;

        int count = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).size();
        if (position < 0 || position > count - 1) return;
        app.counter.VideoEntry item = (app.counter.VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).get(position);
        View itemView = holder.itemView;
        this.currentItem = item;

        Object tagObj = itemView.getTag();
        if (null != tagObj && tagObj instanceof BasicInfoViewHolder) {
            BasicInfoViewHolder cardHolder = (BasicInfoViewHolder) tagObj;
            // Unchecked cast: the payload is assumed to be a list of SnsAccountBO, and a wrong
            // element type only shows up when an element is read.
            List<SnsAccountBO> socialData = (List<SnsAccountBO>) item.payload;
            if (accountInfo != null) {
                // The rows are only switched on here, never hidden, so their starting state comes
                // from the layout or an earlier bind.
                if (!accountInfo.showBirthday && accountInfo.birthday != null && !TextUtils.isEmpty(accountInfo.birthday)) {
                    cardHolder.birthText.setVisibility(View.VISIBLE);
                    // The birthday string is placed into a formatted resource string instead of
                    // being shown raw.
                    cardHolder.birthText.setText(ResourceProvider.getInstance().getFormattedString(R.string.other_page_basic_info_birth, accountInfo.birthday));
                }
                if (!accountInfo.showStar && accountInfo.constellation > 0) {
                    cardHolder.constellationText.setVisibility(View.VISIBLE);
                    String cons = null;
                    if (accountInfo.constellation > 0) {
                        // Values 1 to 12 each select their own constellation string, and any other
                        // positive value leaves cons null. For example, 13 gives null, and the row
                        // made visible above is hidden again by the empty check that follows.
                        switch (accountInfo.constellation) {
                            case 1:
                                cons = ResourceProvider.getInstance().getString(R.string.constellation_1);
                                break;
                            case 2:
                                cons = ResourceProvider.getInstance().getString(R.string.constellation_2);
                                break;
                            case 3:
                                cons = ResourceProvider.getInstance().getString(R.string.constellation_3);
                                break;
                            case 4:
                                cons = ResourceProvider.getInstance().getString(R.string.constellation_4);
                                break;
                            case 5:
                                cons = ResourceProvider.getInstance().getString(R.string.constellation_5);
                                break;
                            case 6:
                                cons = ResourceProvider.getInstance().getString(R.string.constellation_6);
                                break;
                            case 7:
                                cons = ResourceProvider.getInstance().getString(R.string.constellation_7);
                                break;
                            case 8:
                                cons = ResourceProvider.getInstance().getString(R.string.constellation_8);
                                break;
                            case 9:
                                cons = ResourceProvider.getInstance().getString(R.string.constellation_9);
                                break;
                            case 10:
                                cons = ResourceProvider.getInstance().getString(R.string.constellation_10);
                                break;
                            case 11:
                                cons = ResourceProvider.getInstance().getString(R.string.constellation_11);
                                break;
                            case 12:
                                cons = ResourceProvider.getInstance().getString(R.string.constellation_12);
                                break;
                        }
                    }
                    // Covers both an unmatched value and a resource that resolves to an empty
                    // string.
                    if (TextUtils.isEmpty(cons)) {
                        cardHolder.constellationText.setVisibility(View.GONE);
                    } else {
                        cardHolder.constellationText.setText(ResourceProvider.getInstance().getFormattedString(R.string.other_page_basic_info_constellation, cons));
                    }
                }
            }

            if (socialData != null) {
                if (socialData.size() > 0) {
                    // Icon slots: 0 = facebook, 1 = twitter, 2 = ins, 3 = youtube.
                    for (int i = 0; i < socialData.size(); i++) {
                        // snsName must be non-null for the comparisons against
                        // SocialConst.snsNames; an entry matching none of the tested names leaves
                        // every icon unchanged.
                        SnsAccountBO socialItem = socialData.get(i);
                        if (socialItem.snsName.equals(SocialConst.snsNames[0])) {
                            cardHolder.socialIcons[2].setVisibility(View.GONE);
                            // The account data is stored as the icon's tag, so a click handler can
                            // read it from the view.
                            cardHolder.socialIcons[2].setTag(socialItem.snsData);
                        } else if (socialItem.snsName.equals(SocialConst.snsNames[1])) {
                            cardHolder.socialIcons[1].setVisibility(View.VISIBLE);
                            cardHolder.socialIcons[1].setTag(socialItem.snsData);
                        } else if (socialItem.snsName.equals(SocialConst.snsNames[3])) {
                            cardHolder.socialIcons[0].setVisibility(View.VISIBLE);
                            cardHolder.socialIcons[0].setTag(socialItem.snsData);
                        }
                    }
                    // The section header is shown when any of slots 0 to 2 ended up visible. Slot
                    // 3 is not checked, and the header is never hidden here.
                    if (cardHolder.socialIcons[0].getVisibility() == View.VISIBLE ||
                            cardHolder.socialIcons[1].getVisibility() == View.VISIBLE ||
                            cardHolder.socialIcons[2].getVisibility() == View.VISIBLE) {
                        cardHolder.socialText.setVisibility(View.VISIBLE);
                    }
                }
                cardHolder.socialIcons[0].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                cardHolder.socialIcons[1].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String pageKey) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.other_people_page_profile_basicinfo, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new BasicInfoViewHolder(itemView);
    }

    public static class BasicInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView birthText;
        public TextView constellationText;
        public TextView socialText;
        /**
         * Four slots, one per platform icon in the layout, filled by the constructor in the order
         * given.
         */
        public LMCommonImageView[] socialIcons = new LMCommonImageView[4];

        public BasicInfoViewHolder(View view) {
            super(view);
            this.birthText = view.findViewById(R.id.basic_info_birth);
            this.constellationText = view.findViewById(R.id.basic_info_constellation);
            this.socialText = view.findViewById(R.id.basic_info_social);
            socialIcons[0] = view.findViewById(R.id.img_facebook);
            socialIcons[1] = view.findViewById(R.id.img_twitter);
            socialIcons[2] = view.findViewById(R.id.img_ins);
            socialIcons[3] = view.findViewById(R.id.img_youtube);
            // bindViewHolder finds this holder through the plain tag; without this call nothing is
            // bound.
            view.setTag(this);
        }
    }


}
