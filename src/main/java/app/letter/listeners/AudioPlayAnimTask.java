/*
 * Switches a voice message's play indicator between an animated drawable while playing and a
 * static first-frame image when stopped. A sendType of 0 picks the right-side art and any other
 * value picks the left-side art, with a white left variant for style 5000. Being a Runnable, the
 * switch happens only when run() is called, and view.sendType is read at that moment.
 */
package app.letter.listeners;

import android.graphics.drawable.AnimationDrawable;

import com.app.chatview.R;
import com.app.letter.view.chat.LetterChatAudioPlayView;

import app.resources.ResourceProvider;

public class AudioPlayAnimTask implements Runnable {

    public final LetterChatAudioPlayView view;
    public final boolean playing;
    public final int style;

    public AudioPlayAnimTask(LetterChatAudioPlayView view, boolean playing, int style) {
        this.view = view;
        this.playing = playing;
        this.style = style;
    }

    @Override
    public void run() {
        // Each start fetches a fresh AnimationDrawable and keeps it in view.animDrawable, so a
        // later stop halts that same instance.
        if (playing) {
            if (view.sendType == 0) {
                view.animDrawable = (AnimationDrawable) ResourceProvider.getInstance().getDrawable(R.drawable.audio_right_play_animlist);
            } else if (style == 5000) {
                view.animDrawable = (AnimationDrawable) ResourceProvider.getInstance().getDrawable(R.drawable.audio_left_play_animlist_white);
            } else {
                view.animDrawable = (AnimationDrawable) ResourceProvider.getInstance().getDrawable(R.drawable.audio_left_play_animlist);
            }
            view.audioAnim.setBackground(view.animDrawable);
            view.animDrawable.start();
        } else {
            // animDrawable is null until a start has run, and then only the static image is set.
            // selectDrawable(0) rewinds the animation to its first frame before the static
            // background replaces it.
            if (view.animDrawable != null) {
                view.animDrawable.stop();
                view.animDrawable.selectDrawable(0);
            }
            if (view.sendType == 0) {
                view.audioAnim.setBackgroundResource(R.mipmap.message_voice_me_1);
            } else if (style == 5000) {
                view.audioAnim.setBackgroundResource(R.mipmap.message_voice_others_white_1);
            } else {
                view.audioAnim.setBackgroundResource(R.mipmap.message_voice_others_1);
            }
        }
    }
}
