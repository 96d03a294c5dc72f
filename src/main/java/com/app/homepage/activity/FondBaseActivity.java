/*
 * Shared base screen for picking fond broadcasters and tags in a three-column grid and saving the
 * picks. Subclasses call initView after setting their layout, then fill allGroups. Each group with
 * total 0 carries one broadcast, and the group with total 1 carries the tags. Tapping title_right
 * walks allGroups, joins the picked broadcast ids and tag ids with commas, and sends a
 * SaveFondRequest answered through FondSaveCallback. If nothing is picked, a toast is shown
 * instead.
 */
package com.app.homepage.activity;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.common.http.HttpManager;
import com.app.homepage.ClickRecyclerView;
import com.app.homepage.adapter.FondListAdapter;
import com.app.homepage.bo.FondBroadcastBo;
import com.app.homepage.bo.FondTagBo;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;

import app.pay.CommonUtils2;
import app.context.AppState;
import app.homepage.data.AdapterListener;
import info.FgInfo;
import app.homepage.model.FondHomeData;
import app.fond.SaveFondRequest;
import app.homepage.anim.StatLogger;
import app.ui.toast.ToastUtils;
import app.fond.ui.FondSaveCallback;

import java.util.ArrayList;
import java.util.List;

public class FondBaseActivity extends BaseActivity implements View.OnClickListener {

    public static final int BASE_FLAG = 0;

    public TextView titleRight;
    public ClickRecyclerView listView;
    public FondListAdapter adapter;
    public BaseImageView animationView;
    public View leftArea;

    /**
     * Not read in this class. FondListActivity fills it with the groups whose items are already
     * picked.
     */
    public List<FondHomeData> selectedGroups = new ArrayList<>();
    /**
     * Every group from the last load. onClick reads the picks only from here, so a subclass must
     * fill it before a save can send anything.
     */
    public List<FondHomeData> allGroups = new ArrayList<>();

    /**
     * Must run after setContentView, because every view is looked up by id. Subclasses call super
     * first and then adjust visibility.
     */
    public void initView() {
        leftArea = findViewById(R.id.left_area);
        leftArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FondBaseActivity.this.onBackPressed();
            }
        });
        TextView tv = (TextView) findViewById(R.id.title_left);
        tv.setText(R.string.fond_setting_item_entrance);
        TextView tvTitle = (TextView) findViewById(R.id.title_text);
        tvTitle.setVisibility(View.GONE);
        titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setText(R.string.fond_setting_btn_save);
        titleRight.setOnClickListener(this);

        listView = findViewById(R.id.fond_list_view);
        animationView = findViewById(R.id.fond_animation);


        adapter = new FondListAdapter(this);
        adapter._listener = new AdapterListener() {
            @Override
            public void onSelectChanged(FondBroadcastBo broadcast) {
                // The picks are read from the groups when they are saved (title_right).
            }
        };

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        listView.setLayoutManager(gridLayoutManager);
        listView.setAdapter(adapter);

    }

    public void onReload() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(-1);
    }

    @Override
    public void onClick(View v) {

        // Ignores clicks that arrive once the activity is finishing or destroyed, so no dialog or
        // request starts on a dying screen.
        if (v == null){
            return;
        }
        if (isFinishing() || isDestroyed()){
            return;
        }
        if (v.getId() == R.id.title_right) {
                // user id list
                String skinUserIds = "";
                // Broadcast ids: only groups with total 0 count, and only their first broadcast is
                // examined, since the loaders put exactly one broadcast in each.
                List<FondHomeData> completeUserList = allGroups;
                if (completeUserList != null && !completeUserList.isEmpty()){
                    StringBuilder sb = new StringBuilder();
                    for (int i=0; i < completeUserList.size(); i++){
                        FondHomeData groupData = completeUserList.get(i);
                        if (groupData != null && groupData.total == 0){
                            List<FondBroadcastBo> broadcastList = groupData.broadcasts;
                            if (broadcastList != null && broadcastList.size() >0){
                                FondBroadcastBo broadcastBo = broadcastList.get(0);
                                // A broadcast counts as picked when access_select_status(0, 1)
                                // returns 1. The same test is used for tags below.
                                if (broadcastBo != null && broadcastBo.access_select_status(0, 1) == 1){
                                    String broadcastId = broadcastBo.access_broadcast_id("", 1);
                                    // A comma goes before every id but the first. For example,
                                    // picks "a" and "b" give "a,b".
                                    if (sb.length() > 0){
                                        sb.append(",");
                                    }
                                    sb.append(broadcastId);
                                }
                            }
                        }
                    }
                    skinUserIds = sb.toString();
                }
                // tag id list
                String tagIds = "";
                List<FondHomeData> completeTagList = allGroups;
                if (completeTagList != null && !completeTagList.isEmpty()){
                    StringBuilder sb = new StringBuilder();
                    // Tags come from one group only: the one CommonUtils2.getFromEnd returns for
                    // 1. It must have total 1. Both loaders append the tag group after all
                    // broadcast groups.
                    FondHomeData tagData = (FondHomeData) CommonUtils2.getFromEnd(completeTagList, 1);
                    if (tagData != null && tagData.total == 1){
                        List<FondTagBo> tagList = tagData.tags;
                        if (tagList != null && tagList.size() > 0){
                            for (int i=0; i < tagList.size(); i++){
                                FondTagBo fondTagBo = tagList.get(i);
                                if (fondTagBo != null && fondTagBo.access_select_status(0, 1) == 1){
                                    String tagId = fondTagBo.access_tag_id("", 1);
                                    if (sb.length() > 0){
                                        sb.append(",");
                                    }
                                    sb.append(tagId);
                                }
                            }
                        }
                    }
                    tagIds = sb.toString();
                }
                // With no broadcast and no tag picked, no request is sent and the user only sees
                // the toast.
                if (TextUtils.isEmpty(skinUserIds) && TextUtils.isEmpty(tagIds)){
                    ToastUtils.showResource(AppState.application, R.string.fond_select_none, Toast.LENGTH_SHORT);
                } else {
                    showLoadingDialog();
                    FgInfo.getInstance();
                    // FondSaveCallback receives this activity and handles the reply. The loading
                    // dialog shown above is not dismissed in this method.
                    SaveFondRequest saveRequest = new SaveFondRequest(new FondSaveCallback(this), skinUserIds, tagIds);
                    HttpManager.getInstance().sendMessage(saveRequest);

                    ContentValues extValues = new ContentValues();
                    extValues.put("source", 2);
                    extValues.put("face", skinUserIds!= null ? skinUserIds.replace("&", "_"):"");
                    extValues.put("tag", tagIds!= null ? tagIds.replace("&", "_"):"");
                    String paramUserId = AccountManager2.INSTANCE.getUserId();
                    extValues.put("userid2", paramUserId!= null ? paramUserId.replace("&", "_"):"");
                }
                // user action log
                if (this instanceof FondListActivity){
                    StatLogger.log(2, 3, 2);
                } else {
                    StatLogger.log(2, 4, 2);
                }
        }
    }
}
