/*
 * Lets a user edit a group's cover image, name and description and then submit the changes. On
 * creation it requests the group's details. The results of that request, of the cover upload and
 * of the save request all arrive as Handler messages: what 1 is the upload, what 2 is the detail
 * load and what 3 is the save. Those messages fill the fields, attach the length watchers, or
 * finish the activity with the updated detail as its result. Text watchers and the crop flow set
 * the changed flags, record field codes in changedFields and enable the save button through
 * updateSaveState. Saving validates the trimmed text, copies it into groupDetail and sends it
 * together with changedFields.
 */
package com.app.letter.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.ToastManager;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogUtils;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.wordcheck.WordChecker;

import app.callback.DensityUtil;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import app.user.callbacks.NetworkToastHelper;
import app.user.listeners.EmptyStub;
import app.letter.chat.LetterDispatcher;
import app.startup.UploadAvatarPresenter;
import app.letter.listener.GroupInfoEditResultSenderTwo;
import app.letter.listener.GroupInfoEditResultSenderThree;
import app.letter.listener.GroupInfoEditEmptyCallback;
import app.group.request.FamilyInfoRequest;
import app.group.request.GroupBasicInfoRequest;

import app.resources.ResourceProvider;
import events.EventPoster;
import crop.CropCallback;
import crop.CropHelper;
import app.image3.ChatPhotoCropper;

import org.hybridsquad.android.library.CropFrom;

public class GroupInfoEditActivity extends BaseActivity implements View.OnClickListener, CropCallback, UploadAvatarPresenter.UploadView {
    public static final int defaultIndex = 0;
    /**
     * Passed to the change-cover dialog and returned from getCropper; its cropping flag decides
     * whether onCompressed decodes and uploads or leaves that to onPhotoCropped.
     */
    public ChatPhotoCropper cropper;
    public BaseImageView backButton;
    public LowMemImageView coverImage;
    public TextView saveButton;
    public EditText nameEdit;
    public EditText descEdit;
    public Activity hostActivity;
    /**
     * Stays null until a successful what-2 message delivers a detail. The cover click, the save
     * request and updateSaveState all check or read it, and onUploadResult writes the new icon
     * into it.
     */
    public GroupDetailBo groupDetail;
    public String groupId;
    /**
     * The three changed flags start false. The watchers set nameChanged and descChanged, and any
     * crop request result sets coverChanged. updateSaveState reads them to enable the save button.
     */
    public boolean coverChanged = false;
    public boolean nameChanged = false;
    public boolean descChanged = false;

    // 调用上传接口的帮助类
    public UploadAvatarPresenter imageHelper = null;

