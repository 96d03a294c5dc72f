/*
 * Shows a full-screen report form where the reporter picks one reason, types a description of up
 * to 200 characters (optional or required, depending on the reason) and attaches gallery images or
 * videos, then sends everything as one feedback request. setReportData, and optionally
 * setCustomExtra, fill the fields that onCreate reads to build the header, title, reason list and
 * opening statistics. A ReportPresenter created in onCreate supplies the reasons, requests storage
 * permission, takes picked media for upload and feeds each upload's progress back through
 * onUploadResult. The submit button's state is recomputed through updateSubmitState after every
 * reason change, relevant text change and upload result.
 */
package com.app.user.dialog.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.util.PermissionUtil;
import com.app.util.ScreenshotTask;
import com.app.view.FlowTagLayout;
import com.app.view.FlowTagSelectListener;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.ralviria.recordlib.service.util.LogHelper;

import app.context.AppState;
import app.ui.toast.ToastUtils;

import app.resources.ResourceProvider;

import report2.Attachment;
import report2.FeedbackRequest;
import report2.ReportCallback2;
import report2.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportAndAppealDialog extends LMDialogFragmentProxy implements ReportCallback, View.OnClickListener {

    public static final String TAG = ReportAndAppealDialog.class.getName();
    public ReportPresenter presenter;
    public Context context;
    public AccountInfo user;
    /**
     * Raw report type from setReportData; it is mapped to a statistics code in getReportTypeCode
     * and to a title in onCreate, and is sent unchanged as the type parameter on submit.
     */
    public int reportType;

    public TextView titleView;
    public LMCommonImageView userImage;      // 头像
    public TextView userNameView;
    public TextView userIdView;

    public FlowTagLayout tagLayout;          // 举报理由列表
    public EditText descInput;           // 描述信息
    public RecyclerView imageList;           // 展示图片或视频的列表
    public TextView listDesc;
    public TextView submitButton;
    public View loadingView;
    public View choseLayout;                //  相册/视频选择图层
    public TextView inputCount;              // 输入的文字数量
    public View inputLayout;                // 输入框

    /**
     * Reason found at the first selected tag index; a submit tap does nothing while it is null.
     */
    public ReportReasonData.ReportReasonItem selectedReason;
    /**
     * Indices last reported by the tag layout; onUploadResult uses their emptiness to decide
     * whether the button may be enabled.
     */
    public List<Integer> selectedTags = new ArrayList<>();
    /**
     * True when the selected reason needs a description; updateSubmitState and the text watcher
     * then require non-blank text.
     */
    public boolean descRequired = false;
    public String vid;
    public String uid;
    public String extend;
    public String textList;
    /**
     * JSON object text used as the base of the desctext parameter on submit; when empty, a fresh
     * object is used instead.
     */
    public String customExtra = "";
    public VideoDataInfo videoInfo;
    public int reportId;
    public List<ReportReasonData.ReportReasonItem> reasonItems;
    public ImageVideoAdapter imageAdapter;
    public ResultListener resultListener;
    /**
     * Derived in setReportData (true only for type 2) and passed to the presenter to choose which
     * reason list to load.
     */
    public boolean isLive = false;
    /**
     * When true, it overrides both the title and the statistics type code to the comment variants,
     * whatever reportType is.
     */
    public boolean isComment;

    public ReportAndAppealDialog(Context context) {
        this.context = context;
    }

    /**
     * Describes the dialog for the base proxy: the report layout sized to match the parent in both
     * directions, with touchEnabled off and alpha 0.
     */
    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(context);
        baseBuilder.id = "ReportPopup";
        baseBuilder.setContentLayoutSized(R.layout.dialog_report_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LMDialogItem.Builder builder = new LMDialogItem.Builder(baseBuilder, 2);
        builder.touchEnabled = false;
        builder.alpha = 0.0F;
        return builder.build();
    }

    /**
     * Reacts to reason taps: it stores the selection, decides whether the description becomes
     * mandatory and recomputes the submit button.
     */
    public FlowTagSelectListener tagSelectListener = new FlowTagSelectListener() {
        @Override
        public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
            selectedTags = selectedList;
            // This first call still sees the previous reason's descRequired; the later calls below
            // recompute it after updateHint has set the flag for the new reason.
            updateSubmitState(!selectedList.isEmpty());
            if (!selectedList.isEmpty()) {
                reasonItems = presenter.getReasonItems(isLive);
                if (reasonItems != null && !reasonItems.isEmpty()) {
                    // The tag adapter is built in onCreate from the same getReasonItems(isLive)
                    // list, so tag positions line up with list positions; only index 0 is read
                    // because selection is single.
                    selectedReason = reasonItems.get(selectedList.get(0));
                    // Only the reason whose text is report_dialog_item_9 makes a description
                    // mandatory; picking it with an empty box leaves the button disabled until
                    // text is typed.
                    updateHint(selectedReason.textResId == R.string.report_dialog_item_9);
                    if (selectedReason.textResId == R.string.report_dialog_item_9) {
                        if (descInput != null) {
                            String content = descInput.getText().toString().trim();
                            updateSubmitState(!TextUtils.isEmpty(content));
                        }
                    } else {
                        updateSubmitState(true);
                    }
                }
            } else {
                updateHint(false);
            }
        }
    };

    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int len = s.length();
            // 控制提交按钮状态
            if (inputLayout != null) {
                // The counter row appears only once there is text.
                inputLayout.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
            }
            // Typing changes the button only when a description is required; otherwise the reason
            // selection alone decides.
            if (descRequired) {
                updateSubmitState(len > 0);
            }
            // 控制输入的字数
            if (len <= 200) {
                if (inputCount != null) {
                    inputCount.setText("(" + len);
                }
            }
            // Truncation example: with 200 characters and the cursor at the end, typing one more
            // gives a selection start of 201, so the character at index 200 is deleted, the text
            // is set back and the cursor is moved to the new end.
            int editStart = descInput.getSelectionStart();
            int editEnd = descInput.getSelectionEnd();
            if (editStart > 200) {
                // 超过200字，删除多余的字符
                Editable editable = descInput.getText();
                editable.delete(editStart - 1, editEnd);
                descInput.setText(editable);
                editable = descInput.getText();
                int selection = editable.length();
                descInput.setSelection(selection);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Stores whether a description is required; if so, the hint becomes the normal hint followed
     * by the required label in parentheses, otherwise the plain hint is restored.
     */
    public void updateHint(boolean descRequired) {
        this.descRequired = descRequired;
        if (descInput != null) {
            if (descRequired) {
                String desc = ResourceProvider.getInstance().getString(R.string.report_dialog_input_hint);
                String required = ResourceProvider.getInstance().getString(R.string.login_edit_profile_required);
                descInput.setHint(desc + "(" + required + ")");
            } else {
                descInput.setHint(R.string.report_dialog_input_hint);
            }
        }
    }

    /**
     * Has the final say on the button: the caller's value is overridden to disabled when a
     * required description is blank, or when any attachment still has type 2, the type new gallery
     * picks are added with in onActivityResult. The background drawable always follows the enabled
     * flag.
     */
    public void updateSubmitState(boolean enable) {
        if (submitButton != null) {
            if (descRequired && TextUtils.isEmpty(descInput.getText().toString().trim())) {
                enable = false;
            }
            boolean isUploading = false;
            if (imageAdapter != null) {
                List<Attachment> items = imageAdapter.items;
                // an attachment of type 2 keeps the button disabled
                if (items != null && items.size() != 0) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).type == 2) {
                            isUploading = true;
                            break;
                        }
                    }
                }
            }
            if (isUploading) {
                enable = false;
            }
            if (enable) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.bg_rating_positive_btn);
            } else {
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.bg_rating_negative_btn);
            }
        }
    }

    /**
     * Extra text for the live-report statistic: the reported user's short ID for type 13, and an
     * empty string for every other type.
     */
    public final String getReasonText(int reportType) {
        String reasonText = "";
        if (reportType == 13) {
            reasonText = user.shortId;
        }
        return reasonText;
    }

    /**
     * Maps the raw report type to the code sent with sendLiveReportStat, for example 13 to 7 and 1
     * to 3; unlisted types give -1, and isComment forces 2 regardless.
     */
    public final int getReportTypeCode(int reportType) {
        int typeCode = -1;
        switch (reportType) {
            case 2:
                typeCode = 1;
                break;
            case 1:
                typeCode = 3;
                break;
            case 10:
                typeCode = 4;
                break;
            case 8:
                typeCode = 5;
                break;
            case 11:
                typeCode = 6;
                break;
            case 13:
                typeCode = 7;
                break;
            case 14:
                typeCode = 8;
                break;
        }

        if (isComment) {
            typeCode = 2;
        }
        return typeCode;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogHelper.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // A cancelled pick, or a result without data, is ignored and leaves the chooser layer as
        // it was.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The codes match pickMedia: 125 for images, added as type 2 with third argument 11, and
        // 123 for videos, with 12. Each item goes to the presenter for upload, and statistic 3 is
        // sent whether or not a URI came back.
        if (requestCode == 125) {
            Uri uri = data.getData();
            if (uri != null) {
                presenter.addUploadItem(new Attachment(uri, 2, 11), uri);
            }
            ((ReportAndAppealDialog) presenter.view).setChoseVisible(false);
            presenter.sendReportStat(reportId, 3, (byte) 0, uid);
        } else if (requestCode == 123) {
            Uri uri = data.getData();
            if (uri != null) {
                presenter.addUploadItem(new Attachment(uri, 2, 12), uri);
            }
            ((ReportAndAppealDialog) presenter.view).setChoseVisible(false);
            presenter.sendReportStat(reportId, 3, (byte) 0, uid);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_area) {
            dismiss();

        } else if (id == R.id.report_btn) {
            // Submitting needs a chosen reason whose text resolves to something non-empty;
            // otherwise the tap does nothing.
            if (selectedReason == null || TextUtils.isEmpty(ResourceProvider.getInstance().getString(selectedReason.textResId))) {
                return;
            }

            // Joins attachment paths into a comma list, skipping type 0 entries: paths a, (type
            // 0), b give a,b, but a, b, (type 0) give a,b, with a trailing comma, which is
            // stripped below.
            List<Attachment> alreadyUpLoadFile = new ArrayList<>();
            if (imageAdapter != null) {
                alreadyUpLoadFile = imageAdapter.items;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < alreadyUpLoadFile.size(); i++) {
                Attachment attachment = alreadyUpLoadFile.get(i);
                if (attachment != null && attachment.type == 0) {
                    continue;
                }
                if (attachment != null && !TextUtils.isEmpty(attachment.path)) {
                    stringBuilder.append(attachment.path);
                    if (i != alreadyUpLoadFile.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
            }
            String uploadImg = stringBuilder.toString();
            // tuid is the reporter's own ID from the account manager, uid and vid identify the
            // target, type is the raw reportType and content is the reason text.
            HashMap<String, String> map = new HashMap<>();
            map.put("tuid", AccountManager2.INSTANCE.getUserId());
            map.put("uid", uid);
            map.put("vid", vid);
            map.put("type", reportType + "");
            if (selectedReason != null) {
                map.put("content", ResourceProvider.getInstance().getString(selectedReason.textResId));
            }
            map.put("extend", extend);
            // 图片列表用逗号连接
            String imageUrl = uploadImg;
            if (!TextUtils.isEmpty(imageUrl)) {
                // Only one trailing comma is removed, and url is omitted entirely when no
                // attachment contributed a path.
                if (imageUrl.endsWith(",")) {
                    imageUrl = imageUrl.substring(0, imageUrl.length() - 1);
                }
                map.put("url", imageUrl);
            }
            if (!TextUtils.isEmpty(textList)) {
                map.put("textlist", textList);
            }
            // desctext is a JSON object: customExtra parsed as the base when present, plus
            // custom_reason holding the trimmed description. If customExtra does not parse, the
            // exception is printed and desctext is left out, but the request is still sent.
            if ((descInput != null && !TextUtils.isEmpty(descInput.getText())) || !TextUtils.isEmpty(customExtra)) {
                try {
                    JSONObject obj;
                    if (!TextUtils.isEmpty(customExtra)) {
                        obj = new JSONObject(customExtra);
                    } else {
                        obj = new JSONObject();
                    }
                    if (descInput != null && !TextUtils.isEmpty(descInput.getText().toString().trim())) {
                        obj.put("custom_reason", descInput.getText().toString().trim());
                    }
                    if (!TextUtils.isEmpty(obj.toString())) {
                        map.put("desctext", obj.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ((ReportAndAppealDialog) presenter.view).setLoadingVisible(true);
            FeedbackRequest request = new FeedbackRequest(map, new ReportCallback2(presenter.reasonData, presenter));
            HttpManager.getInstance().sendMessage(request);
            // Statistic 2 and live-report action 2 pair with the action 1 statistics sent from
            // onCreate when the form opened.
            presenter.sendReportStat(reportId, 2, (byte) 2, uid);
            presenter.sendLiveReportStat(uid, vid, getReasonText(reportType), getReportTypeCode(reportType), 2);
            ScreenshotTask.reportVideo(uid, ResourceProvider.getInstance().getString(selectedReason.textResId));
        } else if (id == R.id.layout_chose || id == R.id.report_chose_cancel) {
            setChoseVisible(false);
        } else if (id == R.id.report_chose_image) {
            // A permission request needs an Activity; with any other context the tap is ignored
            // and the layer stays open.
            if (context instanceof Activity) {
                setChoseVisible(false);
                presenter.requestStoragePermission((Activity) context, false);
            }
        } else if (id == R.id.report_chose_video) {
            if (context instanceof Activity) {
                setChoseVisible(false);
                presenter.requestStoragePermission((Activity) context, true);
            }
        }
    }

    /**
     * Handed to the media adapter in onCreate; it keeps a reference back to this dialog.
     */
    public ImageVideoAdapter.AdapterListener imageListener = new ReportAndAppealDialogListener(this);

    /**
     * The media list's listener: it carries the dialog that the list's add, remove and retry
     * clicks act on.
     */
    public static class ReportAndAppealDialogListener implements ImageVideoAdapter.AdapterListener {
        public final ReportAndAppealDialog dialog;

        public ReportAndAppealDialogListener(ReportAndAppealDialog dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * Binds views and wires listeners before creating the presenter, because the reason list and
     * statistics come from it; the fields set by setReportData must already hold their values
     * here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 标题
        titleView = findViewById(R.id.center_title);
        findViewById(R.id.title_left).setVisibility(View.GONE);
        findViewById(R.id.title_right).setVisibility(View.GONE);
        TextView titleText = findViewById(R.id.title_text);
        titleText.setText(ResourceProvider.getInstance().getString(R.string.report));
        findViewById(R.id.left_area).setOnClickListener(this);
        LMCommonImageView imageView = findViewById(R.id.img_left);
        imageView.setRotateDirector(false);

        userImage = findViewById(R.id.report_user_img);
        userNameView = findViewById(R.id.report_user_name);
        userIdView = findViewById(R.id.report_user_id);
        tagLayout = findViewById(R.id.report_tag);
        descInput = findViewById(R.id.report_desc);
        imageList = findViewById(R.id.report_list);
        listDesc = findViewById(R.id.report_list_desc);
        submitButton = findViewById(R.id.report_btn);
        loadingView = findViewById(R.id.loading_view);
        choseLayout = findViewById(R.id.layout_chose);
        View chaseImageBtn = findViewById(R.id.report_chose_image);
        View chaseVideoBtn = findViewById(R.id.report_chose_video);
        View choseCancelBtn = findViewById(R.id.report_chose_cancel);
        inputCount = findViewById(R.id.report_input_count);
        inputLayout = findViewById(R.id.report_input);
        // A one-column grid, so attachments stack vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        imageList.setLayoutManager(layoutManager);
        descInput.addTextChangedListener(inputWatcher);
        // The tag listener reads only the first selected index, which matches the single-select
        // setup configured here.
        tagLayout.setTagCheckedMode(1);
        tagLayout.setOnTagSelectListener(tagSelectListener);
        tagLayout.forceSingleSelect = true;
        submitButton.setOnClickListener(this);
        submitButton.setTextColor(Color.WHITE);
        choseLayout.setOnClickListener(this);
        chaseImageBtn.setOnClickListener(this);
        chaseVideoBtn.setOnClickListener(this);
        choseCancelBtn.setOnClickListener(this);

        presenter = new ReportPresenter(this);
        // Opening statistics use action 1 for both counters; the submit path sends the matching
        // action 2.
        presenter.sendReportStat(reportId, 1, (byte) 0, uid);
        presenter.sendLiveReportStat(uid, vid, getReasonText(reportType), getReportTypeCode(reportType), 1);

        if (user != null) {
            // Type 10 targets get the group avatar as placeholder and all others the default icon;
            // the ID line stays unset when there is no short ID.
            userImage.displayImage(user.face, reportType == 10 ? R.drawable.default_group_avatar : R.drawable.default_icon, null);
            userNameView.setText(user.nickname);
            if (!TextUtils.isEmpty(user.shortId)) {
                userIdView.setText("ID: " + user.shortId);
            }
        }
        // Starts disabled because no reason is selected yet.
        updateSubmitState(false);
        reasonItems = presenter.getReasonItems(isLive);
        if (tagLayout != null) {
            ReportReasonAdapter reasonAdapter = new ReportReasonAdapter(reasonItems, context);
            tagLayout.setAdapter(reasonAdapter);
            reasonAdapter.notifyDataSetChanged();
        }
        if (imageList != null) {
            imageAdapter = new ImageVideoAdapter(context, imageListener);
            imageList.setAdapter(imageAdapter);
        }

        // The title depends on the target: isComment wins; otherwise, for example, 3 and 13 show
        // the dynamic title, 15 and 16 the legion title, and unlisted types such as 1 fall back to
        // the user title.
        if (titleView != null) {
            int titleRes;
            if (isComment) {
                titleRes = R.string.report_comment;
            } else {
                switch (reportType) {
                    case 3:
                    case 13:
                        titleRes = R.string.report_dynamic;
                        break;
                    case 14:
                        titleRes = R.string.report_comment;
                        break;
                    case 7:
                    case 8:
                        titleRes = R.string.report_message;
                        break;
                    case 10:
                        titleRes = R.string.report_group;
                        break;
                    case 15:
                    case 16:
                        titleRes = R.string.report_legion;
                        break;
                    case 2:
                        titleRes = R.string.report_live_room;
                        break;
                    default:
                        titleRes = R.string.report_user;
                }
            }
            titleView.setText(titleRes);
        }

        // The root reports each touch before dispatching it, so a touch outside the focused
        // EditText's bounds hides the keyboard; touches inside it, or with no EditText focused,
        // leave the keyboard alone.
        ReportConstraintLayout root = findViewById(R.id.root);
        root.setOnDispatchTouchEvent(new ReportConstraintLayout.OnDispatchTouchEventListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent ev) {
                // Skipped once the dialog is destroyed or has no content view, since the focused
                // view is looked up inside that view.
                if (!isDestroyed() && getDialogHelper() != null
                        && ((DialogWindowHelper) getDialogHelper()).getContentView() != null) {
                    View view = ((DialogWindowHelper) getDialogHelper()).getContentView().findFocus();
                    // hide the keyboard when touching outside the focused input
                    boolean outside;
                    if (view instanceof EditText) {
                        int[] location = {0, 0};
                        view.getLocationInWindow(location);
                        int left = location[0];
                        int top = location[1];
                        int bottom = view.getHeight() + top;
                        int right = view.getWidth() + left;
                        // Bounds come from the EditText's window location plus its size; for
                        // example, at (40, 300) and sized 600 by 120, a touch at y 500 counts as
                        // outside.
                        outside = !new Rect(left, top, right, bottom).contains((int) ev.getX(), (int) ev.getY());
                    } else {
                        outside = false;
                    }
                    if (outside) {
                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager != null && view != null && view.getWindowToken() != null) {
                            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Drops every pending callback and message on the presenter's main handler and empties its
     * upload list, so queued work on that handler does not run after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            if (presenter.mainHandler != null) {
                Handler tempHandler = presenter.mainHandler;
                tempHandler.removeCallbacksAndMessages(null);
            }
            if (presenter.uploadItems != null) {
                presenter.uploadItems.clear();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 125 opens the image picker and 123 the video picker, provided no permission was denied;
        // any denial, or any other code, shows the permission-denied dialog when the context is an
        // Activity.
        if (requestCode == 125 && !PermissionUtil.anyPermissionDenied(permissions)) {
            ((ReportAndAppealDialog) presenter.view).pickMedia(false);
        } else if (requestCode == 123 && !PermissionUtil.anyPermissionDenied(permissions)) {
            ((ReportAndAppealDialog) presenter.view).pickMedia(true);
        } else {
            Context viewContext = ((ReportAndAppealDialog) presenter.view).context;
            if (viewContext instanceof Activity) {
                PermissionUtil.showPermissionDeniedDialog((Activity) viewContext, permissions, false, 291, null);
            }
        }
    }

    /**
     * pick an image or a video from the gallery
     */
    public void pickMedia(boolean isVideo) {
        if (isVideo) {
            ((ReportAndAppealDialog) presenter.view).setChoseVisible(false);
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            // Without an app that handles the pick, nothing starts and the chooser stays hidden;
            // the request code, 123 here and 125 below, tells onActivityResult which kind of media
            // came back.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivityForResult(intent, 123);
            }
        } else {
            ((ReportAndAppealDialog) presenter.view).setChoseVisible(false);
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivityForResult(intent, 125);
            }
        }
    }

    /**
     * Stores the report target and context, deriving isLive as reportType == 2; call it before the
     * dialog is created, since onCreate reads these fields.
     */
    public void setReportData(AccountInfo user, String vid, String uid, int reportType, String extend, VideoDataInfo videoInfo, int reportId, String textList) {
        this.user = user;
        this.isLive = reportType == 2;
        this.vid = vid;
        this.uid = uid;
        this.reportType = reportType;
        this.extend = extend;
        this.videoInfo = videoInfo;
        this.reportId = reportId;
        this.textList = textList;
    }

    /**
     * Stores the extra JSON text that onClick uses as the base object for desctext.
     */
    public void setCustomExtra(String s) {
        if (!TextUtils.isEmpty(s) && s.length() == 2 && s.startsWith("{") && s.endsWith("}")) {
            this.customExtra = s;
        } else {
            this.customExtra = s;
        }
    }

    /**
     * set if select image layout show
     *
     * @param visible show status
     */
    @MainThread
    public void setChoseVisible(boolean visible) {
        // Does nothing before the views are bound or without a context; showing fades the layer in
        // over 150 ms, while hiding is immediate.
        if (choseLayout != null && context != null) {
            if (visible) {
                Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                alphaAnimation.setDuration(150);
                choseLayout.setAnimation(alphaAnimation);
                alphaAnimation.start();
                choseLayout.setVisibility(View.VISIBLE);
            } else {
                choseLayout.setVisibility(View.GONE);
            }
        }
    }

    @MainThread
    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Merges an upload update by URI string: each entry not of type 0 whose URI matches takes the
     * new type, label, URI and path, and the list is redrawn. Type 1 sends statistic 4, and type 3
     * with a message shows it as a toast. The button is recomputed last because a change away from
     * type 2 may be what enables it.
     */
    @MainThread
    public void onUploadResult(Attachment item, String errorMsg) {
        // An empty list is left untouched, but the statistics and the button update below still
        // run.
        if (imageAdapter != null && imageAdapter.items.size() != 0) {
            for (int i = 0; i < imageAdapter.items.size(); i++) {
                Attachment oldAttachment = imageAdapter.items.get(i);
                if (oldAttachment != null && oldAttachment.getUri() != null) {
                    Uri newUri = item.getUri();
                    if (oldAttachment.type != 0 && newUri != null && TextUtils.equals(newUri.toString(), oldAttachment.getUri().toString())) {
                        oldAttachment.type = item.type;
                        oldAttachment.label = item.label;
                        oldAttachment.uri = item.getUri();
                        oldAttachment.path = item.path;
                    }
                }
            }

            imageAdapter.notifyDataSetChanged();
        }

        if (item.type == 1) {
            presenter.sendReportStat(reportId, 4, (byte) 0, uid);
        } else if (item.type == 3) {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showText(AppState.application, errorMsg, 0);
            }
        }
        updateSubmitState(!selectedTags.isEmpty());
    }
}
