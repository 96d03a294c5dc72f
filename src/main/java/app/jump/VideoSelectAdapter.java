/*
 * Feeds a list of selectable videos to an AdapterView, showing a thumbnail and an m:ss duration
 * for each row. The items list is public and starts empty, and rows are reused through a view
 * holder kept in each view's tag. On API 29 the image source switches to a bitmap or a thumbnail
 * uri.
 */
package app.jump;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.context.AppState;
import com.app.live.activity.fragment.ViewNewSelectBean;
import com.app.live.uicommon.R;
import com.app.view.FrescoImageWarpper;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectAdapter extends BaseAdapter {
    public static class ViewHolder2 {
        public FrescoImageWarpper image;
        public TextView durationText;
    }

    public Context context;
    public List<ViewNewSelectBean> items = new ArrayList<>();

    public VideoSelectAdapter(Context co) {
        context = co;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder2 holder2;
        if (convertView == null) {
            // Inflated through the application context with no parent, so the passed-in parent is
            // not used.
            view = LayoutInflater.from(AppState.application).inflate(R.layout.choose_vid_list, null);
            holder2 = new ViewHolder2();
            holder2.image = (FrescoImageWarpper) view.findViewById(R.id.video_head);
            holder2.durationText = (TextView) view.findViewById(R.id.video_time);
            view.setTag(holder2);
        } else {
            view = convertView;
            holder2 = (ViewHolder2) view.getTag();
        }

        ViewNewSelectBean bean = items.get(position);
        // Android 10 (API 29) shows the cached bitmap or thumbnail instead of the file uri
        if (Build.VERSION.SDK_INT != 29) {
            holder2.image.setImageURI(bean.getUri());
        } else if (bean.getBitmap() != null) {
            holder2.image.setImageBitmap(bean.getBitmap());
        } else {
            holder2.image.setImageURI(bean.getThumbUri());
        }

        // getDuration is treated as milliseconds. For example, 125000 gives 125 seconds, so second
        // is 5 and minutes is 2, shown as "2:05". Minutes are not wrapped into hours, so 3725000
        // shows "62:05".
        long second = (bean.getDuration() / 1000) % 60;
        // Seconds below 10 get a leading zero, so the seconds field is always two digits.
        holder2.durationText.setText((bean.getDuration() / 1000 / 60) + ":" + (second < 10 ? "0" + second : second));

        return view;
    }

}
