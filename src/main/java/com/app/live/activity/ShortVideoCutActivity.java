/*
 * Hosts the short-video cutting flow: a chooser fragment is shown first, and a CutHandler message
 * carrying an Info adds a cutting fragment on top of it. The stage field tracks which of the two
 * is in front, and onBackPressed reads it to either close the screen or drop the cutter and return
 * to the chooser. Launch extras are read in onCreate and kept across state saves, then passed on
 * by openVideoEdit when it opens the editor and closes this screen.
 */
package com.app.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentTransaction;

import com.app.live.activity.fragment.ChooseVidFra;
import com.app.live.activity.fragment.CutVidFra;
import com.app.live.activity.fragment.SongSelectFra;
import com.app.live.uicommon.R;
import com.ralviria.recordlib.service.util.BaseMediaHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class ShortVideoCutActivity extends BaseActivity {
    public static final int zeroValue = 0;
    public FragmentTransaction fragmentTransaction;

    public CutVidFra cutFragment = null;
    public ChooseVidFra chooseFragment = null;

    public String shortVideoTag;
    public String shortListTag;
    public CutHandler handler = new CutHandler();
    /**
     * Starts as STAGE_CHOOSE, but resetFragments sets STAGE_SHORTVID_CUT whenever it runs on a
     * screen that is not finishing, so after onCreate the back key normally finishes the activity.
     */
    public int stage = STAGE_CHOOSE;
    public static final int STAGE_CHOOSE = 0;
    public static final int STAGE_SHORTVID_CUT = 1;
    public static final int STAGE_VIDEO_CUT = 2;

    public static final String PARAM_INFO = "info";

    public static final int HANDLE_MSG_CUT_FINISH = 1;
    public static final int HANDLE_MSG_CUT_VIDEO = 2;
    public int from;

    /**
     * Serializable description of a picked clip, passed under PARAM_INFO as the arguments of the
     * cutting fragment.
     */
    public static class Info implements Serializable {
        public String path;
        public long time;
        public int width;
        public int high;
        public ArrayList<String> sor;
        private Uri uri;

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHigh() {
            return high;
        }

        public void setHigh(int high) {
            this.high = high;
        }

        public ArrayList<String> getSor() {
            return sor;
        }

        public void setSor(ArrayList<String> sor) {
            this.sor = sor;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    public int paramType = 1;

    @Override
    public boolean initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults apply per key: a missing param_type gives 1 and a missing from gives 0,
            // while the two tags stay null.
            paramType = intent.getIntExtra("param_type", 1);
            shortVideoTag = intent.getStringExtra("shortVideoTag");
            shortListTag = intent.getStringExtra("shortListTag");
            from = intent.getIntExtra("from", 0);
        }
        return super.initParams();
    }

    @Override
    public void onBackPressed() {
        // In STAGE_CHOOSE the back key does nothing, since the default case is empty and the
        // superclass method is not called.
        switch (this.stage) {
            case STAGE_SHORTVID_CUT:
                finish();
                break;
            case STAGE_VIDEO_CUT:
                resetFragments(true);
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortvideo_cut);
        initParams();
        resetFragments(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class CutHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_MSG_CUT_FINISH:
                    resetFragments(true);
                    break;
                case HANDLE_MSG_CUT_VIDEO:
                    // msg.obj must be an Info; any other object makes this cast throw.
                    Info info = (Info) msg.obj;
                    // The cutter is added over the chooser without hiding it, and the switch to
                    // STAGE_VIDEO_CUT is what lets the back key remove it again.
                    if (!isFinishing()) {
                        cutFragment = new CutVidFra();
                        Bundle params = new Bundle();
                        params.putSerializable(PARAM_INFO, info);
                        cutFragment.setArguments(params);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.add(R.id.layout_root, cutFragment);
                        ft.commitAllowingStateLoss();
                        stage = STAGE_VIDEO_CUT;
                    }
                    break;
                default:
            }
        }
    }

    public final void resetFragments(boolean removeCutFragment) {
        // The cutter is removed only when asked and when it is attached; its onDestroy is called
        // directly after the removal is committed and the reference is cleared, so the later hide
        // of cutFragment is skipped.
        if (removeCutFragment && cutFragment != null && cutFragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(cutFragment);
            ft.commitAllowingStateLoss();
            cutFragment.onDestroy();
            cutFragment = null;
        }
        if (!isFinishing()) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The chooser is created once and reused, so later calls only re-show it; the hide
            // followed by the show leaves it shown when the transaction commits.
            if (chooseFragment == null) {
                chooseFragment = new ChooseVidFra();
                fragmentTransaction.add(R.id.layout_root, chooseFragment);
            }
            if (chooseFragment != null) {
                fragmentTransaction.hide(chooseFragment);
            }
            if (cutFragment != null) {
                fragmentTransaction.hide(cutFragment);
            }
            fragmentTransaction.show(chooseFragment);
            fragmentTransaction.commitAllowingStateLoss();
            stage = STAGE_SHORTVID_CUT;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tags are written only when set, so on restore a missing key reads back as null,
        // matching what initParams gives for an absent extra.
        if (outState != null) {
            outState.putInt("param_type", paramType);
            if (shortVideoTag != null) {
                outState.putString("shortVideoTag", shortVideoTag);
            }
            if (shortListTag != null) {
                outState.putString("shortListTag", shortListTag);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // A missing param_type reads back as 0 here, while initParams falls back to 1.
            paramType = savedInstanceState.getInt("param_type");
            shortVideoTag = savedInstanceState.getString("shortVideoTag");
            shortListTag = savedInstanceState.getString("shortListTag");
        }
    }

    public void openVideoEdit(Object obj) {
        // obj must be a BaseMediaHelper.EditVideoInfo; the editor receives a fresh MusicInfo, so
        // no music is carried from this screen, and this activity finishes right after the start
        // call.
        BaseMediaHelper.EditVideoInfo editInfo = (BaseMediaHelper.EditVideoInfo) obj;
        VideoEditActivity.start(this,
                from,
                paramType,
                editInfo,
                shortVideoTag,
                new SongSelectFra.MusicInfo(), shortListTag);
        finish();
    }
}
