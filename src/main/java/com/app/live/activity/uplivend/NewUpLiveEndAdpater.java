/*
 * Feeds a RecyclerView of end-of-live summary cards: a radar chart, a rank card, an academy link,
 * and per-metric info cards with tip lists. getItemId maps each position to a type code from
 * UiHelper's scene id lists. getItemViewType turns that code into a layout kind, and
 * onCreateViewHolder and onBindViewHolder switch on the same kind numbers. All binding reads the
 * shared data field, which callers set before notifying the adapter. While it is null, the radar
 * shows placeholders and the info and rank cards are left unbound. Binding the rank card starts
 * the RankImageListener and FinalImageListener chain and clears animateRadar.
 */
package com.app.live.activity.uplivend;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import android.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EventReporter;
import com.app.live.activity.uplivend.widget.RadarItem;
import com.app.live.activity.uplivend.widget.RadarView;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.util.UserUtils;
import com.app.view.ServerFrescoImage;
import app.pay.CommonUtils2;
import app.config2.UrlConfig;
import app.callback.DensityUtil;
import liveendmodel.LiveEndData;
import app.resources.ResourceProvider;
import app.user.callbacks.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The item count is fixed at construction, while ids repeat every cycleLength positions. Stable
 * ids are switched on so RecyclerView can match items by these type codes across notifications.
 */
