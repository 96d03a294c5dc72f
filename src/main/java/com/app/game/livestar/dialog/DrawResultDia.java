/*
 * Shows the prizes from a lucky draw in a dialog. The caller fills results, onCreate binds the
 * views, and onShow picks the message text and lays the prizes out in a non-scrolling grid whose
 * column count comes from computeSpanCount. ResultAdapter and ItemHolder render each prize as its
 * icon and an X-count label. Every button only dismisses the dialog.
 */
package com.app.game.livestar.dialog;

import core.app.mall.lottery.DrawResultCallback;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.dialog.ActDialog;

import app.context.AppState;
import com.app.game.livestar.LuckyView.Prize;
import com.app.livesdk.R;
import com.app.view.LowMemImageView;

import java.util.ArrayList;

public class DrawResultDia extends ActDialog implements View.OnClickListener, DialogInterface.OnShowListener {

    public ImageView noValueImage;
    public View luckIcon;// 圣诞礼物图标
    public TextView contentText; // 结果提示文字
    public TextView okButton; // 确定按钮
    public TextView detailButton; // 查看详情按钮
    public RecyclerView recyclerView;

    /**
     * onShow reads this each time the dialog is shown, so it must be set before show.
     */
    public ArrayList<Prize> results; // 展示的结果集合
    /**
     * The page that opened the dialog hands its result listener here (MallLotteryFragment:
     * DrawResultCallback); the dialog's buttons only close it, so nothing calls it.
     */
    public DrawResultCallback listener;

    @Override
    public void onShow(DialogInterface dialog) {
        boolean emptyResult = true;

        // 根据抽中奖品的数量确定均分成几列

        if (results != null && results.size() > 0) {
            int desultoryCount = 0;
            for (Prize prize : results) {
                if (prize.prizeType == 9) {
                    desultoryCount++;
                }
            }

            // Example: ten results that all have prizeType 9 show market_lottery_none, but if even
            // one differs, the title string is used.
            if (desultoryCount != 0 && desultoryCount == results.size()) {
                emptyResult = true;
            } else {
                emptyResult = false;
            }
            noValueImage.setVisibility(View.GONE);
            luckIcon.setVisibility(View.VISIBLE);


            ResultAdapter resultAdapter = new ResultAdapter();
            resultAdapter.items = results;
            // Vertical scrolling is turned off, so the grid lays out all prizes inside the dialog.
            GridLayoutManager manager = new GridLayoutManager(getContext(), computeSpanCount()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            recyclerView.setAdapter(resultAdapter);
            recyclerView.setLayoutManager(manager);
            contentText.setText(emptyResult ? R.string.market_lottery_none : R.string.dia_pokemon_draw10_resut_title);
        } else {

            // A null or empty result list shows only the no-value image, with the list, icon and
            // message text hidden.
            noValueImage.setVisibility(View.VISIBLE);
            luckIcon.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

            contentText.setVisibility(View.GONE);
        }
    }


    /**
     * Maps result size to columns: 1 gives 1, 2 gives 2, any other size (including 0 and 10) gives
     * 3, and a null list gives 0. Example: ten results fill three columns over four rows.
     */
    public final int computeSpanCount(){
        if (results != null) {
            if (results.size() == 1) {
                return 1;
            }
            //10连抽
            if (results.size() != 2) {
                return 3;

            }
            return 2;
        }
        return 0;
    }

    public static int spanCountOf(DrawResultDia dia) {
        return dia.computeSpanCount();
    }

    public DrawResultDia(Context context) {
        super(context, R.style.christmasResultDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luckview_draw_result);
        // Registers itself, so onShow fills the views each time the dialog is shown.
        this.setOnShowListener(this);
        ImageView closeButton = (ImageView) findViewById(R.id.btn_close);
        noValueImage = (ImageView) findViewById(R.id.result_novalue_image);
        contentText = (TextView) findViewById(R.id.result_content);
        luckIcon = findViewById(R.id.luck_icon);
        okButton = (TextView) findViewById(R.id.draw_result_ok);
        detailButton = (TextView) findViewById(R.id.draw_result_detail);
        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // turned back on in the next line.
        detailButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        detailButton.getPaint().setAntiAlias(true); //抗锯齿
        recyclerView = findViewById(R.id.draw_result_list);
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);

        // The detail button is hidden from the start.
        detailButton.setVisibility(View.GONE);
    }





    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==  R.id.btn_close || id ==  R.id.draw_result_ok ) {
            this.dismiss();
        } else if (id ==  R.id.draw_result_detail ) {
            this.dismiss();
        }
    }

    public class ResultAdapter extends RecyclerView.Adapter{

        public ArrayList<Prize> items;

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder != null && items != null) {
                if (items.get(i) != null){
                    Prize prize = items.get(i);
                    ItemHolder itemHolder = (ItemHolder) viewHolder;
                    if (prize != null) {
                        // Loads the prize icon, passing R.drawable.gift as the second argument,
                        // and shows the count after an X: a count of 3 gives X3.
                        itemHolder.image.displayImage(prize.icon, R.drawable.gift);
                        itemHolder.text.setText("X" + prize.count);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // A single-column grid uses the one-item layout, and every other span count uses the
            // three-column item layout.
            if (spanCountOf(DrawResultDia.this) == 1) {
                return new ItemHolder(View.inflate(AppState.application, R.layout.item_pet_uplevel_draw_result_1, null));
            } else {
                return new ItemHolder(View.inflate(AppState.application, R.layout.item_pet_uplevel_draw_result_3, null));
            }
        }
    }



    public class ItemHolder extends RecyclerView.ViewHolder {

        public LowMemImageView image;
        public TextView text;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_img);
            text = itemView.findViewById(R.id.item_text);
        }
    }

}
