/*
 * A card showing a pet's avatar, name, level and progress toward the next level, inflated from a
 * layout resource in the constructor. setData fills the views from a PetDetail; a null detail
 * changes nothing. An empty name falls back to a default string, and the level is shown as "Lv"
 * plus its value. Progress is the percentage of experience gained between preExp and nextExp. The
 * avatar is loaded with the HIVE_AVART scene when the pet is enabled, and with DEFAULT otherwise.
 */
package com.torrovex.video.chat.pet;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceProvider;

import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.app.widget.seekbar.IndicatorSeekBar;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

public class PetLevelProgressView extends FrameLayout {
    public UserAvartView avatarView;
    public TextView nameView;
    public TextView levelView;
    public IndicatorSeekBar progressBar;

    public PetLevelProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public PetLevelProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        LayoutInflater.from(context).inflate(R.layout.view_pet_level_progress, this);
        avatarView = findViewById(R.id.pet_user_avatar);
        nameView = findViewById(R.id.tv_pet_name);
        levelView = findViewById(R.id.pet_avart_level);
        progressBar = findViewById(R.id.seek_bar_pet_level);
    }

    public void setData(PetViewModel.PetDetail detail) {
        if(null == detail){
            return;
        }
        if(!TextUtils.isEmpty(detail.name)){
            nameView.setText(detail.name);
        }else{
            nameView.setText(ResourceProvider.getInstance().getString(R.string.broadcast_pet));
        }
        levelView.setText(String.format("Lv%s", detail.level));
        // Progress is measured within the current level band. With preExp 100, nextExp 300 and exp
        // 250, that is 150 / 200 = 75%. A band of zero or less leaves the bar unchanged.
        int total = detail.nextExp - detail.preExp;
        if(total > 0) {
            int process = detail.exp - detail.preExp;
            progressBar.setProgress(process*100f/total);
        }
        if(detail.enabled){
            avatarView.loadAvatar(detail.petId, R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
        }else {
            avatarView.loadAvatar(detail.petId, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
        }
    }
}
