/*
 * Shows the outcome of a mall gift purchase in a full-width dialog. onCreate picks the image,
 * title, message and buttons from resultType: 1 is success, 2, 3 and 4 are specific failures, and
 * any other value gets a generic failure text. onClick handles the close icon and the two buttons.
 * It may open the bag screen or the recharge flow, calls BuyResultListener.buySuccess only when
 * resultType is 1, and then dismisses. Build the dialog with newInstance so that a touch outside
 * cancels it.
 */
package com.app.market.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.app.account.session.UserSession;
import app.dialog3.MemoryDialog;
import core.app.mall.stats.ClickStats;
import app.context.AppState;
import app.callback.DensityUtil;
import com.app.user.bag.MyBagActivity;
import com.app.view.LowMemImageView;
import com.europe.live.R;
import com.torrovex.money.view.RechargActivity;

/**
 * [功能]商城-礼物购买成功或失败弹框
 *
 */
public class BuyResultDialog extends MemoryDialog implements View.OnClickListener {

    /**
     * Host activity, used only to start the recharge screen for result type 2, and checked for
     * null and destroyed state before that.
     */
    public Activity activity;
    public LowMemImageView headIv;
    public TextView titleView;
    //购买结果类型
    public int resultType = 0;
    /**
     * May be null; success clicks then only navigate and dismiss.
     */
    public BuyResultListener listener;
    /**
     * Item id handed to MyBagActivity.launch when the bag button is tapped.
     */
    public int itemId;
    public TextView contentView;
    public TextView okButton;
    public TextView moreButton;
    /**
     * Only stores the arguments; the view fields stay null until onCreate runs when the dialog is
     * first shown.
     */
    public BuyResultDialog(Activity activity, int id,  int type , BuyResultListener listener) {
        super(activity, R.style.mallDialog);
        this.activity = activity;
        this.itemId = id;
        this.resultType = type;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
    /**
     * Adds cancel-on-outside-touch, which the plain constructor does not set.
     */
    public static BuyResultDialog newInstance(Activity activity, int id,  int type ,BuyResultListener listener) {
        BuyResultDialog dialog = new BuyResultDialog(activity,id,type,listener);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.dialog_market_buy_result);

        findViewById(R.id.result_container);
        ((LowMemImageView)findViewById(R.id.close_iv)).setOnClickListener(this);
        headIv = (LowMemImageView)findViewById(R.id.head_iv);
        titleView = (TextView)findViewById(R.id.title);

        contentView = (TextView)findViewById(R.id.result_content);

        // moreButton (result_view) is visible only on success; on failure it is GONE and okButton
        // is the single action.
        moreButton = findViewById(R.id.result_view);
        moreButton.setOnClickListener(this);

        okButton = findViewById(R.id.result_ok);
        okButton.setOnClickListener(this);

        //设置标题内容
        if(resultType == 1){//成功
            headIv.setImageResource(R.drawable.submit_success);
            titleView.setText(AppState.application.getString(R.string.market_buy_title_succ));
            contentView.setText(AppState.application.getString(R.string.market_buy_content_succ));

            moreButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);

            moreButton.setText(R.string.market_buy_btn_more);
            okButton.setText(R.string.market_buy_btn_ok);
        }else{//失败
            headIv.setImageResource(R.drawable.market_buy_fail);
            titleView.setText(AppState.application.getString(R.string.market_buy_title_faile));
            okButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);

            okButton.setText(R.string.market_buy_btn_ok);
            // The failure layout has one button, so its margins are zeroed; the cast requires the
            // button's parent to be a LinearLayout, or a ClassCastException is thrown.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            params.setMarginStart(0);
            params.setMarginEnd(0);

            //按钮和内容根据失败原因处理
            if(resultType == 2){
                // Type 2 relabels the single button for recharge; onClick opens the recharge
                // screen for this type.
                contentView.setText(AppState.application.getString(R.string.market_buy_content_money));
                okButton.setText(R.string.market_buy_btn_recharge);
            }else if(resultType == 3){
                contentView.setText(AppState.application.getString(R.string.market_buy_content_limit));
            }else if (resultType == 4){
                contentView.setText(AppState.application.getString(R.string.market_buy_content_out));
            }else{
                // Any type other than 1 to 4, including the default 0, gets the generic failure
                // message.
                contentView.setText(AppState.application.getString(R.string.mall_buy_fail));
            }
        }

        // Runs after setContentView, so it sizes the window that now holds the inflated layout.
        setRootLayout();
    }

    /**
     * Sets the window width to DensityUtil's screen width and its height to MATCH_PARENT.
     */
    private void setRootLayout(){
        Window window = getWindow();
        WindowManager.LayoutParams lp= window.getAttributes();

        lp.width = DensityUtil.getScreenWidth();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.close_iv:
                dismiss();
                break;

            case R.id.result_view: {
                //跳转到我的背包 别的流程直接放行
                UserSession userSession = UserSession.instance;
                userSession.onBagOpened();
                // This button is only visible on success, yet the resultType check below still
                // guards the listener call.
                MyBagActivity.launch(getContext(),itemId);
                if(resultType == 1 ){//成功之后通知listener
                    if(listener != null){
                        listener.buySuccess();
                    }
                }

                dismiss();
                ClickStats.report(7);
                break;
            }

            case R.id.result_ok: {
                // For type 2 the recharge screen opens only while the host activity is alive; the
                // dialog is dismissed either way.
                if(resultType == 2){
                    if(activity != null && !activity.isDestroyed()){
                        RechargActivity.startRecharge(activity, 1001, 8, 203, null);
                        ClickStats.report(8);
                    }
                }
                // On success the OK button also confirms the purchase, so buySuccess can fire from
                // either button, once per tap, before dismiss.
                if(resultType == 1 ){//成功之后通知listener
                    if(listener != null){
                        listener.buySuccess();
                    }
                }
                dismiss();
                break;
            }

            default:
                break;
        }
    }

    /**
     * [功能]购买成功监听
     *
     */
    public interface BuyResultListener{
        /**
         * Called only for resultType 1, after any navigation and before the dialog closes.
         */
        void buySuccess();
    }
}
