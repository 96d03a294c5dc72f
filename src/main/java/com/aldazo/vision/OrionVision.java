/*
 * Java front end for a native face detection library. The static initializer loads two native
 * libraries and creates the shared instance. Callers record per-model flags and thresholds in
 * config, call init with a license key, and then call initModels. initModels copies model assets
 * into the app's files/ai directory and initialises the native detector. After that, each detect
 * call runs facedetect on a frame and splits the flat float result into FaceResult objects, and
 * release destroys the native state and drops the context.
 */
package com.aldazo.vision;

import android.content.Context;

import com.aldazo.vision.core.Config;
import com.aldazo.vision.core.FaceResult;
import com.aldazo.vision.core.util.AssetUtils;

import java.io.File;
import java.util.ArrayList;

public class OrionVision {
    /**
     * Created in the static initializer after the libraries load, so the first use of the class
     * loads the natives.
     */
    public static OrionVision instance;
    /**
     * Set to false by FaceKeypointActivity.onDestroy.
     */
    public boolean running;

    public enum Models {
        FACE_RECOGNITION,
        FACE_KEYPOINT, FACE_QUALITY, FACE_TEST, SINGLE_FACE_TRACK, EXTRACT_FACE_FEATURE,;
    }

    public enum Pattern {
        FACEKEYPOINT_MULTI, FACEKEYPOINT_SINGLE, HUMANKEYPOINT, GESTURE_18, VICTORY;
    }

    /**
     * Reset by initModels and increased on each detect call. It wraps at 1,000,000, so it stays
     * within 0..999999.
     */
    public int frameCounter = 0;

    static {
        System.loadLibrary("orionvision-lib");
        System.loadLibrary("imageutils");
        instance = new OrionVision();
    }

    public ModelConfig config = new ModelConfig();

    /**
     * Handles every Models value and stores the flag in the matching config field.
     */
    public void setModelEnabled(Models model, boolean enabled) {
        switch (model) {
            case FACE_RECOGNITION:
                config.recognitionEnabled = enabled;
                break;
            case FACE_KEYPOINT:
                config.keypointEnabled = enabled;
                break;
            case FACE_QUALITY:
                config.qualityEnabled = enabled;
                break;
            case FACE_TEST:
                config.testEnabled = enabled;
                break;
            case SINGLE_FACE_TRACK:
                config.singleFaceTrackEnabled = enabled;
                break;
            case EXTRACT_FACE_FEATURE:
                config.extractFeatureEnabled = enabled;
                break;
        }
    }

    /**
     * Example: 0.42 is stored, while -1 or 1.5 is dropped. SINGLE_FACE_TRACK and
     * EXTRACT_FACE_FEATURE have no threshold field, so they are ignored even with a valid value.
     */
    public void setModelThreshold(Models model, float threshold) {
        if (threshold < 0 || threshold > 1)  // 阈值的范围规定为0到1，超出范围则忽略
            return;
        switch (model) {
            case FACE_RECOGNITION:
                config.recognitionThreshold = threshold;
                break;
            case FACE_KEYPOINT:
                config.keypointThreshold = threshold;
                break;
            case FACE_QUALITY:
                config.qualityThreshold = threshold;
                break;
            case FACE_TEST:
                config.testThreshold = threshold;
                break;
        }
    }

    public String modelDir = null;
    public Context appContext = null;

    /**
     * Stores the context that initModels needs, so init has to run before initModels. Returns the
     * native license check result as is.
     */
    public boolean init(Context appContext, String key) {
        this.appContext = appContext;
        String packageName = appContext.getPackageName();
        boolean res = initkey(appContext, key);
        return res;
    }

    public int initModels() {
        frameCounter = 0;
        // Models are placed under the app's internal files directory.
        modelDir = appContext.getFilesDir().getAbsolutePath() + "/ai";
        File modelDirFile = new File(modelDir);
        if (!modelDirFile.exists()) {
            boolean made = modelDirFile.mkdirs();
            if (!made) {}
        }

        // The native architecture string is added in front of each model asset name, so the assets
        // are chosen per architecture; the same prefixed name is used as the destination file.
        String armVersion = instance.getarmversion();
        String[] modelFiles = {"face_0.25_r3.0.iml", "keypoint_tiny_darknet_215_bn.iml"};

        for (String modelFile : modelFiles) {
            String modelName = armVersion + modelFile;
            AssetUtils.copyAsset(appContext.getApplicationContext(), modelName, modelDir + "/" + modelName);
        }

        // The averaging data file is shared and has no architecture prefix.
        AssetUtils.copyAsset(appContext.getApplicationContext(), "avg_hog_61pt.dat", modelDir + "/avg_hog_61pt.dat");

        int ret;
        // The paths are passed in the order detector model, keypoint model, averaging data,
        // matching the native parameter names.
        ret = instance.facekeypointInitsingle(modelDir + "/" + armVersion + modelFiles[0], modelDir + "/" + armVersion + modelFiles[1], modelDir + "/avg_hog_61pt.dat");

        // Any interval of 1 or less is replaced with 10.
        if (Config.inferenceInterval <= 1) {
            Config.inferenceInterval = 10;
        }
        // The native status code is returned unchanged. FaceKeypointActivity treats any non-zero
        // value as failure.
        return ret;
    }

