/*
 * Handles a tap on one country row: it highlights the row at once, then follows the listener chain
 * from the adapter through the country-list fragment and the tab pager to the VideoWorldFra that
 * owns the feed. There it closes the country dialog. Unless a request is already running, it also
 * shows the refresh spinner, stores the chosen country for the current user and reloads the feed
 * for that code. The adapter is refreshed afterwards in every case.
 */
package com.app.user.World.adapter;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.context.AppState;
import app.global.main.CountryConfigHolder;
import app.user.callbacks.TabPagerHolder;
import app.util2.PrefsStore;

import com.app.livesdk.R;
import com.app.user.World.CountryClickListener;
import com.app.user.World.VideoWorldFra;
import com.app.user.World.WorldCountryListFra;
import com.app.user.World.bean.CountryBean;
import com.app.user.account.AccountManager2;

import app.resources.ResourceProvider;

class CountryAdapter$1 implements View.OnClickListener {
    public final CountryAdapter.CountryViewHolder holder;
    public final CountryAdapter adapter;
    public final CountryBean country;

    public CountryAdapter$1(CountryAdapter countryAdapter, CountryAdapter.CountryViewHolder countryViewHolder, CountryBean countryBean) {
        this.adapter = countryAdapter;
        this.holder = countryViewHolder;
        this.country = countryBean;
    }

    @Override
    public void onClick(View view) {

        // The tapped holder is styled directly so the selection shows before the feed reloads.
        holder.rootLayout.setBackgroundResource(R.drawable.bg_world_country_selected);
        holder.nameText.setTextColor(ResourceProvider.getInstance().getColor(R.color.home_country_text_select));
        CountryAdapter.CountryClickListener listener = adapter.listener;
        if (listener != null) {
            CountryBean selected = country;
            WorldCountryListFra.CountryListCallback selectListener =
                    ((CountryClickListener) listener).fragment.listener;
            if (selectListener != null) {
                TabPagerHolder.CountrySelectCallback callback =
                        ((TabPagerHolder.TabPagerCallback) selectListener).this$0.countryCallback;
                if (callback != null) {
                    VideoWorldFra fra = ((VideoWorldFra.VideoWorldTabListener) callback).this$0;
                    String code = selected.code;
                    String name = selected.name;
                    fra.dismissCountryDialog();
                    // While a request is in flight the dialog still closes, but the choice is
                    // neither stored nor loaded.
                    if (!fra.isRequesting) {
                        SwipeRefreshLayout refreshLayout = fra.swipeRefreshLayout;
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(true);
                        }
                        PrefsStore prefs = PrefsStore.getInstance(fra.getContext());
                        String uid = AccountManager2.INSTANCE.getUserId();
                        // The name is stored under the user id followed by "world_select_country",
                        // while the code becomes the holder's token and the per-user popup value
                        // that WorldDataManager falls back to as its region.
                        prefs.putString(uid + "world_select_country", name);
                        CountryConfigHolder.getInstance().token = code;
                        PrefsStore.getInstance(AppState.application).setWorldSelectPopup(AccountManager2.INSTANCE.getUserId(), code);
                        fra.pullToRefresh(code);
                    }
                }
            }
        }
        // Runs even when no listener is set, and rebinds every row through onBindViewHolder.
        adapter.notifyDataSetChanged();

    }
}
