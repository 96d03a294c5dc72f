/*
 * Backs a ListView of contact recommendations with three row kinds, chosen by each RecContactBO's
 * itemType: a section hint (0), a row with a follow button (1), and a row with an SMS invite
 * button (2). getView reuses a convert view only when its tag holds the holder class for the
 * requested kind. Otherwise it inflates the matching layout and caches its child views in that
 * holder. The follow button's tag carries the drawable resource id it shows, and sendFollow1 reads
 * that tag back to choose follow or unfollow before handing the request to FollowManager. Invites
 * open an SMS app and record the contact key in inviteKeys.
 */
package com.app.user.recommend.view.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.helper.AppHelper;
import app.config2.UrlConfig;
import app.context.AppState;
import app.dialog.bind.FollowManager;
import app.pay.CommonUtils2;
import app.recommend.follow.FollowCallback;
import app.resources.ResourceProvider;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.recommend.presenter.BO.RecContactBO;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;

public class ContactsAdapter extends BaseAdapter {
    /**
     * Position of the follow row whose start divider is made visible; every other follow row hides
     * it.
     */
    public int selectedPosition;
    public Activity activity = null;
    public List<RecContactBO> items = null;
    public HashSet<String> followKeys = new HashSet<>();
    /**
     * Keys of contacts for whom an SMS app was actually launched from an invite row.
     */
    public HashSet<String> inviteKeys = new HashSet<>();


    public ContactsAdapter(@NonNull List<RecContactBO> activities, Activity activity) {
        items = activities;
        this.activity = activity;
    }


