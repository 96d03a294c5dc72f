/*
 * Holds the home page's activity and a dialog callback, records when the first-recharge dialog was
 * shown, and defines SingleImageDialog, a transparent dialog that shows one remote image. The
 * dialog wires its close button to DismissClickListener and its image to LinkClickListener. It
 * loads the image through ImageControllerListener, which reads the dialog's public progressView,
 * imageView and maxSize fields to hide the spinner and resize the image once it loads.
 */
package com.app.homepage.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.app.homepage.R;
import com.app.user.account.AccountManager2;
import com.app.view.FrescoImageWarpper;
import com.facebook.drawee.controller.ControllerListener;

import app.callback.DensityUtil;
import app.context.AppState;
import app.dialog3.MemoryDialog;
import app.letter.listener2.LetterViewUtils;
import app.util2.PrefsStore;

import java.util.Calendar;

public class HomePageDialogManager {

    public FragmentActivity activity;
    public DialogListener2 listener;

    public interface DialogListener2{
        void onConfirm(String imageUrl, String linkUrl);
        void onCancel(String url);
        void onLink(String confirmUrl, String cancelUrl, String title, String content, String underageText);
    }

    public HomePageDialogManager(FragmentActivity activity) {
        this.activity = activity;
    }


    /**
     * Formats today's date from the current Calendar through the helper, then stores it in
     * preferences under the dialog-showdate prefix together with the current user id.
     */
    public static void recordShowDate() {
        String mStrDate = LetterViewUtils.appendCalendarFields(
                Calendar.getInstance(),
                1,
                new StringBuilder(),
                "",
                6);
        twitter4j.a_2.o(PrefsStore.getInstance(AppState.application),
                "firstrecharge_dialog_showdate_",
                AccountManager2.INSTANCE.getUserId(),
                mStrDate);
    }

    public static class SingleImageDialog extends MemoryDialog {

        public String   imageUrl = "";
        public String   linkUrl = "";
        public int maxSize;

        public View progressView;
        public FrescoImageWarpper imageView;

        public SingleImageDialog(Context context, String url, String link) {
            super(context, R.style.TransparentBgDialog);
            imageUrl = url;
            linkUrl = link;
            // Integer math multiplies before dividing, so a 1080 px screen gives 1080 * 80 / 100 =
            // 864 px.
            maxSize = DensityUtil.screenWidth()*80/100;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_single_image);

            View close = findViewById(R.id.closeImgButton);
            close.setOnClickListener(new DismissClickListener(SingleImageDialog.this));

            progressView = findViewById(R.id.progress);

            imageView = findViewById(R.id.imageView);
            // Tapping the image opens linkUrl and closes the dialog only when the link is
            // non-empty.
            imageView.setOnClickListener(new LinkClickListener(SingleImageDialog.this));

            // Swaps the spinner for the image and resizes the view once the bitmap has loaded.
            ControllerListener listener = new ImageControllerListener(this);

            imageView.displayImage(imageUrl,
                    R.drawable.bg_letter_reminder,
                    listener,
                    false);

            // Making the window wrap its content lets the dialog's size follow the image view's
            // minimum size.
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            // Until the bitmap arrives the image keeps a maxSize square; the load listener later
            // replaces its minimum height.
            int width = maxSize;
            int height = maxSize;
            if (imageView != null){
                imageView.setMinimumHeight(height);
                imageView.setMinimumWidth(width);
            }

            setCancelable(true);
        }

    }
}
