/*
 * Builds and shows a confirm dialog from public fields set before show(): context, layoutRes,
 * message, showCheckBox and listener. show() inflates the layout into a MemoryDialog, sizes its
 * window and wires the cancel and confirm views. When the checkbox is shown, the confirm view
 * starts unselected and unclickable, and CheckedStateListener is given that view to react to the
 * box. The confirm click handler receives the builder, the checkbox and the dialog.
 */
package app.legion;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;
import com.app.dynamic.view.widget.GradientTextView;
import com.app.live.uicommon.R;

public class ConfirmDialogBuilder {
    public Context context;
    public boolean showCheckBox = false;
    @LayoutRes
    public int layoutRes = R.layout.dialog_legion_default_confirm_layout;
    public String message;
    public ConfirmCallback listener;

    public ConfirmDialogBuilder(Context context2) {
        context = context2;
    }

    /**
     * The returned dialog is already showing, so a caller can keep it to dismiss later.
     */
    @MainThread
    public MemoryDialog show() {
        int i = layoutRes;
        MemoryDialog memoryDialog = new MemoryDialog(this.context, R.style.TransparentBgDialog);
        memoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        memoryDialog.setCanceledOnTouchOutside(true);
        memoryDialog.setContentView(i);
        Window window = memoryDialog.getWindow();
        // 30dp of padding on each side of the decor view, together with MATCH_PARENT width, makes
        // the dialog the screen width minus 60dp in total.
        window.getDecorView().setPadding(DensityUtil.dpToPx(30.0f), 0, DensityUtil.dpToPx(30.0f), 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the height follows the content.
        attributes.width = -1;
        attributes.height = -2;
        attributes.horizontalMargin = 0.0f;
        attributes.verticalMargin = 0.0f;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        // A transparent decor background lets only the layout's own background and the transparent
        // dialog style show.
        window.getDecorView().setBackgroundColor(0);
        AppCompatTextView appCompatTextView = (AppCompatTextView) memoryDialog.findViewById(R.id.tv_dialog_content);
        GradientTextView gradientTextView = (GradientTextView) memoryDialog.findViewById(R.id.tv_cancel);
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) memoryDialog.findViewById(R.id.tv_confirm);
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) memoryDialog.findViewById(R.id.rb_check_select);
        if (this.showCheckBox) {
            appCompatCheckBox.setVisibility(View.VISIBLE);
            appCompatTextView2.setSelected(false);
            appCompatTextView2.setClickable(false);
            appCompatCheckBox.setOnCheckedChangeListener(new CheckedStateListener(appCompatTextView2));
        } else {
            appCompatCheckBox.setVisibility(View.GONE);
            appCompatTextView2.setSelected(true);
            appCompatTextView2.setClickable(true);
        }
        appCompatTextView.setText(this.message);
        gradientTextView.setOnClickListener(new DismissClickListener(memoryDialog, 2));
        appCompatTextView2.setOnClickListener(new MultiClickListener(this, appCompatCheckBox, memoryDialog, 0));
        memoryDialog.show();
        return memoryDialog;
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
