/*
 * Backs a list of gift notice rows with a list of GiftNotice that grows through addItems. getView
 * fills each row from the notice's sender, gift detail and time, and builds the avatar, cover and
 * row listeners with this adapter and the row's notice. The screen's side is the Listener held
 * here.
 */
package base.app.dynamic.ui.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.app.dynamic.model.notice.GiftNotice;

import com.app.dynamic.view.adapter.LetterNoticeGiftAdapter$1;
import com.app.dynamic.view.adapter.LetterNoticeGiftAdapter$2;
import com.app.dynamic.view.adapter.LetterNoticeGiftAdapter$3;
import com.app.live.uicommon.R;
import com.app.user.view.RoundImageView;
import com.app.view.RoundRectImageView;

import helper.common.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift notice rows (the notice row layout): the sender's avatar opens the sender's profile,
 * the row sends a thank-you back through the listener, the cover plays the video.
 */
public class GiftNoticeAdapter extends BaseAdapter {

    /** What the rows ask of the screen. */
    public interface Listener {
        void onGiftSend(String giftName, String giftId, String uid, int count);

        void refresh();
    }

    public final Context context;
    /**
     * Not final, so the screen can replace or clear it after construction.
     */
    public Listener listener;
    /**
     * Indexed directly by getView's position; getItem gives null outside its range.
     */
    public final List<GiftNotice> items = new ArrayList<>();

    public GiftNoticeAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItems(List<GiftNotice> list) {
        // A null list adds nothing, and nothing is redrawn here; the caller must notify the
        // adapter.
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_notice_comment_or_like, parent, false);
        }
        // Every field of the row is set on each bind, since a recycled view still shows the last
        // notice it held.
        GiftNotice item = items.get(position);
        RoundImageView headImg = (RoundImageView) v.findViewById(R.id.item_notice_head_img);
        RoundRectImageView coverImg = (RoundRectImageView) v.findViewById(R.id.item_notice_cover);
        headImg.loadImage(item.user.avatar, R.drawable.default_icon);
        // The avatar's listener is made for this row's notice; the title below reads the gift
        // name, " x" and the count, so a gift named Rose with count 3 gives "Rose x3", and it
        // stays empty when the gift has no name.
        headImg.setOnClickListener(new LetterNoticeGiftAdapter$1(this, item));
        ((TextView) v.findViewById(R.id.item_notice_name)).setText(item.user.nickname);
        ((TextView) v.findViewById(R.id.item_notice_title)).setText(
                item.detail.gift.name == null ? "" : item.detail.gift.name + " x" + item.detail.count);
        ((TextView) v.findViewById(R.id.item_notice_time)).setText(StringUtil.formatTime(item.time));
        coverImg.loadImage(item.detail.coverUrl, R.drawable.bg_ins_img);
        coverImg.setOnClickListener(new LetterNoticeGiftAdapter$3(this, item));
        v.findViewById(R.id.item_notice_layout).setOnClickListener(new LetterNoticeGiftAdapter$2(this, item));
        return v;
    }
}
