/*
 * A RecyclerView adapter that lists active users from a HotUserResult. It puts ranking badges on
 * the first three rows and shows each user's name, avatar and follow state. Tapping a row reports
 * a stat and opens that user's page. Tapping the follow icon flips the follow state locally,
 * redraws the row and sends the follow request.
 */
package com.app.search.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppNavigator;
import app.jsbridge.StatReporter;

import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.view.LowMemImageView;

import app.live.ui.AnalyticsReporter;

import app.net.request.HotUserListRequest;

import app.homepage.model.ActiveUser;

import app.config3.SharedHolder;

import app.dialog.bind.FollowManager;
import app.dialog.bind.ResultCallback;

public class SearchActiveUserAdapter extends RecyclerView.Adapter {
      /**
       * Set by the caller; a null result or a null users list counts as empty.
       */
      public HotUserListRequest.HotUserResult data;

      @Override
      public int getItemCount() {
            if (data != null && data.users != null) {
                  return data.users.size();
            }
            return 0;
      }

      @Override
      public void onBindViewHolder(@NonNull RecyclerView.ViewHolder parent, int viewType) {

            // The int argument is the adapter position despite its name; it picks both the badge
            // and the list entry.
            MyViewHoder holder = (MyViewHoder) parent;

            // The first three positions get a ranking badge
            switch (viewType) {
                  // Position 0 gets the first badge, 1 the second, 2 the third; position 3 and
                  // later hide the badge.
                  case 0:
                        holder.rankingIcon.setVisibility(View.VISIBLE);
                        holder.rankingIcon.setImageResource(R.drawable.gift_giving_fist);
                        break;
                  case 1:
                        holder.rankingIcon.setVisibility(View.VISIBLE);
                        holder.rankingIcon.setImageResource(R.drawable.gift_giving_second);
                        break;
                  case 2:
                        holder.rankingIcon.setVisibility(View.VISIBLE);
                        holder.rankingIcon.setImageResource(R.drawable.gift_giving_third);
                        break;
                  default:
                        holder.rankingIcon.setVisibility(View.GONE);
                        break;
            }

            // A null entry leaves the name, icon and avatar as the recycled holder last showed
            // them.
            ActiveUser item = data.users.get(viewType);
            holder.item = item;
            if (item != null) {
                  // An empty nickname leaves the TextView's current text in place.
                  if (!TextUtils.isEmpty(item.nickname)) {
                        holder.nameText.setText(item.nickname);
                  }
                  // isFollow 1 shows the followed icon and background; any other value shows the
                  // not-followed pair.
                  if (item.isFollow == 1) {
                        holder.followIcon.setImageResource(R.drawable.follow_ico);
                        holder.followIcon.setBackgroundResource(R.drawable.shape_search_focus);
                  } else {
                        holder.followIcon.setImageResource(R.drawable.ic_no_follow_active);
                        holder.followIcon.setBackgroundResource(R.drawable.shape_search_focus_off);
                  }
                  // isNft picks the avatar scene; both scenes use the same placeholder.
                  if(item.isNft){
                        holder.avatar.loadAvatar(item.face, R.drawable.default_round_img, UserAvartView.Scene.HIVE_AVART);
                  }else {
                        holder.avatar.loadAvatar(item.face, R.drawable.default_round_img, UserAvartView.Scene.DEFAULT);
                  }
            }
      }

      @NonNull
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching, since the RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_user, parent, false);
            MyViewHoder holder = new MyViewHoder(view);
            return holder;
      }

      public class MyViewHoder extends RecyclerView.ViewHolder {

            public final LowMemImageView rankingIcon;
            public final UserAvartView avatar;
            public final TextView nameText;
            public final LowMemImageView followIcon;

            /**
             * Replaced on each bind; both click listeners read it at click time, so they act on
             * the row's current user.
             */
            public ActiveUser item;

            public MyViewHoder(@NonNull View itemView) {
                  super(itemView);
                  rankingIcon = itemView.findViewById(R.id.li_ranking_icon);
                  avatar = itemView.findViewById(R.id.ri_head);
                  nameText = itemView.findViewById(R.id.tv_name);
                  followIcon = itemView.findViewById(R.id.li_selector_follow);

                  itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              // Reports the tap with code 12 and then opens the user's page
                              // through the AppNavigator held in SharedHolder.
                              StatReporter.reportEventWithPrefix(item.rid
                                      , item.uid
                                      , item.extraC
                                      , item.extraD
                                      , ""
                                      , 12
                                      , true);
                              ((AppNavigator) SharedHolder.getInstance().store).openAnchorPage(v.getContext(), item.uid, item.extraC, item.extraD, null, 28, false, 0);
                        }
                  });

                  followIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              // The state flips before the request; the stat code is 13 after
                              // following and 20 after unfollowing, and the row is redrawn at
                              // once.
                              item.isFollow = item.isFollow == 1 ? 0 : 1;
                              StatReporter.reportEventSimple(item.uid, item.extraC, item.extraD, "", item.isFollow == 1 ? 13 : 20, false);
                              notifyItemChanged(getAdapterPosition());
                              AnalyticsReporter.reportFollowAll( 2, 4, item.uid, AccountManager2.INSTANCE.getUserId(), -1);
                              // Both callbacks are empty, so the row keeps the flipped state
                              // whatever the request returns.
                              FollowManager.sendFollowDefault(item.uid, item.isFollow == 1, new ResultCallback() {
                                    @Override
                                    public void onLoaded(Object user, boolean shouldFollow) {
                                    }

                                    @Override
                                    public void onFallback(@Nullable Object user, boolean shouldFollow) {
                                    }

                              });
                        }
                  });
            }

      }
}
