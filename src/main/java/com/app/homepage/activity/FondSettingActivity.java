/*
 * Editing screen for fond picks, built from the raw JSON that FondListActivity passes in the
 * "extra_fond_data" extra. It fills allGroups the same way as the list screen: one total-0 group
 * per broadcast, then a final total-1 group with every tag. It shows all of them, and saving is
 * handled by the base class's title_right click.
 */
package com.app.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.homepage.bo.FondBroadcastBo;
import com.app.homepage.bo.FondTagBo;
import com.app.live.uicommon.R;

import app.homepage.model.FondHomeData;
import com.app.live.utils.JsonModelParser;
import app.homepage.anim.StatLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FondSettingActivity extends FondBaseActivity {

    public static final int SETTING_FLAG = 0;

    public String fondData;

    @Override
    public boolean initParams() {
        // A missing intent or extra leaves fondData null, and the screen then shows no groups.
        Intent intent = getIntent();
        if (intent != null){
            fondData = intent.getStringExtra("extra_fond_data");
        }
        return super.initParams();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs with the setting-screen code. FondListActivity logs its own code on back.
        StatLogger.log(2, 4, 3);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fond_setting);

        // initParams is called here explicitly so that fondData is set before it is read below.
        initParams();
        initView();
        String data = fondData;
        try {
            // Empty or absent data skips parsing, so allGroups stays empty and the adapter is
            // never given items.
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject((String)data);
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (dataObj != null){
                    // analyze
                    JSONArray broadcastListJsonAry = dataObj.optJSONArray("broadcast_list");
                    JsonModelParser.ParsedList<FondBroadcastBo> broadcastList = new JsonModelParser.ParsedList<>(broadcastListJsonAry, FondBroadcastBo.class);
                    for (int i=0; i < broadcastList.size();i++) {
                        FondBroadcastBo broadcastBo = broadcastList.get(i);
                        FondHomeData groupData = new FondHomeData();
                        groupData.total = 0;
                        groupData.broadcasts.add(broadcastBo);
                        // Every broadcast group goes into allGroups, picked or not. The picked
                        // state travels on each item for the adapter and the save step.
                        allGroups.add(groupData);
                    }
                    // tags
                    JSONArray tagListJsonAry = dataObj.optJSONArray("tag_list");
                    JsonModelParser.ParsedList<FondTagBo> tagList = new JsonModelParser.ParsedList<>(tagListJsonAry, FondTagBo.class);
                    FondHomeData groupTag = new FondHomeData();
                    List<FondTagBo> selectedTags = new ArrayList<>();
                    List<FondTagBo> unselectedTags = new ArrayList<>();
                    groupTag.total = 1;
                    for (int i =0; i < tagList.size(); i++) {
                        FondTagBo tagBo = tagList.get(i);
                        groupTag.tags.add(tagBo);
                        if (tagBo.access_select_status(0, 1) == 1){
                            selectedTags.add(tagBo);
                        }
                    }
                    // The tag group is added after all broadcast groups, in the same order
                    // FondListActivity builds.
                    allGroups.add(groupTag);
                    adapter.setItems(allGroups);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception exc) {
            // A malformed payload is only printed. Groups added before the error stay in allGroups
            // but are not handed to the adapter.
            exc.printStackTrace();
        }
    }
}
