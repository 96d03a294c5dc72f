package core.main.home;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.user.VideoShortFra;

import java.lang.ref.WeakReference;

/**
 * The short-video page's main-thread handler: the page results that VideoListDownloader.requestPage
 * delivers reach VideoShortFra.handleUIChange while the page's activity is alive. The page is held
 * weakly, so a late result does not keep a closed page.
 */
public class VideoShortHandler extends Handler {
    public final WeakReference<VideoShortFra> fragmentRef;
    public final WeakReference<Activity> activityRef;

    public VideoShortHandler(VideoShortFra fragment, Activity activity) {
        super(Looper.getMainLooper());
        this.fragmentRef = new WeakReference<>(fragment);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        VideoShortFra fragment = fragmentRef.get();
        Activity activity = activityRef.get();
        if (fragment == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        fragment.handleUIChange(msg);
    }
}
