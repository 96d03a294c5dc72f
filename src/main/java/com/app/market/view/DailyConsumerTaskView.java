/*
 * Shows one row of a daily spending task: a TimeBaseView marker with the threshold title, a claim
 * button and a row of reward gifts. setData reads castValue and activityId, so setCastValue and
 * setActivityId must be called before it. setData picks one of three states from data.hasMore and
 * castValue against data.total. For that state it styles the button and timeline, reports a show
 * event and rebuilds the gift row. Tapping an enabled button treats receiveListener as a
 * DailyConsumerFragment, shows its progress dialog and sends a DailyMissionDrawRequest. That
 * request's result is routed through StatusResultCallback to a RedeemCallback holding the
 * fragment, the item and this view.
 */
package com.app.market.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.http.HttpManager;
import com.app.market.fragment.DailyConsumerFragment;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.europe.live.R;

import app.hostcheck.HostConfig;

import java.util.List;

import app.letter.listener2.LetterViewUtils;

import app.market.handler.StatusResultCallback;

import app.letter.model.ItemInfo;
import app.letter.model.ListInfo;

import app.market.task.RedeemCallback;

import app.activity3.DailyMissionDrawRequest;

public class DailyConsumerTaskView extends RelativeLayout implements View.OnClickListener{

    public ListInfo data;
    public String activityId;
    public void setActivityId(String activityId){
        this.activityId=activityId;
    }

    /**
     * Value compared against data.total to choose between claimable and not reached, and to
     * highlight the title.
     */
    public long castValue;

    /**
     * Kept so setLimitOver can reapply it after it overwrites both timeline lines.
     */
    public boolean bottomLineSelected;

    public boolean limitOver; // 任务是否能被领取（金额达到要求）

    public TimeBaseView timeBase;
    public TextView receiveButton;
    public LinearLayout giftsContainer;

    public LayoutInflater inflater;

    public OnReceiveClickListener receiveListener;

    /**
     * Set only after inflation finishes; before that, setData just stores the item and skips all
     * view work.
     */
    public boolean inited;

