/*
 * The constructor ignores its fragment argument. onTouch returns true for every event.
 */
package app.live.listener;

import android.view.MotionEvent;
import android.view.View;

import com.app.live.activity.fragment.ShortPublishTagFra;

/* 用于屏蔽touch事件 */
public class ConsumeTouchListener implements View.OnTouchListener {

    public ConsumeTouchListener(ShortPublishTagFra shortPublishTagFra) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