    /**
     * Comma-separated field codes with no repeats: "1" for the name, "2" for the cover and "3" for
     * the description, for example "1,2". The whole string is sent with the save request.
     */
    public String changedFields = "";
    /**
     * Handler() with no Looper binds to the thread that constructs the activity, which is the main
     * thread. Request and upload results posted here can therefore update views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //上传图片的回调消息
                    dismissLoadingDialog();
                    // arg1 is set to 1 by onUploadResult when the upload succeeds, which has
                    // already stored the new icon URL. Code "2" is recorded so the save request
                    // includes the cover.
                    if (msg.arg1 == 1) {
                        GroupInfoEditActivity.appendChangedField(GroupInfoEditActivity.this, "2");
                    } else {
                        SpannableStringBuilder errmsg = ToastManager.buildErrorMessage(String.valueOf(327684), "change image failed.");
                        showToastText(errmsg);
                    }
                    break;
                case 2:
                    // 基础信息查询返回结果
                    dismissLoadingDialog();
                    // On success, obj carries the GroupDetailBo produced by the detail request.
                    if (msg.arg1 == 1) {
                        groupDetail = (GroupDetailBo) msg.obj;
                        if (groupDetail != null) {
                            if (!TextUtils.isEmpty(groupDetail.getUserInfo().icon)) {
                                coverImage.loadImageWithCallback(groupDetail.getUserInfo().icon, R.drawable.fam_defaule_cover, null);
                            }
                            // The cover is made square, with each side equal to the screen width.
                            // This happens whether or not an icon URL was present to load.
                            ViewGroup.LayoutParams coverParms = coverImage.getLayoutParams();
                            coverParms.width = coverParms.height = DensityUtil.getScreenWidth();
                            coverImage.setLayoutParams(coverParms);

                            descEdit.setText(groupDetail.desc);
                            nameEdit.setText(groupDetail.getUserInfo().userNickName);
                            // Puts the cursor at the end of the loaded name.
                            nameEdit.setSelection(nameEdit.getText().length());
                            // The watchers are attached after setText, so filling in the loaded
                            // values does not fire them or mark anything changed. The name is
                            // limited to 20 characters (target 1) and the description to 100
                            // (target 2).
                            nameEdit.addTextChangedListener(new LengthLimitWatcher(20, groupDetail.getUserInfo().userNickName, 1));
                            descEdit.addTextChangedListener(new LengthLimitWatcher(100, groupDetail.desc, 2));
                        }
                    } else {
                        NetworkToastHelper.showNetworkUnstable("GroupInfoEditActivity");
                    }
                    break;
                case 3:
                    // 提交修改返回结果
                    dismissLoadingDialog();
                    // arg1 1 means the save request succeeded.
                    if (msg.arg1 == 1) {
                        if (descChanged) {
                            ContentValues contentValue = new ContentValues();
                            contentValue.put("field", 3);
                            String account = AccountManager2.INSTANCE.getCurrentAccount().sex;
                            if (account == null) {
                                account = "";
                            }
                            if (!TextUtils.isEmpty(account)) {
                                account = account.replace("&", "_");
                            }
                            contentValue.put("sex", account);
                        }
                        if (nameChanged) {
                            ContentValues contentValue = new ContentValues();
                            contentValue.put("field", 1);
                            String account = AccountManager2.INSTANCE.getCurrentAccount().sex;
                            if (account == null) {
                                account = "";
                            }
                            if (!TextUtils.isEmpty(account)) {
                                account = account.replace("&", "_");
                            }
                            contentValue.put("sex", account);
                        }
                        if (coverChanged) {
                            ContentValues contentValue = new ContentValues();
                            contentValue.put("field", 2);
                            String account = AccountManager2.INSTANCE.getCurrentAccount().sex;
                            if (account == null) {
                                account = "";
                            }
                            if (!TextUtils.isEmpty(account)) {
                                account = account.replace("&", "_");
                            }
                            contentValue.put("sex", account);
                        }

                        showToast(R.string.group_info_update_success);

                        // The caller receives the edited groupDetail under the extra "group". An
                        // EmptyStub event is posted before the activity closes.
                        Intent intent = new Intent();
                        intent.putExtra("group", groupDetail);
                        setResult(Activity.RESULT_OK, intent);
                        EventPoster.getDefault().post(new EmptyStub());

                        finish();
                    } else {
                        // On failure, an Integer in obj selects the toast: 411 shows the name
                        // hint, 432 shows the sensitive-content message, and any other code or a
                        // missing code shows the network error.
                        if (msg.obj != null && (msg.obj instanceof Integer)) {
                            int res = (Integer) msg.obj;
                            if (res == 411) {
                                showToast(R.string.name_hint);
                            } else if (res == 432) {
                                showToast(R.string.group_sensitive);
                            } else {
                                showToast(R.string.message_for_network_error);
                            }
                        } else {
                            showToast(R.string.message_for_network_error);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Appends a code unless the string already contains it, adding a comma only when the string is
     * non-empty. For example, "" plus "1" gives "1", then "2" gives "1,2", and "1" again leaves
     * "1,2". contains is a substring test, so this only works for single-character codes like
     * those used here.
     */
    public static void appendChangedField(GroupInfoEditActivity groupInfoActivity, String str) {
        if (!groupInfoActivity.changedFields.contains(str)) {
            if (groupInfoActivity.changedFields.length() == 0) {
                groupInfoActivity.changedFields = groupInfoActivity.changedFields + str;
            } else {
                groupInfoActivity.changedFields = groupInfoActivity.changedFields + "," + str;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit);
        // The group id read from the "gid" extra is used by the detail request and by the
        // member-level check in onResume.
        groupId = getIntent().getStringExtra("gid");
        hostActivity = this;
        imageHelper = new UploadAvatarPresenter(this, this);
        cropper = new ChatPhotoCropper(AppState.application);

        backButton = (BaseImageView) findViewById(R.id.img_left);
        coverImage = (LowMemImageView) findViewById(R.id.edit_group_img);
        LinearLayout coverLayout = (LinearLayout) findViewById(R.id.group_change_cover_layout);
        saveButton = findViewById(R.id.group_edit_save);
        nameEdit = (EditText) findViewById(R.id.edit_group_name);
        descEdit = (EditText) findViewById(R.id.edit_group_desc);

        // Save stays disabled until updateSaveState sees a change and a loaded detail.
        saveButton.setClickable(false);
        saveButton.setEnabled(false);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);

        // The loading dialog is dismissed when the what-2 message arrives.
        showLoadingDialog();
        FamilyInfoRequest groupTask = new FamilyInfoRequest(groupId,
                new GroupInfoEditResultSenderTwo(this));
        HttpManager.getInstance().sendMessage(groupTask);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.group_edit_save) {
            String editname = nameEdit.getText().toString();
	        String editdesc = descEdit.getText().toString();
            if (nameEdit.getText() == null) {
		        showToast(R.string.input_groupname_empty);
                return;
            } else if (descEdit.getText() == null) {
		        showToast(R.string.input_groupdesc_empty);
            }
            // Newlines become spaces before trimming, so "a\nb " becomes "a b". Text that is empty
            // after trimming is rejected.
            editdesc = editdesc.replaceAll("\n", " ");
            editname = editname.replaceAll("\n", " ");
            editname = editname.trim();
            editdesc = editdesc.trim();
            if (TextUtils.isEmpty(editname)) {
		        showToast(R.string.input_groupname_empty);
                return;
            }

            // checkText returning true means the text contains a listed word, and the save is
            // refused.
            if (WordChecker.getInstance().checkText(editname)) {
		        ToastUtils.showResource(AppState.application, R.string.contain_bad_words, 0);
                return;
            }

            if (TextUtils.isEmpty(editdesc)) {
		        showToast(R.string.input_groupdesc_empty);
                return;
            }

            if (WordChecker.getInstance().checkText(editdesc)) {
		        ToastUtils.showResource(AppState.application, R.string.contain_bad_words, 0);
                return;
            }

            // The save button can only have been enabled by updateSaveState, which requires
            // groupDetail to be non-null. The edited text is written into that shared object,
            // which is also returned to the caller on success.
            showLoadingDialog();
            groupDetail.userInfo.userNickName = editname;
            groupDetail.desc = editdesc;
            GroupBasicInfoRequest groupTask = new GroupBasicInfoRequest(groupDetail, changedFields,
                    new GroupInfoEditResultSenderThree(this));
            HttpManager.getInstance().sendMessage(groupTask);
        } else if (i == R.id.img_left) {
            finish();
        } else if (i == R.id.edit_group_img) {
            // Cover clicks are ignored until the detail has loaded.
            if(groupDetail==null) return;
    
            // The dialog works with cropper; its launches come back through handleIntent and its
            // results through onActivityResult.
            DialogUtils.showChangeHeadDialog(hostActivity, cropper, new GroupInfoEditEmptyCallback(this), null).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any crop request result marks the cover as changed and refreshes the save button before
        // CropHelper processes it. This happens whatever the resultCode, including a cancel. The
        // result is handed to CropHelper with this activity as the callback.
        if (CropHelper.isCropRequest(requestCode)) {
            coverChanged = true;
            updateSaveState();
            CropHelper.handleResult(requestCode, resultCode, data, this, CropFrom.CropFromGroupEdit.getCropFrom());
        }
    }

