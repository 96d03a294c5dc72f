/*
 * Shows a panel of six sample photos above an upload button, each photo marked with a true or
 * false badge icon. onCreate fills photoItems and hands that same list to PhotoAdapter, which
 * draws it in a three-column grid. Tapping the upload button runs LiveUploadPhotoPop$1, which
 * forwards to listener. listener must be set before the tap, or the tap is ignored.
 */
package com.app.live.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.letter.chat.StatsReporter;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

public class LiveUploadPhotoPop extends LMDialogProxy {
    
    /**
     * Rebuilt in onCreate and passed by reference to PhotoAdapter. The order of items here is the
     * order of cells in the grid.
     */
    public List<PhotoItem> photoItems = new ArrayList<>();
    
    /**
     * Each of the eight image URLs is built once, when the class is initialized, by
     * StatsReporter.buildCloudResUrl from a fixed file name. The three true and three false URLs
     * are the sample photos, and the two icon URLs are the badges.
     */
    public static final String photoTrue1  = StatsReporter.buildCloudResUrl("photo_true_1.png");
    public static final String photoTrue2  = StatsReporter.buildCloudResUrl("photo_true_2.png");
    public static final String photoTrue3  = StatsReporter.buildCloudResUrl("photo_true_3.png");
    public static final String photoFalse1 = StatsReporter.buildCloudResUrl("photo_false_1.png");
    public static final String photoFalse2 = StatsReporter.buildCloudResUrl("photo_false_2.png");
    public static final String photoFalse3 = StatsReporter.buildCloudResUrl("photo_false_3.png");
    public static final String photoTrueIcon = StatsReporter.buildCloudResUrl("photo_true_icon.png");
    public static final String photoFalseIcon = StatsReporter.buildCloudResUrl("photo_false_icon.png");
    
    /**
     * Must be an UpLiveActivity$UploadPhotoCallback, because the upload click casts it to that
     * type. Null means the upload tap does nothing.
     */
    public UploadActionListener listener;
    
    public LiveUploadPhotoPop(@NonNull Context context) {
        super(context);
    }
    
    @Override
    public LMDialogItem createDialog(Context context) {
        // Id given to the dialog builder, together with the content layout set below.
        String id = "AnchorUploadImagePanel";
        
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = id;
        
        builder.setContentLayout(R.layout.live_upload_cover_layout);
        return new LMDialogItem.Builder(builder, 2).build();
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Cleared first so that a second onCreate on the same pop does not leave twelve items in
        // the list.
        photoItems.clear();
        // With three grid columns, items 0 to 2 (the valid samples) fill the first row and items 3
        // to 5 (the invalid samples) fill the second row.
        photoItems.add(createPhotoItem(photoTrue1, true));
        photoItems.add(createPhotoItem(photoTrue2, true));
        photoItems.add(createPhotoItem(photoTrue3, true));
        photoItems.add(createPhotoItem(photoFalse1, false));
        photoItems.add(createPhotoItem(photoFalse2, false));
        photoItems.add(createPhotoItem(photoFalse3, false));
        
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.live_photo_show);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new UploadPhotoItemOffsetDecoration());
        // The adapter keeps this same list instance rather than a copy.
        PhotoAdapter adapter = new PhotoAdapter(mContext, photoItems);
        recyclerView.setAdapter(adapter);
        
        findViewById(R.id.tv_upload).setOnClickListener(new LiveUploadPhotoPop$1(this));
    }
    
    /**
     * Pairs a sample URL with its badge: valid true gets photoTrueIcon, and false gets
     * photoFalseIcon.
     */
    public final PhotoItem createPhotoItem(String url, boolean valid) {
        PhotoItem item = new PhotoItem();
        item.path = url;
        item.iconPath = valid ? photoTrueIcon : photoFalseIcon;
        return item;
    }
    
    /**
     * Holds the photo view and badge view of one grid cell. The photo view is forced to a fixed
     * square size when the holder is created.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        
        public final FrescoImageWarpper photoImage;
        public final FrescoImageWarpper validIcon;
        
        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = (FrescoImageWarpper) itemView.findViewById(R.id.photo_img);
            
            // Width and height both become 108dp in pixels, rounded by adding 0.5 before
            // truncation. At density 2.625, 283.5 + 0.5 gives 284 px.
            ViewGroup.LayoutParams layoutParams = photoImage.getLayoutParams();
            // 108dp converted to pixels
            int itemWidth = (int) (ResourceProvider.getInstance().getDisplayMetrics().density * 108.0F + 0.5F);
            int itemHeight = (int) (ResourceProvider.getInstance().getDisplayMetrics().density * 108.0F + 0.5F);
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            photoImage.setLayoutParams(layoutParams);
            
            validIcon = (FrescoImageWarpper) itemView.findViewById(R.id.photo_valid_icon);
        }
    }
    
    /**
     * Supplies the shared list to the grid. A null list leaves the default empty list, so
     * getItemCount returns 0 and no cells are shown.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        
        public Context context;
        public List<PhotoItem> photoItems = new ArrayList<>();
        
        public PhotoAdapter(Context context, List<PhotoItem> items) {
            this.context = context;
            if (items != null) {
                this.photoItems = items;
            }
        }
        
        @Override
        public int getItemCount() {
            return photoItems.size();
        }
        
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Positions out of range and holders of another type are skipped, which leaves the
            // cell as it was.
            if (position < 0 || position >= photoItems.size()) {
                return;
            }
            if (!(holder instanceof PhotoViewHolder)) {
                return;
            }
            PhotoViewHolder vh = (PhotoViewHolder) holder;
            PhotoItem item = photoItems.get(position);
            // The photo shows live_banner_default until its URL loads. The badge is given 0 as its
            // placeholder.
            vh.photoImage.loadImageWithPlaceholder(item.path, R.drawable.live_banner_default);
            vh.validIcon.loadImageWithPlaceholder(item.iconPath, 0);
        }
        
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attach set to false, so RecyclerView adds the item view to the parent
            // itself.
            View itemRoot = LayoutInflater.from(context).inflate(R.layout.item_upload_dialog_photo, parent, false);
            return new PhotoViewHolder(itemRoot);
        }
    }
    
    
    /**
     * One grid cell: path is the sample photo URL and iconPath is the badge URL.
     */
    public static class PhotoItem {
        
        public String path;
        public String iconPath;
    }
    
    /**
     * Declares no methods. The upload click handler casts it to UpLiveActivity$UploadPhotoCallback
     * instead.
     */
    public interface UploadActionListener {
    }
}