    private native String getarmversion();

    public static native boolean readyinit();

    public static native boolean initkey(Object obj, String key);

    public native int faceModelsInitsingle(String facedetectmodel,
                                           boolean recognitionEnabled, boolean keypointEnabled, boolean qualityEnabled, boolean testEnabled, boolean singleFaceTrackEnabled, boolean extractFeatureEnabled,
                                           float threshold1,float threshold2, float threshold3, float threshold4);

    public native int facekeypointInitsingle(String facedetectmodel, String keypointmodel, String avg_hog_61pt);

    public native float[] bodydetect(byte[] data, int width, int height, int direction);


    public native int SetTrackingFaceFromARGB8888(byte[] data, int width, int height, float x, float y, float width1, float height1);

    public native int SetSingleFaceTrackingFromNV21(byte[] data, int width, int height, int direction, float x, float y, float width1, float height1);

    public native float[] SingleFaceTrackingFromNV21(byte[] data, int width, int height, int direction);

    public native float[] IdentifyExtractFaceFeature(byte[] data, int width, int height, int direction);

    public native float[] RegisterExtractFaceFeature(byte[] data, int width, int height, int direction);

    public native void AddOneUser(float[] feature, long userId);

    public native void ClearUserList();

    public native void updateUserList(float[] feature, long[] userId);

    public native float[] facedetect(byte[] data, int width, int height, int direction);

    private native void facekeypointdestroy();

    public native int facekeypointInit(String facedetectmodel, String keypointmodel, String avg_hog_61pt, String faceRecModel, String antiSpoofingModel);

    public native float[] regressFacekeypointFromNV21(byte[] data, int width, int height, int direction, float rect);

    public native float[] regressFacekeypointFromARGB8888(byte[] data, int width, int height, int direction);


    /**
     * Destroys the native keypoint state and clears appContext, so init must be called again
     * before the next initModels.
     */
    public void release() {
        facekeypointdestroy();
        appContext = null;
    }


    /**
     * Holds the per-model flags and thresholds set through setModelEnabled and setModelThreshold.
     */
    public class ModelConfig {
        public boolean recognitionEnabled;
        public boolean qualityEnabled;
        public boolean keypointEnabled;
        public boolean testEnabled;
        public boolean extractFeatureEnabled;
        public boolean singleFaceTrackEnabled;
        public float recognitionThreshold;
        public float qualityThreshold;
        public float keypointThreshold;
        public float testThreshold;
    }

    /**
     * Each face takes 226 floats: indexes 0 to 3 hold the rectangle, 4 to 215 hold 212 keypoint
     * values, and 216 to 218 hold the three angles copied into FaceResult. Example: a 452-float
     * array yields two faces, starting at 0 and 226. An empty array yields none. A trailing record
     * shorter than 226 floats makes the reads past the end throw.
     */
    public void parseFaces(ArrayList<FaceResult> results, float[] detectResults) {
        // 每个人脸占226个浮点数
        for (int i = 0; i < detectResults.length; i += 226) {
            FaceResult faceResult = new FaceResult();
            //rect
            faceResult.x = detectResults[i];
            faceResult.y = detectResults[i + 1];
            faceResult.width = detectResults[i + 2];
            faceResult.height = detectResults[i + 3];
            //特征点。212
            System.arraycopy(detectResults, i + 4, faceResult.keypoints, 0, 212);

            float dX = detectResults[i + 214] - detectResults[i + 212];
            float dY = detectResults[i + 215] - detectResults[i + 213];
            System.arraycopy(detectResults, i + 216, faceResult.angles, 0, 3);
            float pitch = detectResults[i + 219];
            float roll = detectResults[i + 220];
            float yaw = detectResults[i + 221];
            float face_score = detectResults[i + 222];
            Math.round(detectResults[i + 223]);
            float recognition_score = detectResults[i + 224];
            float quality_score = detectResults[i + 225];

            double dXSquared = Math.pow(dX, 2);
            Math.pow(Math.pow(dY, 2) + dXSquared, 0.5);
            results.add(faceResult);

        }
    }

    public ArrayList<FaceResult> detect(byte[] data, int width, int height, int direction) {
        frameCounter++;
        // Keeps the counter below one million.
        frameCounter = frameCounter % 1000000;
        float[] detectResults;
        // The frame is passed in the width, height and direction code given by the caller.
        detectResults = facedetect(data, width, height, direction);
        ArrayList<FaceResult> result = new ArrayList<FaceResult>();
        parseFaces(result, detectResults);
        return result;
    }
}
