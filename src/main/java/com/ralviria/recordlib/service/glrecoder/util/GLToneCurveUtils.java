/*
 * Builds tone-curve tables from ACV-style control points and opens the curve files that supply
 * those points. readCurveFileFromInputStream parses a stream into arrays of points in 0..1. That
 * stream comes from getInputStream's assets or from getInputStreamFromFile. createSplineCurve
 * sorts one array, scales it to 0..255 and hands it to createSplineCurve2, which takes second
 * derivatives from createSecondDerivative and evaluates a natural cubic spline at each integer x.
 * The result is padded out to x 0..255 and returned as each curve value minus x. getToneCurvePath
 * and getPercentage give per-filter settings by id and keep no state.
 */
package com.ralviria.recordlib.service.glrecoder.util;

import android.graphics.Point;
import android.graphics.PointF;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.context.AppState;
import app.resources.ResourceProvider;

public class GLToneCurveUtils {

    /**
     * 解三对角方程组，求三次样条在各给定点处的二阶导数
     *
     * @param points 给定的点
     * @return 各给定点处的二阶导数，大小与points相同；点数不足两个时返回null
     */
    private static ArrayList<Double> createSecondDerivative(Point[] points) {
        final int n = points.length;
        // With one point or none there is no system to solve, so the caller gets null.
        if (n <= 1) {
            return null;
        }
        // Each row holds the sub-diagonal, diagonal and super-diagonal coefficients of a
        // tridiagonal system, and result holds its right-hand side.
        double[][] matrix = new double[n][3];
        double[] result = new double[n];
        // A diagonal of 1 with a zero right-hand side is what forces the end value to zero.
        matrix[0][1] = 1;
        // 首尾两点的二阶导数取0
        matrix[0][0] = 0;
        matrix[0][2] = 0;

        for (int i = 1; i < n - 1; i++) {
            Point P1 = points[i - 1];
            Point P2 = points[i];
            Point P3 = points[i + 1];
            // For an inner point i the row reads h(i-1)/6·M(i-1) + (x(i+1)-x(i-1))/3·M(i) +
            // h(i)/6·M(i+1) = right slope minus left slope. Neighbouring x values must differ,
            // because equal x makes these divisions divide by zero. Example with
            // (0,0),(128,200),(255,255): the middle row is 128/6, 255/3, 127/6, and its right side
            // is 55/127 - 200/128 ≈ 0.433 - 1.5625 ≈ -1.129.
            matrix[i][0] = (double) (P2.x - P1.x) / 6;
            matrix[i][1] = (double) (P3.x - P1.x) / 3;
            matrix[i][2] = (double) (P3.x - P2.x) / 6;
            result[i] = (double) (P3.y - P2.y) / (P3.x - P2.x) - (double) (P2.y - P1.y)
                    / (P2.x - P1.x);
        }
        result[0] = 0;
        result[n - 1] = 0;
        matrix[n - 1][1] = 1;
        matrix[n - 1][0] = 0;
        matrix[n - 1][2] = 0;

        for (int i = 1; i < n; i++) // 消元，使方程变成对角线方程
        {
            // The forward sweep subtracts a multiple of the row above so that the sub-diagonal
            // becomes zero. Row 0 has diagonal 1, so the first divisor is never zero.
            double temp = matrix[i][0] / matrix[i - 1][1];
            matrix[i][1] -= temp * matrix[i - 1][2];
            matrix[i][0] = 0;
            result[i] -= temp * result[i - 1];
        }
        for (int i = n - 2; i >= 0; i--) // 回代
        {
            // The backward sweep clears the super-diagonal against the row below. The forward
            // sweep has already zeroed matrix[i+1][0], so the diagonal keeps its value and only
            // diagonal terms remain.
            double temp = matrix[i][2] / matrix[i + 1][1];
            matrix[i][1] -= temp * matrix[i + 1][0];
            matrix[i][2] = 0;
            result[i] -= temp * result[i + 1];
        }
        ArrayList<Double> solution = new ArrayList<Double>(n);
        for (int i = 0; i < n; i++) {
            // Each unknown is its right-hand side divided by its own diagonal. In the three-point
            // example M1 = -1.129 / 85 ≈ -0.0133, and both end values stay 0.
            solution.add(result[i] / matrix[i][1]);
        }
        return solution;
    }

