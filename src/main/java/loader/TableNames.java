package loader;

import android.os.Handler;

import com.app.letter.view.BO.GroupDetailBo;

import java.util.ArrayList;
import java.util.List;

import app.api.ResultCallback;
import app.letter.chat2.GroupRepository;
import card.loader.CardListener;
import card.loader.CardRequester;
import card.loader.TopNortaVexLoader;

/**
 * The personal page's legion card: the groups the user has joined (the card keeps the legions
 * among them), delivered to the page loader as card type 6; a failed load delivers an empty list
 * so the page is still built.
 */
public class TableNames implements CardRequester<List<GroupDetailBo>> {

    public static final int CARD_TYPE = 6;

    public final String uid;

    public TableNames(String uid) {
        this.uid = uid;
    }

    @Override
    public void load(final boolean refresh, String sessionTag, final Handler handler,
                     final CardListener<List<GroupDetailBo>> listener) {
        GroupRepository.GroupRepositoryHolder.instance.loadJoinedGroups(uid, new ResultCallback() {
            @Override
            public void onResult(final int result, final Object data) {
                if (handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<GroupDetailBo> groups = new ArrayList<>();
                        if (result == 1 && data instanceof List) {
                            for (Object item : (List<?>) data) {
                                if (item instanceof GroupDetailBo) {
                                    groups.add((GroupDetailBo) item);
                                }
                            }
                        }
                        if (listener instanceof TopNortaVexLoader) {
                            ((TopNortaVexLoader) listener).onResult(refresh, groups, CARD_TYPE, false);
                        }
                    }
                });
            }
        });
    }
}
