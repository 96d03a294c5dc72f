/*
 * Shows a reward offer only when the top ActivityRecord is resumed and its activity is neither
 * UpLiveActivity nor LiveVideoPlayerActivity. In that case execute parses a ReachBean from the
 * args' "dataSource" field and offers it to UIDispatcher as event type 0 with report code 2. If
 * the dispatcher returns false, execute falls back to a ReceiveAwardDialog on that same activity.
 * The dialog's listener sends ReportBean show, close and operate reports. Any given callback
 * receives true on every path.
 */
package com.app.apollo.ext.processor.handler;

import android.app.Activity;

import com.app.apollo.LMEvent;
import com.app.apollo.ext.bean.ReachBean;
import com.app.apollo.ext.bean.ReportBean;
import com.app.apollo.ext.dispacher.UIDispatcher;
import com.app.apollo.ext.invoke.InvokeCommon;
import com.app.apollo.ext.ui.dialog.DialogListener;
import com.app.apollo.ext.ui.dialog.ReceiveAwardDialog;
import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.handler.HandlerData;
import com.app.apollo.processor.HandlerProcessor;
import com.app.apollo.processor.Processor;
import com.app.apollo.watcher.ActivityRecord;
import com.app.apollo.watcher.ActivityStack;
import com.app.apollo.watcher.ActivityState;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveRoomOutSideDialogHandlerProcessor extends HandlerProcessor {
    public LiveRoomOutSideDialogHandlerProcessor(String type) {
        super(type);
    }

    @Override
    public void execute(LMEvent event, HandlerConfig handlerConfig, HandlerData handlerData, Processor.CallBack callBack) {
        //非预期界面，合法通过
        ActivityRecord activityRecord = ActivityStack.getStackTop();
        // Nothing is shown when no activity is tracked or the top one is not RESUMED, and the
        // callback still runs.
        if (activityRecord != null && activityRecord.getState() == ActivityState.RESUMED){
            if (!(activityRecord.getActivity() instanceof UpLiveActivity) && !(activityRecord.getActivity() instanceof LiveVideoPlayerActivity)){
                String args = handlerData.getArgs();
                try {
                    JSONObject jsonObject = new JSONObject(args);
                    String reachJson = jsonObject.getString("dataSource");

                    ReachBean reachBean = ReachBean.parseJson(reachJson);
                    if (reachBean != null) {
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("reach_key", reachBean);
                        ReportBean reportBean = ReportBean.create(event.getEventId(),2);
                        if (reportBean != null) {
                            dataMap.put("report_key", reportBean);
                        }
                        // Only a false result from dispatchHandlerUIEvent leads to the dialog, so
                        // one execute never produces both a dispatched event and a dialog.
                        if (!UIDispatcher.get().dispatchHandlerUIEvent(getType(), 0, dataMap)){
                            showDialog(activityRecord.getActivity(),reachBean,reportBean);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors from the args or dataSource are printed and dropped, and the
                    // callback still receives true.
                    e.printStackTrace();
                }
            }
        }
        if (callBack!=null){
            callBack.call(true);
        }
    }

    @Override
    public void shutdown(LMEvent event, HandlerConfig handlerConfig, HandlerData handlerData) {

    }

    private void showDialog(Activity activity, final ReachBean reachBean,final ReportBean reportBean) {
        // The show report is sent before the dialog is built. reportBean may be null, since create
        // can return null, and it is passed along unchanged.
        ReportBean.reportShow(reportBean);
        ReceiveAwardDialog.Builder.newInstance(activity,reachBean).setDialogListener(new DialogListener() {
            @Override
            public void dismiss() {
                // Closing the dialog reports a close through the same ReportBean.
                ReportBean.reportClose(reportBean);
            }

            @Override
            public void ok() {
                // On ok, the bean's invoke target runs first, and then the operate report is sent.
                InvokeCommon.invoke(reachBean.getInvokeBean());
                ReportBean.reportOperate(reportBean);
            }
        }).build().show();
    }

}
