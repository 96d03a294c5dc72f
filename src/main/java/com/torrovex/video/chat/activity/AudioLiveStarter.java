/*
 * Builds the host's audio seat control once the live is ready. The room posts this task from
 * onStreamReady and from setVideoInfo2. It reads the record client's live solution, refreshes the
 * bottom entries and fetches the live push config for type 10. Only when the room has no seat
 * control yet and a config came back does it create one in the seat container, start its vcall,
 * make the room its listeners, and start the live solution's sound monitor and delegate.
 */
package com.torrovex.video.chat.activity;

import android.app.Activity;

import com.app.live.audio.HostAudioLiveVcallControl;
import com.app.live.audio.LiveRoomAudioLiveVcallControl;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;

import app.ui.toast.LivePushConfig;

public class AudioLiveStarter implements Runnable {
    /**
     * The room whose fields this task reads and fills; all state lives on it.
     */
    private final ChatFraAudioUplive owner;

    public AudioLiveStarter(ChatFraAudioUplive owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The result is stored on the room before the null check, so a null solution also clears
        // the room's field.
        this.owner.liveSolution = this.owner.recordClient.getLiveSolution();
        ChatFraAudioUplive uplive = this.owner;
        CommonIMLive live = uplive.liveSolution;
        if (live != null) {
            if (live != null) {
                uplive.entryManager.refresh();
                LivePushConfig.LivePushConfigData configData = LivePushConfig.getInstance().getLiveConfig(10, true, false);
                // Because two callers post this task, this null check keeps a later run from
                // building a second control; onDestroy clears the field again.
                if (uplive.vcallControl2 == null && configData != null) {
                    String roomName = uplive.roomName;
                    Activity act = uplive.act;
                    int voiceNum = configData.voice_num;
                    // fall back to five seats when the configured count is out of range
                    if (voiceNum <= 0 || voiceNum > 9) {
                        // For example, a configured 12 or 0 becomes 5, while 9 is kept.
                        configData.voice_num = 5;
                    }
                    HostAudioLiveVcallControl hostControl = new HostAudioLiveVcallControl(roomName,
                            roomName, act, configData.voice_num, live);
                    uplive.vcallControl2 = hostControl;
                    hostControl.initView(uplive.vcallUnionContainer);
                    uplive.vcallControl2.initVcall();
                    LiveRoomAudioLiveVcallControl control = uplive.vcallControl2;
                    control.vcallListener = uplive;
                    control.listener = uplive;
                    // Sound monitoring starts with 400 only after the control and its listeners
                    // are in place.
                    uplive.liveSolution.startSoundMonitor(400);
                    uplive.liveSolution.setDelegate(new AudioUpliveDelegate(uplive));
                }
            }
        }
    }
}
