/*
 * Runs on the handler's thread and hands a group list to the card listener, together with the
 * refresh flag, 5 and false.
 */
package app.loader;

import card.loader.TopNortaVexLoader;

import com.app.letter.view.BO.GroupDetailBo;

import java.util.ArrayList;
import java.util.List;

public class GroupListPost implements Runnable {
    public final GroupListCallback outer;
    public final int code;
    public final Object data;

    public GroupListPost(GroupListCallback t, int i, Object obj) {
        outer = t;
        code = i;
        data = obj;
    }

    @Override
    public void run() {
        Object obj = data;
        // A code other than 1 is reported as an empty list, so the listener still hears back.
        if (code != 1) {
            if (outer.callback != null) {
                ((TopNortaVexLoader) (outer.callback)).onResult(outer.refresh, new ArrayList(),
                        5, false);
            }
            return;
        }
        // A success that carries null data returns without calling the listener at all.
        if (obj == null) {
            return;
        }

        List<GroupDetailBo> pair = (List<GroupDetailBo>) obj;
        if (outer.callback != null) {
            ((TopNortaVexLoader) (outer.callback)).onResult(
                    outer.refresh,
                    pair, 5, false);
        }
    }
}
