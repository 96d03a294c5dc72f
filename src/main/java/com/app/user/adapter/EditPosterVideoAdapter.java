/*
 * Grid adapter for the profile video list, where each item is either an Integer add slot or a
 * PosterItem video cover. Binding makes each cell square, hides the portrait label, loads the
 * cover or the blank slot, and tags the image with its item. One click handler reads that tag: an
 * add slot opens a recording dialog unless a level tip applies, and a cover opens a change dialog.
 * Both paths go through the activity held by the listener, which must be a PosterAdapterListener.
 */
package com.app.user.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bag.ProductEffectManager;
import app.callback.DensityUtil;
import app.resources.ResourceProvider;
import app.context.AppState;
import app.live.ui.RecorderResultCallback;

import com.app.LiveMeCommonFlavor;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.PosterAdapterListener;
import com.app.user.account.PosterUploadCallback;
import com.app.user.dialog.DialogUtils;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.List;

public class EditPosterVideoAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LMCommonImageView image;
        public LowMemImageView addImage;
        public TextView portraitTv;
        public RelativeLayout portraitLayout;

        public ViewHolder(View view) {
            super(view);
            image = (LMCommonImageView)view.findViewById(R.id.item_edit_poster_img);
            addImage = (LowMemImageView)view.findViewById(R.id.item_edit_add_img);
            portraitTv = (TextView)view.findViewById(R.id.item_edit_portrait_tv);
            portraitLayout = (RelativeLayout)view.findViewById(R.id.item_edit_portrait_layout);
        }
    }

    /**
     * Integer entries are add slots and AccountInfo.PosterItem entries are covers. Other types
     * bind with no image and do nothing on click.
     */
    public List<Object> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public PosterVideoListener listener;

    public EditPosterVideoAdapter(Context context, PosterVideoListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = inflater.inflate(R.layout.item_edit_poster, null);
        ViewHolder holder = new ViewHolder(viewItem);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderX, int position) {
        ViewHolder holder = (ViewHolder) holderX;
        Object data = items.get(position);

        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        DensityUtil.init();
        // Height and width get the same computed value, so each cell is square. DensityUtil.init
        // runs before each read of displayMetrics.
        params.height = twitter4j.a_2.a(15,  DensityUtil.displayMetrics.widthPixels, 4);
        DensityUtil.init();
        params.width = twitter4j.a_2.a(15,  DensityUtil.displayMetrics.widthPixels, 4);
        holder.image.setLayoutParams(params);
        // Cleared on every bind, so no cell in this list shows the portrait label, even at
        // position 0.
        holder.portraitTv.setVisibility(View.GONE);
        holder.portraitLayout.setVisibility(View.GONE);

        if (data instanceof Integer) {
            // An empty URL with the placeholder resource draws the blank slot behind the add icon.
            holder.image.loadImageWithCallback("", R.drawable.bg_edit_poster_item, null);
            holder.addImage.setVisibility(View.VISIBLE);
        } else if (data instanceof AccountInfo.PosterItem) {
            holder.addImage.setVisibility(View.GONE);
            holder.image.loadImageWithCallback(((AccountInfo.PosterItem)data).poster, R.drawable.bg_edit_poster_item, null);
        }

        // The click handler reads this tag to choose between the add path and the change path.
        holder.image.setTag(data);
        holder.image.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            // This cast throws ClassCastException when the listener given to the constructor is
            // any other PosterVideoListener.
            PosterAdapterListener videoListener = (PosterAdapterListener) listener;
            // When the count of "7" is 0 and the flavor is enabled, a level tip shows instead of the add
            // dialog; the argument "40" goes into the tip text.
            if (ProductEffectManager.getInstance().getCount("7") == 0 && LiveMeCommonFlavor.isEnabled()) {
                videoListener.activity.showToastText(ResourceProvider.getInstance().getString(R.string.user_video_privileges_level, "40"));
            } else {
                // The recording dialog's callback is built from the same listener. A null dialog
                // is skipped.
                Dialog dialog = DialogUtils.showVideoSelectDialog(videoListener.activity.activity, new RecorderResultCallback(videoListener));
                if (dialog != null) {
                    dialog.show();
                }
            }
        } else if (v.getTag() instanceof AccountInfo.PosterItem) {
            AccountInfo.PosterItem tag = (AccountInfo.PosterItem) v.getTag();
            PosterAdapterListener videoListener = (PosterAdapterListener) listener;
            // The change dialog's callback holds both the listener and the tapped item. A null
            // dialog is skipped.
            Dialog dialog = DialogUtils.showVideoChangeDialog(videoListener.activity.activity, new PosterUploadCallback(videoListener, tag));
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public interface PosterVideoListener {

    }
}
