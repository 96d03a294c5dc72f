/*
 * Shows a grid of emoji images from the emotions list, which is filled from outside. Each bind
 * loads an item's image and attaches an EmotionClickListener that carries the adapter, the emotion
 * and its position, so a tap can reach the adapter's listener.
 */
package com.app.live.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;

import app.live.callback.EmotionSource;
import app.live.callback.ResultHolder;

import java.util.List;

public class AudioEmotionAdapter extends RecyclerView.Adapter {

    public static class EmotionViewHolder extends RecyclerView.ViewHolder {

        public LowMemImageView emotionImage;

        public EmotionViewHolder(View v) {
            super(v);
            emotionImage = ((LowMemImageView) v.findViewById(R.id.sdv_emotion)) ;
        }
    }

    public AudioEmotionAdapter(EmotionSource src) {
        listener = src;
    }

    /**
     * While this is null the adapter reports zero items.
     */
    public List<ResultHolder> emotions;

    public EmotionSource listener;

    @Override
    public int getItemCount() {
        return emotions == null ? 0 : emotions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EmotionViewHolder viewHolder = ((EmotionViewHolder) holder);
        final ResultHolder emotion = emotions.get(position);

        // Loads the image from the emotion's message field and shows the default emoji drawable
        // until it arrives; no load callback is used.
        viewHolder.emotionImage.loadImageWithCallback(emotion.message, R.drawable.audio_emoji_def, null);
        // A new listener on each bind, so a recycled view always clicks through to its current
        // emotion and position.
        viewHolder.emotionImage.setOnClickListener(new EmotionClickListener(AudioEmotionAdapter.this, emotion, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_emotion, parent, false);
        return new EmotionViewHolder(v);
    }
}
