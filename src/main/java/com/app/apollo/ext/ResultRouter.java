/*
 * Turns one integer code into a fixed reaction to a result callback: each shared constant wraps a
 * code, and onResult switches on that code, not on the incoming result, to pick a branch. The
 * branches forward the (result_id, data) pair to a report or task-check handler, post a
 * settings-sync task, or clear a field on the current account. Callers choose a constant and hand
 * it over wherever a ResultCallback is expected, so one router instance always takes the same
 * branch.
 */
package com.app.apollo.ext;

import app.api.ResultCallback;

import com.app.letter.view.activity.ChatBoxActivity;
import com.app.letter.view.fragment.MsgFragment;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.activity.IMStateMachine;
import com.torrovex.video.chat.guide.GuideManager;

import pk.obnelia.RendaBexManager;
import pk.obnelia.StartupTaskRunnable;

public final class ResultRouter implements ResultCallback {

    /**
     * Selects the branch in onResult. Values 0 to 12 have their own cases, and any other value,
     * including 13, falls through to default.
     */
    public final int code;

    public static final ResultRouter FIRST_REPORT = new ResultRouter(0);


    public static final ResultRouter SECOND_REPORT = new ResultRouter(1);

    public static final ResultRouter THIRD_REPORT = new ResultRouter(2);


    public static final ResultRouter TASK_SYSTEM = new ResultRouter(3);

    public static final ResultRouter POST_TO_DATA = new ResultRouter(4);

    public static final ResultRouter NOOP_FIVE = new ResultRouter(5);

    public static final ResultRouter NOOP_SIX = new ResultRouter(6);

    public static final ResultRouter CHAT_BOX = new ResultRouter(7);

    public static final ResultRouter MSG_FRAGMENT_A = new ResultRouter(8);

    public static final ResultRouter MSG_FRAGMENT_B = new ResultRouter(9);

    public static final ResultRouter NOOP_TEN = new ResultRouter(10);

    public static final ResultRouter NOOP_ELEVEN = new ResultRouter(11);

    public static final ResultRouter IM_STATE = new ResultRouter(12);

    public static final ResultRouter GUIDE_RESET = new ResultRouter(13);

    /**
     * Public, so codes outside the listed constants can be built. Such an instance takes the
     * default branch.
     */
    public ResultRouter(int code) {
        this.code = code;
    }

    @Override
    public void onResult(int result_id, Object data) {
        // The branch depends only on the code fixed at construction. result_id matters only inside
        // the branch that is chosen.
        switch (this.code) {
            case 0: // first_report
                ApiReportManager.handleReportEvent(result_id, data);
                break;
            case 1: // second_report
                ApiReportManager.handleFinishCompleteEvent(result_id, data);
                break;
            case 2: // third_report
                ApiReportManager.handleTriggerCompleteEvent(result_id, data);
                break;
            case 3: // task_system
                TaskSystem.handleCheckResponse(result_id, data);
                break;
            // Code 4 ignores result_id and data. It posts SYNC_SETTINGS to RendaBexManager's
            // handler, so the task runs later from that handler's queue, not inside this call.
            case 4:
                RendaBexManager.mainHandler.post(StartupTaskRunnable.SYNC_SETTINGS);
                break;
            // Codes 5, 6, 10 and 11 take no action.
            case 5: // noop
                break;
            case 6: // noop
                break;
            case 7: // chat box
                int NO_OFFSET = ChatBoxActivity.NO_OFFSET;
                break;
            case 8: // msg fragment
                String str = MsgFragment.logTag;
                break;
            case 9: // msg fragment
                str = MsgFragment.logTag;
                break;
            case 10: // noop
                break;
            case 11: // noop
                break;
            case 12: // im_state
                str = IMStateMachine.currentVideoId;
                break;
            // Reached by GUIDE_RESET (13) and by any code without its own case. Only result_id 1
            // changes state: it sets the current account's newUserSendGift to 0, and every other
            // result is ignored.
            default: // guide_reset
                int GUIDE_FINISH_STEP = GuideManager.NONE;
                if (result_id == 1) {
                    AccountManager2.INSTANCE.getCurrentAccount().newUserSendGift = 0;
                }
                break;
        }
    }
}
