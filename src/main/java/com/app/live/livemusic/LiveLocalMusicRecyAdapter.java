/*
 * Binds a list of MusicBean rows, each showing a cleaned-up title, the artist, a formatted
 * duration and an add or remove button, and reports button taps by adapter position to a
 * LiveMusicCallBack. The adapter keeps its own list, which setData refills and which triggers a
 * redraw of every row.
 */
package com.app.live.livemusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.view.LowMemImageView;

import java.util.ArrayList;

public class LiveLocalMusicRecyAdapter extends AbsRecyclerViewAdapter {
    /**
     * Read by each ViewHolder at click time rather than captured when the holder is built, so
     * replacing this field later still takes effect; null means taps are ignored.
     */
    public LiveMusicCallBack liveMusicCallBack;
    public boolean isLocalMusic = false;
    /**
     * Owned by the adapter: setData copies the caller's elements into it, so later structural
     * changes to the caller's list do not reach the rows until setData is called again.
     */
    private ArrayList<MusicBean> musicBeans;
    private Context mContext;

    public LiveLocalMusicRecyAdapter(boolean isLocalMusic, Context context, LiveMusicCallBack liveMusicCallBack) {
        this.isLocalMusic = isLocalMusic;
        musicBeans = new ArrayList<>();
        mContext = context;
        this.liveMusicCallBack = liveMusicCallBack;
    }

    @Override
    public int getItemCount() {
        return musicBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position comes from the RecyclerView and must be within musicBeans, which holds as
        // long as the list only changes through setData.
        MusicBean musicBean = musicBeans.get(position);
        String name = LiveMusicUtil.getRightMusicName(musicBean.getTitle());
        viewHolder.mMusicName.setText(name);
        viewHolder.mMusicAnchor.setText(musicBean.getArtist());
        // Concatenating with an empty string turns whatever getMinuteAndSForMS returns into text
        // for setText.
        viewHolder.mMusicTime.setText("" + LiveMusicUtil.getMinuteAndSForMS(musicBean.getDuration()));
        // The icon reflects isAddLocal on every bind, so after the flag changes, rows only update
        // once the adapter is notified.
        viewHolder.mMusicBT.setImageResource(musicBean.isAddLocal() ? R.drawable.live_music_item_remove : R.drawable.live_music_item_add);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fra_live_music_local_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clears first and then copies, so the rows match lists exactly; a null argument throws from
     * addAll because ArrayList.addAll rejects null.
     */
    public void setData(ArrayList<MusicBean> lists) {
        musicBeans.clear();
        musicBeans.addAll(lists);
        notifyDataSetChanged();
    }

    public interface LiveMusicCallBack {
        /**
         * 点击加载音乐或删除音乐
         */
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup mRootView;
        public TextView mMusicName;
        public TextView mMusicAnchor;
        public LowMemImageView mMusicBT;
        public TextView mMusicTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = (ViewGroup) itemView.findViewById(R.id.rootview);
            mMusicName = (TextView) itemView.findViewById(R.id.music_name);
            mMusicAnchor = (TextView) itemView.findViewById(R.id.music_anchor);
            mMusicTime = (TextView) itemView.findViewById(R.id.music_time);
            mMusicBT = (LowMemImageView) itemView.findViewById(R.id.music_bt);
            mMusicBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOuter().liveMusicCallBack != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION while an update is
                        // pending, and the value is passed on as given.
                        getOuter().liveMusicCallBack.onClick(getAdapterPosition());
                    }
                }
            });

        }

        final LiveLocalMusicRecyAdapter getOuter() {
            return LiveLocalMusicRecyAdapter.this;
        }
    }
}
