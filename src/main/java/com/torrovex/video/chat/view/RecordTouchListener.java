/*
 * Turns touches on the record button into handler messages. A press starts recording; moves report
 * only when the finger crosses the button's edge, tracked through owner.touchState. A release
 * inside the button stops and may keep the recording, while a release outside discards it.
 */
package com.torrovex.video.chat.view;

import android.view.MotionEvent;
import android.view.View;

public class RecordTouchListener implements View.OnTouchListener {
    public final RecordDialog owner;

    public RecordTouchListener(RecordDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        int w = owner.recordButton.getWidth();
        int h = owner.recordButton.getHeight();
        event.getAction();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.handler.sendEmptyMessage(RecordDialog.WHAT_START_RECORD);
                break;
            case MotionEvent.ACTION_MOVE:
                // Coordinates are relative to the button, so with a 100-pixel-wide button x = -5
                // or x = 105 counts as outside.
                if (x < 0 || x > w || y < 0 || y > h) {
                    if (owner.touchState != RecordDialog.WHAT_HIDDEN) {
                        owner.handler.sendEmptyMessage(RecordDialog.WHAT_HIDDEN);
                        owner.touchState = RecordDialog.WHAT_HIDDEN;
                    }
                } else if (owner.touchState != RecordDialog.WHAT_SHOW) {
                    owner.handler.sendEmptyMessage(RecordDialog.WHAT_SHOW);
                    owner.touchState = RecordDialog.WHAT_SHOW;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (x < 0 || x > w || y < 0 || y > h) {
                    // WHAT_CLOSE_SHORT_RECORD reaches stopRecord(2), which discards the recording
                    // whatever its length.
                    owner.handler.sendEmptyMessage(RecordDialog.WHAT_CLOSE_SHORT_RECORD);
                } else {
                    // WHAT_STOP_RECORD reaches stopRecord(1), which keeps the recording only if it
                    // lasted at least minRecordTime.
                    owner.handler.sendEmptyMessage(RecordDialog.WHAT_STOP_RECORD);
                }
                break;
        }

        // Consumes every event so the button keeps receiving the move and up events of the
        // gesture.
        return true;
    }
}
