/*
 * Binds a fixed list of Emj values into a grid of text cells and forwards taps to an
 * EmojiSelectListener. The constructor copies the array into a list. onBindViewHolder writes each
 * cell's text and stores its Emj as the view tag. The click listener created in onCreateViewHolder
 * reads that tag back, so one listener per holder stays correct as holders are recycled.
 */
package com.app.letter.view.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.view.repeat.EmojiSelectListener;

import com.app.chatcommon.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmjItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Emj> emojis;
    public EmojiSelectListener listener;

    public EmjItemAdapter(Context context, @NonNull Emj[] data, EmojiSelectListener listener) {
        this.emojis = data.length == 0 ? null : new ArrayList<>(data.length);
        Collections.addAll(this.emojis, data);
        this.listener = listener;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return (emojis == null || 0 == emojis.size()) ? 0 : emojis.size();
    }

    public static class EmjViewHolder extends RecyclerView.ViewHolder {

        public Context context;

        public final TextView textView;
        public EmjViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.context = context;
            textView = itemView.findViewById(R.id.tv_emj);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (emojis == null) {
            return;
        }
        if (emojis.size() == 0) {
            return;
        }
        // RecyclerView only passes positions below getItemCount, so this get stays in range.
        Emj file = emojis.get(position);
        if (holder instanceof EmjViewHolder) {
            EmjViewHolder itemHolder = (EmjViewHolder) holder;
            itemHolder.textView.setText(file.getUnicode());
            itemHolder.itemView.setTag(file);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and without attaching, since RecyclerView adds the
        // item view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.emj_adapter_item, parent ,false);
        EmjViewHolder holder = new EmjViewHolder(inflate, context);

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    Emj emjFile = (Emj)view.getTag();
                    // The first argument is always null at this call; only the tapped Emj is
                    // passed.
                    listener.onEmojiClick(null, emjFile);
                }
            }
        });
        return holder;
    }
}
