package base.app.live.fragment.publish;

import com.app.shortvideo.ShortVideoGenerateManager;
import com.app.live.activity.VideoEditActivity;
import com.app.live.activity.fragment.PublishShortVideoFragment;
import com.app.live.uicommon.R;

/**
 * The file generation of the short video on the publish page: a failure closes the loading view
 * and shows the generation error on the edit page; a success needs nothing here (the cover frames
 * come through GenerateBitmapCallback).
 */
public class GenerateProgressListener implements ShortVideoGenerateManager.GenFileListener {
    public final PublishShortVideoFragment fragment;

    public GenerateProgressListener(PublishShortVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFileGenSuccess(ShortVideoGenerateManager.GenerateTask task) {
    }

    @Override
    public void onFileGenFailure(final ShortVideoGenerateManager.GenerateTask task, int errorCode, String errorMessage) {
        if (task != fragment.generateTask) {
            return;
        }
        PublishShortVideoFragment.getBaseHandler(fragment).post(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.hideLoading();
                if (fragment.getActivity() instanceof VideoEditActivity) {
                    ((VideoEditActivity) fragment.getActivity()).showError(fragment.getString(R.string.gen_file_error));
                }
            }
        });
    }
}
