/*
 * Plain holder pairing one country with its list of videos; both fields start null.
 */
package app.user.model;

import com.app.live.activity.VideoDataInfo;
import com.app.user.global.presenter.bo.CountryBo;

import java.util.ArrayList;

public class LiveCountryData {
    public CountryBo country;
    public ArrayList<VideoDataInfo> videos;
}
