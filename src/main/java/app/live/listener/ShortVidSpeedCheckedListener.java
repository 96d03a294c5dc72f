/*
 * Maps the five speed radio buttons to record rates. Each choice sets the rate on the media
 * helper, passes its numeric speed to the record client, stores a speed code from 1 to 5 on the
 * fragment and reports a stat event from 307 to 311.
 */
package app.live.listener;

import android.widget.RadioGroup;

import com.app.live.activity.fragment.ShortVidFra;
import com.app.live.uicommon.R;
import com.ralviria.recordlib.service.model.base.SectionConfig;
import com.ralviria.recordlib.service.util.MediaRecHelper;

public class ShortVidSpeedCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ShortVidFra fra;

    public ShortVidSpeedCheckedListener(ShortVidFra fra) {
        this.fra = fra;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MediaRecHelper mediaRecHelper = fra.mediaRecHelper;
        // Selections change nothing until a media helper exists.
        if (mediaRecHelper == null) {
            return;
        }
        if (checkedId == R.id.rb_slower) {
            SectionConfig.RecRate speed = SectionConfig.RecRate.LOW_SPEED;
            mediaRecHelper.setVideoSpeed(speed);
            // The helper is taken from recordClient in ShortVidPreviewSurfaceCallback, so a
            // non-null helper means the client was created first.
            fra.recordClient.setShortSpeed(speed.speed);
            fra.speed = 1;
            fra.reportStat(307);
        } else if (checkedId == R.id.rb_slow) {
            SectionConfig.RecRate speed = SectionConfig.RecRate.HALF_SPEED;
            mediaRecHelper.setVideoSpeed(speed);
            fra.recordClient.setShortSpeed(speed.speed);
            fra.speed = 2;
            fra.reportStat(308);
        } else if (checkedId == R.id.rb_standard) {
            SectionConfig.RecRate speed = SectionConfig.RecRate.NORMAL_SPEED;
            mediaRecHelper.setVideoSpeed(speed);
            fra.recordClient.setShortSpeed(speed.speed);
            fra.speed = 3;
            fra.reportStat(309);
        } else if (checkedId == R.id.rb_fast) {
            SectionConfig.RecRate speed = SectionConfig.RecRate.DOUBLE_SPEED;
            mediaRecHelper.setVideoSpeed(speed);
            fra.recordClient.setShortSpeed(speed.speed);
            fra.speed = 4;
            fra.reportStat(310);
        } else if (checkedId == R.id.rb_faster) {
            SectionConfig.RecRate speed = SectionConfig.RecRate.THREE_SPEED;
            mediaRecHelper.setVideoSpeed(speed);
            fra.recordClient.setShortSpeed(speed.speed);
            fra.speed = 5;
            fra.reportStat(311);
        }
    }
}
