/*
 * Lists PK supporters in a RecyclerView, one row per PkUser in items and in list order. Each row
 * shows the nickname, avatar, diamond and star counts and a rank badge, plus follow and thank
 * buttons whose clicks go to a PkRankAdapter.PkRankListener. The follow button is hidden on the
 * signed-in user's own row. The thank button shows only when both allowThanks and allowFollow are
 * set. updateItem copies follow and disabled state from a matching user into the stored item and
 * rebinds just that row.
 */
package com.app.game.pk.rendabex;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.user.account.AccountManager2;
import app.pk2.PkSupportAllRequest;
import app.live.ui.AnalyticsReporter;

import java.util.ArrayList;
import java.util.List;

public class NewPkRankAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Starts empty, and no method here adds to it; a row's index in this list decides the rank it
     * shows.
     */
    public List<PkSupportAllRequest.PkUser> items = new ArrayList<>();
    public boolean allowFollow;
    public boolean allowThanks;
    /**
     * May be null; the click handlers check it before calling.
     */
    public PkRankAdapter.PkRankListener listener;


    public NewPkRankAdapter(Context context, boolean allowThanks, boolean allowFollow, PkRankAdapter.PkRankListener listener) {
        this.context = context;
        this.allowThanks = allowThanks;
        this.allowFollow = allowFollow;
        // Created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's layout params are not applied; ViewHolder
        // sets the width and height itself.
        View view = inflater.inflate(R.layout.item_pk_rank_new, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The click listeners below capture this user, so each one acts on the item bound at bind
        // time.
        PkSupportAllRequest.PkUser user = items.get(position);
        viewHolder.nicknameText.setText(user.nickname);
        viewHolder.headImage.displayImage(user.avatar, R.drawable.default_icon, null);
        // An empty listener still makes the avatar clickable, so a tap there has no effect and
        // goes no further.
        viewHolder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //follow
        viewHolder.followLayout.setVisibility(TextUtils.equals(user.uid, AccountManager2.INSTANCE.getUserId()) ? View.GONE : View.VISIBLE);
        // isFollowed chooses both the background and the icon. The uid comparison above hides the
        // follow button on the signed-in user's own row.
        viewHolder.followLayout.setBackgroundResource(user.isFollowed ? R.drawable.bg_bottom_follow : R.drawable.bg_bottom_unfollow);
        viewHolder.followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report goes out before forwarding, and even when listener is null. Its first
                // argument is 3 when the user is already followed and 2 when not.
                AnalyticsReporter.reportFollowAll(user.isFollowed ? 3 : 2,25, user.uid,AccountManager2.INSTANCE.getUserId(), 0);
                if(listener != null) {
                    listener.onFollowClick(user);
                }
            }
        });
        viewHolder.followIcon.setImageResource(user.isFollowed ? R.drawable.profile_follow_yes_ico : R.drawable.profile_follow_ico);

        //send
        viewHolder.sendLayout.setVisibility(allowThanks && allowFollow ? View.VISIBLE : View.GONE);
        // disabled swaps the background and, below, the grey icon, and turns the click into a
        // no-op.
        viewHolder.sendLayout.setBackgroundResource(user.disabled ? R.drawable.bg_pk_thank_send : R.drawable.bg_pk_thank_unsend);
        viewHolder.sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // A disabled row ignores the click, so onThankClick runs only for enabled
                    // users.
                    if(user.disabled) {
                        return;
                    }
                    listener.onThankClick(user);
                }

            }
        });
        viewHolder.sendIcon.setImageResource(user.disabled ? R.drawable.icon_pk_like_grey : R.drawable.icon_pk_like);

        //diamond & ticket
        viewHolder.diamondIcon.setVisibility(user.diamond > 0 ? View.VISIBLE : View.GONE);
        viewHolder.diamondText.setVisibility(user.diamond > 0 ? View.VISIBLE : View.GONE);
        viewHolder.diamondText.setText(String.valueOf(user.diamond));

        viewHolder.ticketIcon.setVisibility(user.star > 0 ? View.VISIBLE : View.GONE);
        viewHolder.ticketText.setVisibility(user.star > 0 ? View.VISIBLE : View.GONE);
        viewHolder.ticketText.setText(String.valueOf(user.star));

        // Positions 0 to 2 get medal images. From position 3 on, the text shows position + 1, so
        // position 3 shows 4. Every branch sets both visibilities because holders are reused.
        switch (position) {
            case 0:
                viewHolder.rankImage.setVisibility(View.VISIBLE);
                viewHolder.rankText.setVisibility(View.GONE);
                viewHolder.rankImage.setImageResource(R.drawable.icon_pk_topfans_1);
                break;
            case 1:
                viewHolder.rankImage.setVisibility(View.VISIBLE);
                viewHolder.rankText.setVisibility(View.GONE);
                viewHolder.rankImage.setImageResource(R.drawable.icon_pk_topfans_2);
                break;
            case 2:
                viewHolder.rankImage.setVisibility(View.VISIBLE);
                viewHolder.rankText.setVisibility(View.GONE);
                viewHolder.rankImage.setImageResource(R.drawable.icon_pk_topfans_3);
                break;
            default:
                viewHolder.rankImage.setVisibility(View.GONE);
                viewHolder.rankText.setVisibility(View.VISIBLE);
                viewHolder.rankText.setText(String.valueOf(position + 1));
                break;
        }

    }

    /**
     * Matches with PkUser.equals. Only the first match is updated and rebound, and a user with no
     * match changes nothing.
     */
    public void updateItem(PkSupportAllRequest.PkUser user) {
        for(int i = 0; i < items.size(); i ++) {
            if(user.equals(items.get(i))) {
                // Only isFollowed and disabled are copied; the nickname, counts and other fields
                // keep their stored values.
                items.get(i).isFollowed = user.isFollowed;
                items.get(i).disabled = user.disabled;
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Looks up each child view once, so binding needs no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rankText;
        public LowMemImageView rankImage;
        public TextView nicknameText;
        public LMCommonImageView headImage;
        public TextView diamondText;
        public TextView ticketText;
        public BaseImageView diamondIcon;
        public BaseImageView ticketIcon;
        public BaseImageView followIcon;
        public BaseImageView sendIcon;
        public View followLayout;
        public View sendLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // A parentless inflate can leave the params null, so a new set is made. Width and
            // height are then forced to screen width and 80dp in either case.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if(params == null) {
                params = new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.dp2px(80.0F));
            }
            params.width = DensityUtil.getScreenWidth();
            params.height = DensityUtil.dp2px(80.0F);
            itemView.setLayoutParams(params);
            rankText = (TextView) itemView.findViewById(R.id.txt_rank);
            rankImage = (LowMemImageView) itemView.findViewById(R.id.img_rank);
            nicknameText = (TextView) itemView.findViewById(R.id.txt_nickname);
            headImage = (LMCommonImageView) itemView.findViewById(R.id.img_head);
            diamondText = (TextView) itemView.findViewById(R.id.txt_diamond);
            ticketText = (TextView) itemView.findViewById(R.id.txt_ticket);
            diamondIcon = (BaseImageView) itemView.findViewById(R.id.img_diamond);
            ticketIcon = (BaseImageView) itemView.findViewById(R.id.img_ticket);
            followIcon = (BaseImageView) itemView.findViewById(R.id.img_follow);
            sendIcon = (BaseImageView) itemView.findViewById(R.id.img_send);
            sendLayout = itemView.findViewById(R.id.layout_send);
            followLayout = itemView.findViewById(R.id.layout_follow);
        }
    }
}
