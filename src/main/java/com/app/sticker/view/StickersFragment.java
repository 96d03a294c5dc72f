/*
 * Shows one sticker grid from a preset list and highlights the chosen sticker. The owner assigns
 * items, sticker and listener before onCreateView. onCreateView wires a mode-1 StickerAdapter to
 * the grid and sends taps to a StickersItemClickListener that holds this fragment. selectSticker
 * works both before and after the view exists.
 */
package com.app.sticker.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;

import app.sticker.StickerAdapter;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.user.fra.BaseFra;

import java.util.ArrayList;
import java.util.List;

public class StickersFragment extends BaseFra {

    public View view;
    public BaseActivity activity;

    public List<StickersItem> items;
    public StickerBean sticker;
    public StickersGridFragment.StickerClickListener listener;
    public GridView gridView;
    public StickerAdapter adapter;

    public StickersFragment() {
        ArrayList<StickersGridFragment> arrayList = new ArrayList<>();
    }

    /**
     * Ignores a null sticker or one without an id. A valid sticker is remembered for later, and
     * the grid is repainted at once only when an adapter is present.
     */
    public void selectSticker(StickerBean stickerBean) {
        if (stickerBean != null && !TextUtils.isEmpty(stickerBean.id)) {
            this.sticker = stickerBean;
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
        this.view = inflater.inflate(R.layout.sticker_dialog_uplive_fragment, container, false);
        this.gridView = (GridView) this.view.findViewById(R.id.gridview);
        // Mode 1 matches StickersGridFragment's adapter, unlike the mode 0 used by the mask
        // background fragment.
        this.adapter = new StickerAdapter(this.activity, 1);
        // The layout is returned bare when items or a live activity are missing, so no adapter or
        // click handling is attached.
        if (this.items == null || this.activity == null || this.activity.isFinishing() || activity.isDestroyed()) {
            return this.view;
        }
        this.adapter.setItems(this.items);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new StickersItemClickListener(this));
        // Replays the selection stored before the adapter was created.
        selectSticker(this.sticker);
        return this.view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
