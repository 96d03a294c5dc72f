/*
 * Shows a grid of appeal images in which each entry is either an Integer, drawn as the "add" tile,
 * or a String URI, drawn as a picked image. onBindViewHolder stores the entry in the poster view's
 * tag, and onClick reads the tag back to choose a dialog. The dialogs get their callbacks from the
 * AppealImageListener passed in as the callback, and they read and change that listener's fragment
 * state (imagePicked, submitted).
 */
package com.app.user.login.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.user.dialog.DialogSdkUtil;
import com.app.user.login.view.activity.ImagePickCallback;
import com.app.user.login.view.activity.ImageRemoveCallback;
import com.app.user.login.view.activity.UserAppealFragment;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import java.util.ArrayList;
import java.util.List;

import app.login.callback.AppealImageListener;
import app.login.callback.LoginFlagResetCallback;

public class AppealUploadImageAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    /**
     * Starts empty and is public, so its contents come from outside this adapter. Only Integer and
     * String entries change how a row is drawn.
     */
    public List<Object> items;
    public LayoutInflater inflater;
    /**
     * Kept as the empty AppealImageCallback type, but onClick casts it to AppealImageListener. Any
     * other implementation throws ClassCastException on the first click.
     */
    public AppealImageCallback callback;

    public AppealUploadImageAdapter(Context context, AppealImageCallback callback) {
        items = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Object item = items.get(position);
        // An Integer entry is the placeholder tile: the add icon is shown over the poster
        // background drawable. A String entry hides the add icon and loads the URI into the poster
        // view.
        if (item instanceof Integer) {
            viewHolder.addImage.setVisibility(View.VISIBLE);
            viewHolder.posterImage.setImageResource(R.drawable.bg_edit_poster_item);
        } else if (item instanceof String) {
            viewHolder.addImage.setVisibility(View.GONE);
            viewHolder.posterImage.setImageURI(Uri.parse((String) item));
        }
        // The tag is how onClick tells which entry was tapped, because this adapter is one
        // listener shared by every row.
        viewHolder.posterImage.setTag(item);
        viewHolder.posterImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Object coverObject = v.getTag();
        if (coverObject instanceof Integer) {
            AppealImageListener listener = (AppealImageListener) callback;
            UserAppealFragment fragment = listener.fragment;
            // On the first tap before any image is picked, the upload tips dialog opens and stat 5
            // is reported. Once an image is picked, the submitted flag lets the change-head dialog
            // open only once until something resets it.
            if (!fragment.imagePicked) {
                DialogSdkUtil.showAppealUploadTipsDialog(fragment.activity, new ImagePickCallback(listener)).show();
                listener.fragment.reportStat(5);
            } else if (!fragment.submitted) {
                // Set before the dialog is shown, so a second tap while it is open falls through
                // and does nothing.
                fragment.submitted = true;
                DialogSdkUtil.showChangeHeadDialog(fragment.activity, fragment.cropper, !fragment.isUpLive,
                        new LoginFlagResetCallback(listener), null).show();
            }
        } else if (coverObject instanceof String){
            AppealImageListener listener = (AppealImageListener) callback;
            // The tag is passed to ImageRemoveCallback, so the remove action targets this exact
            // URI string. showImgSelectDialog can return null, which the next check handles.
            Dialog dialog = DialogSdkUtil.showImgSelectDialog(listener.fragment.activity, true, false, false, new ImageRemoveCallback(listener, (String) (v.getTag())));
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_appeal_upload_image, null);
        return new ViewHolder(view);
    }

    public interface AppealImageCallback {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LMCommonImageView posterImage;
        public LowMemImageView addImage;


        public ViewHolder(View itemView) {
            super(itemView);

            posterImage = itemView.findViewById(R.id.item_edit_poster_img);
            addImage = itemView.findViewById(R.id.item_edit_add_img);
        }
    }
}
