/*
 * One page of the game center: a grid of the banners in items, each cell showing a name, an icon
 * and a tag. A tap on a cell passes its banner to listener. GameCenterDialog's pager adapter sets
 * both fields before the fragment is attached, and the view is inflated once and then reused.
 */
package com.torrovex.video.chat.gamecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.livesdk.R;
import com.app.view.ServerFrescoImage;
import game.model.BannerInfo;

import java.util.List;

public class GameCenterFragment extends Fragment {

    public View rootView;
    public GridView gridView;
    public List<BannerInfo> items;
    public GameCenterDialog.GameCenterListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so the layout is inflated only the first
        // time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.game_center_content, container, false);
            // 防止点击穿透
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Looks up the grid from rootView, which is the same view onCreateView returned.
        this.gridView = (GridView) rootView.findViewById(R.id.game_center);
        GridViewAdapter gridViewAdapter = new GridViewAdapter();
        this.gridView.setAdapter(gridViewAdapter);
        this.gridView.setSelector(R.color.transparent);
    }

    public class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null items list yields an empty grid rather than an error.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder2 {
            public View itemView;
            public TextView nameView;
            public TextView tagView;
            public ServerFrescoImage tagBgView;
            public ServerFrescoImage gameImageView;
        }

        /**
         * Holds the holder of the cell bound most recently; getView overwrites it on each call.
         */
        public ViewHolder2 holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view carries its holder as its tag, so the child views are looked up only
            // for newly inflated cells.
            if (convertView != null && convertView.getTag() instanceof ViewHolder2) {
                holder = (ViewHolder2) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.game_center_item, null);
                holder = new ViewHolder2();
                holder.itemView = convertView.findViewById(R.id.itemView);
                holder.nameView = (TextView) convertView.findViewById(R.id.game_name);
                holder.gameImageView = (ServerFrescoImage) convertView.findViewById(R.id.game_img);
                holder.tagBgView = (ServerFrescoImage) convertView.findViewById(R.id.game_tag_bg);
                holder.tagView = (TextView) convertView.findViewById(R.id.game_tag_name);
                convertView.setTag(holder);
            }
            // A position past the end of items leaves the cell showing whatever it held before.
            BannerInfo config = items == null || items.size() <= position ? null : items.get(position);
            if (config != null) {
                holder.nameView.setText(config.desc);
                holder.gameImageView.displayImage(config.icon, R.drawable.game_center_default);
                // The tag background passes 0 as its placeholder, while the icon falls back to
                // game_center_default.
                holder.tagBgView.displayImage(config.turl, 0);
                holder.tagView.setText(config.tdesc);
                // The banner rides on the view's tag, so a recycled cell reports the banner bound
                // most recently, not the one from its first use.
                holder.itemView.setTag(config);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && v.getTag() instanceof BannerInfo) {
                            listener.onGameItemClick((BannerInfo) v.getTag());
                        }
                    }
                });
            }
            return convertView;
        }
    }

}