    /**
     * 图片裁剪成功，然后直接开始上传图像头像
     */
    @Override
    public void onPhotoCropped(Uri uri) {
        showLoadingDialog();
        // The decoded bitmap is shown at once as a preview and then uploaded. The loading dialog
        // shown here is dismissed by the what-1 message.
        Bitmap bitmap = LMBitmapHelper.decodeFromUri(uri);
        coverImage.setImageBitmap(bitmap);
        coverImage.invalidate();
        imageHelper.uploadGroupImage(bitmap);
    }

    @Override
    public void onCompressed(Uri uri) {
        // Returns without decoding or uploading when cropper.cropping is set. In that case
        // onPhotoCropped performs the upload.
        if(cropper.cropping) return;
        // Same path as onPhotoCropped: show loading, preview the decoded bitmap, then upload it.
        showLoadingDialog();

        Bitmap bitmap = LMBitmapHelper.decodeFromUri(uri);
        coverImage.setImageBitmap(bitmap);
        coverImage.invalidate();

        imageHelper.uploadGroupImage(bitmap);
    }

    @Override
    public void onFailed(final String error) {
        ToastUtils.showText(AppState.application, "Crop failed: " + error, Toast.LENGTH_LONG);
    }

    @Override
    public void onCancel() {
        ToastUtils.showText(AppState.application, "Crop canceled!", Toast.LENGTH_LONG);
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // Starts the intent the cropper asked for. If no activity can handle it, the crop falls
        // back to CropHelper's default crop screen.
        try {
            // 跳转指定的页面
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            //没有指定的页面，调用默认
            CropHelper.startCrop(this, CropFrom.CropFromGroupEdit.getCropFrom());
        }
    }

