/*
 * A drop-down PopupWindow that lists choices in a vertical RecyclerView backed by
 * BonusSelectAdapter. The adapter reads context, items and compact straight from this popup.
 * show() replaces the items and compact flag, sizes the window, refreshes the adapter and anchors
 * the window below a view, so the list always reflects the latest show() call.
 */
package com.torrovex.video.chat.bonus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;

import java.util.List;

import app.resources.ResourceProvider;

public class BonusSelectPopup<T> extends PopupWindow {
    public final Context context;
    public List<T> items;
    public SelectItemListener<T> listener;
    public boolean compact;
    public RecyclerView.Adapter adapter;

    public BonusSelectPopup(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_bonuse_setting_select_type, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.rc_select_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new BonusSelectAdapter(this);
        recyclerView.setAdapter(adapter);

        setContentView(view);
        // Being focusable lets the popup receive key events such as back while it is open.
        setFocusable(true);
        setBackgroundDrawable(null);
    }

    public void show(List<T> listItems, boolean compact, View anchor) {
        this.items = listItems;
        this.compact = compact;
        // Compact mode makes the window 140dp wide, otherwise 160dp. At density 2.0 that is 280 or
        // 320 pixels.
        if (compact) {
            setWidth(dpToPx(140.0f));
        } else {
            setWidth(dpToPx(160.0f));
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The adapter is refreshed after items is replaced, so rows bind to the new list and not
        // the previous one.
        adapter.notifyDataSetChanged();
        // The negative y offset lifts the popup 8dp, so it overlaps the bottom of the anchor.
        showAsDropDown(anchor, 0, -dpToPx(8.0F));
    }

    /**
     * dp转为像素
     */
    public final int dpToPx(float dpValue) {
        float scale = ResourceProvider.getInstance().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 8dp at density
        // 2.625 gives 21.0 + 0.5 = 21.5, which becomes 21. At density 1.5, 140dp gives 210.5,
        // which becomes 210.
        return (int) (dpValue * scale + 0.5f);
    }

    public interface SelectItemListener<T> {
    }
}
