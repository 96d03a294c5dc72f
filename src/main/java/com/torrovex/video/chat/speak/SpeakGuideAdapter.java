/*
 * RecyclerView adapter that shows a list of strings, one item_speak_guide row each, and reports
 * taps to a SpeakGuideListener with the tapped text and position. The items list and listener are
 * public fields assigned by the owning layout. The adapter reads them at bind time and on click,
 * so a listener set after binding still receives later taps.
 */
package com.torrovex.video.chat.speak;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;

import java.util.ArrayList;

public class SpeakGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Replaced wholesale by the owning layout; getItemCount and binding read whichever list is
     * current.
     */
    public ArrayList<String> items = new ArrayList<>();
    public SpeakGuideListener listener;

    public SpeakGuideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Without a context nothing is bound.
        if (context != null) {
            // Out-of-range positions are ignored rather than letting items.get throw.
            if (position < 0 || position >= items.size()) {
                return;
            }
            if (holder instanceof SpeakViewHolder) {
                SpeakViewHolder speakHolder = (SpeakViewHolder) holder;
                final String text = items.get(position);
                speakHolder.text.setText(text);
                // The click captures the text and position as bound, but reads the listener field
                // only when tapped.
                speakHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickSpeakGuide(text, position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // Rows inflate with the adapter's context, not the parent's.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_speak_guide, parent, false);
        return new SpeakViewHolder(view);
    }

    public static class SpeakViewHolder extends RecyclerView.ViewHolder {

        public final TextView text;

        public SpeakViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.speak_txt);
        }
    }
}