    @Override
    public int getViewTypeCount() {
        // Must stay in step with getItemViewType: ListView expects each returned type to lie in
        // 0..2, matching the three cases getView handles.
        return 3;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so ListView never asks getView or getItemViewType for a
        // row; both read items without a null check.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the model's itemType unchanged; a value outside 0..2 breaks the view-type
        // contract and makes getView throw.
        return items.get(position).itemType;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        int itemType = items.get(position).itemType;
        switch (itemType) {
            case 0:
                final HintHolder tHintHolder;
                // The instanceof check keeps a recycled view of another row kind from being cast
                // to the wrong holder; on a mismatch a fresh layout is inflated.
                if (view != null && view.getTag() instanceof HintHolder) {
                    tHintHolder = (HintHolder) view.getTag();
                } else {
                    LayoutInflater inflater = LayoutInflater
                            .from(AppState.application);
                    view = inflater.inflate(R.layout.item_contacts_hint, null);
                    tHintHolder = new HintHolder();
                    tHintHolder.dividerLayout = view.findViewById(R.id.layout_divider);
                    tHintHolder.hintText = view.findViewById(R.id.tv_hint);
                    view.setTag(tHintHolder);
                }

                // The first row hides its divider so the list does not open with a separator;
                // later hints show it to split sections.
                if (position == 0)
                    tHintHolder.dividerLayout.setVisibility(View.GONE);
                else
                    tHintHolder.dividerLayout.setVisibility(View.VISIBLE);

                tHintHolder.hintText.setText(items.get(position).title);
                break;
            case 1:
                final FollowHolder tFollowHolder;
                if (view != null && view.getTag() instanceof FollowHolder) {
                    tFollowHolder = (FollowHolder) view.getTag();
                } else {
                    LayoutInflater inflater = LayoutInflater.from(AppState.application);
                    view = inflater.inflate(R.layout.item_contacts_follow, null);
                    tFollowHolder = new FollowHolder();
                    tFollowHolder.avatar = view.findViewById(R.id.img_avatar);
                    tFollowHolder.nameText = view.findViewById(R.id.txt_contact_name);
                    tFollowHolder.levelBadge = view.findViewById(R.id.img_level);
                    tFollowHolder.nicknameText = view.findViewById(R.id.txt_nickname);
                    tFollowHolder.followButton = view.findViewById(R.id.btn_follow);

                    tFollowHolder.dividerView = view.findViewById(R.id.divider_start);
                    TextView dividerEnd = view.findViewById(R.id.divider_end);
                    view.setTag(tFollowHolder);
                }

                tFollowHolder.avatar.loadImageWithCallback(items.get(position).photoUri, R.drawable.default_icon, null);

                tFollowHolder.nameText.setText(items.get(position).displayName);
                tFollowHolder.nicknameText.setText(AppHelper.ellipsize(items.get(
                        position).label));
                // extraInfo is read as the level number. It is applied only when non-empty, and
                // then it must be a decimal integer, since Integer.parseInt throws
                // NumberFormatException otherwise.
                if (!TextUtils.isEmpty(items.get(position).extraInfo))
                    UserUtils.setLevelImage(tFollowHolder.levelBadge, Integer.parseInt(items.get(
                            position).extraInfo));

                // The image and the tag are set together because sendFollow1 decides the action
                // from the tag. When invited is true the tag is icon_list_following, so the next
                // click unfollows; otherwise the tag is follow and the click follows.
                if (items.get(position).invited) {
                    tFollowHolder.followButton.setImageResource(R.drawable.icon_list_following);
                    tFollowHolder.followButton.setTag(R.drawable.icon_list_following);
                } else {
                    tFollowHolder.followButton.setImageResource(R.drawable.follow);
                    tFollowHolder.followButton.setTag(R.drawable.follow);
                }

                // The listener is replaced on each bind, so a recycled button captures the current
                // position rather than the one it was first bound to.
                tFollowHolder.followButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabled before the request is sent, so further taps on this button are
                        // ignored.
                        tFollowHolder.followButton.setEnabled(false);
                        sendFollow1(items.get(position), tFollowHolder.followButton);

                        ContentValues cv = new ContentValues();
                        cv.put("kid", !TextUtils.isEmpty("1") ? "1".replace("&", "_") : "1");
                    }
                });

                if (position == selectedPosition)
                    tFollowHolder.dividerView.setVisibility(View.VISIBLE);
                else
                    tFollowHolder.dividerView.setVisibility(View.INVISIBLE);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity != null) {
                            // Opens the contact's profile by its key; skipped when the adapter was
                            // built without an activity.
                            BaseAnchorAct.openAnchorWithVideo(activity, items.get(position).key,null, 0, true);
                        }

                        ContentValues cv = new ContentValues();
                        cv.put("kid", !TextUtils.isEmpty("2") ? "2".replace("&", "_") : "2");
                    }
                });

                break;
            case 2:
                final InviteHolder tInviteHolder;
                if (view != null && view.getTag() instanceof InviteHolder) {
                    tInviteHolder = (InviteHolder) view.getTag();
                } else {
                    LayoutInflater inflater = LayoutInflater
                            .from(AppState.application);
                    view = inflater.inflate(R.layout.item_contacts_invite, null);
                    tInviteHolder = new InviteHolder();
                    tInviteHolder.avatar = view.findViewById(R.id.img_avatar);
                    tInviteHolder.nameText = view.findViewById(R.id.txt_contact_name);
                    tInviteHolder.phoneText = view.findViewById(R.id.txt_phone);
                    tInviteHolder.inviteButton = view.findViewById(R.id.btn_invite);
                    tInviteHolder.dividerView = view.findViewById(R.id.divider_start);
                    TextView dividerEnd = view.findViewById(R.id.divider_end);
                    view.setTag(tInviteHolder);
                }

                // Reads the contact's photo through the contacts provider, using the photoUri
                // string. A null stream means no photo is stored, and the default icon is shown
                // instead.
                InputStream input = ContactsContract.Contacts
                        .openContactPhotoInputStream(
                                AppState.application.getContentResolver(),
                                Uri.parse(items.get(position).photoUri));
                if (input != null) {
                    Bitmap avatar = LMBitmapHelper.decodeStream(input);
                    tInviteHolder.avatar.setImageBitmap(avatar);
                } else {
                    tInviteHolder.avatar.setImageResource(R.drawable.default_icon);
                }

                tInviteHolder.nameText.setText(AppHelper.ellipsize(items.get(position).displayName));
                tInviteHolder.phoneText.setText(items.get(position).phone);
                tInviteHolder.inviteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds an smsto: URI addressed to the contact's phone, so a phone of
                        // 5551234 gives smsto:5551234. The body is pre-filled with the invite
                        // string formatted with the host URL.
                        String smsUri = CommonUtils2.newBuilderWith("smsto:").append(
                                items.get(position).phone).toString();
                        Uri uri = Uri.parse(smsUri);
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body",
                                ResourceProvider.getInstance().getString(R.string.sms_invite_hint, UrlConfig.hostUrl()));
                        // The activity is started from the application context rather than an
                        // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PackageManager packageManager = AppState.application
                                .getPackageManager();
                        // Checks that some app can handle the intent before starting it, since
                        // startActivity would otherwise throw ActivityNotFoundException. With no
                        // match, nothing is started and the key is not recorded.
                        if (packageManager != null) {
                            List<ResolveInfo> activities = packageManager
                                    .queryIntentActivities(it,
                                            PackageManager.MATCH_DEFAULT_ONLY);
                            if (activities != null && activities.size() > 0) {
                                AppState.application.startActivity(it);
                                ContentValues cv = new ContentValues();
                                cv.put("kid", !TextUtils.isEmpty("3") ? "3".replace("&", "_") : "3");
                                inviteKeys.add(items.get(position).key);
                            }
                        }
                    }
                });

                // Only the last row of the whole list shows its start divider.
                if (position == items.size() - 1)
                    tInviteHolder.dividerView.setVisibility(View.VISIBLE);
                else
                    tInviteHolder.dividerView.setVisibility(View.INVISIBLE);
                break;
            default:
                // Any itemType other than 0, 1 or 2 is rejected here instead of returning an
                // unbound view.
                throw new IllegalArgumentException("illegal view type");
        }

        return view;
    }

    /**
     * Caches the child views of a hint row so rebinding skips findViewById.
     */
    public static class HintHolder {
        public ViewGroup dividerLayout;
        public TextView hintText;
    }

    public static class InviteHolder {
        public LMCommonImageView avatar;
        public TextView nameText;
        public TextView phoneText;
        public TextView inviteButton;
        public TextView dividerView;
    }

    public static class FollowHolder {
        public LMCommonImageView avatar;
        public TextView nameText;
        public BaseImageView levelBadge;
        public TextView nicknameText;
        public BaseImageView followButton;
        public TextView dividerView;
    }

    /**
     * Returns without a request when the contact is null or when the button's tag is missing or
     * not an Integer. Any Integer tag other than icon_list_following means follow. So a tag of
     * R.drawable.follow sends follow=true, and icon_list_following sends follow=false.
     * FollowCallback is given this adapter, the contact and the button.
     */
    private void sendFollow1(final RecContactBO contact, final BaseImageView followButton) {
        if (contact == null)
            return;

        int resId;
        if (followButton.getTag() == null)
            return;

        if (followButton.getTag() instanceof Integer) {
            resId = (Integer) followButton.getTag();
        } else {
            return;
        }

        boolean follow = false;
        if (resId != R.drawable.icon_list_following) {
            follow = true;
        }

        FollowManager.sendFollowDefault(contact.key, follow, new FollowCallback(this, contact, followButton));
    }
}
