/*
 * Binds a profile-details card in a home-page RecyclerView. createViewHolder inflates the layout
 * and caches its child views in PersonalInformationCardHolder, and bindViewHolder looks up the
 * VideoEntry at the position in HomePageDataMgr's home-page list for the source and fills the
 * holder from its CardData payload. Each section (about-me and verified text, contact rows,
 * groups, image tags from the video info, interests) is shown or hidden through hasContactInfo,
 * hasGroups, hasVideos and hasInterests. The divider after a section appears only when a later
 * section is present. Badge image strings live in the card-level badgeList, which is requested
 * once per card instance through BadgeListLoader and drawn into the holder by bindBadges, also
 * reachable through the static updateBadges. Click listeners open the group list, badge wall and
 * WelviLio pages and report events.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.user.badge.request.BadgeListLoader;
import base.app.account.session.UserSession;
import app.counter.VideoEntry;
import base.app.home.view.card.CardBindCallback;
import base.app.stats.EventTracker;
import app.callback.DensityUtil;
import app.context.AppState;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.user.FavorActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.BasicUserInfo;
import com.app.user.adapter.AnchorGroupListAdapter;
import com.app.user.badge.activity.BadgeWallActivity;
import com.app.user.welvilio.WelviLioInfoActivity;
import com.app.user.welvilio.WelviLioManageActivity;
import com.app.user.hostTag.model.TagModel;
import com.app.user.tag.TagSaveInfo;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.app.view.FlowTagLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PersonalInformationCard extends BaseCard {
    /**
     * Shared by every holder this card binds. It stays null until the first bind with a non-empty
     * uid, which sets it to an empty list before starting the badge load, so later binds do not
     * request again; bindBadges draws nothing while it is null or empty.
     */
    public ArrayList<String> badgeList;

    /**
     * Payload of the VideoEntry at a bound position; any field may be null, and each section
     * checks its own field before use.
     */
    public static class CardData {
        public AccountInfo account;
        public List<GroupDetailBo> groups;
        public VideoDataInfo videos;
    }

    /**
     * Caches the child views of item_anchor_information once, so binding does no lookups; the
     * constructor stores the holder as the root view's tag, which is how bindViewHolder finds it
     * again.
     */
    public static class PersonalInformationCardHolder extends RecyclerView.ViewHolder {
        /**
         * Four badge slots; bindBadges writes badge i into slot i.
         */
        public RoundImageView[] badgeImages = new RoundImageView[4];
        public FrameLayout badgeWallLayout;
        public View abmLine;
        public TextView verifiedText;
        public TextView aboutMeText;
        public RelativeLayout basicInfoLayout;
        public TextView birthdayKey;
        public TextView birthdayValue;
        public TextView workKey;
        public TextView workValue;
        public TextView schoolKey;
        public TextView schoolValue;
        public View descLine;
        public View groupLine;
        public LinearLayout groupLayout;
        public TextView groupNumText;
        public ImageView groupArrow;
        public RecyclerView groupRecycler;
        public View impLine;
        public LinearLayout impLayout;
        public FlowTagLayout impTagLayout;
        public LinearLayout interestsLayout;
        public TextView interestsText;
        public RoundImageView[] welviLioImages = new RoundImageView[3];
        public View welviLioLayout;

        public PersonalInformationCardHolder(View view) {
            super(view);
            LinearLayout descLayout = (LinearLayout) view.findViewById(R.id.rl_model_desc);
            RelativeLayout aboutMeLayout = (RelativeLayout) view.findViewById(R.id.rl_about_me);
            this.verifiedText = (TextView) view.findViewById(R.id.txt_verified_desc);
            this.aboutMeText = (TextView) view.findViewById(R.id.txt_abme_desc);
            this.basicInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_basic_inf);
            this.birthdayKey = (TextView) view.findViewById(R.id.txt_birthday_key);
            this.birthdayValue = (TextView) view.findViewById(R.id.txt_birthday_value);
            this.workKey = (TextView) view.findViewById(R.id.txt_work_key);
            this.workValue = (TextView) view.findViewById(R.id.txt_work_value);
            this.schoolKey = (TextView) view.findViewById(R.id.txt_school_key);
            this.schoolValue = (TextView) view.findViewById(R.id.txt_school_value);
            this.groupLayout = (LinearLayout) view.findViewById(R.id.rl_model_group);
            TextView groupNameText = (TextView) view.findViewById(R.id.txt_group_name);
            this.groupNumText = (TextView) view.findViewById(R.id.txt_group_num);
            this.groupArrow = (ImageView) view.findViewById(R.id.img_group_arrow);
            this.groupRecycler = (RecyclerView) view.findViewById(R.id.anchor_group_recyclerview);
            this.impLayout = (LinearLayout) view.findViewById(R.id.rl_model_imp);
            this.impTagLayout = (FlowTagLayout) view.findViewById(R.id.ftl_imp);
            this.interestsLayout = (LinearLayout) view.findViewById(R.id.rl_model_interests);
            this.interestsText = (TextView) view.findViewById(R.id.txt_interests_desc);
            this.abmLine = view.findViewById(R.id.line_abm);
            this.descLine = view.findViewById(R.id.line_desc);
            this.groupLine = view.findViewById(R.id.line_group);
            this.impLine = view.findViewById(R.id.line_imp);
            this.badgeWallLayout = (FrameLayout) view.findViewById(R.id.layout_badge_wall);
            this.badgeImages[0] = (RoundImageView) view.findViewById(R.id.img_badge_01);
            this.badgeImages[1] = (RoundImageView) view.findViewById(R.id.img_badge_02);
            this.badgeImages[2] = (RoundImageView) view.findViewById(R.id.img_badge_03);
            this.badgeImages[3] = (RoundImageView) view.findViewById(R.id.img_badge_04);
            // The first slot shows the default badge from creation, so the row is not blank before
            // the badge list arrives or while it stays empty.
            this.badgeImages[0].setVisibility(0);
            this.badgeImages[0].setImageResource(R.drawable.badge_default);
            this.welviLioImages[0] = (RoundImageView) view.findViewById(R.id.img_fans_group_01);
            this.welviLioImages[1] = (RoundImageView) view.findViewById(R.id.img_fans_group_02);
            this.welviLioImages[2] = (RoundImageView) view.findViewById(R.id.img_fans_group_03);
            this.welviLioLayout = view.findViewById(R.id.layout_fans_group);
            view.setTag(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int type, Context context, String source) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_anchor_information, viewGroup, false);
        // Tags the root with this card under card_id, separate from the untyped tag that the
        // holder sets to itself.
        view.setTag(R.id.card_id, this);
        return new PersonalInformationCardHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Context context, String source) {
        if (viewHolder == null || viewHolder.itemView == null || context == null) {
            return;
        }
        // Skips positions outside the item list for this source: with 5 items only 0 to 4 are
        // bound. The list is fetched again on the next line rather than kept.
        int size = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, source).size();
        if (position < 0 || position > size - 1) {
            return;
        }
        VideoEntry cardItem = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, source).get(position);
        // Reads the holder back from the root view tag set by its constructor; a null tag means
        // nothing is bound.
        PersonalInformationCardHolder tag = (PersonalInformationCardHolder) viewHolder.itemView.getTag();
        if (tag != null) {
            final CardData data = (CardData) cardItem.payload;
            // With no payload only the default sign text remains; every other section and divider
            // is hidden, and no click listeners are set on this path.
            if (data == null) {
                tag.aboutMeText.setText(AccountInfo.getNameOrDefault("", AppState.application.getString(R.string.sign_default)));
                tag.verifiedText.setVisibility(8);
                tag.abmLine.setVisibility(8);
                tag.descLine.setVisibility(8);
                tag.basicInfoLayout.setVisibility(8);
                tag.impLayout.setVisibility(8);
                tag.groupLayout.setVisibility(8);
                tag.interestsLayout.setVisibility(8);
            } else {
                AccountInfo account = data.account;
                if (account != null) {
                    String str = account.signature;
                    // A null signature leaves aboutMeText as it was; a non-null one goes through
                    // getNameOrDefault with sign_default as the fallback.
                    if (str != null) {
                        tag.aboutMeText.setText(AccountInfo.getNameOrDefault(str, AppState.application.getString(R.string.sign_default)));
                    }
                    String str2 = data.account.verifiedInfo;
                    if (str2 == null || TextUtils.isEmpty(str2)) {
                        tag.verifiedText.setVisibility(8);
                    } else {
                        tag.verifiedText.setVisibility(0);
                        tag.verifiedText.setText(AccountInfo.getNameOrDefault(data.account.verifiedInfo, AppState.application.getString(R.string.sign_default)));
                    }
                    // The divider under about-me is shown only when some later section will be
                    // visible, using the same checks that decide those sections below.
                    if (hasContactInfo(data) || hasGroups(data) || hasVideos(data) || hasInterests(data)) {
                        tag.abmLine.setVisibility(0);
                    } else {
                        tag.abmLine.setVisibility(8);
                    }
                } else {
                    tag.aboutMeText.setText(AccountInfo.getNameOrDefault("", AppState.application.getString(R.string.sign_default)));
                    tag.verifiedText.setVisibility(8);
                    tag.abmLine.setVisibility(8);
                }
                // hasContactInfo guarantees account is non-null here. Each row appears only when
                // its own show flag is set and its value is non-empty, so the layout can be
                // visible with fewer rows than fields.
                if (hasContactInfo(data)) {
                    AccountInfo contact = data.account;
                    tag.basicInfoLayout.setVisibility(0);
                    String str3 = contact.birthday;
                    if (!contact.showBirthday || str3 == null || TextUtils.isEmpty(str3)) {
                        tag.birthdayKey.setVisibility(8);
                        tag.birthdayValue.setVisibility(8);
                    } else {
                        tag.birthdayKey.setVisibility(0);
                        tag.birthdayValue.setVisibility(0);
                        tag.birthdayValue.setText(data.account.birthday);
                    }
                    String str4 = contact.work;
                    if (!contact.showWork || str4 == null || TextUtils.isEmpty(str4)) {
                        tag.workKey.setVisibility(8);
                        tag.workValue.setVisibility(8);
                    } else {
                        tag.workKey.setVisibility(0);
                        tag.workValue.setVisibility(0);
                        tag.workValue.setText(contact.work);
                    }
                    String str5 = contact.school;
                    if (!contact.showSchool || str5 == null || TextUtils.isEmpty(str5)) {
                        tag.schoolKey.setVisibility(8);
                        tag.schoolValue.setVisibility(8);
                    } else {
                        tag.schoolKey.setVisibility(0);
                        tag.schoolValue.setVisibility(0);
                        tag.schoolValue.setText(contact.school);
                    }
                } else {
                    tag.basicInfoLayout.setVisibility(8);
                }
                // descLine separates contact info from the groups, tags or interests sections and
                // is hidden when none of them follows.
                if (hasGroups(data) || hasVideos(data) || hasInterests(data)) {
                    tag.descLine.setVisibility(0);
                } else {
                    tag.descLine.setVisibility(8);
                }
                if (hasGroups(data)) {
                    tag.groupLayout.setVisibility(0);
                    // A new listener replaces the old one on every bind, so a recycled holder
                    // opens the account of the latest payload; the uid is checked at click time.
                    tag.groupArrow.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            BasicUserInfo account;
                            CardData cardData = data;
                            if (cardData != null && (account = cardData.account) != null && account.uid != null && !TextUtils.isEmpty(account.uid)) {
                                FavorActivity.startPageForAccount(context, UserUtils.PageKind.KINGDOM, data.account, 3);
                            }
                        }
                    });
                    // hasGroups guarantees a non-null list with at least one entry, so the count
                    // shown is 1 or more.
                    int size2 = data.groups.size();
                    tag.groupNumText.setText(size2 + "");
                    AnchorGroupListAdapter anchorGroupListAdapter = new AnchorGroupListAdapter(context);
                    // A new adapter and a horizontal LinearLayoutManager (orientation 0) are made
                    // on each bind and replace the previous ones on the recycled RecyclerView.
                    tag.groupRecycler.setLayoutManager(new LinearLayoutManager(context, 0, false));
                    tag.groupRecycler.setAdapter(anchorGroupListAdapter);
                    anchorGroupListAdapter.setData(data.groups);
                    // groupLine is shown only when the tags or interests section follows the
                    // groups.
                    if (hasVideos(data) || hasInterests(data)) {
                        tag.groupLine.setVisibility(0);
                    } else {
                        tag.groupLine.setVisibility(8);
                    }
                } else {
                    tag.groupLayout.setVisibility(8);
                }
                if (hasVideos(data)) {
                    tag.impLayout.setVisibility(0);
                    List<TagModel> tagList = data.videos.getTagList();
                    // When the flow layout already holds as many children as there are tags, the
                    // existing TextViews are restyled in place, child i taking tag i; otherwise
                    // every child is removed and rebuilt. The rebuild skips a tag with a null
                    // model, empty color or null title, so with 3 tags of which 1 is skipped the
                    // layout holds 2 children and the next bind rebuilds again.
                    if (tag.impTagLayout.getChildCount() == tagList.size()) {
                        for (int i = 0; i < tagList.size(); i++) {
                            TagModel tagModel = tagList.get(i);
                            View childAt = tag.impTagLayout.getChildAt(i);
                            // getHashColor() is "#" + colorValue, never empty; Color.parseColor
                            // throws on a malformed color string.
                            if (tagModel != null && !tagModel.getHashColor().isEmpty() && tagModel.title != null) {
                                // The cast assumes each child was added as a TextView by the
                                // rebuild branch below.
                                TextView textView = (TextView) childAt;
                                GradientDrawable gradientDrawable = new GradientDrawable();
                                gradientDrawable.setColor(Color.parseColor(tagModel.getHashColor()));
                                // The corner radius is 46 pixels, not converted from dp, unlike
                                // the padding and margins below.
                                gradientDrawable.setCornerRadius(46.0f);
                                textView.setBackground(gradientDrawable);
                                textView.setText(tagModel.title);
                            }
                        }
                    } else {
                        tag.impTagLayout.removeAllViews();
                        Iterator<TagModel> it = tagList.iterator();
                        while (it.hasNext()) {
                            TagModel next = it.next();
                            ViewGroup viewGroup = tag.impTagLayout;
                            if (next != null && !next.getHashColor().isEmpty() && next.title != null) {
                                GradientDrawable gradientDrawable2 = new GradientDrawable();
                                gradientDrawable2.setColor(Color.parseColor(next.getHashColor()));
                                gradientDrawable2.setCornerRadius(46.0f);
                                TextView textView2 = new TextView(context);
                                // -1 is 0xFFFFFFFF, opaque white text; gravity 17 centers the text
                                // in the pill.
                                textView2.setTextColor(-1);
                                textView2.setPaddingRelative(DensityUtil.dpToPx(10.0f), DensityUtil.dpToPx(4.0f), DensityUtil.dpToPx(10.0f), DensityUtil.dpToPx(4.0f));
                                textView2.setGravity(17);
                                textView2.setSingleLine(true);
                                textView2.setText(next.title);
                                textView2.setTextSize(14.0f);
                                // -2 is WRAP_CONTENT for width and height. Margins go through
                                // dpToPx: 5 dp on the sides, 10 dp on top and 0 at the bottom,
                                // with start and end set again so right-to-left layouts get the
                                // same spacing.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                                layoutParams.setMargins(DensityUtil.dpToPx(5.0f), DensityUtil.dpToPx(10.0f), DensityUtil.dpToPx(5.0f), 0);
                                layoutParams.setMarginStart(DensityUtil.dpToPx(5.0f));
                                layoutParams.setMarginEnd(DensityUtil.dpToPx(5.0f));
                                textView2.setBackground(gradientDrawable2);
                                textView2.setLayoutParams(layoutParams);
                                viewGroup.addView(textView2);
                            }
                        }
                    }
                    // impLine is shown only when the interests section follows the tags.
                    if (hasInterests(data)) {
                        tag.impLine.setVisibility(0);
                    } else {
                        tag.impLine.setVisibility(8);
                    }
                } else {
                    tag.impLayout.setVisibility(8);
                }
                if (hasInterests(data)) {
                    tag.interestsLayout.setVisibility(0);
                    // hasInterests guarantees at least one entry, so the two characters removed
                    // below are the final separator: tags "Music" and "Art" build "Music, Art, "
                    // and the delete trims it to "Music, Art".
                    ArrayList<TagSaveInfo> arrayList = data.account.interests;
                    StringBuffer stringBuffer = new StringBuffer();
                    Iterator<TagSaveInfo> it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        stringBuffer.append(it2.next().tagName + ", ");
                    }
                    stringBuffer.delete(stringBuffer.length() - 2, stringBuffer.length());
                    tag.interestsText.setText(stringBuffer.toString());
                } else {
                    tag.interestsLayout.setVisibility(8);
                }
                BasicUserInfo basicUserInfo = data.account;
                // The load starts only while badgeList is null; setting it to an empty list first
                // keeps later binds of this card from starting another load. CardBindCallback
                // receives this card and the current holder.
                if (basicUserInfo != null && basicUserInfo.uid != null && !basicUserInfo.uid.isEmpty() && this.badgeList == null) {
                    this.badgeList = new ArrayList<>();
                    new BadgeListLoader().load(data.account.uid, new CardBindCallback(this, tag));
                }
                // Runs before the load returns; with badgeList still empty it leaves the default
                // badge from the holder constructor.
                bindBadges(tag);
                // Opens the badge wall only for a non-empty uid and reports event 4012 after
                // launching.
                tag.badgeWallLayout.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        CardData cardData = data;
                        if (cardData != null && cardData.account != null) {
                            String str6 = cardData.account.uid;
                            if (str6 == null || str6.isEmpty()) {
                                return;
                            }
                            BadgeWallActivity.launch(context, data.account.uid);
                            EventTracker.report(4012);
                        }
                    }
                });
                // Compares the payload uid with the signed-in user's uid: the user's own profile
                // opens the manage page, any other opens the info page. Event 4011 is reported
                // either way once account is non-null.
                tag.welviLioLayout.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        BasicUserInfo basicUserInfo2;
                        CardData cardData = data;
                        if (cardData != null && (basicUserInfo2 = cardData.account) != null) {
                            if (TextUtils.equals(basicUserInfo2.uid, UserSession.instance.getUid())) {
                                WelviLioManageActivity.Companion.launch(context);
                            } else {
                                WelviLioInfoActivity.Companion.launch(context, data.account.uid, null);
                            }
                            EventTracker.report(4011);
                        }
                    }
                });
            }
        }
    }

    /**
     * True when at least one of birthday, work and school is non-empty and at least one of the
     * three show flags is set. The two checks are independent, so a non-empty birthday with only
     * showWork set still returns true.
     */
    public boolean hasContactInfo(CardData cardData) {
        if (cardData != null && cardData.account != null) {
            String str = cardData.account.birthday;
            if (str == null || TextUtils.isEmpty(str)) {
                String str2 = cardData.account.work;
                if (str2 == null || TextUtils.isEmpty(str2)) {
                    String str3 = cardData.account.school;
                    if (str3 == null || TextUtils.isEmpty(str3)) {
                        return false;
                    }
                }
            }
            AccountInfo accountInfo = cardData.account;
            return (!accountInfo.showBirthday && !accountInfo.showWork && !accountInfo.showSchool) ? false : true;
        }
        return false;
    }

    public boolean hasGroups(CardData cardData) {
        if (cardData != null && cardData.groups != null && cardData.groups.size() >= 1) {
            return true;
        }
        return false;
    }

    /**
     * getTagList is read twice here and must return a non-null list with at least one tag;
     * bindViewHolder reads the same list again.
     */
    public boolean hasVideos(CardData cardData) {
        if (cardData != null && cardData.videos != null && cardData.videos.getTagList() != null && cardData.videos.getTagList().size() >= 1) {
            return true;
        }
        return false;
    }

    public boolean hasInterests(CardData cardData) {
        // Interests also need showInterest, so a non-empty list stays hidden when the flag is off.
        if (cardData != null && cardData.account != null && cardData.account.showInterest && cardData.account.interests != null && cardData.account.interests.size() >= 1) {
            return true;
        }
        return false;
    }

    /**
     * Static form of bindBadges for callers that hold a card and a holder.
     */
    public static void updateBadges(PersonalInformationCard personalInformationCard, PersonalInformationCardHolder personalInformationCardHolder) {
        personalInformationCard.bindBadges(personalInformationCardHolder);
    }

    /**
     * Shows badge i in slot i through displayImage. It does nothing while badgeList is null or
     * empty, and it only makes slots visible, never hides them.
     */
    public final void bindBadges(PersonalInformationCardHolder holder) {
        ArrayList<String> arrayList = this.badgeList;
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        if (this.badgeList.size() == 0) {
            holder.badgeImages[0].setVisibility(0);
            holder.badgeImages[0].setImageResource(R.drawable.badge_default);
            return;
        }
        for (int i = 0; i < this.badgeList.size(); i++) {
            holder.badgeImages[i].setVisibility(0);
            holder.badgeImages[i].displayImage(this.badgeList.get(i), 0);
        }
    }
}
