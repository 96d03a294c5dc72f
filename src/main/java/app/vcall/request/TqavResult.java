/*
 * Plain holder for a room's call state: room info, join type, talk mode, grid mode and the
 * participant list. mode starts as NINE_MODE and the list starts empty.
 */
package app.vcall.request;

import app.layout.FoldItemInfo;
import app.vcall.SevenVcallData;
import com.app.vcall.dimensutils.Beam9DimensUtils;

import java.util.ArrayList;
import java.util.List;

public class TqavResult {

    public FoldItemInfo roomInfo;

    public int joinType;
    public int talkMode;

    public Beam9DimensUtils.NineBeamMode mode = Beam9DimensUtils.NineBeamMode.NINE_MODE;
    public List<SevenVcallData> vcallDataList = new ArrayList<>();

    /**
     * roomInfo is left out of the text.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Result{");
        sb.append("sevenVcallDataArrayList=").append(vcallDataList);
        sb.append(", jointype=").append(joinType);
        sb.append(", talkmode=").append(talkMode);
        sb.append(", mode=").append(mode);
        sb.append('}');
        return sb.toString();
    }
}