public class NewUpLiveEndAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Summary shown by every card. It is null until assigned, and each bind path checks it before
     * reading fields.
     */
    public LiveEndData data;
    /**
     * Length of one id cycle: above 8 the search scene ids are used, otherwise the feed scene ids.
     * It must be positive and no larger than the chosen array, or getItemId throws.
     */
    public int cycleLength;
    public final int totalCount;
    public RadarView.RadarTextClickListener radarTextListener;
    /**
     * Sent as the fraction field of the academy click event; a null value is reported as an empty
     * string.
     */
    public String fraction="";
    public RadarView.RadarAnimationEndListener radarAnimationListener;
    /**
     * Passed to the radar's updateData. The first rank bind with data sets it to false, so radar
     * binds after that do not animate.
     */
    public boolean animateRadar = true;

    public NewUpLiveEndAdpater(int cycleLength, int totalCount) {
        this.cycleLength = cycleLength;
        this.totalCount = totalCount;
        this.setHasStableIds(true);
    }

    /**
     * Tip list nested inside an info card. The one-argument constructor numbers the rows; the
     * two-argument one lets the caller turn numbering off.
     */
    public static class TipListAdapter extends RecyclerView.Adapter<TipListAdapter.TipViewHolder> {
        public List<String> items;
        public final boolean showIndex;

        public TipListAdapter(List<String> items) {
            this.items = items;
            this.showIndex = true;
        }

        public TipListAdapter(List<String> items, boolean showIndex) {
            this.items = items;
            this.showIndex = showIndex;
        }

        @NonNull
        @Override
        public TipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.info_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TipViewHolder holder, int position) {
            // Rows read 1., 2., ... from the zero-based position. With numbering off, the index
            // view is set to an empty string, so a reused row shows no stale number.
            holder.indexView.setText(showIndex ? String.format(Locale.US, "%d.", (position + 1)) : "");
            holder.contentView.setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of throwing.
            return items == null ? 0 : items.size();
        }

        public static class TipViewHolder extends RecyclerView.ViewHolder {
            public TextView indexView;
            public TextView contentView;

            public TipViewHolder(@NonNull View itemView) {
                super(itemView);
                indexView = itemView.findViewById(R.id.info_item_index);
                contentView = itemView.findViewById(R.id.info_item_content);
            }
        }
    }

    public class RadarViewHolder extends RecyclerView.ViewHolder {
        public RadarView radarView;

        public RadarViewHolder(@NonNull View itemView) {
            super(itemView);
            radarView = itemView.findViewById(R.id.new_uplive_end_radar_view);
        }
    }

    /**
     * Rank card with two image views: rankImage1 shows the first image of the rank pair, and
     * rankImage2 takes over with the second image after the first one's last frame.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder {
        public TextView rankText;
        public TextView rankTip;
        public ServerFrescoImage rankImage1, rankImage2;
        public static final int DEFAULT_TYPE = 0;

        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            rankImage1 = (ServerFrescoImage) itemView.findViewById(R.id.new_uplive_item_detail_rank_1);
            rankImage2 = (ServerFrescoImage) itemView.findViewById(R.id.new_uplive_item_detail_rank_2);
            rankText = (TextView) itemView.findViewById(R.id.new_uplive_item_detail_rank_text);
            rankTip = (TextView) itemView.findViewById(R.id.new_uplive_item_detail_rank_tip);
        }
    }

    public class InfoViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public TextView descView;
        public RecyclerView tipRecycler;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.new_uplive_item_info_title);
            subtitleView = (TextView) itemView.findViewById(R.id.new_uplive_item_info_subtitle);
            descView = itemView.findViewById(R.id.new_uplive_item_info_desc);
            tipRecycler = itemView.findViewById(R.id.new_uplive_item_tip_recycler_view);
            // Every tip row in an info card gets a 7dp top gap and no side offsets.
            tipRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(0, DensityUtil.dpToPx(7.0f), 0, 0);
                }
            });
        }
    }

    /**
     * Academy entry card with no per-position binding. The title is underlined, and a tap on
     * either the title or the image opens the academy page and reports a click event.
     */
    public class InstitueViewHoloder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public InstitueViewHoloder(View itemView) {
            super(itemView);
            ServerFrescoImage institueImage = itemView.findViewById(R.id.new_uplive_end_iteminstitue_img);
            TextView institueTitle = itemView.findViewById(R.id.new_uplive_end_iteminstitue_title);
            institueTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            institueTitle.setOnClickListener(InstitueViewHoloder.this);
            institueImage.setOnClickListener(InstitueViewHoloder.this);
        }

        @Override
        public void onClick(View v) {

            boolean userFlag = UserUtils.enabled;
            // Navigation happens first, opening the academy page under the configured host. The
            // event is then built from the current account.
            ActivityAct.launchWithTitleText(itemView.getContext(), UrlConfig.hostUrl() + "/app/academy/dist/?source=liveEnd","");
            String fraction1 = fraction;
            AccountInfo account = AccountManager2.INSTANCE.getCurrentAccount();
            // The event goes out with tracking on and buffering off, carrying the fields userid2,
            // level, fraction and sex.
            EventReporter reporter = new EventReporter("kewl_zbxy_client_click");
            reporter.setTrackEnabled(true);
            reporter.setBufferEnabled(false);
            String userId = account.uid;
            // A missing uid is sent as an empty string.
            if (userId == null) {
                userId = "";
            }
            reporter.put("userid2", userId);
            String anchorLevel = String.valueOf(account.anchorLevel);
            if (anchorLevel == null) {
                anchorLevel = "";
            }

            reporter.put("level", anchorLevel);
            reporter.put("fraction", fraction1!=null?fraction1:"");

            String sex = account.sex;
            // The sex string maps to a code: "0" gives 1, "1" gives 2, and anything else,
            // including "-1" or null, keeps 0.
            byte sexCode = 0;
            if (!TextUtils.equals(sex, "0")) {
                if (TextUtils.equals(sex, "1")) {
                    sexCode = 2;
                } else {
                    TextUtils.equals(sex, "-1");
                }
            } else {
                sexCode = 1;
            }
            reporter.params.put("sex", sexCode);

            // Hands the filled params and the reporter to CommonUtils2.putAndReport along with 2
            // and "source".
            CommonUtils2.putAndReport(2, reporter.params, "source", reporter);
        }
    }

    /**
     * Fallback holder for unknown view kinds: a bare View with nothing bound.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Converts seconds to zero-padded hours:minutes:seconds. For example, 3725 gives hour 1,
     * minute 62 % 60 = 2 and second 5, so the result is "01:02:05". Hours are not wrapped, so 100
     * hours or more prints three or more hour digits.
     */
    public static String formatDuration(NewUpLiveEndAdpater adapter, long duration) {
        long minute = duration / 60 % 60;
        long hour = duration / 3600;
        long second = duration % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);

    }

    /**
     * Inverse of getItemId within one cycle. It scans the same array that getItemId uses for this
     * cycleLength and returns the first index whose type code equals id, or -1 when none does. The
     * result is an array index, so it never points past the first cycle.
     */
    public int indexOfId(long id) {
        if (cycleLength > 8) {
            for (int i = 0; i < UiHelper.getSearchSceneIds().length; i++) {
                if (UiHelper.getTypeCode(UiHelper.getSearchSceneIds()[i]) == id) {
                    return i;
                }
            }

        } else {
            for (int i = 0; i < UiHelper.getFeedSceneIds().length; i++) {
                if (UiHelper.getAltTypeCode(UiHelper.getFeedSceneIds()[i]) == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // The list length is totalCount, independent of cycleLength; when totalCount exceeds
        // cycleLength, the same cards repeat.
        return totalCount;
    }

    @Override
    public long getItemId(int position) {
        // Positions wrap around one cycle: with cycleLength 6, position 8 reads array entry 2. A
        // cycleLength of 0 throws ArithmeticException here.
        int position2 = position % cycleLength;
        if (cycleLength > 8) {
            return UiHelper.getTypeCode(UiHelper.getSearchSceneIds()[position2]);
        } else {
            return UiHelper.getAltTypeCode(UiHelper.getFeedSceneIds()[position2]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The kind numbers returned below are the same switch labels used by onCreateViewHolder
        // and onBindViewHolder, so changing one means changing all three.
        long id = getItemId(position);
        // radar, rank and academy items have their own layouts, all other ids are info items
        switch ((int) id) {
            case 4098:
                return 1;
            case 4096:
                return 3;
            case 4105:
                return 4;
            default:
                return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The kind is recomputed from the position, so the casts below rely on RecyclerView having
        // created this holder for the same kind.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                RadarViewHolder radarViewHolder = (RadarViewHolder) holder;
                LiveEndData data = this.data;
                // Without data, the radar gets placeholder items through setDataList, with empty
                // values, rate 0 and only the subtitles. The click and animation-end listeners are
                // not attached in this branch.
                if (data == null) {
                    radarViewHolder.radarView.setDataList(new ArrayList<RadarItem>() {
                        {
                            // The last RadarItem argument is the same metric code used by the info
                            // card cases, linking each radar entry to its card. The order here
                            // (comments, content, live time, diamonds, fans, cover) matches the
                            // data branch.
                            String text = ResourceProvider.getInstance().getString(R.string.new_uplive_end_comments_subtitle_1);
                            add(new RadarItem("", 0, text, Color.WHITE, 0x66ffffff, 16, 12, 4102));
                            text = ResourceProvider.getInstance().getString(R.string.new_uplive_end_content_subtitle_1);
                            add(new RadarItem("", 0, text, Color.WHITE, 0x66ffffff, 16, 12, 4101));
                            text = ResourceProvider.getInstance().getString(R.string.new_uplive_end_live_time_subtitle_1);
                            add(new RadarItem("", 0, text, Color.WHITE, 0x66ffffff, 16, 12, 4100));
                            text = ResourceProvider.getInstance().getString(R.string.new_uplive_end_diamons_subtitle_1);
                            add(new RadarItem("", 0, text, Color.WHITE, 0x66ffffff, 16, 12, 4099));

                            text = ResourceProvider.getInstance().getString(R.string.new_uplive_end_fans_subtitle_1);
                            add(new RadarItem("", 0, text, Color.WHITE, 0x66ffffff, 16, 12, 4104));

                            text = ResourceProvider.getInstance().getString(R.string.new_uplive_end_cover_subtitle_1);
                            add(new RadarItem("", 0, text, Color.WHITE, 0x66ffffff, 16, 12, 4103));
                        }
                    });
                } else {
                    // With data, each item carries a formatted value and the metric's rate.
                    // updateData receives true and the current animateRadar, which turns false
                    // once the rank card has been bound.
                    radarViewHolder.radarView.updateData(new ArrayList<RadarItem>() {
                        {
                            String value;
                            String text;

                            value = CommonUtils2.appendIntAndString(new StringBuilder(), data.commentCount, " ");
                            text = ResourceProvider.getInstance().getString(R.string.new_uplive_end_comments_subtitle_1);
                            add(new RadarItem(value, data.commentRate, text, Color.WHITE, 0x66ffffff, 16, 12, 4102));

                            // The content and cover entries show a fixed title string instead of a
                            // count.
                            value = ResourceProvider.getInstance().getString(R.string.new_uplive_end_content_title);
                            text = ResourceProvider.getInstance().getString(R.string.new_uplive_end_content_subtitle_1);
                            add(new RadarItem(value, data.contentRate, text, Color.WHITE, 0x66ffffff, 16, 12, 4101));

                            value = formatDuration(NewUpLiveEndAdpater.this, data.liveSeconds);   //总计直播的时间
                            text = ResourceProvider.getInstance().getString(R.string.new_uplive_end_live_time_subtitle_1);
                            add(new RadarItem(value, data.liveRate, text, Color.WHITE, 0x66ffffff, 16, 12, 4100));

                            value = CommonUtils2.appendIntAndString(new StringBuilder(), data.diamondCount, " ");
                            // The diamond entry is the only one drawn with #FFCB32 text instead of
                            // white.
                            int textColor = Color.parseColor("#FFCB32");
                            text = ResourceProvider.getInstance().getString(R.string.new_uplive_end_diamons_subtitle_1);
                            add(new RadarItem(value, data.diamondRate, text, textColor, 0x66ffffff, 16, 12, 4099));
                            value = CommonUtils2.appendIntAndString(new StringBuilder(), data.fansCount, " ");
                            text = ResourceProvider.getInstance().getString(R.string.new_uplive_end_fans_subtitle_1);
                            add(new RadarItem(value, data.fansRate, text, Color.WHITE, 0x66ffffff, 16, 12, 4104));

                            value = ResourceProvider.getInstance().getString(R.string.new_uplive_end_cover_title);
                            text = ResourceProvider.getInstance().getString(R.string.new_uplive_end_cover_subtitle_1);
                            add(new RadarItem(value, data.coverRate, text, Color.WHITE, 0x66ffffff, 16, 12, 4103));
                        }
                    }, true, animateRadar);
                    // Listeners are reattached on every bind with data, using whatever
                    // radarTextListener and radarAnimationListener hold at that moment.
                    radarViewHolder.radarView.setOnRadarTextClickListener(radarTextListener);
                    radarViewHolder.radarView.setOnRadarAnimationEnd(radarAnimationListener);
                }
                break;
            case 2:
                InfoViewHolder infoViewHolder = (InfoViewHolder) holder;
                LiveEndData data1 = this.data;
                long id = getItemId(position);
                // Info cards stay unbound until data exists, and ids without a case below also
                // leave the holder untouched.
                if (data1 == null) return;
                switch ((int) id) {
                    // Tip-info card: its description is parsed with HtmlCompat in mode 0, and its
                    // tip list is a single unnumbered line.
                    case 4097: {
                        infoViewHolder.titleView.setText(String.format(Locale.US, "%d", data1.tipInfoCount));
                        infoViewHolder.subtitleView.setText(R.string.new_uplive_item_tip_info_subtitle);
                        String info_tip = String.format(ResourceProvider.getInstance().getString(R.string.new_uplive_item_tip_info_desc), data1.tipInfoFirstValue, data1.tipInfoSecondValue);
                        infoViewHolder.descView.setText(HtmlCompat.fromHtml(info_tip, 0));
                        String tipText = ResourceProvider.getInstance().getString(R.string.new_uplive_item_tip_info_tip_text);
                        RecyclerView.Adapter adapter = new TipListAdapter(Collections.singletonList(tipText), false);
                        infoViewHolder.tipRecycler.setAdapter(adapter);
                    }
                    break;
                    // The remaining metric cards follow one pattern. Each uses its count as the
                    // title and a subtitle resource. The metric's rate is inserted into the shared
                    // rate tip and parsed as HTML, and a numbered list is built from the metric's
                    // tip strings.
                    case 4099: {
                        infoViewHolder.titleView.setText(String.format(Locale.US, "%d", data1.diamondCount));
                        infoViewHolder.subtitleView.setText(R.string.new_uplive_end_diamons_subtitle);
                        String coin_tip = ResourceProvider.getInstance().formatString(R.string.new_uplive_end_rate_tip, CommonUtils2.appendIntAndString(new StringBuilder(), data1.diamondRate, ""));
                        infoViewHolder.descView.setText(Html.fromHtml(coin_tip));
                        RecyclerView.Adapter adapter = new TipListAdapter(data1.diamondList);
                        infoViewHolder.tipRecycler.setAdapter(adapter);
                    }
                    break;
                    case 4100: {
                        // Live time is shown as hh:mm:ss through formatDuration rather than as a
                        // raw count.
                        infoViewHolder.titleView.setText(formatDuration(this, data1.liveSeconds));
                        infoViewHolder.subtitleView.setText(R.string.new_uplive_end_live_time_subtitle);
                        String time_tip = ResourceProvider.getInstance().formatString(R.string.new_uplive_end_rate_tip, CommonUtils2.appendIntAndString(new StringBuilder(), data1.liveRate, ""));
                        infoViewHolder.descView.setText(Html.fromHtml(time_tip));
                        RecyclerView.Adapter adapter2 = new TipListAdapter(data1.liveList);
                        infoViewHolder.tipRecycler.setAdapter(adapter2);
                    }
                    break;
                    case 4101: {
                        infoViewHolder.titleView.setText(String.format(Locale.US, "%d", data1.contentCount));
                        infoViewHolder.subtitleView.setText(R.string.new_uplive_end_content_subtitle);
                        String content_tip = ResourceProvider.getInstance().formatString(R.string.new_uplive_end_rate_tip, CommonUtils2.appendIntAndString(new StringBuilder(), data1.contentRate, ""));
                        infoViewHolder.descView.setText(Html.fromHtml(content_tip));
                        RecyclerView.Adapter adapter3 = new TipListAdapter(data1.contentList);
                        infoViewHolder.tipRecycler.setAdapter(adapter3);
                    }
                    break;
                    case 4102: {
                        infoViewHolder.titleView.setText(String.format(Locale.US, "%d", data1.commentCount));
                        infoViewHolder.subtitleView.setText(R.string.new_uplive_end_comments_subtitle);
                        String comment_tip = ResourceProvider.getInstance().formatString(R.string.new_uplive_end_rate_tip, CommonUtils2.appendIntAndString(new StringBuilder(), data1.commentRate, ""));
                        infoViewHolder.descView.setText(Html.fromHtml(comment_tip));
                        RecyclerView.Adapter adapter4 = new TipListAdapter(data1.commentList);
                        infoViewHolder.tipRecycler.setAdapter(adapter4);
                    }
                    break;
                    case 4103: {
                        infoViewHolder.titleView.setText(String.format(Locale.US, "%d", data1.coverCount));
                        infoViewHolder.subtitleView.setText(R.string.new_uplive_end_cover_subtitle);
                        String cover_tip = ResourceProvider.getInstance().formatString(R.string.new_uplive_end_rate_tip, CommonUtils2.appendIntAndString(new StringBuilder(), data1.coverRate, ""));
                        infoViewHolder.descView.setText(Html.fromHtml(cover_tip));
                        RecyclerView.Adapter adapter5 = new TipListAdapter(data1.coverList);
                        infoViewHolder.tipRecycler.setAdapter(adapter5);
                    }
                    break;
                    case 4104: {
                        infoViewHolder.titleView.setText(String.format(Locale.US, "%d", data1.fansCount));
                        infoViewHolder.subtitleView.setText(R.string.new_uplive_end_fans_subtitle);
                        String fans_power_tip = ResourceProvider.getInstance().formatString(R.string.new_uplive_end_rate_tip, CommonUtils2.appendIntAndString(new StringBuilder(), data1.fansRate, ""));
                        infoViewHolder.descView.setText(Html.fromHtml(fans_power_tip));
                        RecyclerView.Adapter adapter7 = new TipListAdapter(data1.fansList);
                        // Only the fans card adds SpacingItemDecoration. RecyclerView sums the
                        // offsets of all decorations, so these rows get 15dp side margins on top
                        // of the holder's own 7dp top gap.
                        infoViewHolder.tipRecycler.addItemDecoration(new SpacingItemDecoration(infoViewHolder));
                        infoViewHolder.tipRecycler.setAdapter(adapter7);
                    }
                    break;
                    default:
                        break;
                }
                break;
            case 3:
                RankViewHolder rankViewHolder = (RankViewHolder) holder;
                LiveEndData data2 = this.data;
                int type = RankViewHolder.DEFAULT_TYPE;
                if (data2 != null) {
                    int rank = data2.rank;
                    long score = data2.rankScore;
                    Pair<String, String> imageUrl = null;
                    // Ranks 1 to 5 each pick a fixed image pair. Rank 6 picks the c pair when
                    // rankScore is 4 or less and the b pair above that. Any other rank, including
                    // 0 or negative values, falls back to c. For example, rank 6 with score 7
                    // shows the b images and the b title.
                    switch (rank) {
                        case 1: {
                            imageUrl = new Pair<>("uplive_end_rating_s_1.webp", "uplive_end_rating_s_2.webp");
                        }
                        break;
                        case 2: {
                            imageUrl = new Pair<>("uplive_end_rating_aplus_1.webp", "uplive_end_rating_aplus_2.webp");
                        }
                        break;
                        case 3: {
                            imageUrl = new Pair<>("uplive_end_rating_a_1.webp", "uplive_end_rating_a_2.webp");
                        }
                        break;
                        case 4: {
                            imageUrl = new Pair<>("uplive_end_rating_bplus_1.webp", "uplive_end_rating_bplus_2.webp");
                        }
                        break;
                        case 5: {
                            imageUrl = new Pair<>("uplive_end_rating_b_1.webp", "uplive_end_rating_b_2.webp");
                        }
                        break;
                        case 6: {
                            if (score <= 4) {
                                imageUrl = new Pair<>("uplive_end_rating_c_1.webp", "uplive_end_rating_c_2.webp");
                            } else {
                                imageUrl = new Pair<>("uplive_end_rating_b_1.webp", "uplive_end_rating_b_2.webp");
                            }
                        }
                        break;
                        default: {
                            imageUrl = new Pair<>("uplive_end_rating_c_1.webp", "uplive_end_rating_c_2.webp");
                        }
                        break;
                    }
                    // Restarts the sequence: the first image is shown, the second is hidden, and
                    // loadUriIfChanged gets a RankImageListener that later reveals the second
                    // image.
                    if (rankViewHolder.rankImage1 != null) {
                        rankViewHolder.rankImage1.setVisibility(View.VISIBLE);
                        rankViewHolder.rankImage2.setVisibility(View.GONE);
                        rankViewHolder.rankImage1.loadUriIfChanged(rankViewHolder.rankImage1.buildUrl(imageUrl.first), new RankImageListener(rankViewHolder, imageUrl));
                    }
                    // Title text and color follow the same rank and score rule as the images, so
                    // the two switches must be kept in step.
                    switch (data2.rank) {
                        case 1:
                            rankViewHolder.rankText.setTextColor(Color.parseColor("#FFCB32"));
                            rankViewHolder.rankText.setText(R.string.new_uplive_end_rank_s_title);
                            break;
                        case 2:
                            rankViewHolder.rankText.setTextColor(Color.parseColor("#FFCB32"));
                            rankViewHolder.rankText.setText(R.string.new_uplive_end_rank_a_plus_title);
                            break;
                        case 3:
                            rankViewHolder.rankText.setTextColor(Color.parseColor("#FFCB32"));
                            rankViewHolder.rankText.setText(R.string.new_uplive_end_rank_a_title);
                            break;
                        case 4:
                            rankViewHolder.rankText.setTextColor(Color.parseColor("#FFCB32"));
                            rankViewHolder.rankText.setText(R.string.new_uplive_end_rank_b_plus_title);
                            break;
                        case 5:
                            rankViewHolder.rankText.setTextColor(Color.parseColor("#FFCB32"));
                            rankViewHolder.rankText.setText(R.string.new_uplive_end_rank_b_title);
                            break;
                        case 6:
                            if (score <= 4) {
                                rankViewHolder.rankText.setTextColor(Color.WHITE);
                                rankViewHolder.rankText.setText(R.string.new_uplive_end_rank_c_title);
                            } else {
                                rankViewHolder.rankText.setTextColor(Color.parseColor("#FFCB32"));
                                rankViewHolder.rankText.setText(R.string.new_uplive_end_rank_b_title);
                            }
                            break;
                        default:
                            rankViewHolder.rankText.setTextColor(Color.WHITE);
                            rankViewHolder.rankText.setText(R.string.new_uplive_end_rank_c_title);
                            break;
                    }

                    String rankTipFormat = ResourceProvider.getInstance().getString(R.string.new_uplive_end_total_rate_tip);
                    // The overall rate is inserted into the total rate tip and parsed as HTML.
                    String format = String.format(rankTipFormat, CommonUtils2.appendIntAndString(new StringBuilder(), data2.totalRate, ""));
                    rankViewHolder.rankTip.setText(Html.fromHtml(format));
                    // Set false by the rank bind with data, so radar binds from then on pass false
                    // to updateData.
                    animateRadar = false;
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Builds one holder type per kind returned by getItemViewType; unknown kinds get an empty
        // placeholder view.
        switch (viewType) {
            case 1:
                return new RadarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_uplive_item_radar_view, parent, false));
            case 2:
                return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_uplive_item_info_view, parent, false));
            case 3:
                RecyclerView.ViewHolder viewHolder = new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_uplive_item_detail_view, parent, false));
                // Rank holders are never recycled, so the image listeners that keep a reference to
                // them keep acting on the views they started with.
                viewHolder.setIsRecyclable(false);
                return viewHolder;
            case 4:
                return new InstitueViewHoloder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.new_uplive_item_institue_view, parent, false));
            default:
                return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

}
