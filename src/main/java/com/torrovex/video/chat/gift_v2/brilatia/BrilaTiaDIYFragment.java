/*
 * Shows a pull-to-refresh list of saved DIY gift designs and lets the user send one. Each resume
 * sends a list request for giftId through HttpManager, with the reply going to a GiftListCallback
 * given this fragment. The inner adapter draws rows straight from the items list: the design
 * image, its price behind a coin icon, head photos chosen by headType and an optional signature. A
 * row's send button builds a gift payload and hands it to the gift fragment reached through the
 * listener.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.params.ParamEncoder;

import app.jsbridge.StatReporter;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrovex.video.chat.activity.BrilaTiaCallback;
import com.torrovex.video.chat.gift_v2.bean.BrilaTiaSelectBean;

import java.util.ArrayList;

import app.guardian.ui.CenteredImageSpan;
import app.context.AppState;
import app.gift2.GiftInfo;
import app.gift2.GiftPayload;

import brilatia.BrilaTiaData;
import brilatia.BrilaTiaListRequest;
import brilatia.BrilaTiaRefreshListener;

public class BrilaTiaDIYFragment extends CustomFirstViewInterface {
    public PullToRefreshListView listView;
    public ArrayList<BrilaTiaData> items = new ArrayList<>();
    public CustomIteamAdapter adapter;
    public TextView emptyText;
    public static final int DEFAULT_TYPE = 0;
    public Bitmap coinBitmap;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The root view is inflated only once and kept in mRootView, so later calls return the
        // same hierarchy instead of inflating again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.custom_gift_diy_adapter_item, container, false);
        }
        return mRootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();


        // Runs on every resume, not only the first, so coming back to this page asks for the list
        // again.
        BrilaTiaListRequest request = new BrilaTiaListRequest(true, giftId, new GiftListCallback(this));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = mRootView.findViewById(R.id.custom_dit_recy);
        emptyText = mRootView.findViewById(R.id.custom_diy_data_emty_tv);
        // BOTH allows pulling from the top and from the bottom, and either gesture goes to a
        // BrilaTiaRefreshListener that receives this fragment.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter holds no data of its own and reads the fragment's items list, so rows change
        // only when items changes and the adapter is notified.
        adapter = new CustomIteamAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new BrilaTiaRefreshListener(this));
    }

    public class CustomIteamAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they do not follow an item when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            // A row view is inflated only when the list has none to recycle; its child views are
            // looked up once and cached in a ViewHolder2 kept as the view's tag, which the else
            // branch reads back.
            if (convertView == null) {
                convertView = LayoutInflater.from(AppState.application).inflate(R.layout.custom_gift_diy_save_data_item_view, null);
                holder = new ViewHolder2();
                holder.headImg = convertView.findViewById(R.id.diy_head_img);
                holder.sendLayout = convertView.findViewById(R.id.diy_send_layout);
                holder.goldText = convertView.findViewById(R.id.gold_tv);
                holder.twoHead = convertView.findViewById(R.id.two_head);
                holder.firstHead = convertView.findViewById(R.id.first_head);
                holder.sigText = convertView.findViewById(R.id.diy_sig);
                // The ring settings are applied only when a row is first built, since recycled
                // rows already carry them.
                holder.twoHead.setPaddingRadius(1, Color.parseColor("#FF3EE1FF"));
                holder.firstHead.setPaddingRadius(1, Color.parseColor("#FF3EE1FF"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            BrilaTiaData data = items.get(position);
            holder.headImg.loadImageWithCallback(data.imageUrl, -1, null);

            // The coin icon is decoded once and shared by all rows through the fragment field, and
            // rebuilt only if it was never made or has been recycled.
            if (coinBitmap == null || coinBitmap.isRecycled()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inScaled false keeps the resource at its stored pixel size rather than scaling
                // it for screen density, before it is resized to 28 by 28 pixels.
                options.inScaled = false;
                Bitmap coinOriginalBitmap = LMBitmapHelper.decodeResourceWithOptions(R.drawable.lukcy_fentetra_coin_icon, options);
                int iconSize = 28;
                coinBitmap = LMBitmapHelper.resizeBitmap(coinOriginalBitmap, iconSize, iconSize, null, true);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The non-breaking space at index 0 is a placeholder that the image span over 0 to 1
            // draws as the coin; a price of 300 gives a space followed by 300, shown as the coin
            // then 300.
            builder.append("\u00A0").append(String.valueOf(data.price));
            builder.setSpan(new CenteredImageSpan(AppState.application.getApplicationContext(), coinBitmap, 1), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.goldText.setText(builder);
            // headType is compared as text, ignoring case, with each HeadPhotoEnum key turned into
            // a string; a value that matches none leaves both head views as the recycled row had
            // them.
            if (data.headType.equalsIgnoreCase(BrilaTiaSelectBean.HeadPhotoEnum.NONE_HEAD.getHeadKey() + "")) {
                holder.twoHead.setVisibility(View.GONE);
                holder.firstHead.setVisibility(View.GONE);
            } else if (data.headType.equalsIgnoreCase(BrilaTiaSelectBean.HeadPhotoEnum.SINGLE_ANCHOR_HEAD.getHeadKey() + "")) {
                holder.twoHead.setVisibility(View.GONE);
                holder.firstHead.setVisibility(View.VISIBLE);
                // The single anchor head uses the target's head URL from the fragment arguments,
                // while the single own head below uses the current account's face.
                holder.firstHead.loadImageWithCallback(sendUserInfo.headUrl, R.drawable.default_icon, null);
            } else if (data.headType.equalsIgnoreCase(BrilaTiaSelectBean.HeadPhotoEnum.SINGLE_MY_HEAD.getHeadKey() + "")) {
                holder.twoHead.setVisibility(View.GONE);
                holder.firstHead.setVisibility(View.VISIBLE);
                holder.firstHead.loadImageWithCallback(AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.default_icon, null);
            } else if (data.headType.equalsIgnoreCase(BrilaTiaSelectBean.HeadPhotoEnum.DOUBLE_HEAD.getHeadKey() + "")) {
                holder.twoHead.setVisibility(View.VISIBLE);
                holder.firstHead.setVisibility(View.VISIBLE);
                // With two heads, the first view shows the current account and the second shows
                // the gift target.
                holder.firstHead.loadImageWithCallback(AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.default_icon, null);
                holder.twoHead.loadImageWithCallback(sendUserInfo.headUrl, R.drawable.default_icon, null);
            }

            // A row without a signature hides the text view as GONE, so it takes no space.
            if (ParamEncoder.isEmpty(data.signature)) {
                holder.sigText.setVisibility(View.GONE);
            } else {
                holder.sigText.setVisibility(View.VISIBLE);
                holder.sigText.setText(data.signature);
            }

            // A new listener is set on every bind, replacing the recycled row's one, so a click
            // acts on the data for this row's current position.
            holder.sendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is only acted on when set, and it is cast to
                    // BrilaTiaCallback, so any other DialogCallback type would throw here.
                    if (null != listener) {
                        BrilaTiaCallback callback = (BrilaTiaCallback) listener;
                        // Nothing is sent unless the gift fragment exists and the design has both
                        // a custom id and a gift id.
                        if (callback.base.giftFragment != null && !TextUtils.isEmpty(data.customId) && !TextUtils.isEmpty(data.giftId)) {
                            GiftPayload payload = new GiftPayload(data.giftId, data.customId);
                            payload.value = data.headType;
                            payload.extra = data.signature;
                            GiftInfo giftInfo = callback.event;
                            // The payload is set on the GiftInfo object held by the callback
                            // itself, with the head choice in value and the signature in extra.
                            giftInfo.customPayload = payload;
                            callback.base.giftFragment.sendGift(giftInfo, "", 106, null);
                            StatReporter.report(174703);
                        }
                    }
                }
            });

            return convertView;
        }

        public class ViewHolder2 {
            public LowMemImageView headImg;
            public TextView goldText;
            public LMCommonImageView twoHead;
            public LMCommonImageView firstHead;
            public TextView sigText;
            public LinearLayout sendLayout;
            public ViewHolder2() {
            }
        }
    }
}
