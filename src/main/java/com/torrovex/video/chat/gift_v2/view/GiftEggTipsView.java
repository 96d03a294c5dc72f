/*
 * Shows a rotating strip of egg tips, each a text line with a gift image placed where the template
 * has a placeholder. updateTips resets the strip, keeps the tips that have an image, and starts
 * the flipper over them. It skips the work when the same non-empty key was already handled.
 * EggTipsAdapter reads the shared eggTips list to build each line. Detaching stops the flipper and
 * forgets the key, so the next update rebuilds the strip.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.DensityUtil;
import app.gift.view.SpanImageCallback;
import app.gift2.SendNum;

import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;

public class GiftEggTipsView extends FrameLayout {

    /**
     * Position value that setTextSpan receives for every item.
     */
    public static final int DEFAULT_POSITION = 0;

    public final Context context;
    public EggTipsAdapter adapter;
    public GiftEggTipsViewFlipper flipper;
    /**
     * Key of the last update that was handled; a repeat of it is ignored.
     */
    public String lastKey;

    public final List<SendNum> eggTips = new ArrayList<>(6);

    public GiftEggTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public GiftEggTipsView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gift_panel_egg, this, true);
        flipper = (GiftEggTipsViewFlipper) findViewById(R.id.avf_gift_egg_tip);
    }

    public void updateTips(boolean isHour, List<SendNum> tips, String key) {
        if (this.context == null) {
            return;
        }
        // A non-hour update on a hidden view changes nothing, because the reset below would leave
        // the view hidden anyway.
        if (!isHour && getVisibility() == View.GONE) {
            return;
        }
        // Null or empty keys never match, so updates carrying them are always processed.
        if (!TextUtils.isEmpty(key) && TextUtils.equals(this.lastKey, key)) {
            return;
        }

        // Full reset before rebuilding: the flipper stops, the list empties, the adapter refreshes
        // and the view hides. An update that yields no tips therefore leaves nothing stale on
        // screen.
        if (flipper != null) flipper.stopFlipping();
        if (eggTips != null) {
            eggTips.clear();
        }
        if (adapter != null) adapter.notifyDataSetChanged();
        this.setVisibility(View.GONE);
        this.lastKey = "";
        // A non-hour update ends with the view hidden and the key cleared.
        if (!isHour) {
            return;
        }

        if (tips == null) {
            return;
        }
        // Copies tips in reverse order, skipping null entries and entries without an image; for
        // example, [A, B(no img), C] becomes [C, A].
        for (int i = tips.size() - 1; i >= 0; --i) {
            SendNum sn = tips.get(i);
            if (sn != null && !TextUtils.isEmpty(sn.img)) {
                eggTips.add(sn);
            }
        }
        if (eggTips.size() == 0) {
            // Recording the key here means a repeat of this tip-less update is skipped while the
            // view stays hidden.
            this.lastKey = key;
            return;
        }

        // The adapter is created only once, and the 3000 ms flip interval is set at the same time.
        if (adapter == null) {
            adapter = new EggTipsAdapter();
            if (flipper != null) {
                flipper.setAdapter(adapter);
                flipper.setFlipInterval(3 * 1000);
            }
        }

        if (flipper != null) {
            // The view is shown and the key recorded only when a flipper exists to display the
            // tips.
            this.setVisibility(View.VISIBLE);
            this.lastKey = key;
            adapter.notifyDataSetChanged();
            flipper.startFlipping();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flipper != null) {
            flipper.stopFlipping();
        }
        // Clearing the key lets the same key rebuild the strip after the view is reattached.
        this.lastKey = "";
    }

    public class EggTipsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return eggTips.size();
        }

        @Override
        public Object getItem(int position) {
            return eggTips.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout itemView;
            TextView tv;
            // Reuses a recycled row and finds its text view by the id assigned when the row was
            // built.
            if (convertView instanceof FrameLayout) {
                itemView = (FrameLayout) convertView;
                tv = itemView.findViewById(R.id.tv);
            } else {
                // Each new row is a frame holding a white 14 sp text view, 20 dp high and
                // vertically centred.
                itemView = new FrameLayout(parent.getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtil.dp2px(20)
                );
                lp.gravity = Gravity.CENTER_VERTICAL;
                tv = new TextView(parent.getContext());
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setId(R.id.tv);
                itemView.addView(tv, lp);
            }

            SendNum item = null;
            // Positions out of range give a null item, which is shown as empty text.
            if (position >= 0 && position < eggTips.size()) {
                item = eggTips.get(position);
            }

            setTextSpan(item, tv, DEFAULT_POSITION);

            return itemView;
        }

        private void setTextSpan(SendNum item, final TextView tv, int position) {
            if (item == null) {
                if (tv != null) tv.setText("");
            } else {
                // Image span size in pixels, equal to 8 dp.
                int size = DensityUtil.dp2px(12 - 4);
                String template = ResourceProvider.getInstance().getString(R.string.gift_send_easter_egg_tips, item.count);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(template);
                String strTemplate = stringBuilder.toString();
                int start = strTemplate.indexOf("{gift_image}");

                if (start >= 0) {
                    // The placeholder is 12 characters long, so the range from start to end covers
                    // exactly the placeholder.
                    int end = start + 12;

                    if (tv != null && template != null) {
                        // The text appears at once with the placeholder removed. The image is
                        // fetched separately, and SpanImageCallback receives the builder, which
                        // still holds the placeholder, together with its range.
                        tv.setText(template.replace("{gift_image}", ""));
                    }
                    ImageUtils.loadBitmap(item.img, -1, -1,
                            new SpanImageCallback(GiftEggTipsView.this, size, stringBuilder, start, end, tv));
                } else {
                    // Templates without the placeholder are shown as plain text.
                    if (tv != null) tv.setText(stringBuilder);
                }
            }
        }
    }
}
