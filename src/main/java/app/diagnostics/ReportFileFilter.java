package app.diagnostics;

import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import app.log.upload.PathUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * One FilenameFilter class serving several report directories; filterKind picks which name test
 * applies.
 */
public final class ReportFileFilter implements FilenameFilter {
    /**
     * Shared instances keep kinds fixed; callers should use these rather than new instances with
     * arbitrary kinds.
     */
    public static final ReportFileFilter instrumentLogFilter = new ReportFileFilter(0);
    public static final ReportFileFilter instrumentAnalysisFilter = new ReportFileFilter(1);
    public static final ReportFileFilter instrumentUtilFilter = new ReportFileFilter(2);
    public static final ReportFileFilter errorReportFilter = new ReportFileFilter(3);
    public static final ReportFileFilter crashReportFilter = new ReportFileFilter(4);
    public static final ReportFileFilter crashLogFilter = new ReportFileFilter(5);
    public static final ReportFileFilter linkFilter = new ReportFileFilter(6);
    public final int filterKind;

    public ReportFileFilter(int kind) {
        this.filterKind = kind;
    }

    @Override
    public final boolean accept(File file, String name) {
        switch (filterKind) {
            case 0:
                return InstrumentUtility.b(file, name);
            case 1:
                return InstrumentUtility.a(file, name);
            case 2:
                return InstrumentUtility.c(file, name);
            case 3:
                return ErrorReportHandler.c(file, name);
            case 4:
                return CrashlyticsReportPersistence.d(file, name);
            case 5:
                return CrashlyticsReportPersistence.b(file, name);
            // Any kind outside 0 to 5 falls through to the prefix check below.
            default:
                {
                    // Reading the instance has no effect on the result; only the name prefix
                    // decides.
                    PathUtils instance = PathUtils.instance;
                    return name.startsWith("linkv_");
                }
        }
    }
}
