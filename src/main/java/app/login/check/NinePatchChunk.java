package app.login.check;

import java.util.ArrayList;
import java.util.List;

/**
 * The login screen's platform layout, as the login-status check returns it ("showbig",
 * "showsmall", "morehide", "selectmode") or as the screen builds it from its defaults: the big
 * buttons on top, the icon row, the platforms behind the "more" button, and the extra entries
 * (301 is the cancel-login entry).
 */
public class NinePatchChunk {
    /** The kind the layout was built as; callers build it as 1, the login platforms. */
    public final int kind;
    public final List<StreamInfo> topItems = new ArrayList<>();
    public final List<StreamInfo> iconItems = new ArrayList<>();
    public final List<StreamInfo> moreItems = new ArrayList<>();
    public final List<StreamInfo> extraItems = new ArrayList<>();

    public NinePatchChunk(int kind) {
        this.kind = kind;
    }
}
