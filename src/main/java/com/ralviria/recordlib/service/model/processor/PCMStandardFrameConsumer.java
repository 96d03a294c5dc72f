/*
 * Forwards PCM standard audio frames unchanged to the frame listeners on the base processor. It
 * also serves as its own frame drop policy.
 */
package com.ralviria.recordlib.service.model.processor;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.frame.PCMStandardFrame;

/**
 * only consume pcm standard audio frames
 */
public class PCMStandardFrameConsumer extends BaseProcessor implements Frame.Dropping {

    public PCMStandardFrameConsumer() {
        super(5);
        // Installs this object's shouldDropFrame as the drop policy.
        setFrameDropping(this);
    }
    
    // consume frame
    @Override
    public void processFrame(Frame frame) {
        // Precondition: the frame is a PCMStandardFrame, or the cast throws ClassCastException.
        processFrame((PCMStandardFrame)frame);
    }

    @Override
    public boolean shouldDropFrame(Frame frame, boolean isExtendActionRunning) {
        // A frame is dropped only while the extend action runs and the frame is null or of another
        // type; otherwise every frame is kept.
        if (isExtendActionRunning && 
            (frame == null || !(frame instanceof PCMStandardFrame) ) ) {
            // found a frame dropped
            return true;
        } else {
            return false;
        }
    }

    public void processFrame(PCMStandardFrame frame) {
        notifyFrameListeners(frame);
    }
}
