/*
 * Carries one chat-room payload onto the control's handler and, when run, passes it to
 * onAudioOperMessage only if it is a GroupAudioOperMsgContent; any other object is dropped.
 */
package app.groupaudio;

import com.app.letter.vcall.msg.GroupAudioOperMsgContent;

public class GroupAudioOperRunnable implements Runnable {
    public final GroupAudioVcallControl control;
    public final Object content;

    public GroupAudioOperRunnable(GroupAudioVcallControl vcallControl, Object body) {
        super();
        this.control = vcallControl;
        this.content = body;
    }

    @Override
    public void run() {
        if (content instanceof GroupAudioOperMsgContent) {
            control.onAudioOperMessage((GroupAudioOperMsgContent) content);
        }
    }
}
