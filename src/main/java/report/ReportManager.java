package report;

/** Holds the reporter that release builds hand misuse throwables to. */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public Object reporter = new ThrowableReporter();

    public static ReportManager getInstance() {
        return INSTANCE;
    }
}
