/*
 * Shows the reward dialog after a daily task is claimed, in one of two gift modes and one of two
 * visual themes. newInstance fills the single-gift fields and registers the dialog as its own show
 * and dismiss listener. onCreate finds the views and wires both buttons. onShow then chooses
 * between the horizontal prize list and the single gift view by multiGift, and between bonus and
 * normal backgrounds by bonus. For the multi-gift path, a caller sets multiGift and prizes
 * directly, since newInstance always sets multiGift to false.
 */
package com.torrovex.video.chat.dailytask;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.ImageUrl$IMAGETYPE;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import app.resources.ResourceProvider;

import java.util.List;
import java.util.Locale;

public class DailyTaskResultDialog extends LMDialogProxy implements View.OnClickListener, DialogInterface.OnShowListener,DialogInterface.OnDismissListener{

    /**
     * When true, the RecyclerView path fed by prizes is used. When false, the single
     * icon-and-number view fed by prizeIconUrl and prizeNumber is used.
     */
    public boolean multiGift = false;  //区分单个礼物 /多个礼物
    public boolean bonus = false;  //是否是宝箱任务
    public String titleContent ;
    public String prizeIconUrl;
    public String prizeNumber;
    public List<DailyTasksBean.PrizesBean> prizes;

    public TextView titleTextView;
    public RecyclerView prizeList ;  //礼物item
    public View giftLayout;
    public TextView numberText; //礼物数字
    public LowMemImageView prizeImage;//礼物图片

    public LMCommonImageView titleImage; //标题位置的图片
    public RelativeLayout titleLayout; //标题区域背景
    public Button confirmButton;        //确认按钮

    public DailyTaskResultDialog(@NonNull Context context) {
        super(context);
    }

    //创建单个礼物
    public static DailyTaskResultDialog newInstance(Context context,
                                                    boolean isBonus,
                                                    String titleContent,
                                                    String prizeIconUrl,
                                                    String prizeNumber) {
        DailyTaskResultDialog dialog = new DailyTaskResultDialog(context);
        // Registering the dialog as its own OnShowListener is what lets onShow fill the views when
        // the dialog appears.
        dialog.setOnShowListener(dialog);
        dialog.setOnDismissListener(dialog);
        dialog.multiGift = false;
        dialog.bonus = isBonus;
        dialog.titleContent = titleContent;
        dialog.prizeIconUrl = prizeIconUrl;
        dialog.prizeNumber = prizeNumber;
        return dialog;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "AnchorTaskClaimPanel";
        builder.setContentLayout(R.layout.daily_task_layout);
        builder.setCancelable(false);
        LMDialogItem dialogItem = builder.build();
        return dialogItem;
    }

