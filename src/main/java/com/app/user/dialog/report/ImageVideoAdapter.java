/*
 * Shows report attachments as a grid of thumbnail cells, one per entry in items, starting with a
 * shared add-media placeholder. onBindViewHolder picks which overlay widgets are visible from each
 * attachment's type and tags every clickable view with its attachment, so the single onClick can
 * read the tag and branch on the view id. Clicks reach the owning ReportAndAppealDialog through
 * the listener: the placeholder calls setChoseVisible(true), the badge removes an attachment from
 * the dialog's adapter and the presenter's uploadItems, and retry restarts that attachment's
 * upload and sends a report stat.
 */
package com.app.user.dialog.report;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import report2.Attachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImageVideoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public LayoutInflater inflater;
    public AdapterListener listener;
    /**
     * Position i binds items.get(i); the list is edited in place by the badge branch of onClick,
     * followed by notifyDataSetChanged.
     */
    public List<Attachment> items = new ArrayList<>();
    /**
     * Single placeholder instance, found again with contains(), so this same object must be the
     * one put back into items.
     */
    public Attachment addMediaItem = new Attachment();

    public ImageVideoAdapter(Context context, AdapterListener adapterListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = adapterListener;
        // A new adapter therefore shows exactly one cell, the placeholder.
        this.items.clear();
        this.items.add(this.addMediaItem);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder always returns this class's ViewHolder.
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        Attachment attachment = this.items.get(i);
        if (attachment != null) {
            // Views are recycled, so overlays are first reset to GONE (8) and each branch turns on
            // only what its type needs (0 is VISIBLE).
            viewHolder2.background.setVisibility(8);
            viewHolder2.progressBar.setVisibility(8);
            viewHolder2.retryImage.setVisibility(8);
            if (attachment.type == 0) {
                viewHolder2.badgeImage.setVisibility(8);
                viewHolder2.posterImage.setImageResource(R.drawable.ic_report_add_media);
            } else if (attachment.type == 2) {
                viewHolder2.badgeImage.setVisibility(8);
                viewHolder2.background.setVisibility(0);
                viewHolder2.progressBar.setVisibility(0);
                if (attachment.getUri() != null) {
                    viewHolder2.posterImage.setImageURI(attachment.getUri());
                }
            } else if (attachment.type == 3) {
                viewHolder2.badgeImage.setVisibility(0);
                viewHolder2.background.setVisibility(0);
                viewHolder2.retryImage.setVisibility(0);
                viewHolder2.posterImage.setImageURI(attachment.getUri());
            } else if (attachment.type == 1) {
                viewHolder2.badgeImage.setVisibility(0);
                if (attachment.maxCount == 12) {
                    if (!TextUtils.isEmpty(attachment.label)) {
                        viewHolder2.posterImage.loadImageWithCallback(attachment.label, 0, null);
                    } else {
                        viewHolder2.posterImage.setImageResource(R.drawable.default_bg_new);
                    }
                }
            }
            // Tags carry the attachment itself, so onClick needs no adapter position.
            viewHolder2.posterImage.setTag(attachment);
            viewHolder2.badgeImage.setTag(attachment);
            viewHolder2.background.setTag(attachment);
            viewHolder2.retryImage.setTag(attachment);
            viewHolder2.background.setOnClickListener(this);
            viewHolder2.retryImage.setOnClickListener(this);
            viewHolder2.posterImage.setOnClickListener(this);
            viewHolder2.badgeImage.setOnClickListener(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root's XML layout_ attributes are not applied.
        return new ViewHolder(this.inflater.inflate(R.layout.item_report_upload, null));
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof Attachment) {
            Attachment attachment = (Attachment) tag;
            // Poster clicks act only on the type 0 placeholder.
            if (view.getId() == R.id.item_edit_poster_img) {
                if (attachment != null && attachment.type == 0) {
                    ((ReportAndAppealDialog) ((ReportAndAppealDialog.ReportAndAppealDialogListener) this.listener).dialog.presenter.view).setChoseVisible(true);
                }
            } else if (view.getId() == R.id.item_badge) {
                AdapterListener adapterListener = this.listener;
                ReportAndAppealDialog reportAndAppealDialog = ((ReportAndAppealDialog.ReportAndAppealDialogListener) adapterListener).dialog;
                // Edits the dialog's imageAdapter field rather than this adapter directly.
                ImageVideoAdapter imageVideoAdapter = reportAndAppealDialog.imageAdapter;
                if (imageVideoAdapter != null && attachment != null) {
                    if (imageVideoAdapter.items.contains(attachment)) {
                        imageVideoAdapter.items.remove(attachment);
                        // Example: three media cells with no placeholder, one removed, leaves two,
                        // so the placeholder is appended at the end, giving three cells.
                        if (imageVideoAdapter.items.size() == 2 && !imageVideoAdapter.items.contains(imageVideoAdapter.addMediaItem)) {
                            imageVideoAdapter.items.add(imageVideoAdapter.addMediaItem);
                        }
                        imageVideoAdapter.notifyDataSetChanged();
                    }
                    ReportAndAppealDialog reportAndAppealDialog2 = ((ReportAndAppealDialog.ReportAndAppealDialogListener) adapterListener).dialog;
                    ReportPresenter reportPresenter = reportAndAppealDialog2.presenter;
                    Objects.requireNonNull(reportPresenter);
                    // Entries are matched by comparing URI strings; an attachment with a null URI
                    // removes nothing here.
                    if (reportPresenter.uploadItems.size() > 0) {
                        int i = 0;
                        while (i < reportPresenter.uploadItems.size()) {
                            Attachment attachment2 = reportPresenter.uploadItems.get(i);
                            Uri uri = attachment.getUri();
                            if (uri != null && TextUtils.equals(attachment2.getUri().toString(), uri.toString())) {
                                reportPresenter.uploadItems.remove(attachment2);
                            }
                            i++;
                        }
                    }
                    // Only the add-media placeholder is left: show the hint and a single column again
                    Attachment attachment3 = reportAndAppealDialog2.imageAdapter.items.get(0);
                    TextView textView = reportAndAppealDialog2.listDesc;
                    if (textView != null && reportAndAppealDialog2.imageList != null && reportAndAppealDialog2.context != null && attachment3 != null && attachment3.type == 0) {
                        textView.setVisibility(0);
                        RecyclerView recyclerView = reportAndAppealDialog2.imageList;
                        Context context2 = reportAndAppealDialog2.context;
                        recyclerView.setLayoutManager(new GridLayoutManager(context2, 1));
                        return;
                    }
                }
            } else if (view.getId() == R.id.report_retry) {
                AdapterListener adapterListener2 = this.listener;
                ReportAndAppealDialog reportAndAppealDialog3 = ((ReportAndAppealDialog.ReportAndAppealDialogListener) adapterListener2).dialog;
                ReportPresenter reportPresenter2 = reportAndAppealDialog3.presenter;
                Objects.requireNonNull(reportPresenter2);
                if (attachment != null) {
                    ((ReportAndAppealDialog) reportPresenter2.view).updateSubmitState(false);
                    // maxCount 11 sends the URI through onImageSelect with the image callback; any
                    // other value goes through onVideoSelect with the video callback.
                    if (attachment.maxCount == 11) {
                        // Setting type 2 before onUploadResult means the next bind of this
                        // attachment shows the progress overlay instead of retry.
                        attachment.type = 2;
                        ((ReportAndAppealDialog) reportPresenter2.view).onUploadResult(attachment, null);
                        ReportMediaHelper.onImageSelect(attachment.getUri(), reportPresenter2.imageUploadCallback);
                    } else {
                        attachment.type = 2;
                        ((ReportAndAppealDialog) reportPresenter2.view).onUploadResult(attachment, null);
                        ReportMediaHelper.onVideoSelect(attachment.getUri(), reportPresenter2.videoUploadCallback);
                    }
                }
                ReportAndAppealDialog reportAndAppealDialog4 = ((ReportAndAppealDialog.ReportAndAppealDialogListener) adapterListener2).dialog;
                // The stat is sent on every retry click, after the upload has been restarted.
                reportAndAppealDialog4.presenter.sendReportStat(reportAndAppealDialog4.reportId, 3, (byte) 0, reportAndAppealDialog4.uid);
            }
        }
    }

    /**
     * Caches the cell's five views by id; onClick tells clicks apart by these same ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View background;
        public ProgressBar progressBar;
        public LMCommonImageView posterImage, badgeImage, retryImage;

        public ViewHolder(View view) {
            super(view);
            this.posterImage = (LMCommonImageView) view.findViewById(R.id.item_edit_poster_img);
            this.badgeImage = (LMCommonImageView) view.findViewById(R.id.item_badge);
            this.retryImage = (LMCommonImageView) view.findViewById(R.id.report_retry);
            this.progressBar = (ProgressBar) view.findViewById(R.id.report_progress);
            this.background = view.findViewById(R.id.report_bg);
        }
    }

    /**
     * Has no methods; onClick casts it to ReportAndAppealDialog.ReportAndAppealDialogListener to
     * reach the dialog, so any other implementation fails that cast with a ClassCastException.
     */
    public interface AdapterListener {
    }
}
