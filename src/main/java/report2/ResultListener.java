/*
 * Single-method callback; ReportSuccessTask calls onResult with null after a successful report.
 */
package report2;

public interface ResultListener {
    void onResult(Object object);
}
