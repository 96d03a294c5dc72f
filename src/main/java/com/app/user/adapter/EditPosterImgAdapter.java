/*
 * Grid adapter for the profile photo list in the attribute editor, where each item is either an
 * Integer add slot or a PosterItem photo. Binding makes every cell square, styles a photo at
 * position 0 as the portrait with its violation marker, and tags the image with its item. One
 * click handler reads that tag: an add slot opens the upload dialog unless blocked, and a photo
 * opens the action dialog. Both paths go through the activity held by the listener, which must be
 * a PosterImgAdapterListener.
 */
package com.app.user.adapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.context.AppState;
import app.live.ui.BooleanResetListener;

import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.EditAttribActivity;
import com.app.user.account.PosterActionCallback;
import com.app.user.account.PosterImgAdapterListener;
import com.app.user.dialog.DialogSdkUtil;
import com.app.user.dialog.UploadPhotoDialog;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.List;

public class EditPosterImgAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LMCommonImageView image;
        public LowMemImageView addImage;
        public TextView portraitTv;
        public RelativeLayout portraitLayout;
        public LMCommonImageView avatarNotAllow;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_edit_poster_img);
            addImage = view.findViewById(R.id.item_edit_add_img);
            portraitTv = view.findViewById(R.id.item_edit_portrait_tv);
            portraitLayout = view.findViewById(R.id.item_edit_portrait_layout);
            avatarNotAllow = view.findViewById(R.id.avatar_not_allow);
        }
    }

    /**
     * Integer entries are add slots and AccountInfo.PosterItem entries are photos. Any other type
     * binds with no image and does nothing on click.
     */
    public List<Object> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public PosterImgListener listener;

    public EditPosterImgAdapter(Context context, PosterImgListener listener) {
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

        // Height and width get the same computed value, so each cell is square. DensityUtil.init
        // runs before each read of displayMetrics.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        DensityUtil.init();
        params.height = twitter4j.a_2.a(15f, DensityUtil.displayMetrics.widthPixels, 4);
        DensityUtil.init();
        params.width = twitter4j.a_2.a(15f, DensityUtil.displayMetrics.widthPixels, 4);
        holder.image.setLayoutParams(params);
        // Only a photo at position 0 gets portrait styling. An add slot at position 0 does not.
        if (position == 0 && !(data instanceof Integer)) {
            holder.image.setBackgroundResource(R.drawable.icon_edit_poster_item);
            // Two dp of padding on each side inside the portrait frame.
            holder.image.setPaddingRelative(DensityUtil.dp2px(2), DensityUtil.dp2px(2), DensityUtil.dp2px(2), DensityUtil.dp2px(2));
            holder.portraitTv.setVisibility(View.VISIBLE);
            holder.portraitLayout.setVisibility(View.VISIBLE);
            if (data instanceof AccountInfo.PosterItem) {
                holder.avatarNotAllow.setVisibility(((AccountInfo.PosterItem)data).violationType == 1 ? View.VISIBLE : View.GONE);
            }
        } else {
            // Holders are recycled, so the portrait label, frame and marker are cleared here for
            // every other cell. Without this, a view that once held position 0 would keep them.
            holder.image.setBackground(null);
            holder.portraitTv.setVisibility(View.GONE);
            holder.portraitLayout.setVisibility(View.GONE);
            holder.avatarNotAllow.setVisibility(View.GONE);
        }

        if (data instanceof Integer) {
            // An empty URL with the placeholder resource draws the blank slot behind the add icon.
            holder.image.loadImageWithCallback("", R.drawable.bg_edit_poster_item, null);
            holder.addImage.setVisibility(View.VISIBLE);
            holder.avatarNotAllow.setVisibility(View.GONE);
        } else if (data instanceof AccountInfo.PosterItem) {
            holder.addImage.setVisibility(View.GONE);
            holder.image.loadImageWithCallback(((AccountInfo.PosterItem) data).poster, R.drawable.bg_edit_poster_item, null);
            // violationType 1 shows the marker, and any other value hides it.
            holder.avatarNotAllow.setVisibility(((AccountInfo.PosterItem) data).violationType == 1 ? View.VISIBLE : View.GONE);
        }

        // The click handler reads this tag to choose between the add path and the photo path.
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
            // any other PosterImgListener.
            PosterImgAdapterListener imgListener = (PosterImgAdapterListener) listener;
            // While the activity's flagFalse is set, taps on an add slot do nothing. It is set
            // just before the upload dialog is built, so a second tap cannot open another.
            if (!imgListener.activity.flagFalse) {
                EditAttribActivity activity = imgListener.activity;
                // Verified accounts get a toast instead of the dialog, and the flag is left as it
                // was.
                if (activity.isVerified) {
                    activity.showToast(R.string.tip_avatar_forbid_for_changes);
                } else {
                    activity.flagFalse = Boolean.TRUE;
                    new ContentValues();
                    EditAttribActivity current = imgListener.activity;
                    // A source of 0 is passed as 2. Any other source is passed unchanged.
                    new UploadPhotoDialog(current.activity, current.cropper,
                            new BooleanResetListener(imgListener), null,
                            current.source == 0 ? 2 : current.source).show();
                }
            }
        } else if (v.getTag() instanceof AccountInfo.PosterItem) {
            AccountInfo.PosterItem tag = (AccountInfo.PosterItem) v.getTag();
            // indexOf matches by equals. For the first photo the index is 0, so both index flags
            // are false. A photo that is not in items gives -1, so both flags are true.
            int index = items.indexOf(tag);
            PosterImgAdapterListener imgListener = (PosterImgAdapterListener) listener;
            EditAttribActivity activity = imgListener.activity;
            Dialog dialog = DialogSdkUtil.showImgSelectDialog(activity.activity, index != 0, index != 0,
                    activity.isVerified, new PosterActionCallback(imgListener, tag));
            // A null dialog is skipped.
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public interface PosterImgListener {

    }
}
