/*
 * Backs a RecyclerView of local music tracks, binding each MusicBean to a swipeable row and
 * sending play-button and delete taps to a LiveMusicCallBack. Rows are SlidingMessageView
 * instances that report back to this adapter, which holds at most one open swipe menu in
 * mSlidingView and closes it when a touch starts on a different row. setData replaces the whole
 * list, and the ViewHolder click handlers read that same list by adapter position, so they check
 * bounds before looking up a bean.
 */
package com.app.live.livemusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.letter.view.ui.SlidingMessageView;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.view.ServerFrescoImage;

import java.util.ArrayList;

/**
 * music列表适配器
 */
public class LiveMusicRecyAdapter extends AbsRecyclerViewAdapter implements SlidingMessageView.SlidingButtonListener {
    public LiveMusicCallBack liveMusicCallBack;
    /**
     * The row whose swipe menu was last reported open; null means no menu is open, which is
     * exactly what isMenuOpen tests.
     */
    private SlidingMessageView mSlidingView = null;
    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    private ArrayList<MusicBean> musicBeans = new ArrayList<>();

    public LiveMusicRecyAdapter(Context context, LiveMusicCallBack liveMusicCallBack) {
        mContext = context;
        this.liveMusicCallBack = liveMusicCallBack;
    }

    /**
     * Dereferences mSlidingView without a check, so callers must make sure isMenuOpen() is true
     * first, as onDownOrMove does; clearing the field afterwards keeps isMenuOpen in step.
     */
    public void closeMenu() {
        mSlidingView.closeMenu();
        mSlidingView = null;
    }

    @Override
    public int getItemCount() {
        return musicBeans.size();
    }

    public Boolean isMenuOpen() {
        if (mSlidingView != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MusicBean musicBean = musicBeans.get(position);
        // getRightMusicName turns "my_song.mp3" into "my song"; the duration in milliseconds is
        // formatted by getMinuteAndSForMS.
        String title = LiveMusicUtil.getRightMusicName(musicBean.getTitle());
        viewHolder.mMusicName.setText(title);
        viewHolder.mMusicAnchor.setText(musicBean.getArtist());
        viewHolder.mMusicTime.setText("" + LiveMusicUtil.getMinuteAndSForMS((long) musicBean.getDuration()));
        // The selected track shows the playing icon and every other row is reset to the stop icon,
        // because a recycled holder keeps the image from the row it showed before.
        if (musicBean.isSelect()) {
            viewHolder.mMusicBT.loadResource(R.drawable.live_music_playing, null);
        } else {
            viewHolder.mMusicBT.loadResource(R.drawable.live_music_item_stop, null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fra_live_music_list_item, parent, false);
        return new LiveMusicRecyAdapter.ViewHolder(inflate);
    }

    @Override
    public void onDownOrMove(SlidingMessageView slidingButtonView) {
        // A touch that starts on another row closes the open menu first, so only one row stays
        // swiped open; touches on the open row itself leave it alone.
        if (isMenuOpen() && mSlidingView != slidingButtonView) {
            closeMenu();
        }
    }

    @Override
    public void onMenuIsOpen(View view) {
        mSlidingView = (SlidingMessageView) view;
    }

    /**
     * 设置music列表
     */
    public void setData(ArrayList<MusicBean> datas) {
        // Keeps the caller's list by reference rather than copying it, and notifyDataSetChanged
        // rebinds every visible row.
        musicBeans = datas;
        notifyDataSetChanged();
    }

    public interface LiveMusicCallBack {
        void onClickButton(MusicBean musicBean);

        void onClickItem(MusicBean musicBean);

        void onDeleteMusic(MusicBean musicBean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 内容layout
         */
        public ViewGroup contentLayout;
        /**
         * 音乐名称
         */
        public TextView mMusicName;
        /**
         * 作者
         */
        public TextView mMusicAnchor;
        /**
         * 时间
         */
        public TextView mMusicTime;
        /**
         * 播放按钮
         */
        public ServerFrescoImage mMusicBT;
        /**
         * 滑动删除按钮
         */
        public TextView mDeleteTv;
        public SlidingMessageView slidingMessageView;

        /**
         * The row root is cast to SlidingMessageView when the adapter registers as its swipe
         * listener, so the item layout's root must be that view type.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            mMusicName = view.findViewById(R.id.music_name);
            mMusicAnchor = view.findViewById(R.id.music_anchor);
            mMusicTime = view.findViewById(R.id.music_time);
            mMusicBT = view.findViewById(R.id.music_bt);
            mDeleteTv = view.findViewById(R.id.txt_delete);
            contentLayout = view.findViewById(R.id.contentlayout);
            slidingMessageView = view.findViewById(R.id.rootview);
            slidingMessageView.setNeedAdapterRTC(false);
            mMusicBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 while the row is being laid out or removed,
                    // and the size check guards against a list replaced by setData after the row
                    // was bound.
                    if (getAdapterPosition()<musicBeans.size()&&getAdapterPosition()!=-1) {
                        if (liveMusicCallBack != null) {
                            liveMusicCallBack.onClickButton(musicBeans.get(getAdapterPosition()));
                        }
                    }
                }
            });
            mDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position once so both checks and the lookup use the same value.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition<musicBeans.size()&&adapterPosition!=-1) {
                        if (liveMusicCallBack != null) {
                            liveMusicCallBack.onDeleteMusic(musicBeans.get(adapterPosition));
                        }
                    }
                }
            });
            // Forces the content area to the full screen width, whatever width the parent
            // measures.
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
            ((SlidingMessageView) view).setSlidingButtonListener(LiveMusicRecyAdapter.this);
        }
    }
}
