/*
 * Turns the country-selection JSON into the current country and a list of CountryGroup entries,
 * each with its own CountryBean list. Every country object is read with the same four fields:
 * code, name, hot flag and region id.
 */
package app.global.main;

import com.app.user.World.bean.CountryBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryResponse {

    public CountryBean currentCountry;

    public List<CountryGroup> countryList;

    public static CountryResponse parse(JSONObject data) {
        // A null object gives a null result; any other input yields non-null currentCountry and
        // countryList.
        if (data == null) return null;
        CountryResponse info = new CountryResponse();
        JSONObject currentCountryJson = data.optJSONObject("current_country");
        CountryBean bean = new CountryBean();
        ArrayList<CountryGroup> groups = new ArrayList<>();
        // country_list is read only when current_country is present; without it the result holds a
        // default bean and an empty group list, even if groups were sent.
        if (currentCountryJson != null) {
            bean.code = currentCountryJson.optString("country_code");
            bean.name = currentCountryJson.optString("country_name");
            bean.isHot = currentCountryJson.optInt("is_hot");
            bean.interId = currentCountryJson.optInt("inter_id");
            JSONArray arrayList = data.optJSONArray("country_list");
            if(arrayList != null ){
                if(arrayList.length() > 0){
                    for (int i = 0; i < arrayList.length(); i++) {
                        JSONObject object  = arrayList.optJSONObject(i);
                        CountryGroup countryGroup = new CountryGroup();
                        countryGroup.interName = object.optString("inter");
                        countryGroup.interId = object.optInt("inter_id");
                        JSONArray jsonArray = object.optJSONArray("data");
                        ArrayList<CountryBean> countries = new ArrayList<>();
                        // A group whose data array is missing or empty keeps an empty countries
                        // list rather than null.
                        if(jsonArray != null){
                            if(jsonArray.length() > 0){
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject countryJson = jsonArray.optJSONObject(j);
                                    CountryBean countryBean = new CountryBean();
                                    countryBean.code = countryJson.optString("country_code");
                                    countryBean.name = countryJson.optString("country_name");
                                    countryBean.isHot = countryJson.optInt("is_hot");
                                    countryBean.interId = countryJson.optInt("inter_id");
                                    countries.add(countryBean);
                                }
                            }
                        }
                        countryGroup.countries = countries;
                        groups.add(countryGroup);
                    }
                }
            }
        }
        info.currentCountry = bean;
        info.countryList = groups;
        return info;
    }

    /**
     * Falls back to a new, unstored CountryBean when currentCountry is null, e.g. on an instance
     * not built by parse.
     */
    public CountryBean getCurrentCountry() {
        if (currentCountry == null) {
            return new CountryBean();
        }
        return currentCountry;
    }
}
