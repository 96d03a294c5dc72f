/*
 * Shows the countries passed in its arguments as a four-column grid, marks the preselected one
 * through the adapter, and shows a blank image and text when the list is empty. The view is
 * inflated once in onCreateView; onViewCreated then reads the "country_list" and "country"
 * arguments, builds the adapter and attaches a CountryClickListener holding this fragment.
 */
package com.app.user.World;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import com.app.user.World.adapter.CountryAdapter;
import com.app.user.World.bean.CountryBean;
import com.app.user.fra.BaseFra;
import com.app.view.LMCommonImageView;

import world.WorldCountryGridDecoration;

import java.util.ArrayList;
import java.util.List;

public class WorldCountryListFra extends BaseFra {
    public View rootView;
    public RecyclerView recyclerView;
    public CountryAdapter adapter;
    public LMCommonImageView blankImage;
    public TextView blankText;
    public ProgressBar progressBar;
    /**
     * Replaced in onViewCreated by the "country_list" argument whenever arguments exist; if that
     * key is missing the field becomes null.
     */
    public List<CountryBean> countryList = new ArrayList<>();
    public CountryBean selectedCountry;
    public CountryListCallback listener;
    public interface CountryListCallback {

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws the grid after a configuration change while keeping the same adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once; a recreated view reuses the same root, grid layout and decoration.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_world_country_list, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.country_list);
            progressBar = rootView.findViewById(R.id.progress_bar);
            blankImage = (LMCommonImageView) rootView.findViewById(R.id.country_blank_img);
            blankText = (TextView) rootView.findViewById(R.id.country_blank_txt);
            progressBar.setVisibility(View.GONE);

            // Four columns; WorldCountryGridDecoration is given a reference to this fragment.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.addItemDecoration(new WorldCountryGridDecoration(this));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getString("continent");
            countryList = args.getParcelableArrayList("country_list");
            selectedCountry = args.getParcelable("country");
        }
        // The adapter is created here, after the arguments are read, so it receives the passed
        // list and the preselected country.
        adapter = new CountryAdapter(countryList, getContext(), selectedCountry);
        recyclerView.setAdapter(adapter);
        adapter.listener = new CountryClickListener(this);
        // The blank image and text show only when the adapter has no items.
        if (adapter.getItemCount() == 0) {
            blankImage.setVisibility(View.VISIBLE);
            blankText.setVisibility(View.VISIBLE);
        } else {
            blankImage.setVisibility(View.GONE);
            blankText.setVisibility(View.GONE);
        }
    }
}
