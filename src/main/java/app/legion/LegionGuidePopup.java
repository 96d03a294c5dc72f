/*
 * Shows a chain of guide popups on the legion screens, each built and placed by GuidePopupBuilder
 * according to its type. The constructor picks a layout per type, and show() positions the popup
 * relative to the anchor view's on-screen location. Dismissal drives the chain: closing the chat
 * guide opens the legion details activity in guide mode, and closing the announcement guide opens
 * the member guide on that activity's guide anchor.
 */
package app.legion;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.MainThread;
import androidx.appcompat.app.AppCompatActivity;

import app.callback.DensityUtil;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.live.uicommon.R;

import callbacks.FragmentCallback;

public class LegionGuidePopup extends PopupWindow {
    public final GuidePopupBuilder builder;

    public LegionGuidePopup(GuidePopupBuilder builder) {
        this.builder = builder;

        // TYPE_DEFAULT or any unknown type leaves layoutId at 0, so no content view, size or touch
        // settings are applied.
        int layoutId = 0;
        switch (builder.type) {
            case GuidePopupBuilder.TYPE_CHAT:
                layoutId = R.layout.legion_guide_create_chat_view;
                break;
            case GuidePopupBuilder.TYPE_ANNOUNCEMENT:
                layoutId = R.layout.legion_guide_create_two_view;
                break;

            case GuidePopupBuilder.TYPE_MEMBER:
                layoutId = R.layout.legion_guide_create_three_view;
                break;
        }

        if (layoutId != 0) {
            setContentView(LayoutInflater.from(builder.context).inflate(layoutId, null));
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            setOutsideTouchable(true);
            setFocusable(true);
            setTouchable(true);
        }

    }

    /**
     * Every close of this popup passes through here, so closing it by any route moves the guide to
     * its next step.
     */
    @Override
    public void dismiss() {
        if (builder.type == GuidePopupBuilder.TYPE_CHAT) {
            Context context = builder.context;
            String id = builder.targetId;
            Intent intent = new Intent(context, LegionDetailsActivity.class);
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK; an AppCompatActivity context opens it in the current task.
            if (!(context instanceof AppCompatActivity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("legion_id", id);
            intent.putExtra("is_guide", true);
            context.startActivity(intent);
        }else if (builder.type == GuidePopupBuilder.TYPE_ANNOUNCEMENT){
            final GuideTarget target = builder.target;
            if (null != target) {
                // The target must be a FragmentCallback whose activity is a LegionDetailsActivity,
                // or the casts throw. The member popup built here has no target and its type
                // chains to nothing further.
                final LegionDetailsActivity activity = (LegionDetailsActivity) ((FragmentCallback) target).activity;

                GuidePopupBuilder builderV2 = new GuidePopupBuilder(activity);
                builderV2.type = GuidePopupBuilder.TYPE_MEMBER;
                builderV2.anchorView = activity.mViewBinding.guideAnchor;
                builderV2.show();

            }
        }
        // The parent close runs last, after the next guide step has been started.
        super.dismiss();
    }

    public static final class GuidePopupBuilder {
        public String targetId;
        public int type = TYPE_DEFAULT;
        public Context context;
        public GuideTarget target;

        public View anchorView;

        static final int TYPE_DEFAULT = 0;
        static final int TYPE_CHAT = 1;
        static final int TYPE_ANNOUNCEMENT = 2;
        static final int TYPE_MEMBER = 3;

        public GuidePopupBuilder(Context context) {
            this.context = context;
        }

        @MainThread
        public final PopupWindow show() {
            LegionGuidePopup popup = new LegionGuidePopup(this);
            int[] location = new int[2];
            final View view = anchorView;
            if (view != null) {
                view.getLocationOnScreen(location);
                switch (type) {
                    case TYPE_CHAT:
                        // Places the popup 230dp to the left of the anchor's left edge, level with
                        // the anchor's top.
                        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - DensityUtil.dpToPx(230), location[1]);
                        break;

                    case TYPE_ANNOUNCEMENT:
                        // Starts at the left screen edge, directly below the anchor.
                        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, location[1] + anchorView.getHeight());
                        break;
                    case TYPE_MEMBER:
                        // x = anchorX − 230dp + anchor width + 14dp. At density 3, with anchor x
                        // 1000px and width 100px, that is 1000 − 690 + 100 + 42 = 452px; y is just
                        // below the anchor.
                        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                                location[0] - DensityUtil.dpToPx(230) + anchorView.getMeasuredWidth() + DensityUtil.dpToPx(14),
                                location[1] + anchorView.getHeight());
                        break;
                    default:
                        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
                        break;
                }

            }

            return popup;
        }


    }

    public interface GuideTarget {
    }
}
