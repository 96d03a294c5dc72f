/*
 * Binds a list of ConfigInfo rewards into rows, each with a reward icon and amount, a coupon icon
 * with the coupons needed, and a claim button. The caller fills rewards and iconUrl directly.
 * updateRewardState then records the user's coupon count, marks claimed rewards by title and
 * rebinds every row. Button clicks go to the outer listener, which finds the reward in the
 * button's tag.
 */
package com.app.market.view;

import app.pay.CommonUtils2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.view.LowMemImageView;
import com.europe.live.R;

import app.user.callbacks.UiHelper;

import java.util.ArrayList;

import app.letter.model.ConfigInfo;

public class AnchorRewardAdapter extends RecyclerView.Adapter{

    public LayoutInflater inflater;
    public View.OnClickListener clickListener;
    public Context context;
    /**
     * Coupons the user holds; each unclaimed reward's type is compared against it to enable its
     * button.
     */
    public int couponCount;
    public ArrayList<ConfigInfo> rewards= new ArrayList<>();
    /**
     * Single coupon icon URL shown in every row.
     */
    public String iconUrl;

    public AnchorRewardAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    /**
     * A title of "-1" skips the status change but still stores the new coupon count and rebinds.
     * Every reward whose title matches gets the new status, not only the first.
     */
    public void updateRewardState(String title, int staus, int couponCount) {
        this.couponCount=couponCount;
        if(!TextUtils.equals(title,"-1")) {
            if(rewards!=null&&rewards.size()>0){
                for(ConfigInfo item:rewards){
                    if(TextUtils.equals(title,item.title)){
                        item.status =staus;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return rewards==null?0:rewards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        ConfigInfo configInfo=rewards.get(position);

          // The reward is stored on the button so the shared click listener can tell which row was
          // tapped; the wrapper below passes the button view through unchanged.
          itemHolder.getButton.setTag(configInfo);

        itemHolder.getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 领取
             if(clickListener!=null){
                 clickListener.onClick(view);
             }
            }
        });

        itemHolder.icon.loadImageWithCallback(configInfo.subtitle,0,null);
        // Shows "+" followed by the reward count. configInfo.type is reused as the coupon cost: it
        // is shown after "X" here and compared with couponCount below.
        UiHelper.appendIntSetText(CommonUtils2.newBuilderWith("+"), configInfo.count, itemHolder.num);

        itemHolder.couponIcon.loadImageWithCallback(iconUrl,0,null);
        UiHelper.appendIntSetText(CommonUtils2.newBuilderWith("X"), configInfo.type, itemHolder.couponNum);

        // Status 1 shows the claimed label with a disabled grey button, whatever the coupon count.
        if(configInfo.status ==1) {
            itemHolder.getButton.setText(R.string.center_anchor_got);
            itemHolder.getButton.setEnabled(false);
            itemHolder.getButton.setTextColor(0xffafafaf);
        }else {
            itemHolder.getButton.setText(R.string.center_anchor_get);
            // Example: type 3 with couponCount 5 enables a white button; with couponCount 2 the
            // button stays disabled and grey.
            if(configInfo.type<=couponCount ) {
                itemHolder.getButton.setEnabled(true);
                itemHolder.getButton.setTextColor(0xffffffff);
            }else {
                itemHolder.getButton.setEnabled(false);
                itemHolder.getButton.setTextColor(0xffafafaf);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.actcenter_anchor_reward_item, null);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public LowMemImageView icon;
        public TextView num;
        public LowMemImageView couponIcon;
        public TextView couponNum;
        public Button getButton;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            icon=itemView.findViewById(R.id.reward_icon);
            num=itemView.findViewById(R.id.reward_num);
            couponIcon=itemView.findViewById(R.id.reward_need_coupon_icon);
            couponNum=itemView.findViewById(R.id.reward_need_coupon_num);
            getButton=itemView.findViewById(R.id.reward_got);
        }
    }
}
