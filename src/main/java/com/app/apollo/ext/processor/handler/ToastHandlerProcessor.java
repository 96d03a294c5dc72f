/*
 * Shows a reach item's text as a long toast over the activity on top of the stack, then reports
 * success. The args are parsed as JSON, the "dataSource" string inside is parsed into a ReachBean,
 * and its content becomes the toast text.
 */
package com.app.apollo.ext.processor.handler;

import android.widget.Toast;

import com.app.apollo.LMEvent;
import com.app.apollo.ext.bean.ReachBean;
import com.app.apollo.handler.HandlerConfig;
import com.app.apollo.handler.HandlerData;
import com.app.apollo.processor.HandlerProcessor;
import com.app.apollo.processor.Processor;
import com.app.apollo.watcher.ActivityRecord;
import com.app.apollo.watcher.ActivityStack;

import org.json.JSONObject;

import app.ui.toast.ToastUtils;

public class ToastHandlerProcessor extends HandlerProcessor {

    public ToastHandlerProcessor(String handlerId) {
        super(handlerId);
    }

    @Override
    public void execute(LMEvent lmEvent, HandlerConfig handlerConfig, HandlerData data, Processor.CallBack cb) {
        // With no activity on the stack nothing is shown, but the callback below still runs.
        ActivityRecord activityRecord = ActivityStack.getStackTop();
        if (activityRecord != null) {
            try {
                String args = data.getArgs();
                JSONObject jsonObject = new JSONObject(args);
                // A missing key or malformed JSON throws here; the catch prints it, and no toast
                // is shown.
                String dataSource = jsonObject.getString("dataSource");

                ReachBean reachBean = ReachBean.parseJson(dataSource);
                // A bean that fails to parse or has no content is skipped without an error.
                if (reachBean != null && reachBean.getContent() != null) {
                    ToastUtils.showText(activityRecord.getActivity(), reachBean.getContent(), Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The callback gets true whenever it is non-null, whether or not a toast was shown.
        if (cb != null) {
            cb.call(true);
        }
    }

    @Override
    public void shutdown(LMEvent lmEvent, HandlerConfig handlerConfig, HandlerData handlerData) {
    }
}
