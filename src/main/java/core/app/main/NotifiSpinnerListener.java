package core.app.main;

import android.view.View;
import android.widget.AdapterView;

import app.global.CountryCodes;
import app.util4.ConfigHelper;

import com.app.user.TestSwitchAct;

/**
 * Debug page country spinner: the chosen country becomes the page's selected country, is marked in
 * the adapter and is saved as the area code; the code field then shows CountryCodes.getIsoCode()
 * (as com.app.user.PushSettingSpinnerListener does for PushSettingPersonal).
 */
public class NotifiSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final TestSwitchAct act;

    public NotifiSpinnerListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (act.countries == null || position < 0 || position >= act.countries.size()) {
            return;
        }
        TestSwitchAct.CountryItem item = act.countries.get(position);
        if (item == null) {
            return;
        }
        act.selectedCountry = item;
        if (act.countryAdapter != null) {
            act.countryAdapter.indexOfCountry(item.code);
        }
        act.countryCode = item.code;
        ConfigHelper.saveAreaCode(act.countryCode);
        if (act.countryCodeEt != null) {
            act.countryCodeEt.setText("" + CountryCodes.getIsoCode());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
