/*
 * Collects OpenGL ES capability strings and limits from the current GL context and sends them as
 * one stats event, at most once per value of GLES_REPORTER_VERSION. report is the entry point: it
 * checks a volatile in-memory flag, then the version stored in MMKV, and then, under the class
 * lock, fills the shared static map, sends it, stores the version and sets the flag. It must run
 * on a thread with a current EGL context; otherwise nothing is sent or stored and a later call
 * tries again.
 */
package com.ralviria.recordlib.service.glrecoder;

import app.callback.MediaUtils;
import app.context.AppState;
import app.pay.CommonUtils2;
import app.storage.MmkvStore;

import com.app.util.AppActionDispatcher;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * GLES reporter
 */
public final class LMGLESReporter {

    /**
     * Raising this value makes devices that stored an older version report again, because
     * isNeedReport compares for inequality.
     */
    private static final int GLES_REPORTER_VERSION = 1;
    private static final String TABLENAME = "lmgles_device_info";
    private static final String FIELDPREFIX = "lmgles";

    private static volatile boolean mIsReported = false;
    /**
     * Shared by all calls; report writes it only while holding the class lock.
     */
    private static final Map<String, String> mFieldValues = new HashMap<>();

    private LMGLESReporter(){
    }

    private static String getOpenglIntegerStringValue(int glFlag) {
        // Pre-filled with -1 so the result reads -1 if the query writes nothing; only the first
        // element is reported, so GL_MAX_VIEWPORT_DIMS yields only its first value.
        final int[] ret = new int[]{-1, -1, -1, -1};
        GLES20.glGetIntegerv(glFlag, ret, 0);
        return CommonUtils2.appendIntAndString(new StringBuilder(), ret[0], "");
    }

    private static boolean isNeedReport() {
        // Defaults to 0 when nothing is stored, so a fresh install always differs from version 1
        // and reports.
        final int currentReportVersion = MmkvStore.getDefaultStore().mmkv.decodeInt("lmgles_device_info_version", 0);
        return currentReportVersion != GLES_REPORTER_VERSION;
    }

    private static void putGLESIntegerField(String fieldName, int glFlag) {
        final String key = CommonUtils2.concatTwoStrings("lmgles_", fieldName);
        mFieldValues.put(key, "" + getOpenglIntegerStringValue(glFlag));
    }

    private static void putGLESStringField(String fieldName, int glFlag) {
        final String key = CommonUtils2.concatTwoStrings("lmgles_", fieldName);
        // If glGetString returns null, Java string concatenation stores the text "null".
        mFieldValues.put(key, "" + GLES20.glGetString(glFlag));
    }

    private static boolean refreshOpenGLFields() {
        final EGLContext egl = EGL14.eglGetCurrentContext();
        // null egl or empty gl version str means the opengl has not been initialized.
        if (EGL14.EGL_NO_CONTEXT == egl || TextUtils.isEmpty(GLES20.glGetString(GLES20.GL_VERSION))) {
            // The flag stays false here, so the next report call queries GL again.
            return false;
        }
        
        putGLESStringField("gl_version", GLES20.GL_VERSION);
        mFieldValues.put(FIELDPREFIX + "_os_supported_gl_version", "" + MediaUtils.getGlEsVersion2(AppState.application));

        putGLESStringField("gl_vendor", GLES20.GL_VENDOR);
        putGLESStringField("gl_renderer", GLES20.GL_RENDERER);
        putGLESStringField("gl_shading_language_version", GLES20.GL_SHADING_LANGUAGE_VERSION);
        putGLESIntegerField("gl_max_viewport_dims", GLES20.GL_MAX_VIEWPORT_DIMS);
        putGLESIntegerField("gl_max_texture_size", GLES20.GL_MAX_TEXTURE_SIZE);
        putGLESIntegerField("gl_max_cube_map_texture_size", GLES20.GL_MAX_CUBE_MAP_TEXTURE_SIZE);
        putGLESIntegerField("gl_max_renderbuffer_size", GLES20.GL_MAX_RENDERBUFFER_SIZE);
        putGLESIntegerField("gl_max_varying_vectors", GLES20.GL_MAX_VARYING_VECTORS);
        putGLESIntegerField("gl_max_vertex_attribs", GLES20.GL_MAX_VERTEX_ATTRIBS);
        putGLESIntegerField("gl_max_vertex_uniform_vectors", GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS);
        putGLESIntegerField("gl_max_vertex_texture_image_units", GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS);
        putGLESIntegerField("gl_max_fragment_uniform_vectors", GLES20.GL_MAX_FRAGMENT_UNIFORM_VECTORS);
        putGLESIntegerField("gl_max_texture_image_units", GLES20.GL_MAX_TEXTURE_IMAGE_UNITS);
        putGLESIntegerField("gl_max_combined_texture_image_units", GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS);
        putGLESStringField("gl_extensions", GLES20.GL_EXTENSIONS);
        // Sent inside the payload so each received row shows which field set produced it.
        mFieldValues.put(FIELDPREFIX + "_report_version", "" + GLES_REPORTER_VERSION);

        return true;
    }

    public static void report() {

        // mIsReported is used to shorten check throughput.
        if (mIsReported) {
            // Lock-free fast path; the volatile write below makes the flag visible to other
            // threads.
            return;
        }

        // Check whether relative fields had been report before.
        if (!isNeedReport()) {
            // The stored version already matches, so later calls skip the MMKV read as well.
            mIsReported = true;
            return;
        }

        synchronized (LMGLESReporter.class) {

            // mIsReported is used to shorten check throughput.
            if (mIsReported) {
                // Re-checked under the lock so two threads that both passed the first check cannot
                // send twice.
                return;
            }

            if (!refreshOpenGLFields()) {
                return;
            }
            ((AppActionDispatcher) AppState.sessionListener).sendStatRequest(
                    TABLENAME, mFieldValues, false, true, false);
            // Persisted only after the send call returns, so if the GL query fails nothing is
            // recorded and a later process still reports.
            saveReportState();
            mIsReported = true;
        }
    }

    private static void saveReportState() {
        MmkvStore.getDefaultStore().mmkv
                .encode("lmgles_device_info_version", GLES_REPORTER_VERSION);
    }
}
