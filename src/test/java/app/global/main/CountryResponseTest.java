/*
 * Checks how CountryResponse.parse reads the country picker's JSON. The first case reads the
 * user's country with its region id, then each region's name and its countries in the order sent.
 * The second shows that a reply without current_country gives no regions, that getCurrentCountry
 * still returns an object (its code null), and that a null JSON object parses to null.
 */
package app.global.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The country picker's list, as the server sends it: the user's country and the regions' countries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountryResponseTest {

    @Test
    public void regionsKeepTheirCountriesInOrder() throws Exception {
        // The single-quoted JSON is accepted by org.json's tokenizer, which keeps the literal free
        // of escaped quotes.
        CountryResponse response = CountryResponse.parse(new JSONObject(
                "{'current_country':{'country_code':'FR','country_name':'France','is_hot':1,'inter_id':2},"
                        + "'country_list':[{'inter':'Europe','inter_id':2,'data':[{'country_code':'FR'},"
                        + "{'country_code':'DE','is_hot':1}]},{'inter':'Empty','inter_id':3}]}"));

        assertEquals("FR", response.getCurrentCountry().code);
        assertEquals(2, response.getCurrentCountry().interId);
        assertEquals(2, response.countryList.size());
        assertEquals("Europe", response.countryList.get(0).interName);
        assertEquals("DE", response.countryList.get(0).countries.get(1).code);
        assertEquals(1, response.countryList.get(0).countries.get(1).isHot);
        // The second region, Empty, has no data key, yet it is kept, with an empty list rather
        // than null.
        assertTrue(response.countryList.get(1).countries.isEmpty());
    }

    @Test
    public void withoutTheUsersCountryNoRegionIsRead() throws Exception {
        CountryResponse response = CountryResponse.parse(new JSONObject(
                "{'country_list':[{'inter':'Europe','data':[{'country_code':'FR'}]}]}"));

        assertTrue(response.countryList.isEmpty());
        assertNull(response.getCurrentCountry().code);
        assertNull(CountryResponse.parse(null));
    }
}
