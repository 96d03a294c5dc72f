package app.diagnostics;

import org.json.JSONException;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.errorreport.ErrorReportData;

import java.util.ArrayList;

/**
 * Routes a Graph API response to one of two handlers chosen by kind; payload must match the type
 * that kind expects.
 */
public final class ReportCallback implements GraphRequest.Callback {
    public final int kind;
    public final Object payload;

    public ReportCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        // facebook-core 12's instrument report uploads: once the Graph reply says "success", the
        // sent reports are cleared (kind 0 one exception-analysis report, else an error-report
        // batch).
        boolean success = false;
        try {
            success = response.getError() == null && response.getJsonObject() != null
                    && response.getJsonObject().getBoolean("success");
        } catch (JSONException e) {
            // an unreadable reply keeps the reports for the next upload
        }
        if (!success) {
            return;
        }
        switch (kind) {
            case 0:
                ((InstrumentData) payload).clear();
                return;
            // Any kind other than 0 is treated as an error-report batch, so payload must then be
            // an ArrayList.
            default:
                for (Object report : (ArrayList) payload) {
                    ((ErrorReportData) report).clear();
                }
                return;
        }
    }
}
