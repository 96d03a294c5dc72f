/*
 * Shows the user's saved fond picks, loaded from the server with FondListRequest. When nothing is
 * picked, the screen switches to edit mode: the save button appears, cells become clickable and
 * all groups are shown. Otherwise it shows only the picked groups, read-only, with a modify bar.
 * The modify bar opens FondSettingActivity with the raw response. A RESULT_OK return from that
 * screen, or onReload, loads the list again.
 */
package com.app.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.common.http.HttpManager;
import com.app.homepage.bo.FondBroadcastBo;
import com.app.homepage.bo.FondTagBo;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;

import app.api.ResultCallback;
import info.FgInfo;
import app.homepage.model.FondHomeData;
import com.app.live.utils.JsonModelParser;
import app.fond.FondListRequest;
import app.homepage.anim.StatLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class FondListActivity extends FondBaseActivity {

    public static final int LIST_FLAG = 0;

    public View layoutModify;
    /**
     * Raw JSON of the last String response, passed unchanged to FondSettingActivity. The modify
     * button opens nothing until this is set.
     */
    public String fondData;

    @Override
    public void initView() {
        super.initView();
        // Starts read-only, with the save button and modify bar hidden, until the load decides
        // which mode applies.
        titleRight.setVisibility(View.GONE);
        listView.setChildClickable(false);
        layoutModify = findViewById(R.id.layout_modify);
        layoutModify.setVisibility(View.GONE);
        TextView modify = (TextView) findViewById(R.id.fond_modify);
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FondListActivity context = FondListActivity.this;
                String data = fondData;
                if (context != null && !TextUtils.isEmpty(data)) {
                    Intent intent = BaseActivity.newIntent(context, FondSettingActivity.class);
                    intent.putExtra("extra_fond_data", data);
                    // The same request code is checked in onActivityResult to trigger a reload.
                    context.startActivityForResult(intent, 1638);
                }
                // Logged on every tap, even when no data has loaded yet and nothing opens.
                StatLogger.log(2, 3, 2);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads. Any other result keeps the current list.
        if (requestCode == 1638 && resultCode == RESULT_OK) {
            // update
            loadFondList();
        }

    }

    @Override
    public void onReload() {
        loadFondList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatLogger.log(2, 3, 3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. The list is requested on every
        // create.
        setContentView(R.layout.activity_fond_list);
        initView();
        loadFondList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows the loading dialog, then sends the request. The callback posts to mainHandler before
     * touching views and drops the reply if the screen is going away. Only code 1 with non-null
     * data is parsed; any other reply just closes the dialog.
     */
    public final void loadFondList() {
        showLoadingDialog();
        FgInfo.getInstance();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(final int code, final Object data) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // resolve data
                        if (code == 1 && data != null) {
                            resolveDataAsync(data);
                        }
                    }
                });
            }
        };
        HttpManager.getInstance().sendMessage(new FondListRequest(callback));

    }

    /**
     * Non-String data is ignored. Both group lists are rebuilt from scratch: one total-0 group per
     * broadcast, then one total-1 tag group appended last to allGroups.
     */
    private void resolveDataAsync(Object data) {
        try {
            if (data instanceof String) {
                // Stored before parsing, so even a response that fails to parse becomes the data
                // the modify button forwards.
                fondData = (String) data;
                JSONObject jsonObject = new JSONObject((String)data);
                JSONObject dataObj = jsonObject.optJSONObject("data");
                // Without a "data" object, the lists and views keep their previous state.
                if (dataObj != null){
                    allGroups.clear();
                    selectedGroups.clear();
                    // analyze
                    JSONArray broadcastListJsonAry = dataObj.optJSONArray("broadcast_list");
                    JsonModelParser.ParsedList<FondBroadcastBo> broadcastList = new JsonModelParser.ParsedList<>(broadcastListJsonAry, FondBroadcastBo.class);
                    for (int i=0; i < broadcastList.size(); i++) {
                        FondBroadcastBo broadcastBo = broadcastList.get(i);

                        FondHomeData groupData = new FondHomeData();
                        groupData.total = 0;
                        // A picked broadcast's group is the same object in both selectedGroups and
                        // allGroups.
                        groupData.broadcasts.add(broadcastBo);

                        if (broadcastBo.access_select_status(0, 1) == 1){
                            selectedGroups.add(groupData);
                        }
                        allGroups.add(groupData);
                    }

                    // tags
                    JSONArray tagListJsonAry = dataObj.optJSONArray("tag_list");
                    JsonModelParser.ParsedList<FondTagBo> tagList = new JsonModelParser.ParsedList<>(tagListJsonAry, FondTagBo.class);
                    // There are two tag groups: groupTag holds every tag for allGroups, and
                    // groupSelectedTags holds only the picked tags for selectedGroups.
                    FondHomeData groupTag = new FondHomeData();
                    FondHomeData groupSelectedTags = new FondHomeData();
                    groupTag.total = 1;
                    groupSelectedTags.total = 1;
                    for (int i=0; i < tagList.size(); i++) {
                        FondTagBo tagBo = tagList.get(i);
                        groupTag.tags.add(tagBo);
                        if (tagBo.access_select_status(0, 1) == 1){
                            groupSelectedTags.tags.add(tagBo);
                        }
                    }
                    if (groupSelectedTags.tags.size() > 0){
                        selectedGroups.add(groupSelectedTags);
                    }
                    // The tag group is always added, even with no tags, so it always follows the
                    // broadcast groups.
                    allGroups.add(groupTag);

                    // Example: two broadcasts with one picked and three tags with none picked
                    // leave selectedGroups with one group. The read-only view then shows that
                    // broadcast alone.
                    if (selectedGroups.isEmpty()) {
                        layoutModify.setVisibility(View.GONE);
                        titleRight.setVisibility(View.VISIBLE);
                        listView.setChildClickable(true);
                        adapter.setItems(allGroups);
                        StatLogger.log(2, 4, 1);
                    } else {
                        layoutModify.setVisibility(View.VISIBLE);
                        titleRight.setVisibility(View.GONE);
                        listView.setChildClickable(false);
                        adapter.setItems(selectedGroups);
                        StatLogger.log(2, 3, 1);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception exc) {
            // Parse errors are only printed. The dialog is already closed and the views keep their
            // state, though the group lists may be partly rebuilt.
            exc.printStackTrace();
        }
    }
}
