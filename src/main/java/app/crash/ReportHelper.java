package app.crash;

import android.content.Context;

/**
 * The extra lines a class-missing crash report carries ("类缺失时附加额外信息"). What they hold is
 * shown nowhere in the tree, so none.
 */
public class ReportHelper {

    public static String getReportInfo(Context context) {
        return "";
    }
}
