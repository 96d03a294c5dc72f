/*
 * Refreshes the monster-fighting fragment's UI for one of two jobs, chosen by the action code.
 * Action 0 draws the monster's remaining health as a percentage on the progress bar, the
 * "left/total" label and the health bar image. Any other action shows the network-unstable notice.
 * Both return early when the fragment is no longer added or its activity is gone, so a delayed run
 * does not touch a detached view.
 */
package app.listener2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.game.monsterfighting.MonsterFightingFragment;
import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;

import app.user.callbacks.NetworkToastHelper;

import kotlin.jvm.internal.Intrinsics;

public final class MonsterUpdateRunnable implements Runnable {
    public final int action;
    public final MonsterFightingFragment fragment;

    public MonsterUpdateRunnable(MonsterFightingFragment monsterFightingFragment, int action) {
        this.action = action;
        this.fragment = monsterFightingFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                MonsterFightingFragment monsterFightingFragment = this.fragment;
                Intrinsics.checkNotNullParameter(monsterFightingFragment, "this$0");
                if (!monsterFightingFragment.isAdded() || !monsterFightingFragment.isActivityAlive()) {
                    return;
                }
                InfoResult infoResult = monsterFightingFragment.monsterInfo;
                // A zero total is skipped, which keeps the division below from running with a zero
                // divisor.
                if (infoResult != null && infoResult.volumeTotal != 0) {
                    View emptyView = null;
                    if (Long.valueOf(infoResult.getVolumeLeft()) != null) {
                        InfoResult infoResult1 = monsterFightingFragment.monsterInfo;
                        if ((infoResult1 == null ? null : Long.valueOf(infoResult1.volumeTotal)) != null) {
                            InfoResult infoResult2 = monsterFightingFragment.monsterInfo;
                            Long volumeLeft = infoResult2 == null ? null : Long.valueOf(infoResult2.getVolumeLeft());
                            Intrinsics.checkNotNull(volumeLeft);
                            double left = volumeLeft.longValue();
                            InfoResult infoResult3 = monsterFightingFragment.monsterInfo;
                            Long volumeTotal = infoResult3 == null ? null : Long.valueOf(infoResult3.volumeTotal);
                            Intrinsics.checkNotNull(volumeTotal);
                            // Done in double and truncated. Example: 30 left of 120 gives 0.25 ×
                            // 100 = 25, and 119 of 120 gives 99.16, which becomes 99.
                            int progress = (int) (left / volumeTotal.longValue() * 100);
                            View view = monsterFightingFragment.getView();
                            ProgressBar progressBar = view == null ? null : (ProgressBar) view.findViewById(R.id.monster_health_progressbar);
                            if (progressBar != null) {
                                progressBar.setProgress(progress);
                            }
                            View view2 = monsterFightingFragment.getView();
                            ProgressBar progressBar2 = view2 == null ? null : (ProgressBar) view2.findViewById(R.id.monster_health_progressbar);
                            if (progressBar2 != null) {
                                // The bar's scale is fixed at 100 so the percentage value fills it
                                // correctly.
                                progressBar2.setMax(100);
                            }
                            View view3 = monsterFightingFragment.getView();
                            TextView textView = view3 == null ? null : (TextView) view3.findViewById(R.id.monster_health_progress_text);
                            if (textView != null) {
                                StringBuilder builder = new StringBuilder();
                                InfoResult infoResult4 = monsterFightingFragment.monsterInfo;
                                // The label shows the raw numbers, for example "30/120", not the
                                // percentage.
                                StringBuilder progressText = builder.append(infoResult4 == null ? null : Long.valueOf(infoResult4.getVolumeLeft())).append('/');
                                InfoResult infoResult5 = monsterFightingFragment.monsterInfo;
                                textView.setText(progressText.append(infoResult5 != null ? Long.valueOf(infoResult5.volumeTotal) : null).toString());
                            }
                            FrescoImageWarpper frescoImageWarpper = monsterFightingFragment.healthBar;
                            View view4 = monsterFightingFragment.getView();
                            // The health image gets the fraction (25 becomes 0.25), taken from the
                            // truncated whole percent. When the fragment has no view, a null view
                            // is passed.
                            monsterFightingFragment.updateCountdownBar(frescoImageWarpper, view4 != null ? view4.findViewById(R.id.monster_health_progress) : emptyView, progress / 100.0f);
                        }
                    }
                }
                return;
            default:
                MonsterFightingFragment monsterFightingFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(monsterFightingFragment2, "this$0");
                if (!monsterFightingFragment2.isAdded() || !monsterFightingFragment2.isActivityAlive()) {
                    return;
                }
                // The fragment name is the tag for the notice.
                NetworkToastHelper.showNetworkUnstable("MonsterFightingFragment");
                return;
        }
    }
}
