/*
 * Applies a spinner pick on the personal push settings page. The chosen area entry becomes the
 * page's selected area and country code, the code is saved through ConfigHelper, and the country
 * code field is refreshed.
 */
package com.app.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.global.CountryCodes;

import app.util4.ConfigHelper;

public class PushSettingSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final PushSettingPersonal settingPage;

    public PushSettingSpinnerListener(PushSettingPersonal pushSettingPersonal) {
        this.settingPage = pushSettingPersonal;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The position indexes the adapter's areas list directly, so it must be within that list's
        // range; a null entry changes nothing.
        PushSettingPersonal.AreaEntry item = this.settingPage.areaAdapter.areas.get(i);
        if (item != null) {
            PushSettingPersonal pushSettingPersonal = this.settingPage;
            pushSettingPersonal.selectedArea = item;
            pushSettingPersonal.areaAdapter.selectCountryCode(item.areaCode);
            PushSettingPersonal pushSettingPersonal2 = this.settingPage;
            pushSettingPersonal2.countryCode = pushSettingPersonal2.selectedArea.areaCode;
            ConfigHelper.saveAreaCode(pushSettingPersonal2.countryCode);
            EditText editText = this.settingPage.countryCodeEt;
            if (editText != null) {
                // The field gets CountryCodes.getIsoCode(), turned into a String by the
                // empty-string prefix.
                editText.setText("" + CountryCodes.getIsoCode());
            }
        }
    }

    /**
     * Leaves the previous selection in place.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