    @Override
    public ChatPhotoCropper getCropper() {
        return cropper;
    }

    @Override
    public void onUploadResult(final int errCode, final Object body) {
        // The upload result is not handled here directly; it is turned into a what-1 message so
        // the dialog and the toast are handled on the handler's thread.
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 1;

        // 这里是成功了
        if (errCode == 1) {
            // errCode 1 is success, and body, cast to String, becomes the group's new icon URL.
            // Any other code sends arg1 2, which shows the error toast.
            msg.arg1 = 1;
            groupDetail.userInfo.icon = (String) body;

            handler.sendMessage(msg);
        } else {
            msg.arg1 = 2;
            handler.sendMessage(msg);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void hideLoading2() {
        
    }

    @Override
    public void onResume(){
        super.onResume();

        // When the member level recorded for this group is 1, the page closes on every resume. A
        // null level keeps it open.
        Integer memLevel = LetterDispatcher.getInstance().getLevel(groupId);
        if(memLevel!=null && memLevel.intValue() == 1) {
            finish();// 成员等级为 1 时关闭页面
        }
    }


    /**
     * Enables the button and sets its selected colour once any field has changed and the detail is
     * loaded. Nothing here disables it again.
     */
    public final void updateSaveState() {
        if((coverChanged || descChanged || nameChanged)&& groupDetail!=null){
            saveButton.setClickable(true);
            saveButton.setEnabled(true);
            saveButton.setTextColor(ResourceProvider.getInstance().getColor(R.color.ranking_list_home_tab_textcolor_selected));
        }
        return;
    }

    /**
     * 控制输入框的字数限制
     */
    public class LengthLimitWatcher implements TextWatcher {
        public int maxLength;
        public String original;
        public int cursor = 0;
        public int target;

        /**
         * A negative limit is clamped to 0.
         */
        public LengthLimitWatcher(int number, String original, int target) {
            this.target = target;
            if (number >= 0) {
                maxLength = number;
            } else {
                maxLength = 0;
            }
            this.original = original;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The loop counts the characters, which equals s.length(). While the count is over
            // maxLength and cursor is above 0, it deletes the character just before cursor and
            // moves cursor left. For example, typing 5 characters at the end of a 17-character
            // name sets cursor to 22; deleting at 21 and then 20 leaves 20 characters.
            int lengths = 0;
            while (true) {
                for (int i = lengths = 0; i < s.length(); i++) {
                    char ch = s.charAt(i);
                    lengths++;
                }
                int len = lengths;
                if (len <= this.maxLength || cursor <= 0) {
                    break;
                }
                cursor--;
                s.delete(cursor, cursor + 1);
            }

            // When an original value exists, the field's flag is set and the save button
            // refreshed; target 1 sets nameChanged and target 2 sets descChanged.
            if (original != null && !original.equals(s)) {
                if (target == 1) {
                    nameChanged = true;
                } else if (target == 2) {
                    descChanged = true;
                }

                // 更新保存按钮
                updateSaveState();
            }

            // Runs on every edit: target 1 records code "1" and any other target records "3".
            if (target==1){
                appendChangedField(GroupInfoEditActivity.this, "1");
            }else {
                appendChangedField(GroupInfoEditActivity.this, "3");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Marks the end of the inserted text. afterTextChanged trims excess characters back
            // from this position.
            cursor = start + count;
        }
    }
}
