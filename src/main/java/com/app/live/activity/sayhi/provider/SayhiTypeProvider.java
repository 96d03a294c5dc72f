/*
 * Binds the header row above the new-user section, showing an icon, an arrow and the invite
 * counter. A tap on the header toggles the fragment's new-user entries in or out of `items`, flips
 * the header's `noExpand` flag and refreshes the whole adapter. Its state lives in the fragment:
 * `expandable`, `items`, `newUsers` and `sayhiInfos`. The "SAY_HI_INVITE_NUM" payload refreshes
 * only the counter text.
 */
package com.app.live.activity.sayhi.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dynamic.binder.ItemViewBinder;

import com.app.live.activity.sayhi.bean.SayhiTypeInfo;
import com.app.live.activity.sayhi.fragment.SayHiFragment;
import com.app.livesdk.R;
import com.app.view.LowMemImageView;

import sayhi.callbacks.SayhiTypeListener;

import java.util.List;

public class SayhiTypeProvider extends ItemViewBinder {

    /**
     * When set, this must be a SayhiTypeListener, because the click handler casts it to reach its
     * fragment; while null, taps are ignored.
     */
    public ExpandListener listener;

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        final ViewHolder mode = (ViewHolder) viewHolder;
        final SayhiTypeInfo itemInfo = (SayhiTypeInfo) item;
        mode.newUserIcon.setPlaceholder(R.drawable.say_hi_newuser_ic);
        // A collapsed header points the arrow at 270 degrees, and an expanded one at 180.
        if (itemInfo.isNoExpand()) {
            mode.arrowView.setRotation(270);
        } else {
            mode.arrowView.setRotation(180);
        }
        // The tip is concatenated with the two counts. For example, a tip "Invited " with counts 3
        // and 10 gives "Invited 3/10".
        mode.typeTipText.setText(itemInfo.getTypeTip() + itemInfo.getReguser_invited_count() + "/" + itemInfo.getArea_reguser_invite_count());
        // toggles the new-user section below this header
        mode.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, because the header's index can change as rows
                // are added or removed.
                int position = mode.getAdapterPosition();
                if (listener != null) {
                    SayHiFragment say = ((SayhiTypeListener) listener).fragment;
                    // `expandable` true means the new users are currently in `items`, so this
                    // branch collapses.
                    if (say.expandable) {
                        if (say.newUsers.size() > 0) {
                            // It collapses only when `items` holds more than both lists together.
                            // For example, 1 header + 5 say-hi + 3 new users = 9 > 8, so the new
                            // users are removed.
                            if (say.items.size() > say.sayhiInfos.size() + say.newUsers.size()) {
                                say.items.removeAll(say.newUsers);
                                // Reusing `position` after removal relies on the header sitting
                                // before every new-user entry, so its index is unchanged.
                                Object obj = say.items.get(position);
                                if (obj instanceof SayhiTypeInfo) {
                                    SayhiTypeInfo tt = (SayhiTypeInfo) obj;
                                    tt.setNoExpand(true);
                                }
                                // A full refresh is used because several rows moved at once.
                                say.adapter.notifyDataSetChanged();
                                say.expandable = false;
                            }
                        }
                    } else {
                        if (say.newUsers.size() > 0) {
                            // `addAll` appends the new users at the end of `items`, not directly
                            // after the header.
                            say.items.addAll(say.newUsers);
                            Object obj = say.items.get(position);
                            if (obj instanceof SayhiTypeInfo) {
                                SayhiTypeInfo tt = (SayhiTypeInfo) obj;
                                tt.setNoExpand(false);
                            }
                            say.adapter.notifyDataSetChanged();
                            say.expandable = true;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void bindWithPayloads(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item, @NonNull List payloads) {
        final ViewHolder mode = (ViewHolder) viewHolder;
        final SayhiTypeInfo itemInfo = (SayhiTypeInfo) item;
        if (payloads.isEmpty()) {
            bind(mode, itemInfo);
        } else {
            for (Object payload : payloads) {
                String flag = String.valueOf(payload);
                if (flag.equals("SAY_HI_INVITE_NUM")) {
                    // This rebuilds only the counter text; the arrow and the click listener are
                    // left as they were.
                    mode.typeTipText.setText(itemInfo.getTypeTip() + itemInfo.getReguser_invited_count() + "/" + itemInfo.getArea_reguser_invite_count());
                }
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View image = inflater.inflate(R.layout.say_hi_type_item, parent, false);
        return new ViewHolder(image);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LowMemImageView newUserIcon;
        public LowMemImageView arrowView;
        public TextView typeTipText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            newUserIcon = itemView.findViewById(R.id.sayhi_newuser_ic);
            arrowView = itemView.findViewById(R.id.sayhi_arrow);
            typeTipText = itemView.findViewById(R.id.sayhi_type_tip);
            itemView.setTag(this);
        }
    }

    /**
     * A marker with no methods; only its SayhiTypeListener implementation is usable here.
     */
    public interface ExpandListener {
    }
}
