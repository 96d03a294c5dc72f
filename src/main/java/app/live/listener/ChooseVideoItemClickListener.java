/*
 * Starts clip preparation when a video is chosen in ChooseVidFra. The chosen duration is stored in
 * fragment.lastLoadTime and sorted into four bands. Under 6000 is rejected as too short and over
 * 600000 as too long. Up to 17000 goes straight to loadTask.startGeneration, and anything longer
 * first has thumbnails taken through loadTask.screenShots. The thumbnail path ends by sending an
 * Info message to fragment.handler.
 */
package app.live.listener;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.app.live.activity.ShortVideoCutActivity;
import com.app.live.activity.fragment.ChooseVidFra;
import com.app.live.activity.fragment.ViewNewSelectBean;
import com.app.live.uicommon.R;
import com.ralviria.recordlib.service.model.processor.GenerateScreenShots;
import com.ralviria.recordlib.service.util.MediaEditHelper;
import com.ralviria.recordlib.service.util.MediaInfoParser;

import java.util.ArrayList;

import app.context.AppState;
import app.shortvideo.ScreenShotCallback;
import app.shortvideo.VideoGenerator;

public class ChooseVideoItemClickListener implements AdapterView.OnItemClickListener {

    public final ChooseVidFra fragment;

    public ChooseVideoItemClickListener(ChooseVidFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        final ViewNewSelectBean video = fragment.mList.get(i);
        fragment.lastLoadTime = video.getDuration();
        // The test is strict, so 5000 stops here and 6000 passes.
        if (fragment.lastLoadTime < 6000l) {
            app.ui.toast.ToastUtils.showResource(fragment.getContext(), R.string.cut_video_too_short, 0);
            return;
        }
        if (fragment.lastLoadTime > 600000l){
            app.ui.toast.ToastUtils.showResource(fragment.getContext(), R.string.cut_video_too_long, 0);
        } else if (fragment.lastLoadTime <= 17000l) {
            fragment.showLoading(R.string.cut_video_clip);
            MediaInfoParser parser = new MediaInfoParser();
            try {
                parser.initDataSource(video.getUri());
                int videoRotation;
                int height;
                int width;
                // A source without a video track yields 0 x 0 and rotation 0, which the width >=
                // height test below counts as landscape.
                if (parser.hasVideo()) {
                    int[] videoSize = parser.getVideoSize(parser.getVideoFormat());
                    width = videoSize[0];
                    height = videoSize[1];
                    videoRotation = parser.getVideoRotation();
                } else {
                    width = 0;
                    height = 0;
                    videoRotation = 0;
                }
                boolean landscape = width >= height;
                Thread.sleep(100L);
                // The whole clip, from 0 to lastLoadTime, is passed as the range, and
                // ChooseVidListener receives the outcome.
                fragment.loadTask.startGeneration(fragment.getContext(), video.getUri(), width, height, videoRotation, landscape, 0l, fragment.lastLoadTime, new ChooseVidListener(fragment));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragment.showLoading();
            VideoGenerator loadTask = fragment.loadTask;
            Context context = fragment.getContext();
            Uri uri = video.getUri();
            // onFinished hides loading and, if the activity is still alive, shows the error toast
            // whatever the flag is. onSuccess builds the hand-off message.
            VideoGenerator.GenerateCallback callback = new VideoGenerator.GenerateCallback() {
                @Override
                public void onFinished(boolean flag) {
                    fragment.hideLoading();
                    if (fragment.isActivityAlive()) {
                        app.ui.toast.ToastUtils.showResource(fragment.act, R.string.cut_video_err, 0);
                    }
                }

                @Override
                public void onSuccess(Object obj) {
                    fragment.hideLoading();
                    // The handler is taken from ShortVideoCutActivity the first time it is needed
                    // and then kept on the fragment for later clicks.
                    if (fragment.handler == null) {
                        Activity activity = fragment.act;
                        if (activity != null && activity instanceof ShortVideoCutActivity)
                            fragment.handler = ((ShortVideoCutActivity) activity).handler;
                    }
                    Message message = fragment.handler.obtainMessage();
                    ShortVideoCutActivity.Info info = new ShortVideoCutActivity.Info();
                    info.setHigh(video.getHeight());
                    info.setWidth(video.getWidth());
                    // obj is cast to ArrayList without a type check.
                    info.setSor((ArrayList) obj);
                    info.setTime(video.getDuration());
                    info.setUri(video.getUri());
                    message.obj = info;
                    message.what = 2;
                    if (video.getDuration() >= 17000l) {
                        ContentValues values = new ContentValues();
                        values.put("duration", Long.valueOf(video.getDuration() / 1000l));
                        values.put("action", Integer.valueOf(2));
                    }
                    fragment.handler.sendMessage(message);
                }
            };
            // The same list object goes to the generator and to ScreenShotCallback, so both work
            // on the same entries.
            ArrayList<String> list = new ArrayList<>();
            // screenShots is created once on first use, with a MediaEditHelper on the application
            // context, and is reused for later selections.
            if (loadTask.screenShots == null) {
                MediaEditHelper helper = new MediaEditHelper(AppState.getContext());
                loadTask.screenShots = new GenerateScreenShots(helper);
            }
            loadTask.screenShots.generateScreenShotsPicture(context, -1.0F, 0, uri, 80, 80, list, new ScreenShotCallback(loadTask, callback, list), 12);
        }
    }
}
