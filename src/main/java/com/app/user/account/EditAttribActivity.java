/*
 * Profile-editing screen. It loads the signed-in user's account from the server, shows it in text
 * fields, switches and two poster grids, and sends a save request built from a cloned copy.
 * loadUserInfo replaces accountInfo with a clone of AccountManager2's current account. The click
 * handlers and TextLengthWatcher edit that copy and call markChanged, which arms the save button.
 * Results of poster uploads, deletes and main-avatar changes arrive as messages on messageHandler,
 * which updates the grids and copies the poster fields back to the stored account through
 * syncPosterToAccount. The saving flag blocks a second save while one is in flight, and canLeave
 * blocks leaving while a profile video uploads.
 */
package com.app.user.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.TagSaveAdapter;
import app.context.AppState;
import app.dialog3.MemoryDialog;
import app.live.ui.ActivityRefreshListener;
import app.live.ui.BirthdayPickerListener;
import app.live.ui.ClearActivityOnDismissListener;
import app.live.ui.ClearButtonTextWatcher;
import app.live.ui.ClearPendingDialogClickListener;
import app.live.ui.ClearPendingDialogDismissListener;
import app.live.ui.EditAttribFocusListener;
import app.live.ui.GenderSelectListener;
import app.live.ui.NicknameCheckListener;
import app.live.ui.NicknameValidator;
import app.live.ui.VideoUploadCallback;
import app.startup.UploadAvatarPresenter;
import de.greenrobot.event.EventBus;
import ui.click.ClickDispatcher;
import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.jsbridge.AppConfig;
import app.jsbridge.StatReporter;
import app.image3.ChatPhotoCropper;
import crop.CropCallback;
import crop.CropHelper;
import app.pay.CommonUtils2;
import profile.ProfileUpdatedEvent;
import app.global.CountryCodes;
import app.analytics.EventReporter;
import app.net.request.SetAvatarSwitchRequest;
import app.resources.ResourceProvider;
import app.network.ResponseContext;
import com.app.user.account.social.model.db.SnsAccountDbManager;
import app.letter.listener2.LetterViewUtils;
import app.ui.toast.ToastUtils;
import app.user.callbacks.UiHelper;
import com.app.user.account.AccountHttp.ProfileRequest;
import app.common.helper.AppHelper;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.follow.bean.DynamicContentBean;
import com.app.follow.bean.PicInfo;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import app.feedback.FeedbackHelper;
import com.app.network.NetworkLiveData;
import com.app.nft.NFTActivity;
import com.app.nft.view.NFTRuleDialog;
import com.app.notification.ActivityAct;
import com.app.security.util.CustomAlertDialog;
import com.app.shortvideo.presenter.NormalVidInfo;
import com.app.user.ToastManager;
import com.app.user.account.person.LMEmotionDialog;
import com.app.user.account.social.model.db.DBSnsAcPo;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.adapter.EditPosterImgAdapter;
import com.app.user.adapter.EditPosterVideoAdapter;
import com.app.user.dialog.DialogSdkUtil;
import com.app.user.dialog.DialogUtils;
import com.app.user.dialog.QuieSendDynamicDialog;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.tag.TagSaveInfo;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.FlowTagLayout;
import com.app.view.ServerFrescoImage;
import com.torrovex.tasksystem.TaskManager;
import com.torrovex.video.chat.view.BackKeyListener;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.hybridsquad.android.library.CropFrom;

/**
 * Crop results arrive through the CropCallback methods (onPhotoCropped, onCompressed, onCancel,
 * onFailed). The upload presenter calls back through the UploadView methods (handleIntent,
 * getCropper, getActivity, hideLoading2, onUploadResult). The View.OnClickListener onClick serves
 * the privacy switches and the gender, work, school, interest and emotion rows.
 */
