/*
 * Feeds a list view with tag chips. For each row it inflates one tag layout and sets its text and
 * a background picked from a shared colour array by the item's type number. Items arrive through
 * updateItems, which can replace or append them. Count, item and id are read the same way in both
 * modes; only getView casts according to mode.
 */
package game.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.livesdk.R;
import com.torrovex.video.chat.request.result.VideoTopicInfo;

import java.util.ArrayList;
import java.util.List;

import app.chat.media.ChatColorArrays;

// mode 0 shows game types, any other mode shows video topics
public class GameTagAdapter extends BaseAdapter {

    /**
     * The list is raw, so one field can hold either GameTypeInfo or VideoTopicInfo items. getView
     * casts by mode, so the items must match the mode or a ClassCastException follows.
     */
    public List items = new ArrayList();

    public Context context;

    public final int mode;

    public GameTagAdapter(Context context, int mode) {
        this.mode = mode;
        if (mode != 1) {
            items = new ArrayList<GameTypeInfo>();
        }
        this.context = context;
    }

    /**
     * With clearFirst false the new items are appended after the existing ones and duplicates are
     * kept. The adapter does not notify itself, so callers call notifyDataSetChanged afterwards.
     */
    public void updateItems(List l, boolean clearFirst) {
        if (clearFirst) {
            items.clear();
        }
        items.addAll(l);
    }

    @Override
    public int getCount() {
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();

        }
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            case 0:
                return items.get(position);
            default:
                return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 0:
                // The position doubles as the id, so ids change when the list is cleared and
                // refilled.
                return position;
            default:
                return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0:
                GameTypeInfo mInfo = (GameTypeInfo) items.get(position);
                // A new row is inflated on every call and convertView is never reused.
                convertView = LayoutInflater.from(context).inflate(R.layout.tag_item_layout, null);
                TextView tagName = (TextView) convertView.findViewById(R.id.tag_txt);
                tagName.setText(mInfo.name);

                int type = mInfo.gameType;
                // Example: with a colour array of length 5, game type 7 picks index 7 % 5 = 2, so
                // the types cycle through the colours.
                int color = (type % ChatColorArrays.classColors.length());
                tagName.setBackground(ChatColorArrays.classColors.getDrawable(color));
                return convertView;
            default:
                VideoTopicInfo info = (VideoTopicInfo) items.get(position);
                convertView = LayoutInflater.from(context).inflate(R.layout.tag_item_layout, null);
                TextView topicName = (TextView) convertView.findViewById(R.id.tag_txt);
                topicName.setText(info.topicName);
                int thisType = info.topicType;
                topicName.setBackground(
                        ChatColorArrays.classColors.getDrawable(thisType % ChatColorArrays.classColors.length()));
                return convertView;
        }
    }
}
