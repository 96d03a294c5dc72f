package app.diagnostics;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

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
        switch (kind) {
            case 0:
                ExceptionAnalyzer.a((InstrumentData) payload, response);
                return;
            // Any kind other than 0 is treated as an error-report batch, so payload must then be
            // an ArrayList.
            default:
                ErrorReportHandler.b((ArrayList) payload, response);
                return;
        }
    }
}
