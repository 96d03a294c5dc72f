/*
 * Maps a list item to a view id: 0 for a DynamicBean whose type resolves to DynamicType.VIDEO, and
 * 1 for every other bean or object; position is ignored.
 */
package app.follow.action;

import androidx.annotation.NonNull;

import app.dynamic.binder.PositionIdProvider;
import com.app.follow.DynamicType;
import com.app.follow.bean.DynamicBean;

public class VideoTypeClassifier <T>implements PositionIdProvider<T> {
    @Override
    public int getItemId(int position, @NonNull T t) {
        if (t instanceof DynamicBean) {
            DynamicBean dynamicBean = (DynamicBean) t;
            DynamicType type = DynamicType.getValOf(dynamicBean.getType());
            if (type == DynamicType.VIDEO) {
                return 0;
            }
        }
        return 1;
    }
}
