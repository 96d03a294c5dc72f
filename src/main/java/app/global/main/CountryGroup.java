/*
 * Named region group with its id and the countries parsed into it.
 */
package app.global.main;

import com.app.user.World.bean.CountryBean;

import java.util.ArrayList;

public class CountryGroup {
    public String interName;
    public int interId;
    public ArrayList<CountryBean> countries = new ArrayList<>();
}
