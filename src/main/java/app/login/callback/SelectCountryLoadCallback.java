/*
 * Fills the country picker once the country list arrives. The work is posted through
 * MainHandler.post2 and stops if the activity has been destroyed. An ArrayList result is stored in
 * activity.countries and sorted by each UserProfile's description. A new CountryListAdapter is
 * then set on countryList, and its index letters feed mIndexBar, which is made visible.
 */
package app.login.callback;

import android.view.View;

import app.api.ResultCallback;
import app.country.picker.CountryListAdapter;
import app.logging.MainHandler;
import app.model3.UserProfile;
import com.app.user.login.view.activity.SelectCountryAct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 拉取国家信息的回调
 *
 */
public class SelectCountryLoadCallback implements ResultCallback {

    public final SelectCountryAct activity;

    public SelectCountryLoadCallback(SelectCountryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, final Object obj) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // Checked inside the Runnable because the activity can be destroyed between this
                // callback and the posted run.
                if(activity.isDestroyed() || activity.destroyed) {
                    return;
                }
                if (obj != null && obj instanceof ArrayList) {
                    activity.countries = (ArrayList) obj;
                }
                // A result that is not an ArrayList keeps any previously loaded countries, and the
                // method stops only when there are none.
                if (activity.countries == null) {
                    return;
                }
                // 按名称排序
                Collections.sort(activity.countries, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        // Each element is cast to UserProfile. String.compareTo is case-sensitive,
                        // so "albania" sorts after "Zambia".
                        return ((UserProfile) o1).description.compareTo(((UserProfile) o2).description);
                    }
                });
                // A fresh adapter is built after sorting, so the list and the index letters
                // reflect the sorted order.
                activity.countryAdapter = new CountryListAdapter(activity.countries);
                activity.countryList.setAdapter(activity.countryAdapter);
                activity.mIndexBar.setLetterList(activity.countryAdapter.indexLetters);
                activity.mIndexBar.setVisibility(View.VISIBLE);
            }
        });
    }
}
