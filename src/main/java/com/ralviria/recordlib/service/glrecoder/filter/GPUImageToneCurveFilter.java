/*
 * The curves are computed on the CPU as four int[256] tables. onInit creates the lookup texture on
 * unit 3. updateToneCurveTexture folds the four tables into one RGBA row and queues its upload for
 * the next draw. onDrawArraysPre binds that texture before each draw call. Loading a curve file
 * replaces the tables and queues a new upload only once the filter is initialized; otherwise
 * onInitialized does the upload later.
 */
package com.ralviria.recordlib.service.glrecoder.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Colour curves as in a Photoshop curves (.acv) file: a composite RGB curve and one curve per
 * channel, each through its control points by a natural cubic spline. The curves become a 256x1
 * lookup texture: a channel value is first mapped by its own curve, then by the composite one.
 * Without a curve file every curve is the straight line from (0,0) to (1,1).
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {
    /**
     * Each channel looks itself up in its own colour of the lookup row: red value v reads texel x
     * = v and takes its red component. The composite curve is already folded into that row.
     */
    public static final String TONE_CURVE_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D toneCurveTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float redCurveValue = texture2D(toneCurveTexture, vec2(textureColor.r, 0.0)).r;\n"
            + "    lowp float greenCurveValue = texture2D(toneCurveTexture, vec2(textureColor.g, 0.0)).g;\n"
            + "    lowp float blueCurveValue = texture2D(toneCurveTexture, vec2(textureColor.b, 0.0)).b;\n"
            + "    gl_FragColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, textureColor.a);\n"
            + "}";

    /**
     * With LINE, curveFor gives curve[i] = i for every i, because the spline's second derivatives
     * are all zero: at i = 64 it yields t × 255 = 64.
     */
    private static final PointF[] LINE = {new PointF(0.0f, 0.0f), new PointF(1.0f, 1.0f)};

    /**
     * Held in an array so it can be passed directly to glGenTextures and releaseTexture.
     */
    private final int[] mToneCurveTexture = {OpenGlUtils.NO_TEXTURE};
    private int mToneCurveTextureUniformLocation;

    /**
     * Outputs 0..255 indexed by inputs 0..255; the blue, green and red tables are read through the
     * composite one.
     */
    private int[] mRgbCompositeCurve = curveFor(LINE);
    private int[] mRedCurve = curveFor(LINE);
    private int[] mGreenCurve = curveFor(LINE);
    private int[] mBlueCurve = curveFor(LINE);

    public GPUImageToneCurveFilter() {
        super(NO_FILTER_VERTEX_SHADER, TONE_CURVE_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        mToneCurveTextureUniformLocation = GLES20.glGetUniformLocation(getProgram(), "toneCurveTexture");
        // Unit 3 is used so that setting up the curve texture does not disturb unit 0, where
        // onDraw binds the input image; the active unit is switched back to 0 at the end.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glGenTextures(1, mToneCurveTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mToneCurveTexture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The upload is queued, so it runs inside the first onDraw, after glUseProgram and before
        // the draw call.
        updateToneCurveTexture();
    }

    @Override
    public void onDestroy() {
        if (mToneCurveTexture[0] != OpenGlUtils.NO_TEXTURE) {
            OpenGlUtils.releaseTexture(mToneCurveTexture);
            mToneCurveTexture[0] = OpenGlUtils.NO_TEXTURE;
        }
        super.onDestroy();
    }

    @Override
    public void onDrawArraysPre() {
        // Binds the curve texture on unit 3 each draw and points the sampler at 3, then
        // reactivates unit 0 so later texture calls affect the input unit.
        if (mToneCurveTexture[0] != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mToneCurveTexture[0]);
            GLES20.glUniform1i(mToneCurveTextureUniformLocation, 3);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    /**
     * Reads the curves from an .acv file: a version and a curve count (16-bit, big endian), then
     * per curve a point count and the points as (output, input) pairs from 0 to 255. The curves
     * are composite, red, green, blue in that order. The stream is closed; a file that cannot be
     * read leaves the curves as they were.
     */
    public void setFromCurveFileInputStream(InputStream input) {
        // A null stream is ignored, and nothing is closed.
        if (input == null) {
            return;
        }
        try {
            // The version field is read only to skip past it.
            readShort(input);
            int totalCurves = readShort(input);
            List<PointF[]> curves = new ArrayList<PointF[]>(totalCurves);
            for (int i = 0; i < totalCurves; i++) {
                int pointCount = readShort(input);
                PointF[] points = new PointF[pointCount];
                for (int j = 0; j < pointCount; j++) {
                    // Output comes before input. Example: bytes 00 80 00 40 give y = 128 and x =
                    // 64, so the point is (64/255, 128/255).
                    float y = readShort(input);
                    float x = readShort(input);
                    points[j] = new PointF(x / 255.0f, y / 255.0f);
                }
                curves.add(points);
            }
            // Assigned only after every curve has been read, so a file that ends early changes no
            // curve. A file with fewer than four curves keeps the earlier values of the curves it
            // lacks.
            if (curves.size() > 0) {
                mRgbCompositeCurve = curveFor(curves.get(0));
            }
            if (curves.size() > 1) {
                mRedCurve = curveFor(curves.get(1));
            }
            if (curves.size() > 2) {
                mGreenCurve = curveFor(curves.get(2));
            }
            if (curves.size() > 3) {
                mBlueCurve = curveFor(curves.get(3));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Before init the new tables just wait; onInitialized will upload them.
        if (mIsInitialized) {
            updateToneCurveTexture();
        }
    }

    private void updateToneCurveTexture() {
        // Snapshots the current arrays, so the queued upload uses the curves as they stand at this
        // call even if a new file replaces them before the draw.
        final int[] red = mRedCurve;
        final int[] green = mGreenCurve;
        final int[] blue = mBlueCurve;
        final int[] composite = mRgbCompositeCurve;
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                byte[] table = new byte[256 * 4];
                for (int i = 0; i < 256; i++) {
                    // The channel curve comes first, then the composite. Example: red[100] = 120
                    // and composite[120] = 130 put 130 in texel 100's red byte. Values above 127
                    // become negative Java bytes but keep their bits, which GL_UNSIGNED_BYTE reads
                    // back as 0..255.
                    table[i * 4] = (byte) composite[red[i]];
                    table[i * 4 + 1] = (byte) composite[green[i]];
                    table[i * 4 + 2] = (byte) composite[blue[i]];
                    // Alpha is filled with 255; the shader takes alpha from the image, not from
                    // this row.
                    table[i * 4 + 3] = (byte) 255;
                }
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mToneCurveTexture[0]);
                // One row of 256 RGBA texels, matching the shader's lookups at y = 0.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(table));
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            }
        });
    }

    /**
     * Reads two bytes, high byte first. Example: 01 02 gives 258. End of stream is reported as
     * IOException, so a short file aborts the whole read.
     */
    private static int readShort(InputStream input) throws IOException {
        int high = input.read();
        int low = input.read();
        if (high < 0 || low < 0) {
            throw new IOException("curve file ends early");
        }
        return (high << 8) | low;
    }

    /**
     * The curve through the points (inputs and outputs from 0 to 1) as 256 output values from 0
     * to 255; before the first and after the last point it stays level.
     */
    private static int[] curveFor(PointF[] points) {
        int[] curve = new int[256];
        // Null or empty gives the identity curve.
        if (points == null || points.length == 0) {
            for (int i = 0; i < 256; i++) {
                curve[i] = i;
            }
            return curve;
        }
        // Sorts a copy by input, so the caller's array keeps its order and the spline sees
        // increasing x.
        PointF[] sorted = points.clone();
        Arrays.sort(sorted, new Comparator<PointF>() {
            @Override
            public int compare(PointF a, PointF b) {
                return Float.compare(a.x, b.x);
            }
        });
        int n = sorted.length;
        double[] xs = new double[n];
        double[] ys = new double[n];
        for (int i = 0; i < n; i++) {
            // Scaled to 0..255 so that the integer i in the loop below is directly an input
            // position.
            xs[i] = sorted[i].x * 255.0;
            ys[i] = sorted[i].y * 255.0;
        }
        // Example: points (0,0), (0.5,0.75), (1,1) give xs 0, 127.5, 255, ys 0, 191.25, 255 and
        // second derivatives 0, about -0.0118, 0; curve[64] then comes out at 108 where a straight
        // segment would give 96.
        double[] second = secondDerivatives(xs, ys);
        for (int i = 0; i < 256; i++) {
            double value;
            // A single point gives a flat curve at its output, and inputs at or left of the first
            // point take that first output.
            if (n == 1 || i <= xs[0]) {
                value = ys[0];
            } else if (i >= xs[n - 1]) {
                value = ys[n - 1];
            } else {
                int k = 0;
                // Finds the segment k with xs[k] < i ≤ xs[k+1], capped at the last segment.
                while (k < n - 2 && i > xs[k + 1]) {
                    k++;
                }
                double h = xs[k + 1] - xs[k];
                // Two points with the same input make h zero, and the left point's output is used
                // instead of dividing by it.
                if (h <= 0) {
                    value = ys[k];
                } else {
                    double t = (i - xs[k]) / h;
                    double a = 1 - t;
                    // The cubic spline between points k and k+1: at t = 0 it gives ys[k], at t = 1
                    // it gives ys[k+1], and the second derivative terms bend the curve in between.
                    value = a * ys[k] + t * ys[k + 1]
                            + ((a * a * a - a) * second[k] + (t * t * t - t) * second[k + 1]) * (h * h) / 6.0;
                }
            }
            // A spline can overshoot between points, so the value is rounded and clamped to
            // 0..255.
            curve[i] = (int) Math.max(0, Math.min(255, Math.round(value)));
        }
        return curve;
    }

    // Second derivatives of the natural cubic spline through the points (zero at both ends).
    private static double[] secondDerivatives(double[] xs, double[] ys) {
        // Solves the tridiagonal system for a natural spline: a forward sweep builds the factors
        // in result and the right-hand sides in u, then back substitution fills in the
        // derivatives.
        int n = xs.length;
        double[] result = new double[n];
        // With two points or fewer every second derivative is 0, which makes the segments straight
        // lines.
        if (n < 3) {
            return result;
        }
        double[] u = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double left = xs[i] - xs[i - 1];
            double right = xs[i + 1] - xs[i];
            double span = xs[i + 1] - xs[i - 1];
            // A repeated input would divide by zero, so that row is skipped, leaving its factor
            // and right-hand side at 0.
            if (left <= 0 || right <= 0) {
                continue;
            }
            // sig is where point i lies between its neighbours as a fraction: 0.5 when it sits
            // halfway.
            double sig = left / span;
            double p = sig * result[i - 1] + 2.0;
            result[i] = (sig - 1.0) / p;
            double slope = (ys[i + 1] - ys[i]) / right - (ys[i] - ys[i - 1]) / left;
            u[i] = (6.0 * slope / span - sig * u[i - 1]) / p;
        }
        // The natural end condition: zero curvature at the last point. Back substitution keeps the
        // first point at zero as well, since result[0] and u[0] are never set.
        result[n - 1] = 0;
        for (int k = n - 2; k >= 0; k--) {
            result[k] = result[k] * result[k + 1] + u[k];
        }
        return result;
    }
}
