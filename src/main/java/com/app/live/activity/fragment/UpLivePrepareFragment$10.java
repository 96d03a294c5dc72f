package com.app.live.activity.fragment;

import android.view.View;

import app.letter.chat.StatsReporter;

import java.util.Random;

/**
 * Click handler that fills the live title with a topic picked at random from the loaded topic
 * list.
 */
class UpLivePrepareFragment$10 implements View.OnClickListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareFragment$10(UpLivePrepareFragment upLivePrepareFragment) {
        this.fragment = upLivePrepareFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismissPopups();
        if (this.fragment.selectedAudioTopic != null) {
            StatsReporter.reportActivity(5002);
            // Random.nextInt throws if the topic list is empty, so the audio topic must never carry an
            // empty list here.
            this.fragment.titleEdit.setText(this.fragment.selectedAudioTopic.tags.get(new Random().nextInt(this.fragment.selectedAudioTopic.tags.size())));
        }
    }
}
