/*
 * Shows one page of stickers in a GridView for StickersDialogFragment. The dialog sets items,
 * sticker and listener on each instance before it is attached. onViewCreated binds a
 * StickerAdapter over those items, applies the selection, and reports taps back through
 * StickerClickListener with the tapped StickersItem.
 */
package com.app.sticker.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import app.sticker.StickerAdapter;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.user.fra.BaseFra;

import java.util.List;

public class StickersGridFragment extends BaseFra {
    public View view;
    public BaseActivity activity;
    public List<StickersItem> items;
    public StickersGridFragment.StickerClickListener listener;
    public GridView gridView;
    public StickerAdapter adapter;
    public StickerBean sticker;

    public StickersGridFragment() {
    }

    /**
     * Unlike the other sticker fragments, this method does not store the sticker. It only affects
     * an adapter that already exists, so calls made before onViewCreated have no effect.
     */
    public void selectSticker(StickerBean stickerBean) {
        if (stickerBean != null && !TextUtils.isEmpty(stickerBean.id)) {
            if (this.adapter != null) {
                this.adapter.setSelectedSticker(stickerBean);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (BaseActivity) getActivity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the activity captured in onCreate rather than the inflater that is
        // passed in.
        this.view = LayoutInflater.from(this.activity).inflate(R.layout.sticker_grid_view, container, false);
        return this.view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.gridView = (GridView) view.findViewById(R.id.sticker_grid_view);
        // The adapter is built here rather than in onCreateView, so it exists only after the view
        // hierarchy is created.
        this.adapter = new StickerAdapter(this.activity, 1);
        this.adapter.setItems(this.items);
        this.gridView.setAdapter(this.adapter);
        // Selection is applied after setItems and setAdapter so the highlighted cell can be found
        // in the bound list.
        this.selectSticker(this.sticker);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception from the lookup or the callback, such as a bad position or null
                // items, is printed and the tap is dropped.
                try {
                    if (StickersGridFragment.this.listener != null) {
                        StickersGridFragment.this.listener.onStickerClick(view, StickersGridFragment.this.items.get(position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Implemented by the dialog's owner; the same instance is shared by every page.
     */
    public interface StickerClickListener {
        void onStickerClick(View view, StickersItem item);
    }
}
