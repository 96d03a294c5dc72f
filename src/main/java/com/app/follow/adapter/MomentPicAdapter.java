/*
 * Shows a moment's picture thumbnails as square cells, itemSize pixels on a side, with rounded
 * corners. bindDynamic stores the moment and collects the full-size picture URLs. The row count
 * and the thumbnails come from the content's thumbnail list, and a tap opens the image viewer over
 * picUrls at the tapped index. If the moment is an NFT and NFT is disabled in AppConfig, a tap
 * opens the NFT screen instead. The adapter also remembers which SlidingMessageView has its menu
 * open, so it can close that menu when another one is touched.
 */
package com.app.follow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppConfig;
import app.jsbridge.StatReporter;

import com.app.follow.bean.DynamicBean;
import com.app.follow.bean.PicInfo;
import com.app.follow.bean.ThumbnilInfo;
import com.app.homepage.R;
import com.app.letter.view.ui.SlidingMessageView;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.nft.NFTActivity;
import com.app.user.ShowImageActivity;
import com.app.view.FrescoImageWarpper;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;

public class MomentPicAdapter extends AbsRecyclerViewAdapter implements SlidingMessageView.SlidingButtonListener {

    public  Context context;

    public DynamicBean dynamicBean ;
    /**
     * Full-size URLs in pic order; the viewer is opened at the tapped thumbnail's position, so it
     * relies on pics and thumbnails being in the same order.
     */
    public ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Pixel size used for both the width and the height of every cell.
     */
    public int itemSize ;
      /**
     * 正在打开的View
     */
    public SlidingMessageView openMenuView = null;

    public MomentPicAdapter(Context context) {
        this.context = context;
    }

    public void bindDynamic(DynamicBean dynamicBean,int itemSize) {


        this.dynamicBean = dynamicBean;

        this.itemSize = itemSize;

        // A missing content or pic list throws inside this try and is swallowed.
        try {
            List<PicInfo> pic = dynamicBean.getContent().getPic();

            picUrls.clear();
            for (int i = 0; i < pic.size(); i++) {
                PicInfo pictureBean = pic.get(i);
                picUrls.add(pictureBean.getPic_url());
            }
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {

        // Example: 3 thumbnails give 3 cells; a null moment, null content, or null or empty
        // thumbnail list gives 0.
        return dynamicBean !=null && dynamicBean.getContent() != null && dynamicBean.getContent().getThumbnail() != null
                && dynamicBean.getContent().getThumbnail().size() !=0 ? dynamicBean.getContent().getThumbnail().size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        /**设置圆角半径*/
        int radius = (int) ResourceProvider.getInstance().getDimension(R.dimen.radius_6);
        try {
            ThumbnilInfo thumbnilInfo = dynamicBean.getContent().getThumbnail().get(position);

            // Shows a placeholder drawable until the thumbnail loads; any exception while reading
            // the thumbnail is swallowed and the cell keeps no new image.
            viewHolder.picView.displayImage(thumbnilInfo.getPic_url(),R.drawable.bg_img_e8e8e8);
        }catch (Exception e){

        }
        // The radius from radius_6 is applied to all four corners, even when the image lookup
        // failed.
        viewHolder.picView.setRoundingRadii(radius,radius,radius,radius);

        /**设置图片的宽高*/
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) viewHolder.picView.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        viewHolder.picView.setLayoutParams(layoutParams);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

         View inflate = LayoutInflater.from(context).inflate(R.layout.dynamic_pic_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onDownOrMove(SlidingMessageView slidingButtonView) {
        // Keeps at most one menu open: touching a different SlidingMessageView closes the
        // remembered one and forgets it.
        if (openMenuView != null && openMenuView != slidingButtonView){
            openMenuView.closeMenu();
            openMenuView = null;
        }
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Remembers the view whose menu just opened, so onDownOrMove can close it later.
        openMenuView = (SlidingMessageView) view;
    }

    /**
     * Inner class so the tap handler can read dynamicBean, picUrls and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public FrescoImageWarpper picView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            picView = itemView.findViewById(R.id.dynamic_pic);

            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dynamicBean == null)
                        return;

                    // The NFT screen is used only when the moment is an NFT and AppConfig reports
                    // NFT as disabled.
                    boolean nft = dynamicBean.isNft() && AppConfig.isNftDisabled();

                    // If the moment has no user, the nickname falls back to an empty string.
                    String nickname = dynamicBean.getUser() != null ? dynamicBean.getUser().getNickname() : "";

                    if (nft){

                        NFTActivity.start(context, dynamicBean.getUser_id(),nickname, 105);

                    }else{

                        StatReporter.reportConditionalEvent(dynamicBean.getFeed_id(), dynamicBean.getUser_id(),dynamicBean.getC(), dynamicBean.getD(), "DynamicChildFragment", 15, true, false);
                        // Example: tapping the third cell opens the viewer at index 2 of picUrls.
                        ShowImageActivity.launch(context,picUrls,getAdapterPosition());
                    }
                }
            });

        }
    }
}
