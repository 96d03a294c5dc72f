/*
 * Lists the guard privileges for the stage type in selectedType, each row showing an icon and a
 * title. Tapping a row opens a dialog with that privilege's icon, title and description. The
 * parallel resource arrays of each tier are combined into Privilege entries. Types 1 and 3 map to
 * the normal list, type 2 to the super list, and any other type falls back to the normal list.
 * ChargeStageAdapter sets selectedType and refreshes this adapter when a tab is tapped.
 */
package com.app.user.guardin.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.context.AppState;
import com.app.livesdk.R;
import com.app.user.dialog.BaseChangeableDialog;
import com.app.user.dialog.NormalChangeableDialog;
import com.app.view.BaseImageView;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeAdapter extends RecyclerView.Adapter {

    /**
     * Parallel arrays: entry i of normalTitles, normalIcons and normalDescriptions describe the
     * same privilege, so they must keep the same order and length.
     */
    public final static int[] normalTitles = {
            R.string.exclusive_icon,
            R.string.entrance_animation,
            R.string.special_comment_color,
            R.string.exclusive_gift_guard,
            R.string.guard_normal_effect,
            R.string.guard_stealth
    };

    public final static int[] normalIcons = {
            R.drawable.guard_identification,
            R.drawable.guard_entrance_effect,
            R.drawable.guard_chat_bubble,
            R.drawable.guard_gift,
            R.drawable.guard_nomal_avatar,
            R.drawable.ic_stealth_disable,
    };

    public final static int[] normalDescriptions = {
            R.string.exclusive_icon_desc,
            R.string.entrance_animation_desc,
            R.string.special_comment_color_desc,
            R.string.exclusive_gift_guard_desc,
            R.string.guard_normal_effect_msg,
            R.string.guard_stealth_msg
    };

    /**
     * Same layout for the super tier: entry i of superTitles, superIcons and superMessages belong
     * together.
     */
    public final static int[] superTitles = {
            R.string.guard_privilege_title1,
            R.string.guard_privilege_title2,
            R.string.guard_privilege_title3,
            R.string.guard_privilege_title4,
            R.string.guard_super_effect,
            R.string.guard_stealth
    };

    public final static int[] superIcons = {
            R.drawable.extreme_identification,
            R.drawable.extreme_entrance_effect,
            R.drawable.extreme_chat_bubble,
            R.drawable.extreme_gift,
            R.drawable.guard_super_avatar,
            R.drawable.ic_stealth
    };

    public final static int[] superMessages = {
            R.string.guard_privilege_msg1,
            R.string.guard_privilege_msg2,
            R.string.guard_privilege_msg3,
            R.string.guard_privilege_msg4,
            R.string.guard_super_effect_msg,
            R.string.guard_stealth_msg
    };

    public static class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public BaseImageView iconView;
        public TextView descView;

        public PrivilegeViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            iconView = itemView.findViewById(R.id.img_icon);
            descView = itemView.findViewById(R.id.txt_desc);
        }
    }

    /**
     * Holds the three resource ids for one privilege row and its dialog.
     */
    public static class Privilege {
        public int iconRes, titleRes, descRes;
        public Privilege(int icon, int title, int desc) {
            iconRes = icon;
            titleRes = title;
            descRes = desc;
        }
    }

    public final SparseArray<List<Privilege>> privilegesByType;
    /**
     * Built from indices 0 to 4 of the normal arrays, five entries, while superPrivileges takes
     * all six super entries.
     */
    public List<Privilege> normalPrivileges = new ArrayList<Privilege>() {
        {
            add(new Privilege(normalIcons[0], normalTitles[0], normalDescriptions[0]));
            add(new Privilege(normalIcons[1], normalTitles[1], normalDescriptions[1]));
            add(new Privilege(normalIcons[2], normalTitles[2], normalDescriptions[2]));
            add(new Privilege(normalIcons[3], normalTitles[3], normalDescriptions[3]));
            add(new Privilege(normalIcons[4], normalTitles[4], normalDescriptions[4]));
        }
    };
    public List<Privilege> superPrivileges = new ArrayList<Privilege>() {
        {
            add(new Privilege(superIcons[0], superTitles[0], superMessages[0]));
            add(new Privilege(superIcons[1], superTitles[1], superMessages[1]));
            add(new Privilege(superIcons[2], superTitles[2], superMessages[2]));
            add(new Privilege(superIcons[3], superTitles[3], superMessages[3]));
            add(new Privilege(superIcons[4], superTitles[4], superMessages[4]));
            add(new Privilege(superIcons[5], superTitles[5], superMessages[5]));
        }
    };
    public Context context;

    public PrivilegeAdapter(Context context) {
        this.context = context;
        // Types 1 and 3 share one list object, so a change to normalPrivileges shows for both.
        privilegesByType = new SparseArray<>();
        privilegesByType.put(1, normalPrivileges);
        privilegesByType.put(3, normalPrivileges);
        privilegesByType.put(2, superPrivileges);
    }

    /**
     * Falls back to type 1 for any type without an entry. selectedType starts at 0, so before any
     * tab is tapped the adapter shows the five normal privileges. Never returns null while type 1
     * stays mapped.
     */
    public List<Privilege> getPrivileges(int type) {
        List<Privilege> privileges = privilegesByType.get(type);
        if (privileges == null) {
            privileges = privilegesByType.get(1);
        }
        return privileges;
    }

    /**
     * Read on every count and bind, so after changing it the owner must call notifyDataSetChanged,
     * as ChargeStageAdapter does.
     */
    public int selectedType;

    @Override
    public int getItemCount() {
        return getPrivileges(selectedType).size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrivilegeViewHolder viewHolder = (PrivilegeViewHolder) holder;
        // The row shows only the icon and the title; the description appears only in the dialog
        // opened on a tap.
        final Privilege privilege = getPrivileges(selectedType).get(position);

        int icon = privilege.iconRes;
        int title = privilege.titleRes;

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap from the captured privilege, using the
                // adapter's context and an OK button.
                BaseChangeableDialog.DialogConfig config = new BaseChangeableDialog.DialogConfig();
                config.imageRes = privilege.iconRes;
                config.titleRes = privilege.titleRes;
                config.contentRes = privilege.descRes;
                config.setOkTextRes(R.string.ok);
                NormalChangeableDialog.newInstance(context, config, BaseChangeableDialog.ViewType.WHITE, "GuardPrivilegesPanel").show();
            }
        });

        viewHolder.iconView.setImageResource(icon);
        viewHolder.descView.setText(title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's; the parent is passed for
        // layout params but the view isn't attached to it.
        LayoutInflater layoutInflater = LayoutInflater.from(AppState.application);
        View inflate = layoutInflater.inflate(R.layout.item_privileage, parent, false);

        return new PrivilegeViewHolder(inflate);
    }
}
