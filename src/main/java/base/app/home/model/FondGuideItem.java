package base.app.home.model;

import com.app.homepage.bo.FondBroadcastBo;

import java.util.List;

/**
 * One cell of the suggested-broadcasters guide: its view type and the broadcasters it stands for
 * (the cell shows the first).
 */
public class FondGuideItem {
    public int viewType;
    public List<FondBroadcastBo> broadcasters;
}
