/*
 * Lets the user edit a list of interest tags. The current tags arrive in the launching intent
 * under "list" and are shown in the selected layout, and a server request fills a second layout
 * with recommended tags. onCreate shows a loading dialog and sends that request. The handler
 * dismisses the dialog and, on success, shows only the fetched tags that are not already selected.
 * The save button hands the selected list back under the same "list" key with RESULT_OK, while the
 * back area finishes without setting a result.
 */
package com.app.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.user.callbacks.NetworkToastHelper;
import shared.app.core.interest.InterestRequest;
import shared.app.core.interest.InterestResultCallback;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.adapter.EditInterestsAdapter;
import com.app.view.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;
import shared.app.core.interest.RecommendTagListener;
import shared.app.core.interest.SelectedTagListener;

public class EditInterestActivity extends BaseActivity {

    public TextView rightTitleView;
    public FlowTagLayout selectedLayout;
    public FlowTagLayout recommendLayout;
    public TextView selectedNumView;
    public EditInterestsAdapter selectedAdapter;
    public EditInterestsAdapter recommendAdapter;
    /**
     * Replaced in onCreate by the list read from the intent, and the selected adapter is then
     * given that same list object.
     */
    public ArrayList<String> selectedTags = new ArrayList(); // 已选的标签
    public ArrayList<String> candidateTags = new ArrayList(); // 可以选择的标签，从服务器接口获得
    public ArrayList<String> fetchedTags = new ArrayList(); // 服务器返回的标签，有可能已选标签也在其中，需要扣除

    /**
     * Success needs arg1 == 1 and a list in obj. Any other message, including arg1 == 1 with a
     * non-list obj, ends in the network-unstable toast, and the loading dialog is dismissed in
     * every case.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EditInterestActivity.this.dismissLoadingDialog();
            if (msg.arg1 == 1) {
                Object reList = msg.obj;
                if (reList instanceof List<?>) {

                    // 更新推荐列表
                    fetchedTags = (ArrayList<String>) reList;
                    // Skips tags that are already selected: with selected [a, b] and fetched [b,
                    // c, d], c and d are added. They are appended to whatever candidateTags
                    // already holds.
                    for (int i = 0; i < fetchedTags.size(); i++) {
                        if (!selectedTags.contains(fetchedTags.get(i))) {
                            candidateTags.add(fetchedTags.get(i));
                        }
                    }
                    recommendAdapter.tags = candidateTags;
                    recommendAdapter.notifyDataSetChanged();
                    return;
                }
            }
            // 下面是报错的调用
            NetworkToastHelper.showNetworkUnstable("EditInterestActivity");

        }
    };

    /**
     * The caller's onActivityResult gets the edited list under "list" with this request code.
     * selectedTags must not be null, because onCreate reads its size.
     */
    public static void start(Activity activity, ArrayList<String> selectedTags, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, EditInterestActivity.class);
        intent.putStringArrayListExtra("list", selectedTags);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_interest);
        // The empty list from the field initializer is dropped here.
        selectedTags = getIntent().getStringArrayListExtra("list");

        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
                // gets no list back.
                EditInterestActivity.this.finish();
            }
        });
        TextView titleLeft = (TextView) findViewById(R.id.title_left);
        titleLeft.setText(R.string.edit_tag);
        titleLeft.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_text)).setVisibility(View.GONE);
        rightTitleView = (TextView) findViewById(R.id.title_right);
        rightTitleView.setText(R.string.edit_save);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Returns selectedTags as it stands at save time, which is the same list object
                // the selected adapter displays.
                intent.putStringArrayListExtra("list", selectedTags);
                EditInterestActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        this.selectedLayout = (FlowTagLayout) findViewById(R.id.edit_selected_layout);
        this.recommendLayout = (FlowTagLayout) findViewById(R.id.edit_recommed_layout);

        // 已设置的
        this.selectedNumView = (TextView) findViewById(R.id.edit_selected_num);
        // The count is set once, from the size of the list passed in at launch.
        this.selectedNumView.setText(String.valueOf(this.selectedTags.size()));
        this.selectedAdapter = new EditInterestsAdapter(this, 1);
        this.selectedAdapter.listener = new SelectedTagListener(this);
        this.selectedLayout.setAdapter(this.selectedAdapter);
        // 推荐标签
        this.recommendAdapter = new EditInterestsAdapter(this, 2);
        this.recommendLayout.setAdapter(this.recommendAdapter);
        RecommendTagListener listener = new RecommendTagListener(this);
        this.recommendAdapter.listener = listener;
        // The recommended adapter stays empty until the handler fills it with candidateTags.
        this.selectedAdapter.tags = this.selectedTags;
        this.selectedAdapter.notifyDataSetChanged();
        // 读取推荐标签
        this.showLoadingDialog();
        InterestResultCallback callback = new InterestResultCallback(this);
        InterestRequest rq = new InterestRequest(callback);
        HttpManager.getInstance().sendMessage(rq);
    }
}
