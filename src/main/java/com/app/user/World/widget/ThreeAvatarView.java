/*
 * Shows up to three user avatars from a list of TagItem, filling the layout's three UserAvartView
 * slots in list order.
 */
package com.app.user.World.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.livesdk.R;
import com.app.user.view.UserAvartView;

import app.global.main.TagItem;

import java.util.List;

public class ThreeAvatarView extends FrameLayout {

    public Context context;

    /**
     * Three fixed slots, filled from R.id.avatar1 through avatar3 in init.
     */
    public UserAvartView avatarViews[] = new UserAvartView[3];

    public ThreeAvatarView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ThreeAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThreeAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_world_three_avatar, this);
        avatarViews[0] = findViewById(R.id.avatar1);
        avatarViews[1] = findViewById(R.id.avatar2);
        avatarViews[2] = findViewById(R.id.avatar3);
    }

    public void setData(List<TagItem> data) {
        // If any slot is missing from the layout, no avatar is loaded.
        if (avatarViews[0] == null || avatarViews[1] == null || avatarViews[2] == null) {
            return;
        }
        if (data != null && data.size() > 0) {
            // The bound is the smaller of the list size and 3. For example, two items fill slots 0
            // and 1 and leave slot 2 showing whatever it had before.
            for (int i = 0; i < (data.size() < 3 ? data.size() : 3); i++) {
                if (avatarViews[i] == null) {
                    continue;
                }
                TagItem item = data.get(i);
                // The item's name is passed as the avatar source, with default_round_img as the
                // placeholder; enabled items use the HIVE_AVART scene and others use DEFAULT.
                if (item.enabled) {
                    avatarViews[i].loadAvatar(item.name, R.drawable.default_round_img, UserAvartView.Scene.HIVE_AVART);
                } else {
                    avatarViews[i].loadAvatar(item.name, R.drawable.default_round_img, UserAvartView.Scene.DEFAULT);
                }
            }
        }
    }

}