public class EditAttribActivity extends BaseActivity
        implements CropCallback,
        UploadAvatarPresenter.UploadView,
        View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in loadUserInfo to whether the fetched account's forbidFace equals 1; it is left
     * unchanged when the fetch fails or returns another uid.
     */
    public boolean isVerified = false;
    public Boolean flagFalse = false;
    public EditText nameEdit;
    public EditText signEdit;
    public UserAvartView avatarView;
    public ChatPhotoCropper cropper;
    public TagSaveAdapter interestAdapter;
    public EditPosterVideoAdapter posterVideoAdapter;
    public EditPosterImgAdapter posterImgAdapter;
    public View interestSwitchLayout;
    public View birthdaySwitchLayout;
    public BaseImageView showBirthdaySwitch;
    public BaseImageView showInterestSwitch;
    public BaseImageView showDistanceSwitch;
    public BaseImageView showSchoolSwitch;
    public BaseImageView showWorkSwitch;
    public TextView genderText;
    public View genderLayout;
    public TextView schoolText;
    public TextView workText;
    public View workLayout;
    public View schoolLayout;
    public View workSwitchLayout;
    public View schoolSwitchLayout;
    public View constellationSwitchLayout;
    public BaseImageView constellationSwitch;
    public View interestLayout;
    public FlowTagLayout interestTagLayout;
    public View interestAddButton;
    public TextView linkText;
    public TextView saveText;
    public RecyclerView posterList;
    public RecyclerView videoList;
    public EditAttribActivity activity;
    public TextView saveButton;
    /**
     * Gates the save button: its click does nothing until markChanged has set this, so a screen
     * with no edits never sends a request.
     */
    public boolean hasChanges = false;
    public AccountInfo accountInfo;
    public boolean nameChanged = false;
    public boolean signChanged = false;
    public boolean locationChanged = false;
    public ProgressBar completionProgress;
    /**
     * The selected emotion index. It is loaded from accountInfo.emotionalState and copied into the
     * saved AccountInfo.
     */
    public int emotionIndex;
    public TextView emotionText;
    public TextView progressText;
    public int source; //0: others 1:from login main
    /**
     * True from the moment a save request is sent until message 1, 9 or 10 clears it. The save
     * click returns early while it is set.
     */
    public boolean saving = false;
    public TextView birthdayText;
    public DatePickerDialog datePicker;
    /**
     * Read on save: a value above 0 records that the interests changed.
     */
    public int interestKid = 0;
    public View signLayout;
    public View videoLayout;
    public View birthdayLayout;
    public CustomAlertDialog securityDialog;
    /** The confirm shown before the gold switch is turned off (ClickDispatcher case 21, EditDialogCallback). */
    public MemoryDialog confirmDialog;
    public boolean enabled = true;
    /**
     * When non-empty at save time, this value is written into info.birthday and locationChanged is
     * set.
     */
    public String location = "";
    /**
     * Birthday parts as year, 1-based month and day, defaulting to 1990-01-01. They seed the date
     * picker and feed the adult check on save.
     */
    public int birthYear = 1990;
    public int birthMonth = 1;
    public int birthDay = 1;
    public BaseImageView nicknameClearView;
    public UploadAvatarPresenter uploadPresenter = null;
    /**
     * Context used to build the date picker; onCreate swaps in a Holo light dialog theme wrapper
     * on some older devices.
     */
    public Context dialogContext;
    /**
     * The last three characters of the picked image's URI, e.g. "jpg" for ".../a.jpg". It is
     * passed as the image type when the share dialog is built for an uploaded image.
     */
    public String imageType;
    public boolean facebookBound = false;
    public View nftAvatarLayout;
    public TextView goldEditText;
    public BaseImageView goldSwitch;
    /**
     * Duration and cover URL sent with a profile video when showPosterDialog builds the video post
     * parameters.
     */
    public long videoDuration;
    public String videoCoverUrl;
    /**
     * Built once from the blank_username_tip HTML string the first time a nickname fails with
     * validation code 3, then reused as the nickname hint.
     */
    public CharSequence blankNameHint;

    /**
     * Launches this screen with the source code in the "key_source" extra. A null context is
     * ignored.
     */
    public static void start(Context context, int mSource) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EditAttribActivity.class);
        intent.putExtra("key_source", mSource);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the
        // platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the notice that work and school entries cannot be edited. A non-null securityDialog
     * skips the call, so repeated triggers never stack dialogs. The field is stored before show()
     * so the guard holds from the first call.
     */
    public static void showSecurityDialog(final EditAttribActivity activity) {
        if (activity.securityDialog == null) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
            builder.setMessage(R.string.fb_forbid_work_edu_dialog_tip);
            builder.setPositiveButton(R.string.finish, new ClearPendingDialogClickListener(activity));
            CustomAlertDialog mAlertDialog = builder.create();
            activity.securityDialog = mAlertDialog;
            mAlertDialog.dismissListener = new ClearPendingDialogDismissListener(activity);
            mAlertDialog.show();
        }
    }

    /**
     * A finished crop goes straight to the poster upload path.
     */
    @Override
    public void onPhotoCropped(Uri photoUri) {
        handleCoverImage(photoUri);
    }

    /**
     * Resizes the 4-column poster grid for its item count: more than 4 items wraps to a second
     * row. That case computes the height with 2 as the last argument and adds 6 dp; otherwise it
     * passes 4 and adds 3 dp. Both use the current screen width.
     */
    public final void updatePosterGridHeight() {
        final ViewGroup.LayoutParams params = posterList.getLayoutParams();
        int maxHeightPx;
        if (posterImgAdapter.getItemCount() > 4) {
            AppState.getContext();
            int countItemW = DensityUtil.displayMetrics.widthPixels; // 每行4个
            maxHeightPx = twitter4j.a_2.a(15.0F, countItemW, 2);
            params.height = maxHeightPx + DensityUtil.dpToPx(6.0F);
        } else {
            AppState.getContext();
            int countItemWOneRow = DensityUtil.displayMetrics.widthPixels;
            maxHeightPx = twitter4j.a_2.a(15.0F, countItemWOneRow, 4);
            params.height = maxHeightPx + DensityUtil.dpToPx(3.0F);
        }


        // The new layout params are applied through mainHandler instead of directly, because this
        // runs from the message handler and from onConfigurationChanged as well as from
        // loadUserInfo.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                posterList.setLayoutParams(params);
            }
        });
    }

    /**
     * The video grid height uses the one-row formula plus 6 dp and is applied immediately.
     * onCreate calls it before the adapters are set, and onConfigurationChanged calls it again
     * when the width changes.
     */
    public final void updateVideoGridHeight() {
        final ViewGroup.LayoutParams params = videoList.getLayoutParams();
        int maxHeightPx;

        AppState.getContext();
        int countItemWOneRow = DensityUtil.displayMetrics.widthPixels;
        maxHeightPx = twitter4j.a_2.a(15.0F, countItemWOneRow, 4);
        params.height = maxHeightPx + DensityUtil.dpToPx(6.0F);

        videoList.setLayoutParams(params);

    }

    @Override
    public void onCompressed(Uri photoUri) {
        // A compressed image is uploaded only when the cropper is not cropping; otherwise the
        // cropped result reaches handleCoverImage through onPhotoCropped.
        if (!cropper.cropping) {
            handleCoverImage(photoUri);
        }
    }

    /**
     * Decodes the picked image and hands the bitmap to the presenter as a new poster. The loading
     * dialog opened here closes in hideLoading2 or in message 5. If decoding returns null, it
     * closes right away.
     */
    public final void handleCoverImage(final Uri photoUri) {
        showLoadingDialog();
        // Keeps the last three characters of the URI string as imageType, for use when the share
        // dialog is built after upload.
        if (!TextUtils.isEmpty(photoUri.toString())) {
            imageType = photoUri.toString().substring(photoUri.toString().length() - 3, photoUri.toString().length());
        }
        LogHelper.d("EditAttribActivity", "handleCoverAvatar uri = " + photoUri);
        if (!TextUtils.isEmpty(photoUri.getPath())) {
            File file = new File(photoUri.getPath());
            LogHelper.d("EditAttribActivity", "handleCoverAvatar file.length = " + file.length());
        }
        // Only a successfully decoded bitmap is uploaded. On a null bitmap no request is made and
        // the dialog is dismissed below.
        Bitmap bitmap = LMBitmapHelper.decodeFromUri(photoUri);
        if (bitmap != null) {
            // 上传服务器
            uploadPresenter.updatePoster(bitmap);
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * 收起键盘
     */
    public final void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Shows avatarLinkLayout when at least one poster has violationType 1, and hides it otherwise.
     * A null or empty list hides it. Before onCreate has found the view, the method returns.
     */
    public final void updateLinkVisibility(ArrayList<AccountInfo.PosterItem> posters) {
        if (avatarLinkLayout == null) {
            return;
        }
        boolean isVio = false;
        if (null != posters && !posters.isEmpty()) {
            for (int i = 0; i < posters.size(); i++) {
                if (posters.get(i).violationType == 1) {
                    isVio = true;
                }
            }
        }
        if (isVio) {
            avatarLinkLayout.setVisibility(View.VISIBLE);
        } else {
            avatarLinkLayout.setVisibility(View.GONE);
        }
    }

    public RelativeLayout avatarLinkLayout;

    /**
     * Records that there are unsaved edits and restyles the save button as active. Every editing
     * path calls this before the user can save.
     */
    public final void markChanged() {
        hasChanges = true;
        saveButton.setTextAppearance(activity, R.style.ProfileSaveChanged);
    }

    /**
     * Switch icons are plain images: checked shows check_on, unchecked check_off.
     */
    public final void setCheckIcon(BaseImageView bi, boolean checked) {
        if (checked) {
            bi.setImageResource(R.drawable.check_on);
        } else {
            bi.setImageResource(R.drawable.check_off);
        }
    }

    /**
     * The age-limit dialog shown when the entered birthday fails the adult check. It is null
     * whenever no such dialog is open.
     */
    public Dialog loadingDialog4;

    /**
     * Shows the age-limit dialog at most once at a time. The dismiss listener nulls the field so
     * the next failed save can show it again.
     */
    public final void showLoadingDialog2() {
        if (loadingDialog4 != null) {
            return;
        }
        loadingDialog4 = DialogSdkUtil.showAgeLimitDialog(this);
        loadingDialog4.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingDialog4 = null;
            }
        });
        // Touching outside will not close it; the user has to dismiss it explicitly.
        loadingDialog4.setCanceledOnTouchOutside(false);
        loadingDialog4.show();
    }

    /**
     * Opens the work (type 1) or school (any other type) picker over the matching list from
     * accountInfo. A picked value is stored in the copy and shown, with an empty pick shown as
     * "none".
     */
    public final void showEditItemDialog(final int type) {
        // The screen is marked changed as soon as the picker opens, whatever the user then picks.
        markChanged();
        Dialog dialog = DialogUtils.showWorkSelectDialog(activity,
                type == 1 ? accountInfo.workList : accountInfo.schoolList,
                new ResultCallback() {
                    @Override
                    public void onResult(int result, Object obj) {
                        // Result 2 from the picker means the entry cannot be edited; the security
                        // notice is shown and nothing is stored.
                        if (result == 2) {
                            showSecurityDialog(EditAttribActivity.this);
                        } else {
                            if (type == 1) {
                                accountInfo.work = (String) obj;
                                if (TextUtils.isEmpty(accountInfo.work)) {
                                    workText.setText(R.string.none);
                                } else {
                                    workText.setText(accountInfo.work);
                                }
                            } else {
                                accountInfo.school = (String) obj;
                                if (TextUtils.isEmpty(accountInfo.school)) {
                                    schoolText.setText(R.string.none);
                                } else {
                                    schoolText.setText(accountInfo.school);
                                }

                            }
                        }
                    }
                });
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Sends the gold-avatar switch state to the server, "1" for on and "2" for off.
     */
    public final void toggleGoldSwitch(boolean on) {
        SetAvatarSwitchRequest mRequest = new SetAvatarSwitchRequest(
                on ? "1" : "2", new ResultCallback() {
            @Override
            public void onResult(final int code, final Object result) {
                // The callback's UI and account work is posted to mainHandler so it runs there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 1) {
                            // On result code 1, the switch counts as open when the returned string
                            // is "2". Open sets nftShow 2 and nftFlag 1; closed sets 1 and 0.
                            boolean open = TextUtils.equals((String) result, "2");

                            AccountManager2 x = AccountManager2.INSTANCE;
                            AccountInfo account = x.getCurrentAccount();
                            account.nftShow = open ? 2 : 1;
                            account.nftFlag = open ? 1 : 0;
                            // The stored account and the screen's copy both get the new values, so
                            // a later save does not bring back the old switch state.
                            x.updateAccount(account);
                            setCheckIcon(goldSwitch, open);
                            if (open) {
                                accountInfo.nftShow = 2;
                                accountInfo.nftFlag = 1;
                                AccountManager2.INSTANCE.togglePoster(true);
                            } else {
                                accountInfo.nftShow = 1;
                                accountInfo.nftFlag = 0;
                                AccountManager2.INSTANCE.togglePoster(false);
                            }
                        }
                    }
                });
            }
        });

        HttpManager.getInstance().sendMessage(mRequest);
    }

    //调用后台接口查询
    public final void loadUserInfo() {
        // Fetches the user's profile and refills every field on this screen from it. The observer
        // runs on each delivered response, success or failure, and always rebuilds accountInfo
        // from the stored account. A failed fetch therefore still shows the last stored data.
        showLoadingDialog();
        ProfileRequest profileRequest = new ProfileRequest(AccountManager2.INSTANCE.getUserId(), 1);
        Observer observer = new Observer() {
            @Override
            public void onChanged(Object o) {
                ResponseContext rc = (ResponseContext) o;
                dismissLoadingDialog();
                // The stored account is replaced only on result code 1 and only when the returned
                // uid matches the signed-in user.
                if (rc.resultCode == 1) {
                    AccountInfo ai = (AccountInfo) rc.resultObj;
                    if (AccountManager2.INSTANCE.getUserId().equals(ai.uid)) {
                        // The server object carries no login details, so the login type code,
                        // sub-type and last-login info are copied from the current account before
                        // it replaces it.
                        ai.loginType.code = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
                        ai.loginType.subType = AccountManager2.INSTANCE.getCurrentAccount().loginType.subType;
                        ai.lastLoginInfo = AccountManager2.INSTANCE.getCurrentAccount().lastLoginInfo;
                        isVerified = (ai.forbidFace == 1);
                        AccountManager2.INSTANCE.updateAccount(ai);
                    }
                }
                // From here the screen edits a clone; the stored account changes only through the
                // save flow, syncPosterToAccount and the gold switch.
                accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
                if (!TextUtils.isEmpty(accountInfo.birthday)) {
                    birthdayText.setText(accountInfo.birthday);
                    try {
                        // Birthday is expected as year-month-day, e.g. "1995-07-23" gives 1995, 7
                        // and 23. A string without exactly three parts leaves the previous values.
                        String[] array = accountInfo.birthday.split("-");
                        if (array.length == 3) {
                            birthYear = Integer.parseInt(array[0]);
                            birthMonth = Integer.parseInt(array[1]);
                            birthDay = Integer.parseInt(array[2]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A non-numeric part resets all three values to 1990-01-01, matching the
                        // field defaults.
                        birthYear = 1990;
                        birthMonth = 1;
                        birthDay = 1;
                    }
                } else {
                    // An empty birthday shows the default date text; the numeric fields keep their
                    // current values.
                    birthdayText.setText("1990-01-01");
                }
                nameEdit.setText(accountInfo.nickname);
                nameEdit.setSelection(nameEdit.getText().length());
                // The nickname watcher caps at 20 visual units and the signature watcher at 600
                // characters. The last argument selects the watcher's type: 1 for the name, 2 for
                // the signature.
                nameEdit.addTextChangedListener(new TextLengthWatcher(20, accountInfo.nickname, 1));
                signEdit.setText(accountInfo.signature);
                signEdit.addTextChangedListener(new TextLengthWatcher(600, accountInfo.signature, 2));

                // gender
                if (accountInfo.sex.equals("1")) {
                    // Sex "1" shows male, "0" female, and any other value shows secret.
                    genderText.setText(R.string.male);
                } else if (accountInfo.sex.equals("0")) {
                    genderText.setText(R.string.female);
                } else {
                    genderText.setText(R.string.secret);
                }

                setCheckIcon(showInterestSwitch, accountInfo.showInterest);
                setCheckIcon(showBirthdaySwitch, accountInfo.showBirthday);
                setCheckIcon(showSchoolSwitch, accountInfo.showSchool);
                setCheckIcon(showWorkSwitch, accountInfo.showWork);
                setCheckIcon(showDistanceSwitch, accountInfo.showDistance);
                //修改星座开关
                setCheckIcon(constellationSwitch, accountInfo.showStar);

                // nftShow 2 means the gold avatar is shown, the same encoding toggleGoldSwitch
                // writes.
                setCheckIcon(goldSwitch, accountInfo.nftShow == 2);


                // With a gold avatar, its frame and image load from the stored account. Without
                // one, the placeholder image nft_nohead_image.png is shown.
                if (!TextUtils.isEmpty(accountInfo.nftAvatar)) {
                    avatarView.setFrameUrl(accountInfo.nftAvatarFrame);
                    avatarView.loadAvatar(AccountManager2.INSTANCE.getCurrentAccount().nftAvatar, R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
                } else {
                    ServerFrescoImage imageView = avatarView.imageView;
                    if (imageView != null) {
                        UiHelper.loadFrescoImage(imageView, 3, "nft_nohead_image.png", imageView.buildUrl("nft_nohead_image.png"));
                    }
                }

                // Both grids are filled from the same posters list: images are the entries with
                // noVideo set, and the video is entry 0 when it is not one.
                populatePosterGrid(accountInfo.posters);
                populateVideoGrid(accountInfo.posters);
                interestAdapter.setTags(accountInfo.interests);
                updatePosterGridHeight();

                // facebookBound is true when the stored account whose name equals
                // SocialConst.snsNames[3] has bind status "1". The last match in the list wins.
                ArrayList<DBSnsAcPo> plist = SnsAccountDbManager.getInstance().getAccounts();
                if (plist != null) {
                    for (DBSnsAcPo po : plist) {
                        if (po.getSnsName().equals(SocialConst.snsNames[3])) {
                            facebookBound = po.getBindStatus().equals("1");
                        }
                    }
                }

                // An empty work or school shows "none" once bound, and the connect_to_facebook
                // prompt otherwise.
                if (TextUtils.isEmpty(accountInfo.work)) {
                    // 当未绑定fb时，需要有个引导用户去绑定的点击项
                    if (facebookBound) {
                        workText.setText(R.string.none);
                    } else {
                        workText.setText(R.string.connect_to_facebook);
                    }
                } else {
                    workText.setText(accountInfo.work);
                }
                if (TextUtils.isEmpty(accountInfo.school)) {
                    // 当未绑定fb时，需要有个引导用户去绑定的点击项
                    if (facebookBound) {
                        schoolText.setText(R.string.none);
                    } else {
                        schoolText.setText(R.string.connect_to_facebook);
                    }
                } else {
                    schoolText.setText(accountInfo.school);
                }

                completionProgress.setProgress(accountInfo.profileProgress);
                emotionIndex = accountInfo.emotionalState;
                // Looks up the text for the saved emotion index in LMEmotionDialog.EmotionType. If
                // no type matches, the select prompt is shown.
                int stringResourceId = -1;
                for (LMEmotionDialog.EmotionType emotionType : LMEmotionDialog.EmotionType.values()) {
                    if (emotionIndex == emotionType.getEmotionIndex()) {
                        stringResourceId = emotionType.getEmotionText();
                        break;
                    }
                }
                if (stringResourceId != -1) {
                    emotionText.setText(stringResourceId);
                } else {
                    emotionText.setText(R.string.emotion_select);
                }
                // Progress text is the completion value with a percent sign, e.g. 65 becomes
                // "65%".
                LetterViewUtils.appendAndSetText(new StringBuilder(), accountInfo.profileProgress, "%", progressText);

                updateLinkVisibility(accountInfo.posters);
            }
        };
        NetworkLiveData<ResponseContext> networkLiveData = new NetworkLiveData<ResponseContext>();
        // The observer is registered with this activity as its lifecycle owner before the request
        // is sent.
        networkLiveData.observe(this, observer);
        profileRequest.setNetworkLiveData(networkLiveData);
        HttpManager.getInstance().sendMessage(profileRequest);
    }

    /**
     * The avatar upload is sent: the loading dialog shown for it closes.
     */
    @Override
    public void hideLoading2() {
        dismissLoadingDialog();
    }

    /**
     * Converts the presenter's upload result into message 5: arg1 1 on success (result 1, also
     * reported as stat 2023), 2 otherwise. objParam rides along as the message object.
     */
    @Override
    public void onUploadResult(int result, Object objParam) {
        LogHelper.d("EditAttribActivity", "uploadAvatarAndCoverResult result = " + result + ", objParam = " + objParam);
        // Returns without posting when messageHandler is null.
        if (messageHandler == null) {
            return;
        }
        Message message = messageHandler.obtainMessage();
        message.what = 5;
        if (result == 1) {
            StatReporter.reportActivity(2023);
            message.arg1 = 1;
            message.obj = objParam;
            messageHandler.sendMessage(message);
        } else {
            message.arg1 = 2;
            message.obj = objParam;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Runs UI updates for the save, poster and video results. In this class only message 5 (from
     * onUploadResult) and message 8 (delayed from case 5) are sent. arg1 1 means success in cases
     * 3 to 7, and msg.obj carries the item or error detail.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Boxed as Integer so that items.remove(addMarker) below removes the element equal
            // to 2 (the add tile) rather than the item at index 2.
            Integer addMarker = 2;
            switch (msg.what) {
                // loading
                case 8:
                    // A delayed reload is dropped once the activity is finishing or destroyed.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    loadUserInfo();

                    break;
                // Save failed on the network: saving is cleared so the user can retry, and the
                // error detail is appended to the toast.
                case 9:
                    dismissLoadingDialog();
                    saving = false;
                    showToastText(AppState.application.getText(R.string.message_for_network_error) + " SAVE:[" + msg.obj + "]");
                    break;
                // Save rejected because the signature contains sensitive words.
                case 10:
                    dismissLoadingDialog();
                    saving = false;
                    showToastText(AppState.application.getText(R.string.user_sign_sensitive));
                    break;
                // Save succeeded. An Integer payload is the new completion percentage; it is
                // stored, ProfileUpdatedEvent is posted, and the screen closes.
                case 1:
                    dismissLoadingDialog();
                    if (msg.obj instanceof Integer) {
                        int completion = (Integer) msg.obj;
                        // The saved account (NicknameCheckListener stored it) takes the new
                        // percentage; the screen's own copy still holds the old name and signature.
                        AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount().clone();
                        info.profileProgress = completion;
                        AccountManager2.INSTANCE.updateAccount(info);
                        EventBus.getDefault().post(new ProfileUpdatedEvent());
                    }
                    saving = false;
                    finish();
                    break;
                // Result of deleting the profile video. It also releases the back-button lock set
                // during video upload.
                case 3:
                    dismissLoadingDialog();
                    canLeave = true;
                    if (msg.arg1 == 1) {
                        EditPosterVideoAdapter videoAdapter = posterVideoAdapter;
                        // The only grid item (the video) is removed and replaced by the add
                        // placeholder Integer 1. A video is dropped from posters only when entry 0
                        // is not an image.
                        if (videoAdapter.items.size() == 1) {
                            videoAdapter.items.remove(0);
                        }
                        if (videoAdapter.items.size() == 0) {
                            videoAdapter.items.add(Integer.valueOf(1));
                        }
                        videoAdapter.notifyDataSetChanged();
                        if (accountInfo.posters.size() > 0 && !accountInfo.posters.get(0).noVideo) {
                            accountInfo.posters.remove(0);
                            syncPosterToAccount(EditAttribActivity.this);
                        }
                    } else {
                        showToastText(AppState.application.getText(R.string.network_unstable) + " DELETE:[" + msg.obj + "]");
                    }
                    break;
                // Video upload finished. On success the grid shows only the new item, and it
                // replaces or precedes entry 0 of posters, so the video always sits first.
                case 4:
                    dismissLoadingDialog();
                    canLeave = true;
                    if (msg.arg1 == 1) {
                        StatReporter.reportActivity(2024);
                        EditPosterVideoAdapter videoAdapter = posterVideoAdapter;
                        videoAdapter.items.clear();
                        videoAdapter.items.add((AccountInfo.PosterItem) msg.obj);
                        videoAdapter.notifyDataSetChanged();
                        // An existing video at index 0 is removed first so the account never holds
                        // two videos.
                        if (accountInfo.posters.size() > 0 && !accountInfo.posters.get(0).noVideo) {
                            accountInfo.posters.remove(0);
                        }
                        accountInfo.posters.add(0, (AccountInfo.PosterItem) msg.obj);
                        syncPosterToAccount(EditAttribActivity.this);
                        // Type 0 makes the share dialog send video parameters.
                        showPosterDialog(EditAttribActivity.this, (AccountInfo.PosterItem) msg.obj, 0);
                    } else {
                        showToastText(AppState.application.getText(R.string.network_unstable) + " UPLOAD_2:[" + msg.obj + "]");
                    }
                    break;
                // Image upload result. On success the server's list replaces posters, and its last
                // element is treated as the new image.
                case 5:
                    dismissLoadingDialog();
                    // The assignment inside the condition means the grid is updated only when the
                    // returned list is non-null.
                    if (accountInfo != null && msg.arg1 == 1
                            && (accountInfo.posters = (ArrayList<AccountInfo.PosterItem>) msg.obj) != null) {
                        syncPosterToAccount(EditAttribActivity.this);
                        // Schedules a full profile reload (message 8) in 5 seconds. onDestroy
                        // removes it if the screen closes first.
                        messageHandler.sendEmptyMessageDelayed(8, 5000L);
                        ArrayList<AccountInfo.PosterItem> posters = accountInfo.posters;
                        EditPosterImgAdapter imgAdapter = posterImgAdapter;
                        AccountInfo.PosterItem lastItem = posters.get(posters.size() - 1);
                        // The add tile Integer 2 is moved to the end. For example, [p1, p2, 2]
                        // becomes [p1, p2, p3, 2]. At [p1..p7, 2] the add gives eight images and
                        // no tile returns.
                        if (imgAdapter.items.contains(addMarker)) {
                            imgAdapter.items.remove(addMarker);
                        }
                        imgAdapter.items.add(lastItem);
                        if (imgAdapter.items.size() < 8) {
                            imgAdapter.items.add(addMarker);
                        }
                        imgAdapter.notifyDataSetChanged();
                        updatePosterGridHeight();
                        // If task 3 is a reward task, the task request is sent for this user.
                        if (TaskManager.getInstance().isRewardTask(3) && activity != null) {
                            app.task.system.TaskManager.InstanceHolder.INSTANCE.requestTask(AccountManager2.INSTANCE.getUserId(), "3", hashCode(), null);
                        }
                        showPosterDialog(EditAttribActivity.this, posters.get(posters.size() - 1), 1);
                        return;
                    }
                    // Failure falls through to an error toast with code 327684 and a link that
                    // opens feedback. Any exception from showing it is swallowed.
                    final SpannableStringBuilder msgSpan = ToastManager.buildErrorMessage(String.valueOf(327684), "change image failed.");
                    if (!isFinishing()) {
                        try {
                            ToastManager.getInstance().show(EditAttribActivity.this, msgSpan, 5000L, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FeedbackHelper.INSTANCE.openFeedbackActivity(EditAttribActivity.this, 1);
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                    break;
                // Main avatar change. On success the chosen poster becomes poster/bigFace and
                // moves to the front of both the account list and the grid. arg1 8 shows the
                // gold-avatar-in-effect message instead.
                case 6:
                    dismissLoadingDialog();
                    if (msg.arg1 == 1) {
                        accountInfo.poster = ((AccountInfo.PosterItem) msg.obj).poster;
                        accountInfo.bigFace = ((AccountInfo.PosterItem) msg.obj).bigPoster;
                        // Moves only the first equal element; the loop stops after one move, so
                        // the indices stay valid.
                        for (int i = 0; i < accountInfo.posters.size(); i++) {
                            if (accountInfo.posters.get(i).equals(msg.obj)) {
                                accountInfo.posters.remove(i);
                                accountInfo.posters.add(0, (AccountInfo.PosterItem) msg.obj);
                                break;
                            }
                        }
                        EditPosterImgAdapter imgAdapter = posterImgAdapter;
                        Object selected = msg.obj;
                        for (int i = 0; i < imgAdapter.items.size(); i++) {
                            if (imgAdapter.items.get(i).equals(selected)) {
                                imgAdapter.items.remove(i);
                                imgAdapter.items.add(0, selected);
                                break;
                            }
                        }
                        imgAdapter.notifyDataSetChanged();
                        syncPosterToAccount(EditAttribActivity.this);
                        updateLinkVisibility(accountInfo.posters);
                    } else if (msg.arg1 == 8) {
                        showToast(R.string.nft_avatar_in_effect);
                    } else {
                        showToastText(AppState.application.getText(R.string.network_unstable) + " SET:[" + msg.obj + "]");
                    }
                    break;
                // Poster removal. On success the item leaves both lists and the main poster falls
                // back to the new first entry.
                case 7:
                    dismissLoadingDialog();
                    if (msg.arg1 == 1) {
                        accountInfo.posters.remove(msg.obj);
                        EditPosterImgAdapter imgAdapter = posterImgAdapter;
                        Object removed = msg.obj;
                        if (imgAdapter.items.contains(removed)) {
                            imgAdapter.items.remove(removed);
                            // Dropping from eight images to seven brings the add tile back. For
                            // example, [p1..p8] minus p3 gives [p1, p2, p4..p8, 2].
                            if (imgAdapter.items.size() == 7 && !imgAdapter.items.contains(addMarker)) {
                                imgAdapter.items.add(addMarker);
                            }
                            imgAdapter.notifyDataSetChanged();
                        }
                        // An empty list leaves poster and bigFace as they were.
                        if (null != accountInfo.posters && !accountInfo.posters.isEmpty()) {
                            accountInfo.poster = accountInfo.posters.get(0).poster;
                            accountInfo.bigFace = accountInfo.posters.get(0).bigPoster;
                        }
                        updatePosterGridHeight();
                        syncPosterToAccount(EditAttribActivity.this);
                        updateLinkVisibility(accountInfo.posters);
                        markChanged();
                    } else {
                        showToastText(AppState.application.getText(R.string.network_unstable) + " REMOVE:[" + msg.obj + "]");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows or dismisses the shared loading dialog for callers that hold only the activity.
     */
    public static void toggleLoading(EditAttribActivity activity, boolean show) {
        if (show) {
            activity.showLoadingDialog();
        } else {
            activity.dismissLoadingDialog();
        }
    }

    /**
     * Starts the presenter's pick or capture intent. If no activity can handle it, the crop flow
     * starts through CropHelper instead.
     */
    @Override
    public void handleIntent(Intent intent, int request) {
        try {
            startActivityForResult(intent, request);
        } catch (ActivityNotFoundException e) {
            CropHelper.startCrop(this, CropFrom.CropFromEditAttrib.getCropFrom());
        }
    }

    @Override
    public ChatPhotoCropper getCropper() {
        return cropper;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onPosterUploadStarted() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up after setContentView. loadUserInfo runs last because it writes into
        // almost every view found here.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_attrib);
        cropper = new ChatPhotoCropper(AppState.application);
        activity = this;
        Intent intent = getIntent();
        source = intent.getIntExtra("key_source", 0);

        uploadPresenter = new UploadAvatarPresenter(this, this);

        // On some older devices at API 22 or lower, the date picker uses a Holo light dialog theme
        // wrapper instead of the activity context.
        boolean fixThemeEnabled = Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT <= 22;
        dialogContext = this;
        if (fixThemeEnabled) {
            dialogContext = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
        }
        // Until the fetch returns, accountInfo is the stored account itself rather than a clone.
        accountInfo = AccountManager2.INSTANCE.getCurrentAccount();

        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving is blocked while a profile video uploads. When opened from the login
                // flow (source 1), leaving resets the account and reopens the login screen.
                if (canLeave) {
                    hideKeyboard();
                    if (source == 1) {
                        AccountManager2.INSTANCE.resetAccount();
                        LoginMainAct.launchLoginMain(EditAttribActivity.this, 0, 6);
                    }
                    finish();
                }
            }
        });
        TextView leftWrapper = (TextView) findViewById(R.id.title_left);
        leftWrapper.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.edit_attrib);

        saveButton = (TextView) findViewById(R.id.title_right);
        saveButton.setText(R.string.edit_save);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A save runs only with pending changes and no save already in flight. Validation
                // failures show a toast and send nothing.
                if (hasChanges) {
                    StatReporter.reportActivity(2034);
                    if (saving) {
                        return;
                    }
                    hideKeyboard();
                    final String name = nameEdit.getText().toString();

                    int validation = NicknameValidator.validateNickname(name);

                    // Codes 1 and 2 are length problems and 3 is a sensitive word; any other value
                    // passes.
                    if (validation == 1 || validation == 2) {
                        ToastUtils.showResource(AppState.application, R.string.hint_username_length_invalid, Toast.LENGTH_LONG);
                    } else if (validation == 3) {
                        ToastUtils.showResource(AppState.application, R.string.hint_username_sensitive_word_invalid, Toast.LENGTH_LONG);
                        if (blankNameHint == null) {
                            blankNameHint = Html.fromHtml(ResourceProvider.getInstance().getString(R.string.blank_username_tip));
                        }
                        nameEdit.setHint(blankNameHint);
                    } else {
                        // Under-age birthdays stop the save and show the age-limit dialog.
                        final boolean isAdult = UserUtils.isAdult(birthYear, birthMonth, birthDay);
                        if (!isAdult) {
                            showLoadingDialog2();
                            return;
                        }
                        if (nameChanged) { // 名字改变
                            ContentValues cv = new ContentValues();
                            cv.put("field", 1);
                            cv.put("kid", 0);
                        }
                        if (interestKid > 0) { // 兴趣 改变
                            ContentValues cv = new ContentValues();
                            cv.put("field", 2);
                            cv.put("kid", interestKid);
                        }
                        if (signChanged) { // 签名改变
                            ContentValues cv = new ContentValues();
                            cv.put("field", 3);
                            cv.put("kid", 0);
                        }
                        // An empty signature field is reset to an empty string before its text is
                        // read.
                        if (signEdit.getText() == null || signEdit.getText().length() == 0) {
                            signEdit.setText("");
                        }
                        showLoadingDialog();
                        saving = true;
                        // The request carries a clone, so a failed save leaves accountInfo
                        // unchanged.
                        AccountInfo info = accountInfo.clone();
                        // The nickname is trimmed, ideographic spaces are stripped, newlines
                        // become spaces and the spaces are normalized before sending.
                        info.nickname = AppHelper.normalizeSpaces(AppHelper.trimIdeographicSpaces(nameEdit.getText().toString().trim()).replace('\n', ' '));
                        info.signature = LetterViewUtils.getTrimmedText(signEdit);
                        if (!TextUtils.isEmpty(location)) {
                            locationChanged = true;
                            info.birthday = location;
                        }

                        info.emotionalState = emotionIndex;
                        // NicknameCheckListener gets the prepared info and sends the outcome back
                        // through messageHandler.
                        NickNameExistRequest request = new NickNameExistRequest(info, new NicknameCheckListener(EditAttribActivity.this, info));
                        HttpManager.getInstance().sendMessage(request);
                    }
                }
            }
        });
        saveButton.setTextAppearance(this, R.style.ProfileSaveUnChanged);
        signLayout = findViewById(R.id.layout_sign);
        videoLayout = findViewById(R.id.layout_video);
        TextView birthdayTip = (TextView) findViewById(R.id.birthday_tip);
        birthdayTip.setText(new StringBuilder().append("(").append(ResourceProvider.getInstance().getString(R.string.edit_info_birthday_tip)).append(")").toString());
        birthdayLayout = findViewById(R.id.id_birthday);
        birthdayText = (TextView) findViewById(R.id.edit_attr_tv_birthday);

        signEdit = (EditText) findViewById(R.id.edit_sign);
        nicknameClearView = (BaseImageView) findViewById(R.id.edit_attrib_nickname_clear);
        avatarView = (UserAvartView) findViewById(R.id.uav_liveme_gold_avart);
        nftAvatarLayout = findViewById(R.id.nft_edit_avart_layout);
        goldEditText = findViewById(R.id.tv_liveme_gold_edit);

        // With gold disabled by config, the avatar row and edit link are shown only on the builds
        // CommonsSDK.isLmproOrAthena accepts. Otherwise the row shows only when an NFT avatar
        // exists, and then without the edit link.
        if (AppConfig.isNftDisabled()) {
            if (CommonsSDK.isLmproOrAthena()) {
                nftAvatarLayout.setVisibility(View.VISIBLE);
                goldEditText.setVisibility(View.VISIBLE);
            } else {
                nftAvatarLayout.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(AccountManager2.INSTANCE.getCurrentAccount().nftAvatar)) {
                nftAvatarLayout.setVisibility(View.VISIBLE);
                goldEditText.setVisibility(View.GONE);
            }
        }


        if (avatarView.imageView != null) {
            UiHelper.loadFrescoImage(avatarView.imageView, 3, "nft_nohead_image.png", avatarView.imageView.buildUrl("nft_nohead_image.png"));
        }
        goldEditText = findViewById(R.id.tv_liveme_gold_edit);
        goldEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a shown gold avatar (nftShow 2) can be edited.
                if (AccountManager2.INSTANCE.getCurrentAccount().nftShow == 2) {
                    int number = AppHelper.getIntSetting(app.config4.AppConfig.getInstance().cache, "nft_edit_click_num", 0);
                    // The first three clicks show the rules dialog and count up in settings. From
                    // the fourth click on, the gold screen opens with request code 101.
                    if (number < 3) {
                        //小于3显示规则
                        AppHelper.saveIntSetting("nft_edit_click_num", number + 1);
                        NFTRuleDialog mNFTRuleDialog = new NFTRuleDialog(activity);
                        mNFTRuleDialog.show();
                    } else {
                        NFTActivity.startForResult(activity, AccountManager2.INSTANCE.getUserId(), AccountManager2.INSTANCE.getCurrentAccount().nickname, 101, 4);
                    }
                } else {
                    showToastText(ResourceProvider.getInstance().getString(R.string.liveme_gold_please_open));
                }

            }
        });
        goldSwitch = (BaseImageView) findViewById(R.id.iv_liveme_gold_switch);
        setCheckIcon(goldSwitch, AccountManager2.INSTANCE.getCurrentAccount().nftShow == 2);
        // The switch goes through ClickDispatcher case 21 rather than toggling directly.
        goldSwitch.setOnClickListener(new ClickDispatcher(this, 21));
        // Clearing the name also hides the clear button. An empty field is left alone.
        nicknameClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                    nameEdit.setText("");
                    nicknameClearView.setVisibility(View.GONE);
                }
            }
        });
        // nameEdit is assigned after the clear-button listener above; that listener reads it only
        // when clicked.
        nameEdit = (EditText) findViewById(R.id.edit_user_name);

        nameEdit.addTextChangedListener(new ClearButtonTextWatcher(this));
        nameEdit.setOnFocusChangeListener(new EditAttribFocusListener(this));
        birthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
                } catch (Exception e) {
                }
                // When oldBri is 1 the birthday cannot be changed; a tip is shown and no picker
                // opens.
                if (AccountManager2.INSTANCE.getCurrentAccount().oldBri == 1) {
                    ToastUtils.showResource(AppState.application, R.string.edit_info_birthday_tip, Toast.LENGTH_SHORT);
                    return;
                }
                try {
                    if (dialogContext != null) {
                        // DatePickerDialog months are 0-based, hence birthMonth - 1, e.g. July (7)
                        // is passed as 6.
                        datePicker = new DatePickerDialog(dialogContext,
                                new BirthdayPickerListener(EditAttribActivity.this),
                                birthYear,
                                birthMonth - 1,
                                birthDay);
                        // Future dates cannot be picked.
                        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                        datePicker.setOnDismissListener(new ClearActivityOnDismissListener(EditAttribActivity.this));
                        datePicker.show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        birthdaySwitchLayout = findViewById(R.id.layout_birthday_switch);
        interestSwitchLayout = findViewById(R.id.layout_interest_switch);
        showBirthdaySwitch = (BaseImageView) findViewById(R.id.edit_attr_show_bir);
        showInterestSwitch = (BaseImageView) findViewById(R.id.edit_attr_show_interest);
        showDistanceSwitch = (BaseImageView) findViewById(R.id.edit_attr_show_distance);
        showSchoolSwitch = (BaseImageView) findViewById(R.id.edit_attr_show_school);
        showWorkSwitch = (BaseImageView) findViewById(R.id.edit_attr_show_work);

        showBirthdaySwitch.setOnClickListener(this);
        showInterestSwitch.setOnClickListener(this);
        showDistanceSwitch.setOnClickListener(this);
        showSchoolSwitch.setOnClickListener(this);
        showWorkSwitch.setOnClickListener(this);

        genderText = (TextView) findViewById(R.id.tv_gender);
        genderLayout = findViewById(R.id.id_gender);
        genderLayout.setOnClickListener(this);
        workLayout = findViewById(R.id.edit_work_layout);
        workText = (TextView) findViewById(R.id.edit_work_content);
        schoolLayout = findViewById(R.id.edit_school_layout);
        schoolText = (TextView) findViewById(R.id.edit_school_content);
        schoolLayout.setOnClickListener(this);
        workLayout.setOnClickListener(this);
        schoolSwitchLayout = findViewById(R.id.school_switch_layout);
        workSwitchLayout = findViewById(R.id.work_switch_layout);
        // The work and school rows and their switches are hidden when the stored account has no
        // value at creation.
        if (TextUtils.isEmpty(AccountManager2.INSTANCE.getCurrentAccount().work)) {
            workLayout.setVisibility(View.GONE);
            workSwitchLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(AccountManager2.INSTANCE.getCurrentAccount().school)) {
            schoolLayout.setVisibility(View.GONE);
            schoolSwitchLayout.setVisibility(View.GONE);
        }
        constellationSwitchLayout = findViewById(R.id.constellation_switch_layout);
        constellationSwitch = (BaseImageView) findViewById(R.id.edit_attr_show_constellation);
        constellationSwitch.setOnClickListener(this);

        interestLayout = findViewById(R.id.layout_interest);
        interestTagLayout = (FlowTagLayout) findViewById(R.id.edit_interest_layout);
        posterList = (RecyclerView) findViewById(R.id.edit_poster_listview);
        // Both grids use 4 columns; the height methods size them for that.
        posterList.setLayoutManager(new GridLayoutManager(activity, 4));
        videoList = findViewById(R.id.edit_video_listview);
        videoList.setLayoutManager(new GridLayoutManager(activity, 4));
        updateVideoGridHeight();
        interestAdapter = new TagSaveAdapter(activity, null);
        // The adapters' listeners get this activity to start deletes, uploads and avatar changes.
        posterVideoAdapter = new EditPosterVideoAdapter(activity, new PosterAdapterListener(this));
        posterImgAdapter = new EditPosterImgAdapter(activity, new PosterImgAdapterListener(this));
        posterList.setAdapter(posterImgAdapter);
        videoList.setAdapter(posterVideoAdapter);
        interestTagLayout.setAdapter(interestAdapter);
        interestAddButton = findViewById(R.id.edit_interest_add);
        interestAddButton.setOnClickListener(this);

        saveText = findViewById(R.id.edit_video_level);
        // The video privilege level text shows only when the flavor is enabled, formatted with
        // level 40.
        if (LiveMeCommonFlavor.isFlavorEnabled()) {
            String enableText = ResourceProvider.getInstance().getFormattedString(R.string.user_video_privileges_level, "40");
            saveText.setText(enableText);
        } else {
            saveText.setVisibility(View.GONE);
        }

        avatarLinkLayout = findViewById(R.id.avatar_link);
        linkText = (TextView) findViewById(R.id.link_url);
        linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkText.getPaint().setAntiAlias(true);
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                // The help page path depends on the account's country: one for
                // CountryCodes.isMiddleEast, one for isTaiwan, and a default.
                if (CountryCodes.isMiddleEast(AccountManager2.INSTANCE.getCurrentAccount().country)) {
                    url = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/activity/2019/dist/yfCover/sa.html?countryCode=sa&source=5&source_type=featured");
                } else if (CountryCodes.isTaiwan(AccountManager2.INSTANCE.getCurrentAccount().country)) {
                    url = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/activity/2019/dist/yfCover/tw.html?countryCode=tw&source=5&source_type=featured");
                } else {
                    url = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/activity/2019/dist/yfCover/index.html?countryCode=us&source=5&source_type=featured");
                }

                StatReporter.reportActivity(1548);
                if (!TextUtils.isEmpty(url)) {
                    ActivityAct.launchWithTitleBar(activity, url, false);
                }
            }
        });

        birthdaySwitchLayout.setVisibility(View.VISIBLE);
        interestLayout.setVisibility(View.VISIBLE);
        constellationSwitchLayout.setVisibility(View.VISIBLE);
        interestSwitchLayout.setVisibility(View.GONE);

        // The frill flavor hides the signature and video sections.
        signLayout.setVisibility(CommonsSDK.isFrillFlavor() ? View.GONE : View.VISIBLE);
        videoLayout.setVisibility(CommonsSDK.isFrillFlavor() ? View.GONE : View.VISIBLE);
        videoList.setVisibility(CommonsSDK.isFrillFlavor() ? View.GONE : View.VISIBLE);
        completionProgress = (ProgressBar) findViewById(R.id.progress_completionl);

        LinearLayout emotionEdit = (LinearLayout) findViewById(R.id.id_emotion);
        emotionEdit.setOnClickListener(this);
        emotionText = (TextView) findViewById(R.id.tv_emotion);
        progressText = (TextView) findViewById(R.id.tv_progress);

        loadUserInfo();
        ContentValues cv = new ContentValues();
        cv.put("kid", 1);
        cv = new ContentValues();
        cv.put("kid", 3);
        // The registration pairs with the unregister in onDestroy. It delivers NormalVidInfo
        // events to onEventMainThread.
        EventBus.getDefault().register(this);
    }

    /**
     * 同步头像和视频到当前账号
     */
    public static void syncPosterToAccount(EditAttribActivity activity) {
        // Copies references, not copies: after this the stored account and accountInfo share the
        // same posters list, so later changes to one show in the other.
        AccountManager2.INSTANCE.getCurrentAccount().poster = activity.accountInfo.poster;
        AccountManager2.INSTANCE.getCurrentAccount().bigFace = activity.accountInfo.bigFace;
        AccountManager2.INSTANCE.getCurrentAccount().posters = activity.accountInfo.posters;
    }

    /**
     * Builds the post-sharing dialog for a new poster. Type 1 sends the image URL and imageType as
     * a "pics" array; any other type sends the video URL, cover and duration. A null item shows
     * nothing.
     */
    public static void showPosterDialog(EditAttribActivity activity, AccountInfo.PosterItem item, int type) {
        QuieSendDynamicDialog dialog = new QuieSendDynamicDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (item != null) {
            if (type == 1) {
                dialog.postParams.clear();
                PicInfo picInfo = new PicInfo();
                picInfo.setImage_type(activity.imageType);
                picInfo.setPic_url(item.bigPoster);
                // picInfos may be null on a new dialog, so a list is created before adding.
                if (dialog.picInfos == null) {
                    dialog.picInfos = new ArrayList<>();
                }
                dialog.picInfos.add(picInfo);
                dialog.postParams.put("pics", DynamicContentBean.buildArrayFromPicList(dialog.picInfos).toString());
            } else {
                dialog.postParams.clear();
                dialog.postParams.put("video_url", item.videoUrl);
                dialog.postParams.put("video_cover_url", activity.videoCoverUrl);
                dialog.postParams.put("video_duration", "" + activity.videoDuration);
            }
            // The dialog is shown only while the activity is still alive, since this can run from
            // a delayed message.
            if (!activity.isFinishing() && !activity.isDestroyed() && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Fills the image grid with the noVideo posters in order. The add tile Integer 2 is appended
     * while there are fewer than 8 items.
     */
    private void populatePosterGrid(List<AccountInfo.PosterItem> posters) {
        EditPosterImgAdapter imgAdapter = posterImgAdapter;
        imgAdapter.items.clear();
        for (int i = 0; i < posters.size(); i++) {
            if (posters.get(i).noVideo) {
                imgAdapter.items.add(posters.get(i));
            }
        }
        if (imgAdapter.items.size() < 8) {
            imgAdapter.items.add(Integer.valueOf(2));
        }
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * The video grid holds either the video at posters index 0 or the add placeholder Integer 1,
     * never both.
     */
    private void populateVideoGrid(List<AccountInfo.PosterItem> posters) {
        EditPosterVideoAdapter videoAdapter = posterVideoAdapter;
        videoAdapter.items.clear();
        if (posters.size() > 0 && !posters.get(0).noVideo) {
            videoAdapter.items.add(posters.get(0));
        }
        if (videoAdapter.items.size() == 0) {
            videoAdapter.items.add(Integer.valueOf(1));
        }
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * A configuration change can change the screen width, so both grids are redrawn and resized.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (posterImgAdapter != null) {
            posterImgAdapter.notifyDataSetChanged();
        }
        if (posterVideoAdapter != null) {
            posterVideoAdapter.notifyDataSetChanged();
        }
        updatePosterGridHeight();
        updateVideoGridHeight();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy while the window token is still available.
        notifyImeWindowDismissed();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loadingDialog4 != null) {
            loadingDialog4.cancel();
            loadingDialog4 = null;
        }
        // Removes pending messages, including the delayed reload 8, so none run after destruction.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    // Tells the input method service via reflection that this window is gone.
    private void notifyImeWindowDismissed() {
        // Calls windowDismissed(IBinder) by reflection with this window's token. Any failure,
        // including a missing method, is swallowed.
        final Object inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE);
        final TokenArgs args = new TokenArgs(getWindow().getDecorView().getWindowToken(), IBinder.class);
        TokenArgs[] argsArray = new TokenArgs[]{args};
        if (inputMethodManager != null) {
            try {
                // The array sizes match the single TokenArgs, giving the one-argument signature.
                Class[] types = new Class[1];
                Object[] values = new Object[1];
                for (int i = 0; i < argsArray.length; i++) {
                    types[i] = argsArray[i].type;
                    values[i] = argsArray[i].token;
                }
                Method method =
                        inputMethodManager.getClass().getDeclaredMethod("windowDismissed", types);
                method.setAccessible(true);
                method.invoke(inputMethodManager, values);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Cleared when a profile video upload starts and set again by messages 3 and 4. While false,
     * back and the title back area do nothing.
     */
    public boolean canLeave = true;

    /**
     * Same exit rules as the title back area.
     */
    @Override
    public void onBackPressed() {
        if (canLeave) {
            if (source == 1) {
                AccountManager2.INSTANCE.resetAccount();
                LoginMainAct.launchLoginMain(this, 0, 6);
            }
            finish();
        }
    }

    /**
     * Crop cancel and failure only show a toast; nothing is uploaded.
     */
    @Override
    public void onCancel() {
        ToastUtils.showText(AppState.application, "Crop canceled!", Toast.LENGTH_LONG);
    }

    @Override
    public void onFailed(String err) {
        ToastUtils.showText(AppState.application,
                "Crop failed: " + err,
                Toast.LENGTH_LONG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.d("EditAttribActivity", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // Request 1 returns the chosen interests under "list"; they replace the copy's interests.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (accountInfo == null) {
                    return;
                }
                accountInfo.interests = data.getParcelableArrayListExtra("list");
                interestAdapter.setTags(accountInfo.interests);
                markChanged();
            }
        } else if (requestCode == 4) {
            // Request 4 marks the screen changed and reloads the profile from the server.
            if (resultCode == Activity.RESULT_OK) {
                markChanged();
                if (accountInfo == null) {
                    return;
                }
                loadUserInfo();
            }
        } else {
            // All other request codes go to CropHelper to continue the crop flow.
            CropHelper.handleResult(requestCode, resultCode, data, this, CropFrom.CropFromEditAttrib.getCropFrom());
        }
    }

    /**
     * EventBus delivers this on the main thread. Only publishType 5 is handled: the upload starts,
     * the loading dialog opens and leaving is blocked until messages 3 or 4.
     */
    public void onEventMainThread(final NormalVidInfo info) {
        if (info == null) {
            return;
        }

        // 只有上传个人资料视频时才处理
        if (info.publishType != 5) {
            return;
        }
        showLoadingDialog();
        canLeave = false;
        info.startUpload(new VideoUploadCallback(this, info));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the interest picker with request 1 and reports the current completion to
        // analytics.
        if (id == R.id.edit_interest_add) {
            StatReporter.reportActivity(2029);
            ArrayList<TagSaveInfo> interests = accountInfo.interests;
            Intent intent = new Intent();
            intent.setClass(activity, TagAct.class);
            intent.putParcelableArrayListExtra("list", interests);
            activity.startActivityForResult(intent, 1);
            EventReporter reporter = EventReporter.create("kewl_registered_information_2");
            reporter.setBufferEnabled(false);
            reporter.setTrackEnabled(true);
            reporter.params.put("interest", 1);
            reporter.params.put("logs", source);
            CommonUtils2.putAndReport(AccountManager2.INSTANCE.getCurrentAccount().profileProgress, reporter.params, "complete", reporter);
        } else if (id == R.id.edit_attr_show_distance) {
            // 距离
            StatReporter.reportActivity(2033);
            // Each privacy switch flips its flag in the copy, updates its icon and marks the
            // screen changed.
            ContentValues cv = new ContentValues();
            cv.put("source", 6);
            cv.put("kid", accountInfo.showWork ? 2 : 1);
            accountInfo.showDistance = !accountInfo.showDistance;
            setCheckIcon((BaseImageView) v, accountInfo.showDistance);
            markChanged();
        } else if (id == R.id.edit_attr_show_work) {
            ContentValues cv = new ContentValues();
            cv.put("source", 5);
            cv.put("kid", accountInfo.showWork ? 2 : 1);
            accountInfo.showWork = !accountInfo.showWork;
            setCheckIcon((BaseImageView) v, accountInfo.showWork);
            markChanged();
        } else if (id == R.id.edit_attr_show_school) {
            ContentValues cv = new ContentValues();
            cv.put("source", 4);
            cv.put("kid", accountInfo.showSchool ? 2 : 1);
            accountInfo.showSchool = !accountInfo.showSchool;
            setCheckIcon((BaseImageView) v, accountInfo.showSchool);
            markChanged();
        } else if (id == R.id.edit_attr_show_bir) {
            StatReporter.reportActivity(2030);
            ContentValues cv = new ContentValues();
            cv.put("source", 1);
            cv.put("kid", accountInfo.showBirthday ? 2 : 1);
            accountInfo.showBirthday = !accountInfo.showBirthday;
            setCheckIcon((BaseImageView) v, accountInfo.showBirthday);
            markChanged();
        } else if (id == R.id.edit_attr_show_interest) {
            StatReporter.reportActivity(2031);
            ContentValues cv = new ContentValues();
            cv.put("source", 2);
            cv.put("kid", accountInfo.showInterest ? 2 : 1);
            accountInfo.showInterest = !accountInfo.showInterest;
            setCheckIcon((BaseImageView) v, accountInfo.showInterest);
            markChanged();
        } else if (id == R.id.id_gender) {
            Dialog dialog = DialogUtils.showGenderSelectDialog(activity, new GenderSelectListener(this));
            if (dialog != null) {
                dialog.show();
            }
        } else if (id == R.id.edit_work_layout) {
            // Empty work or school opens the update dialog; otherwise the picker opens for work
            // (1) or school (2).
            boolean facebookAuth = !TextUtils.isEmpty(accountInfo.work);
            if (!facebookAuth) {
                // show dialog
                Dialog dialog = DialogUtils.showFbUpdateDialog(activity, new ActivityRefreshListener(this));
                if (dialog != null) {
                    dialog.show();
                }
            } else {
                showEditItemDialog(1);
                ContentValues cv = new ContentValues();
                cv.put("kid", 2);
            }
        } else if (id == R.id.edit_school_layout) {
            boolean facebookAuth = !TextUtils.isEmpty(accountInfo.school);
            if (!facebookAuth) {
                // show dialog
                Dialog dialog = DialogUtils.showFbUpdateDialog(activity, new ActivityRefreshListener(this));
                if (dialog != null) {
                    dialog.show();
                }
            } else {
                showEditItemDialog(2);
                ContentValues cv = new ContentValues();
                cv.put("kid", 4);
            }
        } else if (id == R.id.edit_attr_show_constellation) {
            // The constellation switch flips showStar.
            StatReporter.reportActivity(2032);
            accountInfo.showStar = !accountInfo.showStar;
            setCheckIcon((BaseImageView) v, accountInfo.showStar);
            markChanged();
        } else if (id == R.id.id_emotion) {
            // The emotion dialog's listener is given this activity.
            new LMEmotionDialog(activity, new BackKeyListener(this)).show();
        }
    }

    /**
     * One reflective argument: its value and the declared parameter type used to find the method.
     */
    public static final class TokenArgs {
        public final Object token;
        public final Class type;

        public TokenArgs(Object token, Class type) {
            this.token = token;
            this.type = type;
        }
    }

    /**
     * Caps text length as the user types, using visualLength. Any change to a field with an
     * original text marks the screen changed and sets nameChanged (type 1) or signChanged (type
     * 2).
     */
    public class TextLengthWatcher implements TextWatcher {
        public int maxLength;
        public int changeEnd = 0;
        public String originalText;
        public int type;

        public TextLengthWatcher(int length, String originalText, int type) {
            super();
            this.type = type;
            // A negative length becomes 0.
            if (length >= 0) {
                maxLength = length;
            } else {
                maxLength = 0;
            }
            this.originalText = originalText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Records where the latest insertion ends. Trimming removes characters backwards from
            // there, keeping the text typed before it.
            changeEnd = start + count;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int visualLength = visualLength(s);

            // A paste more than 10 units past the limit is cut in one step from maxLength to the
            // insertion end. For example, with max 20, pasting 35 ASCII characters after "abc"
            // gives changeEnd 38 and keeps the first 20.
            if (visualLength > 10 + maxLength && maxLength >= 0 && changeEnd >= 0
                    && maxLength < changeEnd && changeEnd <= s.length()) {
                s.delete(maxLength, changeEnd);
                if (type == 1) {
                    ToastUtils.showResource(AppState.application, R.string.nickname_length_too, Toast.LENGTH_SHORT);
                    hideKeyboard();
                }

            }
            // Then one character before changeEnd is removed at a time until the text fits.
            // Pasting 25 after "abc" removes 8 and leaves 20.
            while (visualLength(s) > maxLength && changeEnd > 0) {
                changeEnd -= 1;
                s.delete(changeEnd, changeEnd + 1);
                if (type == 1) {
                    ToastUtils.showResource(AppState.application, R.string.nickname_length_too, Toast.LENGTH_SHORT);
                    hideKeyboard();
                }

            }
            // A non-null original text marks the screen changed and sets the flag for this
            // watcher's type.
            if (originalText != null && !originalText.equals(s)) {
                markChanged();
                if (type == 1) {
                    nameChanged = true;
                } else if (type == 2) {
                    signChanged = true;
                }
            }

        }

        // Printable ASCII counts as one, other characters in the nickname as two.
        public int visualLength(CharSequence seq) {
            int len = 0;
            for (int i = 0, l = seq.length(); i < l; i++) {
                char c = seq.charAt(i);
                // Only the nickname watcher (type 1) counts double width; the signature counts
                // every character as one.
                if ((c >= 32 && c <= 126) || type != 1) {
                    len += 1;
                } else {
                    len += 2;
                }
            }
            return len;
        }
    }
}
