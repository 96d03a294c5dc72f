/*
 * Undoes the last recorded section when its dialog button is clicked. The section is dropped from
 * mediaRecHelper, and the progress bar loses its current separator plus its last separator view
 * and position. The fragment's section count, recording mode, done button and stats are then
 * brought in line.
 */
package app.live.listener;

import android.content.DialogInterface;

import com.app.live.activity.fragment.ShortVidFra;
import com.app.shortvideo.view.ui.RecProgressBar;
import com.app.view.BaseImageView;

import java.util.ArrayList;

public class DeleteLastSectionListener implements android.content.DialogInterface.OnClickListener {

    public final ShortVidFra fragment;

    public DeleteLastSectionListener(ShortVidFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        fragment.mediaRecHelper.removeMediaSection();
        RecProgressBar progressBar = fragment.progressBar;
        progressBar.removeCurrentSeparator();
        if (progressBar.separators.size() >= 1) {
            ArrayList<BaseImageView> separatorViews = progressBar.separators;
            BaseImageView separator = separatorViews.remove(separatorViews.size() - 1);
            if (separator != null) {
                progressBar.removeView(separator);
            }
        }
        if (progressBar.separatorPositions.size() >= 1) {
            ArrayList<Integer> sectionProgress = progressBar.separatorPositions;
            sectionProgress.remove(sectionProgress.size() - 1);
            // Progress falls back to the previous separator. Positions [30, 55] become [30] with
            // progress 30, and a single position [30] becomes empty with progress 0.
            if (progressBar.separatorPositions.size() == 0) {
                progressBar.setProgress(0);
            } else {
                ArrayList<Integer> remaining = progressBar.separatorPositions;
                progressBar.setProgress(remaining.get(remaining.size() - 1).intValue());
            }
        }
        // This is read after setProgress, so it holds the rolled-back value.
        fragment.lastSectionCount = progressBar.progressBar.getProgress();
        if (fragment.progressBar.getSeparatorViewNum() == 0) {
            fragment.setRecordingMode(true);
        }
        fragment.reportRecordEvent(3);
        fragment.updateDoneButtonState();
        fragment.reportStat(2);
    }
}