    public DailyConsumerTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyConsumerTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.layout_daily_consumer_task, this);
        timeBase = (TimeBaseView)findViewById(R.id.time_base);
        receiveButton = findViewById(R.id.daily_consumer_task_receive_btn);
        giftsContainer = findViewById(R.id.daily_consumer_task_gifs_container);

        inited = true;
    }

    public ListInfo getData(){
        return data;
    }

    /**
     * Hides the bottom timeline line for a row marked as the end.
     */
    public void setIsEnd(boolean isEnd){
        if(isEnd){
            timeBase.setBottomLineVisibility(GONE);
        } else{
            timeBase.setBottomLineVisibility(VISIBLE);
        }
    }

    public void setCastValue(long castValue){
        this.castValue=castValue;
    }

    public void setBottomLineSelected(boolean selected){
        this.bottomLineSelected = selected;
        timeBase.setBottomLineSelected(bottomLineSelected);
    }

    /**
     * Sets both lines and the title highlight together. The last call then overrides the bottom
     * line again, so after this method the bottom line reflects bottomLineSelected rather than
     * over.
     */
    public void setLimitOver(boolean over){
        this.limitOver = over;
        if (this.limitOver){
            timeBase.setTopLineSelected(true);
            timeBase.setBottomLineSelected(true);
            timeBase.setTitle(null, true);
        }
        else {
            timeBase.setTopLineSelected(false);
            timeBase.setBottomLineSelected(false);
            timeBase.setTitle(null, false);
        }
        setBottomLineSelected(bottomLineSelected); // 还原最后一个item底部线颜色
    }

    public void setData(ListInfo data){
        this.data = data;
        if (!inited)
            return;
        if (data == null)
            return;

        receiveButton.setOnClickListener(null); // 先取消，根据具情况设置是否能被领取

        // The title is the total in thousands with integer division. Example: 25000 gives "25K",
        // 1500 gives "1K" and 0 gives "0". It is highlighted once castValue reaches the total.
        timeBase.setTitle(this.data.total == 0 ? "0" : String.valueOf(this.data.total / 1000) + "K",
                this.castValue >= this.data.total);
        // The state checks run in order: hasMore wins over the amount check. The report codes 2, 1
        // and 3 go to reportTaskShow for claimed, claimable and not reached. Exceptions from
        // reporting are swallowed so the row still renders.
        if(this.data.hasMore){
            // 已经被领取
            receiveButton.setText(R.string.time_limit_activity_button_received);
            setReceiveButtonEnabled(false);
            setLimitOver(true);
            try {
                HostConfig.reportTaskShow(2,
                        castValue,
                        this.data.total,
                        activityId,
                        this.data.title);
            } catch (Exception e) {
            }
        }
        else if (this.castValue >= this.data.total){
            // 可以领取
            receiveButton.setText(R.string.time_limit_activity_button_receive);
            setReceiveButtonEnabled(true);
            setLimitOver(true);
            try {
                HostConfig.reportTaskShow(1,
                        castValue,
                        this.data.total,
                        activityId,
                        this.data.title);
            } catch (Exception e) {
            }
        }
        else{
            // 不可领取
            receiveButton.setText(R.string.time_limit_activity_button_receive);
            setReceiveButtonEnabled(false);
            setLimitOver(false);
            try {
                HostConfig.reportTaskShow(3,
                        castValue,
                        this.data.total,
                        activityId,
                        this.data.title);
            } catch (Exception e) {
            }
        }

        // The gift row is rebuilt from scratch on every call; a null items list leaves it empty.
        giftsContainer.removeAllViews();
        List<ItemInfo> items = this.data.items;
        if (items != null){
            for (ItemInfo item : items){
                View view = inflater.inflate(R.layout.layout_activity_gif_item, null);
                ServerFrescoImage iconImageView = view.findViewById(R.id.gift_icon_imageview);
                TextView countTv = view.findViewById(R.id.gift_count_tv);
                TextView descTv = view.findViewById(R.id.gift_desc_tv);
                // item.name is loaded as the gift image URL and item.level is shown as its count.
                iconImageView.setImageURI(Uri.parse(item.name), null);
                countTv.setText("x"+item.level);


                LowMemImageView iconView = view.findViewById(R.id.gift_desc_iv);
                // Ranks 0 and 5 show a coin icon with item.score in gold; every other rank hides
                // the icon and shows item.tag in grey.
                switch (item.rank){
                    case 0:
                    case 5:
                        iconView.setVisibility(View.VISIBLE);
                        iconView.setBackgroundResource(R.drawable.com_coin);
                        descTv.setTextColor(0xFFFFC714);
                        descTv.setText(String.valueOf(item.score));
                        break;
                        default:
                            iconView.setVisibility(View.GONE);
                            descTv.setTextColor(0xff999999);
                            descTv.setText(item.tag);
                            break;
                }

                giftsContainer.addView(view);
            }
        }
    }

    public interface OnReceiveClickListener{
    }

    @Override
    public void onClick(View view) {
        // Only the receive button is handled. The draw request is sent only when a listener is
        // set, and that listener must be a DailyConsumerFragment or the cast fails. The receive
        // report runs whenever data is set, with or without a listener.
        if (view.getId() == R.id.daily_consumer_task_receive_btn){
            if (data == null) return;
            if (receiveListener != null) {
                DailyConsumerFragment fragment = (DailyConsumerFragment) receiveListener;
                ProgressDialog progressDialog = fragment.progressDialog;
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // The callback gets this view as well as the item, so the request's result can
                // reach back to this row.
                RedeemCallback callback = new RedeemCallback(fragment, data, this);
                DailyMissionDrawRequest request = new DailyMissionDrawRequest(
                        new StatusResultCallback(callback), fragment.activityId, data.title);
                HttpManager.getInstance().sendMessage(request);
            }

            try {
                HostConfig.reportTaskReceive(
                        this.castValue,
                        this.data.total,
                        activityId,
                        this.data.title,
                        1);
            } catch (Exception e) {
            }
        }
    }

    public void setOnReceiveClickListerner(OnReceiveClickListener lis){
        this.receiveListener = lis;
    }

    /**
     * Enabling registers this view as the click listener. Disabling only clears clickability and
     * keeps any listener already set; setData clears the listener before calling this.
     */
    public void setReceiveButtonEnabled(boolean enabled){
        if (enabled){
            LetterViewUtils.setTextColorRes(R.color.white, receiveButton);
            receiveButton.setBackgroundResource(R.drawable.pink_button_bg_radius_33);
            receiveButton.setClickable(true);
            receiveButton.setOnClickListener(this);
        }
        else {
            LetterViewUtils.setTextColorRes(R.color.text_gray, receiveButton);
            receiveButton.setBackgroundResource(R.drawable.gray_button_bg_radius_33);
            receiveButton.setClickable(false);
        }
    }
}
