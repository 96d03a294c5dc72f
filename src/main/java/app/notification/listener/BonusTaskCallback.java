/*
 * Turns a bonus-grab result into a RewardInfo and shows the bonus dialog through the activity's
 * main handler. Code 1 with status 200 fills success, grabType, gold, remainGold, sponsor details,
 * link and tag. Code 3000001 sets grabType 3, and all other outcomes keep success false and
 * grabType 0. The posted step does nothing while a dialog is showing; otherwise it shows a web
 * dialog for grabType 2 and the reward dialog for any other value.
 */
package app.notification.listener;

import com.app.notification.ActivityAct;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.BonusQueueManager;
import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;

import app.api.ResultCallback;

import org.json.JSONObject;

public class BonusTaskCallback implements ResultCallback {
    public final ActivityAct activity;
    public final String tag;
    public final BonusQueueManager.BonusEntry rewardInfo;

    public BonusTaskCallback(ActivityAct activity, String tag, BonusQueueManager.BonusEntry rewardInfo) {
        this.activity = activity;
        this.tag = tag;
        this.rewardInfo = rewardInfo;
    }

    @Override
    public void onResult(int code, Object data) {
        // Returns before anything is parsed or posted once the activity is finishing or destroyed,
        // so no dialog is built for it.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // These defaults stand for failure and stay in place for every code except 1 and 3000001.
        final BonusQueueManager.RewardInfo info = new BonusQueueManager.RewardInfo();
        info.success = false;
        info.grabType = 0;
        if (code == 1) {
            try {
                // A payload that is not a JSONObject throws ClassCastException, which the catch
                // below logs, leaving the defaults.
                JSONObject json = (JSONObject) data;
                int resultCode = json.getInt("status");
                if(resultCode == 200) {
                    // get throws when data is missing, before success is set, so info keeps its
                    // failure defaults; a later exception can leave success true with only some
                    // fields filled.
                    JSONObject jsonData = (JSONObject)json.get("data");

                    info.success = true;

                    info.grabType = jsonData.optInt("grabType"); // 2 shows the link
                    info.gold = jsonData.optInt("gold");
                    info.remainGold = jsonData.optInt("remainGold");

                    JSONObject sponsor = jsonData.optJSONObject("sponsor_info");
                    if (sponsor != null) {
                        sponsor.optInt("uid");
                        info.sponsorFace = sponsor.optString("face");
                        info.sponsorNickname = sponsor.optString("nickname");
                        info.sponsorLink = sponsor.optString("link");
                        sponsor.optInt("is_nft", 0);
                    }

                    info.link = jsonData.optString("link");
                    // tag is set only on success; the web dialog branch reads it from info.
                    info.tag = tag;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (code == 3000001) {
            // grabType 3 leads to the reward dialog with success false.
            info.grabType = 3;
        }

        // Posted for every outcome that reaches here, with zero delay, so each result produces a
        // dialog unless one is already showing when the runnable runs.
        activity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LMDialogProxy dialog = activity.bonusDialog;
                // Only one dialog at a time: a result that arrives while the previous dialog is
                // showing is dropped.
                if(dialog != null && dialog.isShow()){
                    return;
                }
                activity.bonusDialog = BonusReceiveTaskDialog.create(activity, null, null);
                if (info.grabType == 2) {
                    activity.bonusDialog.setWebDialogData(info.link, info.tag);
                } else {
                    // The reward dialog gets both the parsed info and the BonusEntry passed in at
                    // construction.
                    activity.bonusDialog.setDialogData2(info, rewardInfo, true, "");
                }
                activity.bonusDialog.show();
            }
        }, 0);
    }
}
