/*
 * Answers the uplive activity's PK callback queries from the uplive chat fragment's state and
 * pushes PK changes back into it. Beam mode queries fall back to the nine-seat mode when the
 * fragment is not in multi-beam or has no vcall control. getSeatsJson builds a seat layout JSON
 * array for multi-beam lives; otherwise it returns the vcall hint manager's mix stream JSON.
 * setFighting brings the fragment's local PK state in line on the fragment's handler by requesting
 * beam positions or releasing the beam. setPkQualify updates the presenter's rank timer state.
 */
package com.torrovex.video.chat.activity;

import android.graphics.Rect;

import app.vcall.beam.BeamPositionRequest;
import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.app.game.pk.rendabex_team.BrabeZaBaseControl;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.torrovex.video.chat.presenter.nortalio.uplive.IUpNortaLioPresenter;
import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;
import com.torrovex.video.chat.vcall.sevencontrol.SevenVcallControl;
import app.callback.DensityUtil;
import live.pk.PkRankCallback;
import live.pk.PkRankState;
import app.vcall.SevenVcallData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLiveBeamListener implements UpLiveActivity.PkCallback {

    public final ChatFraUplive fragment;

    public UpLiveBeamListener(ChatFraUplive chatFraUplive) {
        this.fragment = chatFraUplive;
    }

    @Override
    public int getGameStatus() {
        return this.fragment.getGameStatusValue();
    }

    @Override
    public int getMaxNum() {
        // Both multi-beam state and a non-null control are needed; if either is missing, the nine
        // mode's value is returned, and getModeKey below follows the same rule.
        if (!this.fragment.isInMultiBeam() || this.fragment.vcallControl == null) {
            return Beam9DimensUtils.NineBeamMode.NINE_MODE.getMaxNum();
        }
        return this.fragment.vcallControl.getBeamMode().getMaxNum();
    }

    @Override
    public String getModeKey() {
        if (!this.fragment.isInMultiBeam() || this.fragment.vcallControl == null) {
            return Beam9DimensUtils.NineBeamMode.NINE_MODE.getModeKey();
        }
        return this.fragment.vcallControl.getBeamMode().getModeKey();
    }

    @Override
    public String getSeatsJson() {
        // A multi-beam live with a control returns the seat array; every other case falls through
        // to the mix stream check below.
        if (this.fragment.isMultiBeamLive()) {
            SevenVcallControl sevenVcallControl = this.fragment.vcallControl;
            if (sevenVcallControl != null) {
                JSONArray jSONArray = new JSONArray();
                // hostIndex is the host's position in the seat list before any reordering.
                int i = sevenVcallControl.layoutData.hostIndex;
                // Copies the seats into a new list so padding and reordering leave the control's
                // own list in its order.
                List arrayList = new ArrayList();
                arrayList.addAll(sevenVcallControl.seats);
                // The layout has at least as many slots as nine mode allows, or more when
                // layoutData.maxCount is larger. For example, six seats with max resolved to 9
                // gain three empty SevenVcallData entries.
                int max = Math.max(Beam9DimensUtils.NineBeamMode.NINE_MODE.getMaxNum(), sevenVcallControl.layoutData.maxCount);
                if (arrayList.size() < max) {
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < max - size; i2++) {
                        arrayList.add(new SevenVcallData());
                    }
                }
                // the own seat always takes the center slot
                arrayList.add(4, arrayList.remove(i));
                // Example: with hostIndex 0 and nine slots, the host entry is removed and
                // reinserted at index 4, so former slots 1 to 4 shift down to 0 to 3 and slots 5
                // to 8 stay put.
                if (arrayList.size() > 0) {
                    for (int i3 = 0; i3 < arrayList.size(); i3++) {
                        SevenVcallData sevenVcallData = (SevenVcallData) arrayList.get(i3);
                        // Only seats with an active call and a user are written. Padding and idle
                        // seats are skipped but still use up their index, so index always matches
                        // the grid cell.
                        if (sevenVcallData != null && sevenVcallData.vcallIng && sevenVcallData.vCallUser != null) {
                            JSONObject jSONObject = new JSONObject();
                            try {
                                jSONObject.put("uid", sevenVcallData.vCallUser.uid);
                                // The grid rectangle comes from the slot index after reordering,
                                // so the host's entry uses cell 4.
                                Rect gridRect = Beam9DimensUtils.getGridRect(i3);
                                jSONObject.put("index", i3);
                                jSONObject.put("interviewx", gridRect.left);
                                jSONObject.put("interviewy", gridRect.top);
                                jSONObject.put("interviewwidth", gridRect.width());
                                jSONObject.put("interviewheight", gridRect.height());
                                // Stream size is sent as fixed values of 368 by 640, not read from
                                // the seat.
                                jSONObject.put("streamwidth", 368);
                                jSONObject.put("streamheight", 640);
                                // cameraopen is 1 unless the seat's camera is marked closed.
                                jSONObject.put("cameraopen", !sevenVcallData.cameraClosed ? 1 : 0);
                                jSONObject.put("start_ts", sevenVcallData.lastTime);
                                jSONArray.put(jSONObject);
                            } catch (JSONException e) {
                                // A failed put drops only that seat, and the rest of the array is
                                // still built.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return jSONArray.toString();
            }
        }
        // Outside the multi-beam path, mix stream JSON is returned only while a vcall runs and the
        // hint manager exists; otherwise the result is an empty string.
        if (this.fragment.vcallHintManage == null || !this.fragment.isVcallRunning()) {
            return "";
        }
        return this.fragment.vcallHintManage.mixStreamJson;
    }

    @Override
    public int getVideoType() {
        VideoDataInfo videoDataInfo = this.fragment.videoInfo;
        if (videoDataInfo == null) {
            // Without video info the type defaults to 1.
            return 1;
        }
        return videoDataInfo.videoType;
    }

    @Override
    public boolean isPkActive() {
        return this.fragment.isBrabeZaRunning();
    }

    @Override
    public void setFighting(final boolean z) {
        // The change is applied on the fragment's handler and dropped if the activity is gone, or
        // the view is closed or destroyed, when it runs.
        this.fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (UpLiveBeamListener.this.fragment.isActivityAlive() && !UpLiveBeamListener.this.fragment.isViewClosed() && !UpLiveBeamListener.this.fragment.isDestroyed2()) {
                    // Reported fighting with no local PK running: log, then re-request beam
                    // positions for the current video with the screen size, answered through
                    // UpliveBeamCallback and tagged with the fragment's HTTP message tag.
                    if (z && !UpLiveBeamListener.this.fragment.isBrabeZaRunning()) {
                        BrabeZaBaseControl.logBrabeZa("\u5fc3\u8df3\u63a5\u53e3\u8fd4\u56de\u548c\u672c\u5730\u9519\u8bef\uff0c\u5fc3\u8df3\u5f00\u59cb\uff0c\u91cd\u65b0\u83b7\u53d6getbeam");
                        ChatFraUplive chatFraUplive = UpLiveBeamListener.this.fragment;
                        VideoDataInfo videoDataInfo = chatFraUplive.videoInfo;
                        if (videoDataInfo != null) {
                            HttpMsg msg = new BeamPositionRequest(videoDataInfo.vid, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight(), new UpliveBeamCallback(chatFraUplive));
                            msg.setTag(chatFraUplive.getHttpMsgTag());
                            HttpManager.getInstance().sendMessage(msg);
                        }
                    } else if (!z && UpLiveBeamListener.this.fragment.isBrabeZaRunning()) {
                        BrabeZaBaseControl.logBrabeZa("\u5fc3\u8df3\u63a5\u53e3\u8fd4\u56de\u548c\u672c\u5730\u9519\u8bef\uff0c\u5fc3\u8df3\u5f00\u7ed3\u675f\uff0c\u91ca\u653e\u672c\u5730\u8d44\u6e90");
                        UpLiveBeamListener.this.fragment.releaseBeam();
                    }
                }
            }
        });
    }

    @Override
    public void setPkQualify(boolean z, boolean z2) {
        IUpNortaLioPresenter iUpNortaLioPresenter = this.fragment.upNortaLioPresenter;
        if (iUpNortaLioPresenter != null) {
            PkRankCallback timer = iUpNortaLioPresenter.getTimer();
            // Nothing happens without a presenter or timer, or when flag 8 is already set on the
            // timer.
            if (!(timer == null || ((PkRankState) timer).hasFlag(((PkRankState) timer).flags, 8))) {
                // Qualify level is 0 when not qualified, 2 when qualified and 6 when z2 is also
                // true; for example, (true, false) gives 2.
                int i = 0;
                if (z) {
                    i = 2;
                    if (z2) {
                        i = 6;
                    }
                }
                PkRankState pkRankState = (PkRankState) timer;
                // Only a change of resolved rank level acts. Qualifying submits ready; losing it
                // clears the bits, drops the listener and notifies the host with state 0.
                if (pkRankState.resolveRankLevel(i) != pkRankState.getRankLevel()) {
                    if (z) {
                        pkRankState.submitReady(true);
                    } else {
                        // clear the qualify bits (2 and 4)
                        pkRankState.flags &= -3;
                        pkRankState.flags &= -5;
                        pkRankState.listener = null;
                        PkRankState.PkRankHost host = pkRankState.host;
                        if (host != null) {
                            ((UpNortaLioPresenter.PkRankHostImpl) host).onStateChanged(0, true, pkRankState);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void stopPk() {
        // Ending PK only refreshes the fragment's entries.
        this.fragment.entryManager.refreshEntries();
    }
}