    /**
     * @param pointsF 0~1 范围内的曲线控制点
     * @return 曲线上各点到对角线 y=x 的有符号距离
     */
    public static ArrayList<Float> createSplineCurve(PointF[] pointsF) {
        // Null or empty input gives null rather than a curve.
        if (pointsF == null || pointsF.length <= 0) {
            return null;
        }
        // Sorting a clone leaves the caller's array order untouched. Points are ordered by x only,
        // and equal x values compare as equal.
        PointF[] sortedPoints = pointsF.clone();
        Arrays.sort(sortedPoints, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                float result = ((PointF) o1).x - ((PointF) o2).x;
                if (result < 0) {
                    return -1;
                } else if (result > 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        final Point[] points = new Point[sortedPoints.length];
        for (int i = 0; i < pointsF.length; i++) {
            PointF p = sortedPoints[i];
            // Scaling truncates toward zero, so 0.5 maps to 127 and 1.0 maps to 255.
            points[i] = new Point((int) (p.x * 255), (int) (p.y * 255));
        }

        // Comes back in ascending x, with one entry per integer x between the first and last
        // control point.
        ArrayList<Point> rawCurve = createSplineCurve2(points);

        int firstX = rawCurve.get(0).x;
        if (firstX > 0) {
            // Counting down while inserting at index 0 leaves the padding in ascending order from
            // 0 to firstX, all with y 0. For example, a first point at x 3 prepends
            // (0,0),(1,0),(2,0),(3,0).
            for (int i = firstX; i >= 0; i--) {
                rawCurve.add(0, new Point(i, 0));
            }
        }

        int lastX = rawCurve.get(rawCurve.size() - 1).x;
        if (lastX < 255) {
            // Entries past the last produced x are pinned at y 255.
            for (int i = lastX + 1; i <= 255; i++) {
                rawCurve.add(new Point(i, 255));
            }
        }
        ArrayList<Float> ret = new ArrayList<Float>(rawCurve.size());
        for (Point p : rawCurve) {
            // The distance from (x, y) to (x, x) reduces to |y - x| and is negated when the curve
            // lies below the diagonal. So (100,130) gives 30 and (100,70) gives -30.
            Point origin = new Point(p.x, p.x);
            float distance = (float) Math.sqrt(Math.pow(origin.x - p.x, 2)
                    + Math.pow(origin.y - p.y, 2));
            if (origin.y > p.y) {
                distance = -distance;
            }
            ret.add(distance);
        }
        return ret;
    }

    /**
     * 逐像点计算，x坐标小的在前
     *
     * @param points 给定的点
     */
    private static ArrayList<Point> createSplineCurve2(Point[] points) {
        // Yields one second derivative M per control point, in the same order as points.
        ArrayList<Double> ySecondDerivative = createSecondDerivative(points);
        // 得到各给定点处y坐标的二阶导数

        final int n = ySecondDerivative.size();
        if (n < 1) {
            return null;
        }
        double[] sd = new double[n];
        for (int i = 0; i < n; i++) { // 从ArrayList到double[]
            sd[i] = ySecondDerivative.get(i);
        }

        ArrayList<Point> output = new ArrayList<Point>(n + 1);
        // Each segment covers x from cur.x up to but not including next.x, so the last control
        // point is never sampled inside this loop.
        for (int i = 0; i < n - 1; i++) {
            Point cur = points[i], next = points[i + 1];
            for (int x = cur.x; x < next.x; x++) {
                double t = (double) (x - cur.x) / (next.x - cur.x);

                double a = 1 - t;
                double b = t;
                double h = next.x - cur.x;

                // This is the cubic spline in terms of t: a linear blend of the two y values plus
                // a correction weighted by M(i) and M(i+1). With all M zero it is straight-line
                // interpolation, so (0,0)→(255,255) at x 100 gives y 100.
                double y = a * cur.y + b * next.y + (h * h / 6)
                        * ((a * a * a - a) * sd[i] + (b * b * b - b) * sd[i + 1]);

                // Clamping keeps any overshoot of the cubic inside 0..255.
                if (y > 255.0) {
                    y = 255.0;
                } else if (y < 0.0) {
                    y = 0.0;
                }
                output.add(new Point(x, (int) Math.round(y)));
            }
        }
        // Exactly 255 samples means the segments spanned x 0..254, so appending the last point at
        // x 255 brings the table to 256 entries.
        if (output.size() == 255) { // 补上最后一个给定点
            output.add(points[points.length - 1]);
        }

        return output;
    }

    public static InputStream getInputStream(int type) {
        // Without app resources nothing is opened and null is returned.
        if (AppState.application.getResources() == null) {
            return null;
        }
        // 打开失败时顺延到下一个 case 的曲线文件
        switch (type) {
            // Ids 2, 3, 4, 6, 7, 8, 10 to 16 and 18 each open their own asset. Any other id goes
            // to the default case, which opens the same asset as id 2.
            case 2: //milk
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/milk.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 3:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/gramophone.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 4:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/ocean.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 6:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/rise.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 7:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/first_love.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 8:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/hollywood.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 10:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/filter_balance.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 11:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/filter_deep.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 12:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/filter_ocean.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 13:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/filter_pink.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 14:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/filter_rosegold.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 15:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/filter_rosy.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 16:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/filter_vivid.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            case 18:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/filter_g03.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            default:
                try {
                    return ResourceProvider.getResourceManager().getAssetManager().open("filter/milk.acv");
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // Reached only after the last open attempt in the chain has thrown.
        return null;
    }

    public static InputStream getInputStreamFromFile(String filePath) {
        InputStream is = null;
        // A missing or unreadable file is logged and null is returned. The caller owns the
        // returned stream and must close it.
        try {
            is = new FileInputStream(new File(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 从文件流中读取曲线点
     */
    public static ArrayList<PointF[]> readCurveFileFromInputStream(final InputStream file) {
        // The layout is a run of big-endian 16-bit values: a version (read and ignored), a curve
        // count, then for each curve a point count followed by y,x pairs. Each pair is scaled by
        // 1/255, so 255 becomes 1.0.
        try {
            readShort(file); // version
            final short curveCount = readShort(file);
            ArrayList<PointF[]> splines = new ArrayList<PointF[]>(curveCount);
            for (int c = 0; c < curveCount; c++) {
                final short pointCount = readShort(file);
                PointF[] points = new PointF[pointCount];
                for (int j = 0; j < pointCount; j++) {
                    short y = readShort(file);
                    short x = readShort(file);
                    points[j] = new PointF(x * (1 / 255f), y * (1 / 255f));
                }
                splines.add(points);
            }
            // The stream is closed here, after the last curve is read. A read error returns null
            // from the catch below.
            file.close();
            return splines;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    /*
     * 从流中取两个字节
     */
    private static short readShort(final InputStream file) throws IOException {
        // High byte comes first: bytes 0x01 then 0x02 give 258.
        return (short) ((file.read() << 8) | file.read());
    }

    public static float getPercentage(int filterId) {
        // Every filter id yields 1.
        return 1f;
    }

    public static String getToneCurvePath(int filterId) {
        String toneCurvePath = null;
        // Unlike getInputStream, unknown ids return null here instead of falling back to a
        // default. Paths carry a "package:" prefix in front of the asset path.
        switch (filterId) {
            case 2: //milk.acv
                toneCurvePath = "package:filter/milk.acv";
                break;
            case 3: //gramophone
                toneCurvePath = "package:filter/gramophone.acv";
                break;
            case 4: //ocean
                toneCurvePath = "package:filter/ocean.acv";
                break;
            case 6: //rise
                toneCurvePath = "package:filter/rise.acv";
                break;
            case 7: //first_love
                toneCurvePath = "package:filter/first_love.acv";
                break;
            case 8: //hollywood
                toneCurvePath = "package:filter/hollywood.acv";
                break;
            case 10: //balance
                toneCurvePath = "package:filter/filter_balance.acv";
                break;
            case 11: //deep
                toneCurvePath = "package:filter/filter_deep.acv";
                break;
            case 12: //ocean
                toneCurvePath = "package:filter/filter_ocean.acv";
                break;
            case 13: //pink
                toneCurvePath = "package:filter/filter_pink.acv";
                break;
            case 14: //rosegold
                toneCurvePath = "package:filter/filter_rosegold.acv";
                break;
            case 15: //rosy
                toneCurvePath = "package:filter/filter_rosy.acv";
                break;
            case 16: //vivid
                toneCurvePath = "package:filter/filter_vivid.acv";
                break;
            case 18: //g03
                toneCurvePath = "package:filter/filter_g03.acv";
                break;
            default:
                break;
        }
        return toneCurvePath;
    }
}
