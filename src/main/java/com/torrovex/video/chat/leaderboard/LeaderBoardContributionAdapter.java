/*
 * Binds a list of ContributionUserInfo rows to a RecyclerView for the leaderboard contribution
 * panel. Each row shows a medal for the rank, the avatar, nickname and diamond count, and a tap on
 * the row passes that user to the itemClickListener from LeaderBoardContributionView.
 * contributionList and context are public fields that the owner sets before the adapter is used.
 */
package com.torrovex.video.chat.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;

public class LeaderBoardContributionAdapter extends RecyclerView.Adapter {

    /**
     * Backing list read by both getItemCount and onBindViewHolder.
     */
    public ArrayList<ContributionUserInfo> contributionList;
    public Context context;
    public LeaderBoardContributionView.OnItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return contributionList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof ContributionViewHolder) {
            // Positions outside the list are ignored and leave the row as it was.
            if (position < 0 || position >= contributionList.size()) {
                return;
            }
            final ContributionUserInfo info = contributionList.get(position);
            // Ranks 1, 2 and 3 get their own medal; any other rank, including 0 from missing data,
            // shows the first-place medal.
            if(info.rank == 1){
                ((ContributionViewHolder) holder).rankIcon.setImageResource(R.drawable.leaderboard_medal_1);
            } else if(info.rank == 2){
                ((ContributionViewHolder) holder).rankIcon.setImageResource(R.drawable.leaderboard_medal_2);
            } else if(info.rank == 3){
                ((ContributionViewHolder) holder).rankIcon.setImageResource(R.drawable.leaderboard_medal_3);
            } else {
                ((ContributionViewHolder) holder).rankIcon.setImageResource(R.drawable.leaderboard_medal_1);
            }

            LMCommonImageView imageView = ((ContributionViewHolder) holder).avatarView;
            // The default icon stands in while the avatar loads or when the face URL is empty.
            imageView.displayImage(info.face, R.drawable.default_icon, null);

            ((ContributionViewHolder) holder).nameView.setText(info.nickname);
            ((ContributionViewHolder) holder).diamondView.setText(info.diamond + "");

            // The listener is set again on each bind so a recycled row reports the user it now
            // shows, not its previous one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(info);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context field and does not attach to the parent;
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_leader_board_contribution, parent, false);
        return new ContributionViewHolder(view);
    }

    /**
     * Holds the four views of a row, looked up once when the row is created.
     */
    public static class ContributionViewHolder extends RecyclerView.ViewHolder {
        public final BaseImageView rankIcon;
        public final LMCommonImageView avatarView;
        public final TextView nameView;
        public final TextView diamondView;

        public ContributionViewHolder(@NonNull View itemView) {
            super(itemView);
            rankIcon = itemView.findViewById(R.id.rank_place_icon);
            avatarView = itemView.findViewById(R.id.avatar_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            diamondView = itemView.findViewById(R.id.diamond_tv);
        }
    }
}
