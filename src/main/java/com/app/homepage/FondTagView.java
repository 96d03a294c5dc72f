/*
 * Shows a flow of selectable interest tags and keeps count of how many are selected, with an upper
 * limit of 10. setData counts the tags already marked selected and draws them. onTagClick toggles
 * one tag and then redraws the whole list through HostTagView, whose listener is this view.
 */
package com.app.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.toast.ToastUtils;

import com.app.homepage.bo.FondTagBo;
import com.app.live.uicommon.R;
import com.app.user.hostTag.FlowHostTagOneLayout;
import com.app.user.hostTag.HostTagView;

import java.util.ArrayList;
import java.util.List;

public class FondTagView extends FrameLayout implements HostTagView.OnTagClickListener {
    public HostTagView hostTagView;
    public FlowHostTagOneLayout tagLayout;
    public List<FondTagBo> tagList = new ArrayList<>();
    public int selectedCount = 0;//选中个数
    public Context context;

    public FondTagView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FondTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FondTagView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onTagClick(View view, int position) {
        // Ignores stale or out-of-range positions.
        if (position < 0 || position >= tagList.size()) {
            return;
        }
        FondTagBo bo = tagList.get(position);
        // The code treats a return of 1 from access_select_status(0, 1) as selected and writes the
        // toggled state back with mode 2.
        boolean selected = (bo.access_select_status(0, 1) == 1);
        if (selected) {
            selectedCount = selectedCount - 1;
        } else {
            selectedCount = selectedCount + 1;
            // The count rises before it is checked. At 10 selected, clicking an unselected tag
            // makes 11, which is over the limit, so a toast appears, the count returns to 10 and
            // the tag stays unselected.
            if (selectedCount > 10) {
                ToastUtils.showResource(context, R.string.fond_select_limit, Toast.LENGTH_SHORT);
                selectedCount = selectedCount - 1;
                return;
            }
        }
        bo.access_select_status(selected ? 0 : 1, 2);
        // Redraws every tag rather than one, so the layout reflects the new state.
        hostTagView.addFondTags(tagList, tagLayout, context);
    }

    public final void initView(Context context) {
        this.context = context;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_fond_tag, this);
        tagLayout = findViewById(R.id.fond_tag_layout);
        hostTagView = new HostTagView();
        // Routes tag clicks from HostTagView back to onTagClick.
        hostTagView.listener = this;
    }

    /**
     * A null list is ignored and the previous tags stay. Otherwise this view keeps the caller's
     * list object, so status changes are written into it.
     */
    public void setData(List<FondTagBo> list) {
        if (list == null)
            return;
        this.tagList = list;
        int tempSelectedCount = 0;
        for (FondTagBo bo : list) {
            if (bo == null)
                continue;
            boolean selected = (bo.access_select_status(0, 1) == 1);
            if (selected) {
                tempSelectedCount += 1;
            }
        }
        // The count is rebuilt from the data, skipping null entries, so tags already selected
        // count toward the limit of 10.
        selectedCount = tempSelectedCount;
        hostTagView.addFondTags(list, tagLayout, context);
    }
}
