/*
 * Binds each LuckyFentetraTopInfo to a recycled row. getView formats the tip string with nickname
 * and plateId, finds the gift_image placeholder, and hands the text to a GiftImageLoader, which
 * sets listText once the icon loads or fails.
 */
package fentetra;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.app.game.luckyturnplate.bean.LuckyFentetraTopInfo;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.livesdk.databinding.LuckyFentetraFipperViewBinding;

import java.util.List;

import app.resources.ResourceProvider;

/**
 * Adapter for the lucky fentetra flipper; each row shows a formatted tip with the gift icon
 * loaded into it asynchronously.
 */
public class LuckyFentetraFipperAdapter extends  BaseAdapter {
    public List<LuckyFentetraTopInfo> data;

    public LuckyFentetraFipperAdapter(List<LuckyFentetraTopInfo> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LuckyFentetraFipperViewBinding binding;
        Context context;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.lucky_fentetra_fipper_view, parent, false);
            convertView = binding.getRoot();
            // The binding is kept as the view's tag so a recycled row can reuse it without
            // inflating again.
            convertView.setTag(binding);
        } else {
            binding = (LuckyFentetraFipperViewBinding) convertView.getTag();
        }

        LuckyFentetraTopInfo info = data.get(position);
        context = convertView.getContext();
        // A null entry leaves a recycled row showing whatever it last held.
        if (info != null) {
            String template = ResourceProvider.getInstance().getString(R.string.lucky_fentetra_top_list_text_tip, info.nickname, info.plateId);
            // Offset of the placeholder inside the formatted string, or -1 if the string lacks it;
            // the loader spans ten characters from here.
            int imageIndex = template.indexOf("gift_image");
            SpannableStringBuilder spannable = new SpannableStringBuilder(template);
            // Text is not set here, so the row stays empty or stale until the image callback
            // fires.
            CommonsSDK.loadImageSimple(info.giftIcon, new GiftImageLoader(this, context, binding, spannable, imageIndex, "gift_image"));

        }
        return convertView;
    }
}
