/*
 * Binds a list of gift entries into item_quick_gift rows that show each gift's image and gold
 * text, and reports a tapped row's gift to a GiftSelectListener. onCreateViewHolder builds the
 * rows and onBindViewHolder fills them. Each ViewHolder keeps the GiftInfo it was last bound to,
 * so its click handler can pass that gift on. The items list and the listener are public fields
 * set by the caller. The listener is read at click time, so it may be assigned after rows exist.
 */
package com.app.letter.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gift2.GiftInfo;

import com.app.chatview.R;
import com.app.view.LowMemImageView;

import java.util.List;

import app.util4.ConfigHelper;

public class IMQuickGiftAdapter extends RecyclerView.Adapter {

  /**
   * Entries of any type are allowed, but only GiftInfo entries are bound. A null list counts as
   * zero rows.
   */
  public List<Object> items;
  public GiftSelectListener listener;

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    Context context = viewHolder.itemView.getContext();
    Object item = items.get(position);
    if (item instanceof GiftInfo) {
      GiftInfo gift = (GiftInfo) item;
      viewHolder.gift = gift;
      viewHolder.giftImage.loadImageWithCallback(gift.img, 0, null);
      // Null or empty gold text is shown as an empty string, so a recycled row never keeps an
      // earlier gift's value.
      String gold = gift.getGoldTextView();
      viewHolder.goldText.setText(TextUtils.isEmpty(gold) ? "" : gold);

        // The first row gets a wider start padding of 17 dp, against 7 dp for the others. Relative
        // padding moves to the right side in RTL layouts.
        if (position == 0) {
            viewHolder.layout.setPaddingRelative(ConfigHelper.dpToPx(context, 17.0f), 0, 0, 0);
        } else {
            viewHolder.layout.setPaddingRelative(ConfigHelper.dpToPx(context, 7.0f), 0, 0, 0);
        }
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_gift, parent, false);
    return new ViewHolder(view);
  }

  public interface GiftSelectListener {
    void onGiftSelect(GiftInfo item);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout layout;
    public final LowMemImageView giftImage;
    public final TextView goldText;

    /**
     * Updated on every bind of a GiftInfo, so the click handler reports the gift this recycled row
     * is currently showing.
     */
    public GiftInfo gift;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      this.layout = itemView.findViewById(R.id.fl_layout);
      this.giftImage = itemView.findViewById(R.id.lm_gift);
      this.goldText = itemView.findViewById(R.id.tv_gold_num);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onGiftSelect(gift);
                }
            }
        });
    }
  }
}
