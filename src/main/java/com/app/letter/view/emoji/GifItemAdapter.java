/*
 * Binds GifResult entries to animated image cells of a fixed height and reports taps to a
 * KeyValueListener. onBindViewHolder starts each cell's image load from the result's url and tags
 * the cell with its GifResult. The click listener made in onCreateViewHolder reads that tag back,
 * sends the result's rawJson and id, and closes the search dialog when one was given to the
 * constructor. gifs is assigned from outside, as GifGridView does, and the adapter only reads it.
 */
package com.app.letter.view.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.context.AppState;
import app.gif.parse.GifSearchParser.GifResult;
import app.view.repeat.KeyValueListener;

import com.app.chatcommon.R;
import com.app.view.ListAnimImageView;

import java.util.List;

public class GifItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class GifViewHolder extends RecyclerView.ViewHolder {

        public ListAnimImageView gifView;
        public Context context;

        public GifViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.context = context;
            gifView = (ListAnimImageView) itemView.findViewById(R.id.img_gif_shot);
        }

    }

    public Context context;
    public List<GifResult> gifs;
    public KeyValueListener listener;
    public GifSearchDialog searchDialog;

    /**
     * Cell height in pixels, computed once from 4.0f, the screen width in pixels and 3 (the same
     * as GifGridView's column count), then rounded to the nearest int by adding 0.5 before
     * truncating.
     */
    public final int itemSize;

    public GifItemAdapter(Context context, KeyValueListener listener) {
        AppState.getContext();
        this.itemSize = (int) (twitter4j.a_2.a(4.0f, DensityUtil.displayMetrics.widthPixels, 3)+ 0.5f);
        this.context = context;
        this.listener = listener;
    }

    public GifItemAdapter(Context context, KeyValueListener listener, GifSearchDialog searchDialog) {
        AppState.getContext();
        this.itemSize = (int) (twitter4j.a_2.a(4.0f, DensityUtil.displayMetrics.widthPixels, 3)+ 0.5f);
        this.context = context;
        this.listener = listener;
        this.searchDialog = searchDialog;
    }

    @Override
    public int getItemCount() {
        return (gifs == null || 0 == gifs.size()) ? 0 : gifs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (gifs == null) {
            return;
        }
        if (gifs.size() == 0) {
            return;
        }
        GifResult gif = gifs.get(position);
        if (holder instanceof GifViewHolder) {
            GifViewHolder itemHolder = (GifViewHolder) holder;
            ListAnimImageView.ImageInfo2 imageInfo = new ListAnimImageView.ImageInfo2();
            imageInfo.url = gif.url;
            imageInfo.timestamp = System.currentTimeMillis();
            // Every bound cell is marked visible and set to autoplay before its load starts.
            itemHolder.gifView.setIsVisibleToUser(true);
            itemHolder.gifView.setAutoPlayAnimations(true);
            itemHolder.gifView.setSource(2);
            itemHolder.gifView.loadImage(imageInfo, null);
            // The click listener reads this tag; a cell that was never bound has no GifResult tag.
            holder.itemView.setTag(gif);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.gif_adapter_item, parent, false);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // The inflated root may have no layout params because it was not attached, so defaults are
        // created to carry the fixed height.
        if(null == layoutParams){
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = itemSize;
        inflate.setLayoutParams(layoutParams);
        GifViewHolder holder = new GifViewHolder(inflate, context);

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != listener) {
                    Object t = view.getTag();
                    // Empty strings are sent when the tag is not a GifResult.
                    String url = "";
                    String title = "";
                    if(t instanceof GifResult) {
                        GifResult gif = (GifResult)t;
                        // rawJson goes in the first argument and the id in the second.
                        url = gif.rawJson;
                        title = gif.tenorId;
                    }
                    listener.setValue(url,title);
                    // Only the three-argument constructor sets this; otherwise a tap leaves any
                    // open dialog in place.
                    if(searchDialog != null){
                        searchDialog.dismiss();
                    }
                }
            }
        });
        return holder;
    }
}
