package app.friends;

import app.api.ResultCallback;

import com.app.user.account.SessionManager;
import com.torrovex.video.chat.vcall.sevencontrol.ui.VcallInviteAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tells the server that friends were invited to watch a live: the live's vid, the invitation text
 * and the invitees' uids, with the invite source and whether the text was edited (the callers send
 * the invitation itself as a private letter). No server path for it is named anywhere in the tree,
 * so the request is marked cancelled and not sent, and its callback hears a failure (2) at once.
 */
public class InviteRequest extends SessionManager.SessionHttpMsg {
    public final String vid;
    public final String text;
    public final List<String> uids = new ArrayList<String>();
    public final int source;
    public final int edited;

    /** One invitee, from the exclusive list. */
    public InviteRequest(String vid, String text, String uid, ResultCallback callback) {
        super(true);
        this.vid = vid;
        this.text = text;
        this.uids.add(uid);
        this.source = 0;
        this.edited = 0;
        setCanceled(true);
        if (callback != null) {
            callback.onResult(2, null);
        }
    }

    /** The invitees picked on the share page; edited is 1 when the user wrote the text. */
    public InviteRequest(String vid, String text, List<VcallInviteAdapter.InviteUser> invitees,
            int source, int edited, ResultCallback callback) {
        super(true);
        this.vid = vid;
        this.text = text;
        if (invitees != null) {
            for (VcallInviteAdapter.InviteUser user : invitees) {
                uids.add(user.uid);
            }
        }
        this.source = source;
        this.edited = edited;
        setCanceled(true);
        if (callback != null) {
            callback.onResult(2, null);
        }
    }

    /** No path is named, so there is no URL. */
    @Override
    public String getBaseUrl() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String result) {
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
