package app.diagnostics;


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
            // Kinds 0 to 5 are the report-file filters of the SDKs' own directories, as the
            // facebook-core 12 instrument reports and the crashlytics 18 event files name them
            // (which kind is which is not shown).
            case 0:
                // the exception reports: crash, shield and thread-check logs
                return name.matches(String.format("^(%s|%s|%s)[0-9]+.json$", "crash_log_", "shield_log_", "thread_check_log_"));
            case 1:
                return name.matches(String.format("^%s[0-9]+.json$", "analysis_log_"));
            case 2:
                return name.matches(String.format("^%s[0-9]+.json$", "anr_log_"));
            case 3:
                return name.matches(String.format("^%s[0-9]+.json$", "error_log_"));
            case 4:
                // every event file
                return name.startsWith("event");
            case 5:
                // the normal-priority event files (high-priority ones end with '_')
                return name.startsWith("event") && !name.endsWith("_");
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
