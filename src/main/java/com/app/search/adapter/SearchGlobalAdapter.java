/*
 * Lists countries in search results and opens GlobalVideoListActivity for the tapped one. Each row
 * shows an icon loaded from the country's code and the country's name. The click handler first
 * debounces through lastClickTime, then starts the activity with the country and startPage as
 * extras. Finally it reports the tap when the name is non-empty. All rows share one timestamp, so
 * a quick second tap on any row is ignored.
 */
package com.app.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.view.card.BaseCard;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.global.presenter.bo.CountryBo;
import com.app.user.global.view.GlobalVideoListActivity;
import com.app.view.FrescoImageWarpper;

import app.callback.DensityUtil;
import app.letter.chat.StatsReporter;

import java.util.ArrayList;

public class SearchGlobalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<CountryBo> countries;
    public Context context;

    /**
     * Shared by every row's click handler. It is updated before the activity starts, so the time
     * is recorded even when no activity can be started.
     */
    public long lastClickTime;
    /**
     * Forwarded unchanged as the "lm_view_start_page" extra.
     */
    public byte startPage;

    public SearchGlobalAdapter(Context context) {
        this.context = context;
        countries = new ArrayList<CountryBo>();
    }

    @Override
    public int getItemCount() {
        if (countries == null) {
            return 0;
        }
        return countries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null || !(viewHolder instanceof SearchGlobalViewHolder)) {
            return;
        }
        if (countries == null || position >= countries.size()) {
            return;
        }
        final CountryBo country = countries.get(position);
        // A null country leaves the row unbound.
        if (country == null) {
            return;
        }
        SearchGlobalViewHolder holder = (SearchGlobalViewHolder) viewHolder;

        // The country code string itself is parsed as the icon's image URI.
        holder.countryIcon.setImageURI(Uri.parse(country.countryCode), null);
        holder.countryName.setText(country.countryName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that falls within CommonsSDK's threshold of the last accepted tap is
                // dropped without navigating or reporting.
                if (CommonsSDK.isWithinThreshold(lastClickTime)) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (context != null && country != null) {
                    // The byte 1 is passed as the page-from value. The whole CountryBo goes into
                    // the intent, which Intent.putExtra only accepts for a Parcelable or
                    // Serializable type.
                    Intent intent = BaseActivity.newIntentWithPageFrom(context, GlobalVideoListActivity.class, (byte) 1);
                    intent.putExtra("country", country);
                    intent.putExtra("lm_view_start_page", startPage);
                    context.startActivity(intent);
                }

                // Stats use category "2" with the country name and empty strings in the two id
                // fields.
                if (!TextUtils.isEmpty(country.countryName)) {
                    StatsReporter.report(2, "2", country.countryName, "", "");
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_global, viewGroup, false);
        SearchGlobalViewHolder viewHolder = new SearchGlobalViewHolder(view);
        return viewHolder;
    }

    public static class SearchGlobalViewHolder extends RecyclerView.ViewHolder {

        public static final int ICON_WIDTH = DensityUtil.dpToPx(75.0f);
        public final FrescoImageWarpper countryIcon;
        public final TextView countryName;

        public SearchGlobalViewHolder(View itemView) {
            super(itemView);
            countryIcon = itemView.findViewById(R.id.country_icon_iv);
            countryName = itemView.findViewById(R.id.country_name_tv);
            // The row height is set to 75 dp, the same value used as the icon width.
            BaseCard.setViewHeight(itemView, ICON_WIDTH);
        }
    }
}
