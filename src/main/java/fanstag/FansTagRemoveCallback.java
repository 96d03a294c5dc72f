package fanstag;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.fans.tag.ChooseFansTagRequest;

import com.app.user.fansTag.FansTagUtil;
import live.tag.UserTagDetail;

import java.util.Iterator;

import app.user.callbacks.NetworkToastHelper;
import app.logging.MainHandler;

/**
 * Result of removing one fan tag (ChooseFansTagRequest action 2), handled on the main thread like
 * FansTagUtil.setTagEnabled: a done removal (code 1, status 1) takes the tag out of the shared
 * list, a failure shows the network-unstable toast; the listeners hear of it either way.
 */
public class FansTagRemoveCallback implements ResultCallback {
    public final FansTagUtil util;

    public FansTagRemoveCallback(FansTagUtil util) {
        this.util = util;
    }

    @Override
    public void onResult(final int code, final Object data) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                if (code == 1 && data instanceof ChooseFansTagRequest.ChooseTagResult
                        && ((ChooseFansTagRequest.ChooseTagResult) data).status == 1
                        && ((ChooseFansTagRequest.ChooseTagResult) data).tagInfo != null) {
                    String uid = ((ChooseFansTagRequest.ChooseTagResult) data).tagInfo.uid;
                    if (util.tags != null) {
                        Iterator<UserTagDetail> it = util.tags.iterator();
                        while (it.hasNext()) {
                            UserTagDetail tag = it.next();
                            if (tag != null && TextUtils.equals(tag.uid, uid)) {
                                it.remove();
                            }
                        }
                    }
                } else {
                    NetworkToastHelper.showNetworkUnstable("MyFansTagUtil", "8");
                }
                FansTagUtil.notifyListeners(util);
            }
        });
    }
}
