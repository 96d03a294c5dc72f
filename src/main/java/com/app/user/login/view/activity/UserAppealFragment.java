/*
 * Shows a form for appealing a ban, with a required reason capped at 400 characters, a required
 * email and, when the arguments enable it, images picked through a crop flow. newInstance stores
 * the ban data and flags as arguments, and onCreateView reads them, derives appealType, and wires
 * the watchers, click handlers and image grid. The text watchers keep reasonText and emailText
 * current, so submit is enabled only while both are non-empty. Picked or cropped URIs go through
 * handleImageUri into both imagePaths and the adapter items. Submit encodes imagePaths as JPEG
 * bytes and sends an AppealRequest whose reply reaches SubmitCallback.
 */
package com.app.user.login.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppState;
import app.login.callback.AppealImageListener;
import app.letter.listener2.LetterViewUtils;
import app.analytics.EventReporter;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;
import app.resources.ResourceProvider;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.UpLiveActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountHttp;
import com.app.user.account.UserForbidBO;
import com.app.user.fra.BaseFra;
import com.app.user.login.view.adapter.AppealUploadImageAdapter;
import com.app.user.login.view.ui.EmailAutoCompleteTextView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.image3.ChatPhotoCropper;
import crop.CropCallback;
import crop.CropHelper;

import org.hybridsquad.android.library.CropFrom;

/**
 * Serves as its own click listener for the submit and close buttons, and as the CropCallback that
 * receives picked and cropped images.
 */
public class UserAppealFragment extends BaseFra implements View.OnClickListener, CropCallback {
    public static final int DEFAULT_CODE = 0;
    public View rootView;
    public TextView titleText;
    public TextView lengthText;
    public EditText reasonInput;
    public EmailAutoCompleteTextView emailInput;
    public TextView submitButton;
    public ProgressBar progressBar;
    public BaseImageView closeButton;
    public TextView legalTitle;
    public TextView legalContent;
    /**
     * Ban data from the "forbid_data" argument; reportStat and the submit path both dereference
     * it.
     */
    public UserForbidBO forbidData;

    public TextView imageCountText;
    public TextView uploadTitle;
    public RecyclerView posterList;
    /**
     * Its items mix image URI strings with the Integer 2 as a placeholder kept last;
     * handleImageUri and ImageRemoveCallback both keep that order when they change the list.
     */
    public AppealUploadImageAdapter imageAdapter;
    public ConstraintLayout uploadImageRoot;
    public View posterExample;
    public TextView emailTitle;

