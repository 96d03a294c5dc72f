/*
 * Holder for a list of CountryBo entries that starts empty.
 */
package app.model2;

import com.app.user.global.presenter.bo.CountryBo;

import java.util.ArrayList;

public class CountryList {
    public ArrayList<CountryBo> countries = new ArrayList<>();

}
