/*
 * Screen for editing a user's interest tags. The tags already chosen arrive in the "list" intent
 * extra and are shown in a flow layout through TagSaveAdapter, while all categories are listed in
 * a RecyclerView through TagAdapter. onCreate sends an interest-list request, with a
 * CallbackRouter built on code 20, while a loading dialog shows. selectTags is the one list of
 * current choices. setTagChecked keeps the selected flags in allTagList in step with it, and
 * updateSelectedCount refreshes the counter and the empty hint.
 */
package com.app.user.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.adapter.TagAdapter;
import com.app.user.tag.TagSaveInfo;
import com.app.view.FlowTagLayout;
import app.live.ui.TagClickListener;
import app.model4.SecondaryTag;
import app.model4.TagCategory;
import app.resources.ResourceProvider;
import tags.TagChangeListener;
import adapter.TagSaveAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagAct extends BaseActivity implements TagChangeListener, TagSaveAdapter.TagSelectListener {
    /**
     * Assigned 0 in the static block below.
     */
    public static final int DEFAULT_VALUE;

    public FlowTagLayout tagLayout;
    public TextView selectedCount;
    public TextView saveTv;
    public RecyclerView recyclerView;
    public TextView tvEmpty;

    public TagSaveAdapter tagSaveAdapter;
    public TagAdapter tagAdapter;

    public ArrayList<TagSaveInfo> selectTags = new ArrayList<>();
    public List<TagCategory> allTagList = new ArrayList<>();

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_interest);
        // selectTags is filled before the adapters are built, so the first render already shows
        // the passed-in choices.
        ArrayList<TagSaveInfo> intentSelectTags = getIntent().getParcelableArrayListExtra("list");
        if (intentSelectTags != null) {
            selectTags.addAll(intentSelectTags);
        }
        // 初始化标题栏
        View leftTitle = findViewById(R.id.left_area);
        // The back area and the save button share TagClickListener; action 0 marks back and action
        // 1 marks save.
        leftTitle.setOnClickListener(new TagClickListener(this, 0));
        TextView title = (TextView) findViewById(R.id.title_left);
        title.setText(R.string.edit_tag);
        title.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title_text);
        title.setVisibility(View.GONE);
        saveTv = (TextView) findViewById(R.id.title_right);
        saveTv.setText(R.string.edit_save);
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setOnClickListener(new TagClickListener(this, 1));

        // 初始化已选择的tag列表
        tagLayout = (FlowTagLayout) findViewById(R.id.edit_selected_layout);
        selectedCount = (TextView) findViewById(R.id.edit_selected_num);
        tagSaveAdapter = new TagSaveAdapter(this, this);
        tagLayout.setAdapter(tagSaveAdapter);
        tagSaveAdapter.setTags(selectTags);

        recyclerView = findViewById(R.id.recyclerView);
        tagAdapter = new TagAdapter(this, this);
        recyclerView.setAdapter(tagAdapter);

        // tvEmpty must be found before updateSelectedCount runs, because that method toggles it.
        tvEmpty = findViewById(R.id.tv_empty);

        // 更新已选择tag的信息数量
        updateSelectedCount();
        showLoadingDialog();
        // The request carries a CallbackRouter built on this activity with code 20.
        InterestListRequest interestListRequest = new InterestListRequest(new CallbackRouter(this, 20));
        HttpManager.getInstance().sendMessage(interestListRequest);
    }

    /**
     * 改变已选择标签个数
     */
    public final void updateSelectedCount() {
        if (selectTags == null) {
            return;
        }
        // Formats the count through tag_select_count; e.g. three chosen tags pass "3". The empty
        // hint shows only at zero.
        selectedCount.setText(ResourceProvider.getInstance().getString(R.string.tag_select_count, String.valueOf(selectTags.size())));
        tvEmpty.setVisibility(selectTags.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置整体tag列表中对应标签的选中状态
     */
    public final void setTagChecked(TagSaveInfo info, boolean selected) {

        // A tag matches only when category id and name, and tag id and name, all equal the saved
        // info's. The first match is set and the search stops, and nothing changes while
        // allTagList is empty.
        int primarySize = allTagList.size();
        for (int i = 0; i < primarySize; i++) {
            TagCategory primary = allTagList.get(i);
            if (TextUtils.equals(info.categoryId, primary.id) && TextUtils.equals(info.categoryName, primary.name)) {
                List<SecondaryTag> secondary = primary.secondaryTags;
                for (int j = 0; j < secondary.size(); j++) {
                    SecondaryTag pos = secondary.get(j);
                    if(TextUtils.equals(pos.id,info.tagId) && TextUtils.equals(pos.name,info.tagName)){
                        pos.selected = selected;
                        return;
                    }
                }
            }
        }
    }
}
