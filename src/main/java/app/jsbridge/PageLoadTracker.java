/*
 * Times one page load from construction through the end of rendering and an optional request
 * window, then sends a sampled kewl_page_statistics event guarded by the reported flag. Callers
 * set requestStartTime and requestEndTime directly and call end when rendering finishes; report is
 * public and can also be called directly.
 */
package app.jsbridge;

import android.text.TextUtils;

import app.analytics.EventReporter;
import app.context.AppState;
import app.util2.PrefsStore;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class PageLoadTracker {
    public String className;
    public String description;
    public boolean isMainPage;
    public boolean closed;
    public long startTime;
    public long requestStartTime;
    public long requestEndTime;
    public long renderEndTime;
    
    public volatile boolean reported;
    
    public PageLoadTracker(String className, String description, boolean isMainPage) {
        this.startTime = System.currentTimeMillis();
        this.className = className;
        this.description = description;
        this.isMainPage = isMainPage;
        
        // When record_current_time is empty, the start day is stored there as an eight-digit
        // year-month-day string; otherwise the stored value is left unchanged.
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        String savedTime = prefs.getString("record_current_time", "");
        if (TextUtils.isEmpty(savedTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String currentTime = sdf.format(Long.valueOf(startTime));
            
            PrefsStore prefsInstance = PrefsStore.getInstance(AppState.application);
            prefsInstance.editor.putString("record_current_time", currentTime);
            prefsInstance.putValue("record_current_time", currentTime);
        }
    }
    
    /**
     * Runs once per tracker; with waitForRequest it reports now only if requestEndTime is already
     * positive, and otherwise it just marks the page closed and stamps the render end.
     */
    public void end(boolean waitForRequest) {
        if (reported || closed) {
            return;
        }
        
        closed = true;
        renderEndTime = System.currentTimeMillis();
        
        boolean shouldReport = !waitForRequest;
        if (waitForRequest && (requestEndTime <= 0) == false) {
            shouldReport = true;
        }
        
        if (shouldReport) {
            report();
        }
    }
    
    public final void report() {
        // The sampling check comes before reported is set, so a call that loses the draw leaves
        // the tracker unreported, and a later report call may still send.
        if (RandomChance.randomChance(10, 1000) == false) {
            return;
        }
        if (reported) {
            return;
        }
        reported = true;
        
        // Both durations are plain differences of caller-set stamps; a field that was never set
        // stays 0 and gives a zero or negative value.
        long renderTime = renderEndTime - startTime;
        long requestTime = requestEndTime - requestStartTime;
        
        Map<String, Object> params = new HashMap<>();
        params.put("class_name", className);
        int pageType = isMainPage ? 1 : 2;
        params.put("page_type", pageType);
        params.put("description", description);
        params.put("strategy", "");
        params.put("render_start_time", startTime);
        params.put("render_end_time", renderEndTime);
        params.put("req_start_time", requestStartTime);
        params.put("req_end_time", requestEndTime);
        params.put("render_time", renderTime);
        params.put("req_time", requestTime);
        
        // The total stretches to the request end when the request finished after rendering: start
        // 1000, render end 1500 and request end 1800 give 800 instead of 500.
        long totalTime = renderTime;
        if (requestEndTime > renderEndTime) {
            totalTime = requestEndTime - startTime;
        }
        params.put("total_time", totalTime);
        
        String eventId = "kewl_page_statistics";
        if (!params.isEmpty() && !TextUtils.isEmpty(eventId)) {
            EventReporter reporter = EventReporter.create(eventId);
            try {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Values are matched by their boxed type; a null className or description
                    // matches none of these checks and is left out of the event.
                    if (value instanceof String) {
                        reporter.putString(key, (String) value);
                        continue;
                    }
                    if (value instanceof Short) {
                        reporter.putShort(key, (Short) value);
                        continue;
                    }
                    if (value instanceof Long) {
                        reporter.putLong(key, (Long) value);
                        continue;
                    }
                    if (value instanceof Boolean) {
                        reporter.putBoolean(key, (Boolean) value);
                        continue;
                    }
                    if (value instanceof Integer) {
                        reporter.putInt(key, (Integer) value);
                    }
                }
                reporter.report();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
