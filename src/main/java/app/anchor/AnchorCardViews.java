/*
 * Finds the anchor card's background, frame, level head and content views from a root view, and
 * keeps a handler on the main looper. AnchorCardResultListener posts its view updates through this
 * handler. After loading fixed card assets, it calls resetBackground.
 */
package app.anchor;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.app.live.uicommon.R;
import com.app.user.bag.view.LevelHeadView;
import com.app.view.ServerFrescoImage;

public class AnchorCardViews {
    public ServerFrescoImage backgroundImage;

    public ServerFrescoImage frameImage;

    public LevelHeadView levelHead;

    public String label;
    public String description;
    public View rootView;
    public View contentBgView;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    public AnchorCardViews(View rootView) {
        this.rootView = rootView;
        backgroundImage = rootView.findViewById(R.id.bg_dialog_anchor_header);
        frameImage = this.rootView.findViewById(R.id.frame_dialog_anchor_header);
        levelHead = this.rootView.findViewById(R.id.layout_head);
        int color = Color.parseColor("#FFFFFFFF");
        // The level icon gets a 1-unit white ring only when the head view has an icon view.
        if (levelHead.levelIconView != null) {
            levelHead.levelIconView.setPaddingRadius(1, color);
        }
        contentBgView = this.rootView.findViewById(R.id.layout_content_bg);
        // The adjuster is deferred through the view's message queue, so it runs after this
        // constructor returns rather than inside it.
        contentBgView.post(new DialogLayoutAdjuster(this));
    }
    /**
     * 重置卡片默认底图設置（无圆角和白色背景）
     */
    public static void resetBackground(AnchorCardViews holder) {
        holder.backgroundImage.setRoundingRadii(0f, 0f, 0f, 0f);
        holder.contentBgView.setBackgroundColor(Color.WHITE);
    }
}
