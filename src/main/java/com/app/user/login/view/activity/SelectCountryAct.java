/*
 * Shows a country list with an index bar and a search box, and returns the picked country to the
 * caller. The list comes from a copy of CloudUploader's cached countries when that cache has
 * entries; otherwise CountryListLoader runs on a CPU thread. In both cases the result is handed to
 * the same SelectCountryLoadCallback. A click on a country row sets RESULT_OK with the code and
 * name and closes the page.
 */
package com.app.user.login.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.app.letter.view.ui.IndexBar;
import com.app.live.activity.BaseActivity;
import com.app.view.BaseImageView;
import com.europe.live.R;

import app.startup.CloudUploader;
import app.startup.CountryListLoader;

import app.country.picker.CountryItem;
import app.country.picker.CountryListAdapter;

import app.model3.UserProfile;

import app.dialog.bind.MultiCallbackDispatcher;

import java.util.ArrayList;

import app.login.callback.CountrySearchListener;
import app.login.callback.SelectCountryLoadCallback;

import app.ui.toast.ThreadUtils;

public class SelectCountryAct extends LoginBaseAct implements AdapterView.OnItemClickListener {

    /**
     * A null activity starts nothing; the caller's requestCode comes back with the result in
     * onActivityResult.
     */
    public static void launchForResult(final Activity activity, final int requestCode, final int loginFrom) {
        if (activity == null) {
            return;
        }
        Intent intent = BaseActivity.newIntent(activity, SelectCountryAct.class);
        intent.putExtra("LOGIN_PARAM_FROM", loginFrom);
        activity.startActivityForResult(intent, requestCode);
    }

    public ListView countryList;
    public CountryListAdapter countryAdapter;

    public boolean searchMode = false;

    public SearchView mSearchView;
    public IndexBar mIndexBar;

    public ArrayList<UserProfile> countries;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_country);


        BaseImageView ivClose = (BaseImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCountryAct.this.closeActivity();
            }
        });


        countryList = (ListView) findViewById(R.id.lv_select_country);
        countryList.setOnItemClickListener(this);
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        mSearchView = findViewById(R.id.searchView);
        mIndexBar.setOnIndexChangedListener(new MultiCallbackDispatcher(this, 3));
        mSearchView.setOnQueryTextListener(new CountrySearchListener(this));
        SelectCountryLoadCallback loadCallback = new SelectCountryLoadCallback(this);
        // Use the cached country list when there is one, otherwise load it in the background
        if (CloudUploader.cachedCountries != null && CloudUploader.cachedCountries.size() > 0) {

            // The cache is cloned so that the list shown here and the shared cache are separate
            // ArrayList instances.
            ArrayList dataSource = (ArrayList) CloudUploader.cachedCountries.clone();
            loadCallback.onResult(1, dataSource);
        } else {
            ThreadUtils.postCpu(new CountryListLoader(loadCallback));
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // While a search filter is showing, the position indexes the filtered list, not the full
        // list, so the same position can mean different countries.
        CountryItem selectedItem = countryAdapter.showingFiltered
                ? countryAdapter.filteredItems.get(position) : countryAdapter.items.get(position);
        // Only rows of view type 1 carry a country; a click on any other row does nothing and
        // leaves the page open.
        if (selectedItem.viewType != 1) {
            return;
        }
        String countryCode = selectedItem.code;
        // The country name is taken from the item's extra field and returned under
        // country_name_key.
        String countryName = selectedItem.extra;

        Intent intent = new Intent();
        intent.putExtra("country_code_key", countryCode);
        intent.putExtra("country_name_key", countryName);
        setResult(Activity.RESULT_OK, intent);
        closeActivity();
    }

}
