/*
 * Gift picker screen. onCreate reads the video id from the launching intent and wires the back
 * button. It then sends a RedpacketTaskListRequest for that id through HttpManager, with a
 * GiftListCallback holding this activity. When a gift is tapped, giftSelectListener returns the
 * gift's id and image URL to the caller as the activity result and closes the screen. The back
 * button closes it without setting a result.
 */
package com.torrovex.video.chat.bonus;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.bonus.GiftListCallback;
import app.gift.RedpacketTaskListRequest;
import app.gift2.GiftView;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.torrovex.video.chat.activity.GiftGridFragment;

import java.util.ArrayList;

public class BonusSelectGiftActivity extends BaseActivity implements View.OnClickListener {
    public BaseImageView backButton;
    public GiftGridFragment giftGridFragment;
    public String videoId;
    public static final int DEFAULT_FLAG = 0;
    public ArrayList<GiftView> gifts = new ArrayList();
    public GiftGridFragment.GiftSelectListener giftSelectListener = new GiftGridFragment.GiftSelectListener() {
        @Override
        public void onGiftClick(int position, GiftGridFragment.GiftItemWrapper item, Rect rect) {
            // The result travels under the keys gift_id and gift_url; -1 is Activity.RESULT_OK.
            Intent result = new Intent();
            result.putExtra("gift_id", item.gift.getId());
            result.putExtra("gift_url", item.gift.getImageUrlView());
            BonusSelectGiftActivity.this.setResult(-1, result);
            BonusSelectGiftActivity.this.finish();
        }

        @Override
        public boolean isFansGiftAvailable() {
            return false;
        }

        @Override
        public boolean isGuardianAvailable() {
            return false;
        }

        @Override
        public boolean isGuardianLevelOk() {
            return false;
        }

        @Override
        public boolean isTaskGiftUnlocked() {
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_bonus_select);
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing intent or vid extra leaves videoId null, and the request below is still
            // sent with that value.
            this.videoId = intent.getStringExtra("vid");
            intent.getStringExtra("countryCode");
        }

        this.backButton = (BaseImageView)this.findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);
        ((FrameLayout)this.findViewById(R.id.layout_bonus_select)).setVisibility(View.VISIBLE);
        // Runs on every onCreate, so a recreated activity sends the request again.
        RedpacketTaskListRequest request = new RedpacketTaskListRequest(this.videoId, new GiftListCallback(this));
        HttpManager.getInstance().sendMessage(request);
    }
}
