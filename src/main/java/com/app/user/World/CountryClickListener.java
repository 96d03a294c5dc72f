/*
 * Keeps a reference to a WorldCountryListFra for the country adapter's click callback; it declares
 * no methods beyond its constructor.
 */
package com.app.user.World;

import com.app.user.World.adapter.CountryAdapter;

public class CountryClickListener implements CountryAdapter.CountryClickListener {
    public final WorldCountryListFra fragment;

    public CountryClickListener(WorldCountryListFra f) {
        this.fragment = f;
    }

}
