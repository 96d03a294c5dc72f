/*
 * Applies a batch of group details to the dispatcher. On status 1 with a non-empty List, it walks
 * the entries, skips any whose getType() is not 1, and calls owner.setLevel(userId, 1) for each
 * remaining entry that has user info.
 */
package app.letter.chat;

import app.api.ResultCallback;
import com.app.letter.view.BO.GroupDetailBo;

import java.util.Iterator;
import java.util.List;

public class GroupInfoCallback implements ResultCallback {
    public final LetterDispatcher owner;

    public GroupInfoCallback(LetterDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, Object result) {
        if (code == 1 && result instanceof List) {
            List groupDetailList = (List)result;
            if (groupDetailList == null || groupDetailList.size() == 0) {
                return;
            }
            Iterator iterator = groupDetailList.iterator();

            while(true) {
                GroupDetailBo groupDetailBo;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    // Entries must be non-null GroupDetailBo objects; anything else throws here or
                    // at the getType call.
                    groupDetailBo = (GroupDetailBo)iterator.next();
                } while(groupDetailBo.getType() != 1);

                if (groupDetailBo.getUserInfo() != null) {
                    this.owner.setLevel(groupDetailBo.getUserInfo().userId, 1);
                }
            }
        }
    }
}
