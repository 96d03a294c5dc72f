package base.app.card.view.listener;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.homepage.view.card.VideoActivityHeaderCard;

import org.json.JSONObject;

/**
 * Lays out the short video activity header once its text is set (posted on the text view): the
 * text is cut to the banner's height, the banner image takes that height and loads the activity's
 * banner ("img"), or the default banner when it names none.
 */
public class HeaderLayoutTask implements Runnable {
    public final VideoActivityHeaderCard card;
    public final int bannerHeight;
    public final VideoActivityHeaderCard.VideoActivityHeaderCardHolder holder;
    public final View itemView;
    public final JSONObject banner;

    public HeaderLayoutTask(VideoActivityHeaderCard card, int bannerHeight,
                            VideoActivityHeaderCard.VideoActivityHeaderCardHolder holder, View itemView,
                            JSONObject banner) {
        this.card = card;
        this.bannerHeight = bannerHeight;
        this.holder = holder;
        this.itemView = itemView;
        this.banner = banner;
    }

    @Override
    public void run() {
        if (bannerHeight > 0) {
            card.limitMaxLines(holder.headerTxt, bannerHeight);
            ViewGroup.LayoutParams params = holder.headerImg.getLayoutParams();
            if (params != null) {
                params.height = bannerHeight;
                holder.headerImg.setLayoutParams(params);
            }
        }
        String imageUrl = banner != null ? banner.optString("img") : null;
        if (TextUtils.isEmpty(imageUrl)) {
            card.showDefaultBanner(holder.headerImg);
        } else {
            holder.headerImg.setVisibility(View.VISIBLE);
            card.loadBannerImage(imageUrl, holder.headerImg);
        }
    }
}