    /**
     * Both text watchers call this after every change, so the button state always follows the
     * cached texts.
     */
    public UserAppealActivity.AppealCallback updater = new UserAppealActivity.AppealCallback() {
        // 原因和邮箱都填写后才可提交
        public void onInputChanged() {
            if (reasonText != null && emailText != null && reasonText.length() > 0 && emailText.length() > 0) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };
    public BaseActivity activity;
    public AppealListener listener;
    /**
     * Created in onCreateView and handed to the crop flow through getCropper; onCompressed reads
     * its cropping flag.
     */
    public ChatPhotoCropper cropper;
    /**
     * Set in onCreate when the host is an UpLiveActivity, and forced back to false in onCreateView
     * when appealFrom is 4.
     */
    public boolean isUpLive = false;

    /**
     * Latest input texts, which stay null until the first edit; the updater treats null as empty.
     */
    public String reasonText;
    public String emailText;
    public String reason;
    /**
     * The source passed to newInstance; it decides appealType, whether the legal section shows,
     * whether an image is required, and the stat types value.
     */
    public int appealFrom;
    public int appealType;
    public boolean showImage;
    public String videoId;

    /**
     * URI strings of the picked images, without duplicates; submit encodes them in this order.
     */
    public List<String> imagePaths = new ArrayList<>();
    public boolean imagePicked = false;
    public boolean submitted = false;

    public TextWatcher reasonWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The cache and button state are refreshed before trimming. reasonInput.setText below
            // runs this watcher again, which then caches the shorter text.
            reasonText = s.toString();
            updater.onInputChanged();

            int length = s.length();
            // Below 400 the counter shows the length in the first color; at 400 or more it shows a
            // fixed 400 in the second color.
            if (length < 400) {
                lengthText.setTextColor(Color.parseColor("#FF333333"));
                LetterViewUtils.setTextWithPrefix(length, "", lengthText);
            } else {
                lengthText.setTextColor(Color.parseColor("#FFFF0000"));
                lengthText.setText("400");
            }
            // When the caret ends past 400, the character just before it is deleted up to the
            // selection end, the text is set again and the caret moves to the end. For example,
            // typing at caret 400 leaves the caret at 401, so the text from 400 to 401 is deleted.
            int editStart = reasonInput.getSelectionStart();
            int editEnd = reasonInput.getSelectionEnd();
            if (editStart > 400) {
                Editable editable = reasonInput.getText();
                editable.delete(editStart - 1, editEnd);
                reasonInput.setText(editable);
                editable = reasonInput.getText();
                reasonInput.setSelection(editable.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            emailText = s.toString();
            updater.onInputChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Sends a stat event with the ban uid (empty when absent), types = 4 - appealFrom and the
     * given act, passing forbidCount under "reasons" to putIntAndRun; for example, appealFrom 1
     * gives types 3. Callers pass act 3 on view creation, 4 when the image area shows, 6 and 7
     * from ImagePickCallback, and 8 on submit.
     */
    public final void reportStat(int act) {
        int types = 4 - appealFrom;
        EventReporter reporter = CommonUtils2.newFlaggedParams("kewl_forbidden", false, true);
        String uid = "";
        if (forbidData.getUid() != null) {
            uid = forbidData.getUid();
        }
        reporter.put("uid", uid);
        reporter.params.put("types", types);
        reporter.params.put("act", act);
        CommonUtils2.putIntAndRun(forbidData.forbidCount, reporter.params, "reasons", reporter);
    }

    /**
     * The listener is set on the instance, not in the arguments, so a fragment the system
     * recreates from its arguments has none; each use of it checks for null.
     */
    public static UserAppealFragment newInstance(UserForbidBO forbidBO, int from, boolean showImage, String videoId, AppealListener listener) {
        Bundle bundle = new Bundle();
        UserAppealFragment fragment = new UserAppealFragment();
        fragment.listener = listener;
        bundle.putParcelable("forbid_data", forbidBO);
        bundle.putInt("appeal_from", from);
        bundle.putBoolean("show_image", showImage);
        bundle.putString("video_id", videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseActivity.
        this.activity = (BaseActivity) getActivity();
        this.isUpLive = this.activity instanceof UpLiveActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and reused if onCreateView runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_user_appeal, container, false);
        }
        Bundle bundle = getArguments();
        // Without arguments these fields keep their defaults: forbidData stays null and appealType
        // stays 0.
        if (bundle != null) {
            appealFrom = bundle.getInt("appeal_from", 0);
            forbidData = bundle.getParcelable("forbid_data");
            showImage = bundle.getBoolean("show_image", false);
            videoId = bundle.getString("video_id", "");
            cropper = new ChatPhotoCropper(AppState.application);

            // Maps appealFrom to appealType: 4 gives 5 and clears isUpLive, 2 gives 2, 1 gives 3,
            // and anything else gives 1, so for example 0 yields 1.
            if (appealFrom == 4) {
                isUpLive = false;
                appealType = 5;
            } else if (appealFrom == 2) {
                appealType = 2;
            } else if (appealFrom == 1) {
                appealType = 3;
            } else {
                appealType = 1;
            }
        }
        emailInput = rootView.findViewById(R.id.edit_email_account_input);
        emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
        reasonInput = rootView.findViewById(R.id.edit_user_appeal_dis);
        submitButton = rootView.findViewById(R.id.appeal_ok_button);
        lengthText = rootView.findViewById(R.id.appeal_text_length);
        titleText = rootView.findViewById(R.id.appeal_text_title);
        posterExample = rootView.findViewById(R.id.appeal_poster_example_iv);
        progressBar = rootView.findViewById(R.id.progress);
        closeButton = rootView.findViewById(R.id.close_img);
        ScrollView scrollView = rootView.findViewById(R.id.scroll_view);

        legalTitle = rootView.findViewById(R.id.legal_title_tv);
        legalContent = rootView.findViewById(R.id.legal_content_tv);
        emailTitle = rootView.findViewById(R.id.appeal_email_title);

        imageCountText = rootView.findViewById(R.id.appeal_image_count);
        uploadTitle = rootView.findViewById(R.id.appeal_upload_title);
        TextView uploadDesc = rootView.findViewById(R.id.appeal_upload_desc);
        uploadImageRoot = rootView.findViewById(R.id.upload_image_root);
        posterList = rootView.findViewById(R.id.appeal_poster_listview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        posterList.setLayoutManager(gridLayoutManager);

        // The legal section is shown only when appealFrom is 1.
        if (appealFrom != 1) {
            legalTitle.setVisibility(View.GONE);
            legalContent.setVisibility(View.GONE);
        }

        setTitleWithMark(titleText, ResourceProvider.getInstance().getString(R.string.appeal_dia_reasontitle));
        setTitleWithMark(emailTitle, ResourceProvider.getInstance().getString(R.string.appeal_dia_emailtitle));

        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        reasonInput.addTextChangedListener(reasonWatcher);
        emailInput.addTextChangedListener(emailWatcher);

        // With images enabled, appealFrom 4 gets the asterisk-marked upload title, which matches
        // the submit check that requires an image in that case; other sources get the plain title.
        if (showImage) {
            uploadImageRoot.setVisibility(View.VISIBLE);
            if (appealFrom == 4) {
                setTitleWithMark(uploadTitle, ResourceProvider.getInstance().getString(R.string.forbid_image_title));
            } else {
                uploadTitle.setText(ResourceProvider.getInstance().getString(R.string.forbid_image_title));
            }
            posterExample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.openExample("https://res.example/liveglb/cloudres/android/apeal_example.png");
                    }
                }
            });
            reportStat(4);
        } else {
            uploadImageRoot.setVisibility(View.GONE);
        }

