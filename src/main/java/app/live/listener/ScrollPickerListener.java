package app.live.listener;

import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.livesdk.R;
import com.app.view.ScrollPickerView;

import app.resources.ResourceProvider;

/**
 * The prepare page's mode picker: the mode the picker settles on is the one the page switches to, by the names the
 * page gave the picker (initModePicker).
 */
public class ScrollPickerListener implements ScrollPickerView.OnSelectedListener {
    public final UpLivePrepareFragment fragment;

    public ScrollPickerListener(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(ScrollPickerView<?> picker, int position) {
        String mode = fragment.modeNames.get(position);
        ResourceProvider names = ResourceProvider.getInstance();
        if (mode.equals(names.getString(R.string.uplive_prepare_mode_audio_live))) {
            fragment.switchToAudioLive();
        } else if (mode.equals(names.getString(R.string.uplive_prepare_mode_single_live))) {
            fragment.switchToSingleLive();
        } else if (mode.equals(names.getString(R.string.multi_beam))) {
            fragment.switchToMultiBeam();
        } else if (mode.equals(names.getString(R.string.paid_live_paid_broadcast))) {
            fragment.switchToPaidLive();
        } else if (mode.equals(names.getString(R.string.uplive_prepare_mode_goldgame_live))) {
            fragment.switchToGoldGameLive();
        }
    }
}
