package app.homepage.model;

import com.app.homepage.bo.FondBroadcastBo;
import com.app.homepage.bo.FondTagBo;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the fond settings page: a group of broadcasters (total 0) or a group of tags
 * (total 1).
 */
public class FondHomeData {

    public int total;
    public List<FondBroadcastBo> broadcasts = new ArrayList<>();
    public List<FondTagBo> tags = new ArrayList<>();
}
