/*
 * Detail panel that shows one pet with its suits and backgrounds in a single vertical list.
 * setData turns a PetDetail into rows: a PetDetailItem header, an optional suits title, a
 * PetGroupItem of type 0, then an optional backgrounds title and a PetGroupItem of type 1. These
 * rows are handed to PetAdapter. The back button sends the dialog fragment back to its main panel,
 * hides the soft keyboard and rebinds the rows.
 */
package com.torrovex.video.chat.pet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.pet.adapter.PetAdapter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;
import petitem.ListItem;
import petitem.PetDetailItem;
import petitem.PetGroupItem;
import petitem.TitleItem;

/**
 * 展示宠物详情
 */

public class PetDetailView extends FrameLayout implements  View.OnClickListener {

    public final Context context;
    public LowMemImageView backButton;
    public PetAdapter adapter;
    public PetDialogFragment dialogFragment;


    public PetDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PetDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pet_detail, this);

        backButton = (LowMemImageView) findViewById(R.id.iv_pet_detail_back);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.pet_list);

        recyclerView.setItemAnimator(null);
        adapter = new PetAdapter(context, new ArrayList<>());
        // Row events from the adapter go through a PetDetailListener built around this view.
        adapter.detailListener = new PetDetailListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_pet_detail_back) {
            if (dialogFragment != null) {
                dialogFragment.showPanel(PetDialogFragment.PET_TYPE.PET_MAIN);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses this view's window token, so the keyboard is closed for the window holding
                // the panel.
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
                if (adapter != null) {
                    // Rebinds every row after the panel change.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void setData(PetViewModel.PetDetail data) {
        // A null detail leaves the rows already shown unchanged.
        if (data == null) {
            return;
        }
        ArrayList<ListItem> list = new ArrayList<>();
        PetDetailItem petInfo = new PetDetailItem();
        petInfo.detail = data;
        list.add(petInfo);

        List<PetViewModel.PetBadge> skins = data.skins;
        // The title is added only for a non-empty list, but the group row below is always added.
        // For example, null skins give a header row followed by an empty suit group.
        if (skins != null && skins.size() > 0) {
            TitleItem suit = new TitleItem(ResourceProvider.getInstance().getString(R.string.pet_suit));
            list.add(suit);
        }
        PetGroupItem suitItem = new PetGroupItem(0);
        if (skins != null) {
            suitItem.badges.addAll(skins);
        }
        list.add(suitItem);
        // refresh is called after the badges are added, so it sees the full list.
        suitItem.refresh();

        List<PetViewModel.PetItem> items = data.items;
        if (items != null && items.size() > 0) {
            TitleItem background = new TitleItem(ResourceProvider.getInstance().getString(R.string.pet_background));
            list.add(background);
        }
        PetGroupItem backdropItem = new PetGroupItem(1);
        if (items != null) {
            backdropItem.backgrounds.addAll(items);
        }
        list.add(backdropItem);
        backdropItem.refresh();

        if (adapter != null) {
            // The adapter takes the new list object instead of copying it.
            adapter.items = list;
            adapter.notifyDataSetChanged();
        }
    }

    public void setPetDialogFragment(PetDialogFragment fragment) {
        this.dialogFragment = fragment;
    }


    public interface DetailCallback {

    }
}
