/*
 * Offers a reward on whatever activity is on top and resumed, with no check on which activity it
 * is. execute parses a ReachBean from the "dataSource" field of the handler args and dispatches it
 * as UI event type 0 with report code 6. Only when the dispatcher returns false does it show a
 * ReceiveAwardDialog itself. The dialog listener ties ReportBean show, close and operate reports
 * to the dialog's lifetime. Any given callback receives true on every path.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReceiveAwardDialogHandlerProcessor extends HandlerProcessor {
    public ReceiveAwardDialogHandlerProcessor(String type) {
        super(type);
    }

    @Override
    public void execute(LMEvent event, HandlerConfig handlerConfig, HandlerData handlerData, Processor.CallBack callBack) {
        ActivityRecord activityRecord = ActivityStack.getStackTop();
        // Without a resumed top activity, nothing is parsed or shown, but the callback still
        // receives true.
        if (activityRecord != null && activityRecord.getState() == ActivityState.RESUMED){
            try {
                String args = handlerData.getArgs();
                JSONObject jsonObject = new JSONObject(args);
                String reachJson = jsonObject.getString("dataSource");

                ReachBean reachBean = ReachBean.parseJson(reachJson);
                if (reachBean != null) {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("reach_key", reachBean);
                    ReportBean reportBean = ReportBean.create(event.getEventId(),6);
                    if (reportBean != null) {
                        dataMap.put("report_key", reportBean);
                    }
                    // The dialog is shown only as the fallback for a false dispatch result, so one
                    // execute never shows both.
                    if (!UIDispatcher.get().dispatchHandlerUIEvent(getType(), 0, dataMap)){
                        showDialog(activityRecord.getActivity(),reachBean,reportBean);
                    }
                }
            } catch (Exception e) {
                // Parse or dispatch errors are printed and swallowed before the callback.
                e.printStackTrace();
            }
        }
        if (callBack!=null){
            callBack.call(true);
        }
    }

    @Override
    public void shutdown(LMEvent event, HandlerConfig handlerConfig, HandlerData handlerData) {

    }

    private void showDialog(Activity activity,final ReachBean reachBean,final ReportBean reportBean){
        // The show report is sent before the dialog is built and shown.
        ReportBean.reportShow(reportBean);
        ReceiveAwardDialog.Builder.newInstance(activity,reachBean).setDialogListener(new DialogListener() {
            @Override
            public void dismiss() {
                // Dismissing the dialog sends the close report for the same ReportBean.
                ReportBean.reportClose(reportBean);
            }

            @Override
            public void ok() {
                // ok runs the bean's invoke target before it sends the operate report.
                InvokeCommon.invoke(reachBean.getInvokeBean());
                ReportBean.reportOperate(reportBean);
            }
        }).build().show();
    }
}
