package base.live.video.chat.vcall.control.ui;

import com.app.widget.RangeSeekBar;
import com.torrovex.video.chat.vcall.sevencontrol.ui.HostVCallTalkSetTimeDialog;

/**
 * The talk time dialog's seek bar listener; the dialog reads the cursor when OK is tapped, so a
 * move takes no step of its own.
 */
public class SeekListener implements RangeSeekBar.CursorChangeListener {
    public final HostVCallTalkSetTimeDialog dialog;

    public SeekListener(HostVCallTalkSetTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCursorChanged(int index) {
    }
}
