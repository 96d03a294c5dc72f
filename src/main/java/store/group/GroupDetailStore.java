package store.group;

import com.app.letter.data.DataController;
import com.app.letter.view.BO.GroupDetailBo;

/**
 * Writes a group's detail to the local letter database, through the data controller.
 */
public class GroupDetailStore {
    public static final GroupDetailStore INSTANCE = new GroupDetailStore();

    public void save(GroupDetailBo detail) {
        DataController.getInstance().saveGroupDetail(detail);
    }
}