        // ImagePickCallback and ImageRemoveCallback reach this fragment through this listener's
        // fragment field.
        imageAdapter = new AppealUploadImageAdapter(activity, new AppealImageListener(UserAppealFragment.this));
        // initData is empty, so after the check below the grid holds only the placeholder 2.
        List<String> initData = new ArrayList<>();
        imageAdapter.items.clear();
        imageAdapter.items.addAll(initData);
        // 不足三项时在末尾放入占位项 2
        if (imageAdapter.items.size() < 3) {
            imageAdapter.items.add(Integer.valueOf(2));
        }
        imageAdapter.notifyDataSetChanged();
        posterList.setAdapter(imageAdapter);
        reportStat(3);

        return rootView;
    }

    /**
     * Prefixes the title with an asterisk and colors only that character, using a ClickableSpan
     * over the range 0 to 1 whose onClick is empty.
     */
    public final void setTitleWithMark(TextView textView, String title) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("*");
        builder.append(title);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FF9D1DFF"));
            }
        };
        builder.setSpan(clickableSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.appeal_ok_button) {
            // An invalid email stops the submit with a toast before any image is decoded.
            if (!UserUtils.isValidEmail(emailInput.getText().toString())) {
                ToastUtils.showResource(AppState.application, R.string.account_password_layout_error_account, Toast.LENGTH_SHORT);
                return;
            }

            // Each picked URI is decoded and compressed to quality-100 JPEG. A URI that fails to
            // decode adds an empty array, so data keeps one entry per path.
            ArrayList<byte[]> data = new ArrayList<>();
            if (imagePaths != null && imagePaths.size() > 0) {
                for (int i = 0; i < imagePaths.size(); i++) {
                    String imageUri = imagePaths.get(i);
                    Bitmap bitmap = LMBitmapHelper.decodeFromUri(Uri.parse(imageUri));
                    byte[] imgData = null;
                    if (bitmap == null) {
                        imgData = new byte[0];
                    } else {
                        ByteArrayOutputStream boas = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, boas);
                        imgData = boas.toByteArray();
                    }
                    data.add(imgData);
                }
            }
            //不允许提交空的图片
            if (appealFrom == 4 && data.size() == 0) {
                // This check counts encoded entries, so one image that failed to decode still
                // passes as an empty array.
                ToastUtils.showResource(AppState.application, R.string.forbid_info_all_required, Toast.LENGTH_SHORT);
                return;
            }

            // The progress bar stays visible until SubmitCallback hides it. The reason is read
            // from the input itself, while reasonText only gates the button.
            progressBar.setVisibility(View.VISIBLE);
            reason = reasonInput.getText().toString();
            String email = emailInput.getText().toString();
            // The request carries the callback, email, reason, the ban reason and uid from
            // forbidData, appealType, videoId and the image bytes.
            AccountHttp.AppealRequest request = new AccountHttp.AppealRequest(new SubmitCallback(UserAppealFragment.this), email, reason, forbidData.reason, forbidData.getUid(), appealType, videoId, data);
            HttpManager.getInstance().sendMessage(request);
            reportStat(8);

        } else if (id == R.id.close_img) {
            if (listener != null) {
                listener.onClose();
            }
        }

    }

    /**
     * Starts the crop flow's intent from the host activity and does nothing when the fragment is
     * detached. If no activity can handle it, CropHelper.startCrop is called with the user-appeal
     * source instead.
     */
    @Override
    public void handleIntent(Intent anIntent, int anInt) {
        try {
            if (getActivity() != null) {
                getActivity().startActivityForResult(anIntent, anInt);
            }
        } catch (ActivityNotFoundException e) {
            CropHelper.startCrop(this, CropFrom.CropFromUserAppeal.getCropFrom());
        }
    }

    @Override
    public ChatPhotoCropper getCropper() {
        return cropper;
    }

    /**
     * Every result, whatever its request code, goes to CropHelper with this fragment as the
     * callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CropHelper.handleResult(requestCode, resultCode, data, this, CropFrom.CropFromUserAppeal.getCropFrom());
    }

    @Override
    public void onPhotoCropped(Uri result) {
        handleImageUri(result);
    }

    @Override
    public void onCompressed(Uri result) {
        // When cropping is on, the captured image arrives later through onPhotoCropped instead, so
        // handling it here as well would add it twice.
        if (!cropper.cropping) {
            handleImageUri(result);
        }
    }

    @Override
    public void onFailed(String errorCode) {
        // The error code is appended unchanged to a literal message.
        ToastUtils.showText(AppState.application, "Crop failed: " + errorCode, 1);
    }

    @Override
    public void onCancel() {
        ToastUtils.showText(AppState.application, "Crop canceled!", 1);
    }

    /**
     * Records the URI string once in imagePaths, takes the placeholder off the adapter items,
     * appends the URI, and puts the placeholder back while fewer than three entries remain. For
     * example, [2] becomes [uri, 2], and [a, b, 2] becomes [a, b, c]. A null URI only ends the
     * loading state.
     */
    public final void handleImageUri(@Nullable Uri resultUri) {
        showLoading();
        if (resultUri != null) {
            if (!imagePaths.contains(resultUri.toString())) {
                imagePaths.add(resultUri.toString());
            }
            String uriString = resultUri.toString();
            List<Object> items = imageAdapter.items;
            // 占位项 2 始终放在末尾，满三张后不再放入
            Integer placeholder = 2;
            // placeholder is an Integer, so contains and remove match the value 2 rather than
            // index 2.
            if (items.contains(placeholder)) {
                items.remove(placeholder);
            }
            items.add(uriString);
            if (items.size() < 3) {
                items.add(placeholder);
            }
            imageAdapter.notifyDataSetChanged();
            hideLoading();
            // Shows getItemCount when it is 3 and one less otherwise, written with an empty
            // prefix.
            int currentNum = imageAdapter.getItemCount() == 3 ? imageAdapter.getItemCount() : imageAdapter.getItemCount() - 1;
            LetterViewUtils.setTextWithPrefix(currentNum, "", imageCountText);
        } else {
            hideLoading();
        }
    }

    /**
     * Host hooks: onAppealSubmitted gets SubmitCallback's Intent with "appeal_id" and
     * "forbid_reason", onClose comes from the close button, openTerms gets the terms URL from
     * ImagePickCallback, and openExample gets either the sample poster or a picked image path.
     */
    public interface AppealListener {

        void onAppealSubmitted(Intent intent);

        void onClose();

        void openTerms(String path);
        void openExample(String image);
    }

}