    @Override
    public void onClick(View v) {
        // Both the confirm button and the close button just dismiss the dialog; any other view id
        // is ignored.
        if(v.getId() == R.id.btn_daily_task_result_content_confirm ){
            dismiss();
        }else if(v.getId() == R.id.btn_daily_task_result_close){
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        // onShow reads these fields, so it relies on onCreate having run first.
        titleImage = findViewById(R.id.tv_daily_task_result_title_img);
        titleLayout = findViewById(R.id.daily_task_result_title_layout);
        titleTextView = findViewById(R.id.tv_daily_task_result_title);
        prizeList = findViewById(R.id.daily_task_result_gift_multip_recycler_view);
        // A horizontal, non-reversed layout places multiple prizes side by side.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        prizeList.setLayoutManager(layoutManager);

        giftLayout = findViewById(R.id.daily_task_result_gift_layout);
        numberText = findViewById(R.id.tv_daily_task_result_gift_number);
        prizeImage = findViewById(R.id.tv_daily_task_result_gift_img);
        confirmButton = findViewById(R.id.btn_daily_task_result_content_confirm);
        confirmButton.setOnClickListener(this);

        View mBtnClose = findViewById(R.id.btn_daily_task_result_close);
        mBtnClose.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(null != dialog){dialog.dismiss();}
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if(null != titleContent && null != titleTextView){
            // The title comes from a format string resource with titleContent as its argument. A
            // null titleContent keeps the layout's own title.
            titleTextView.setText(ResourceProvider.getInstance().getString(R.string.tv_daily_task_result_title_text,titleContent));
        }
        if(multiGift){
            prizeList.setVisibility(View.VISIBLE);
            giftLayout.setVisibility(View.GONE);
            // A new adapter is built on every show, so prizes set between shows are picked up the
            // next time the dialog is shown.
            PrizeAdapter adapter = new PrizeAdapter(prizes);
            prizeList.setAdapter(adapter);
        }else{ //单个礼物
            prizeList.setVisibility(View.GONE);
            giftLayout.setVisibility(View.VISIBLE);
            if(null != prizeNumber && null != numberText){
                // Adds a plus sign in front, so a prizeNumber of "50" is shown as "+50".
                numberText.setText(String.format(Locale.getDefault(),"+%s",prizeNumber));
            }

            if(null != prizeIconUrl && null != prizeImage){
                prizeImage.loadImageWithCallback(prizeIconUrl,0,null);
            }
        }

        // Bonus mode uses the bonus title background, a title image loaded by key and the bonus
        // confirm background. Normal mode uses the matching normal drawables and a local title
        // image.
        if(bonus){  //宝箱页面
            if(null != titleLayout){
                titleLayout.setBackgroundResource(R.drawable.shape_daily_task_bonus_dialog_title_background);
            }
            if(null != titleImage){
                titleImage.loadImageByKey(ImageUrl$IMAGETYPE.DAILY_TASK_BACKGROUND.getTag());
            }
            if(null != confirmButton){
                confirmButton.setBackgroundResource(R.drawable.btn_daily_task_bonus_result_content_confirm_background);
            }
        }else{  //普通页面
            if(null != titleLayout){
                titleLayout.setBackgroundResource(R.drawable.shape_daily_task_normal_dialog_title_background);
            }
            if(null != titleImage){
                titleImage.setImageResource(R.drawable.task_regular_img);
            }
            if(null != confirmButton){
                confirmButton.setBackgroundResource(R.drawable.btn_daily_task_normal_result_content_confirm_background);
            }
        }

    }

    /**
     * Binds each PrizesBean to an item that shows its icon and a "+num" count. getItemCount treats
     * a null list as empty.
     */
    public static class PrizeAdapter extends RecyclerView.Adapter{
        public List<DailyTasksBean.PrizesBean> prizes ;

        public PrizeAdapter(List<DailyTasksBean.PrizesBean> prizes) {
            this.prizes = prizes;
        }

        @Override
        public int getItemCount() {
            return (null == prizes || prizes.isEmpty()) ? 0 : prizes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates PrizeViewHolder.
            PrizeViewHolder prizeHolder = (PrizeViewHolder) holder;
            DailyTasksBean.PrizesBean prize = prizes.get(position);
            // A null entry in the list leaves its recycled item views unchanged, so they show
            // whatever was bound before.
            if(null != prize){
                prizeHolder.icon.loadImageWithCallback(prize.getIcon(),0,null);
                prizeHolder.numberText.setText(String.format(Locale.getDefault(),"+%s",prize.getNum()));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return  new PrizeViewHolder(inflater.inflate(R.layout.daily_task_result_multi_gift_item,parent,false));
        }

        public static class PrizeViewHolder extends RecyclerView.ViewHolder{
            public LowMemImageView icon;
            public TextView numberText;

            /**
             * Looks up the icon and number views once per item view, so binding does not search
             * the view hierarchy again.
             */
            public PrizeViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.daily_task_result_multi_gift_icon);
                numberText = itemView.findViewById(R.id.daily_task_result_multi_gift_number);
            }
        }
    }

}
