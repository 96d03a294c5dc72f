/*
 * Builds GPU filter chains for camera frames from a fixed set of filter instances created once in
 * the constructor. Most of these are tone curves loaded from numbered curve streams; the rest are
 * a grayscale filter, an exposure filter and two beauty filters. Each getFilter call wraps a new
 * GPUImageFilterGroup around those shared instances in a fixed order: an optional beauty filter,
 * then exposure, then a colour stage picked by a numeric type or read from a curve file. release
 * destroys every filter and nulls the fields, so groups built earlier end up holding destroyed
 * filters.
 */
package com.ralviria.recordlib.service.glrecoder;

import android.graphics.Bitmap;

import com.ralviria.recordlib.service.glrecoder.filter.GPUImageBilateralFaceU;
import com.ralviria.recordlib.service.glrecoder.filter.GPUImageBilateralKSYPlus;
import com.ralviria.recordlib.service.glrecoder.filter.GPUImageExposureFilter;
import com.ralviria.recordlib.service.glrecoder.filter.GPUImageFilter;
import com.ralviria.recordlib.service.glrecoder.filter.GPUImageFilterGroup;
import com.ralviria.recordlib.service.glrecoder.filter.GPUImageGrayscaleFilter;
import com.ralviria.recordlib.service.glrecoder.filter.GPUImageToneCurveFilter;
import com.ralviria.recordlib.service.glrecoder.util.GLToneCurveUtils;

public class CameraFilterTools {
    public static final int FILTER_DEFAULT= 98;
    public static final int FILTER_GPU_IMAGE_BILATERAL_KSY_PLUS = 99;
    public static final int FILTER_GPU_IMAGE_BILATERAL_EX = 100;
    /**
     * These four levels are static and mutable, so every instance shares them. getFilter pushes
     * them into the shared face filter each time type 2 is chosen, so a change reaches groups
     * already built only after the next such call.
     */
    public static float FILTER_GPU_IMAGE_BILATERAL_EX_PINK = 0.5f;
    public static float FILTER_GPU_IMAGE_BILATERAL_EX_FARI = 0.5f;
    public static float FILTER_GPU_IMAGE_BILATERAL_EX_ROSY = 0.5f;
    public static float FILTER_GPU_IMAGE_BILATERAL_EX_SMOOTH = 0.5f;
    /**
     * Compared against the bilateral argument of getFilter. Any value other than 1 or 2, including
     * TYPE_BEAUTY_NULL, adds no beauty stage.
     */
    public static final int TYPE_BEAUTY_NULL = 0;
    public static final int TYPE_BEAUTY_BILATERAL_KSY_PLUS = 1;
    public static final int TYPE_BEAUTY_BILATERAL_EX = 2;

    /**
     * A plain pass-through filter used as the colour stage when the type has no case of its own.
     */
    private GPUImageFilter mNoneFilter = new GPUImageFilter();
    private GPUImageToneCurveFilter mJunoToneCurve;
    private GPUImageToneCurveFilter mAntiqueToneCurve;
    private GPUImageToneCurveFilter mGlacierToneCurve;
    private GPUImageToneCurveFilter mRiseToneCurve;
    private GPUImageToneCurveFilter mFreshToneCurve;
    private GPUImageToneCurveFilter mFilmToneCurve;
    private GPUImageExposureFilter mExposureFilter;
    private GPUImageToneCurveFilter mBalanceCurve;
    private GPUImageGrayscaleFilter mDeepCurve;
    private GPUImageToneCurveFilter mOcean2Curve;
    private GPUImageToneCurveFilter mPinkCurve;
    private GPUImageToneCurveFilter mRoseGoldCurve;
    private GPUImageToneCurveFilter mRosyCurve;
    private GPUImageToneCurveFilter mVividCurve;
    private GPUImageToneCurveFilter mG03Curve;
    private GPUImageBilateralKSYPlus mGpuImageBilateralKSYPlus;
    private GPUImageBilateralFaceU mGpuImageBilateralFaceU;
    /**
     * Set only by the file-based getFilter and destroyed by release. It stays null until that
     * getFilter is first called.
     */
    private GPUImageToneCurveFilter mFromFileCurve;
    private static Bitmap mBitmap;

    /**
     * The null check lets release run over fields that were never created, such as mFromFileCurve
     * when no file filter was built.
     */
    private void releaseFilter(GPUImageFilter filter) {
        if (filter != null) {
            filter.destroy();
        }
    }

    /**
     * Loads each curve once. The stream index equals the type number that getFilter switches on,
     * for example stream 13 feeds mPinkCurve, which type 13 selects.
     */
    public CameraFilterTools( int type, int bilateral) {

        mJunoToneCurve = new GPUImageToneCurveFilter();
        mJunoToneCurve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(2));

        mAntiqueToneCurve = new GPUImageToneCurveFilter();
        mAntiqueToneCurve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(3));

        mGlacierToneCurve = new GPUImageToneCurveFilter();
        mGlacierToneCurve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(4));

        mRiseToneCurve = new GPUImageToneCurveFilter();
        mRiseToneCurve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(6));

        mFreshToneCurve = new GPUImageToneCurveFilter();
        mFreshToneCurve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(7));

        mFilmToneCurve = new GPUImageToneCurveFilter();
        mFilmToneCurve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(8));


        mBalanceCurve = new GPUImageToneCurveFilter();
        mBalanceCurve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(10));

        // Type 11 gets a grayscale filter with no curve stream, unlike the other numbered types.
        mDeepCurve = new GPUImageGrayscaleFilter();

        mOcean2Curve = new GPUImageToneCurveFilter();
        mOcean2Curve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(12));

        mPinkCurve = new GPUImageToneCurveFilter();
        mPinkCurve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(13));

        mRoseGoldCurve = new GPUImageToneCurveFilter();
        mRoseGoldCurve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(14));

        mRosyCurve = new GPUImageToneCurveFilter();
        mRosyCurve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(15));

        mVividCurve = new GPUImageToneCurveFilter();
        mVividCurve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(16));

        mG03Curve = new GPUImageToneCurveFilter();
        mG03Curve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStream(18));

        // Exposure starts at 0.0f and is added to every group both getFilter overloads build.
        mExposureFilter = new GPUImageExposureFilter(0.0f);

        mGpuImageBilateralFaceU = new GPUImageBilateralFaceU();
        mGpuImageBilateralKSYPlus = new GPUImageBilateralKSYPlus();
    }

    /**
     * The chain is built as [beauty?, exposure, colour]. For example, getFilter(13, 2) gives [face
     * filter with the four static levels, exposure, mPinkCurve], and getFilter(5, 0) gives
     * [exposure, mNoneFilter] because 5 has no case.
     */
    public GPUImageFilter getFilter(int type, int bilateral) {
        // The group is new on each call, but its members are the shared fields, so one filter
        // instance can sit in several groups at once.
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        if (bilateral == TYPE_BEAUTY_BILATERAL_KSY_PLUS) {
            gpuImageFilterGroup.addFilter(mGpuImageBilateralKSYPlus);
        } else if(bilateral == TYPE_BEAUTY_BILATERAL_EX){
            // The levels are set on the shared face filter before it joins the group, so every
            // group holding it renders with the latest levels.
            mGpuImageBilateralFaceU.setBeautyLevel(FILTER_GPU_IMAGE_BILATERAL_EX_PINK,
                    FILTER_GPU_IMAGE_BILATERAL_EX_FARI,
                    FILTER_GPU_IMAGE_BILATERAL_EX_ROSY,
                    FILTER_GPU_IMAGE_BILATERAL_EX_SMOOTH);
            gpuImageFilterGroup.addFilter(mGpuImageBilateralFaceU);
        }
        gpuImageFilterGroup.addFilter(mExposureFilter);
        GPUImageFilter mCurFilter;
        switch (type) {
            case 2:
                mCurFilter = mJunoToneCurve;
                break;
            case 3:
                mCurFilter = mAntiqueToneCurve;
                break;
            case 4:
                mCurFilter = mGlacierToneCurve;
                break;
            case 6:
                mCurFilter = mRiseToneCurve;
                break;
            case 7:
                mCurFilter = mFreshToneCurve;
                break;
            case 8:
                mCurFilter = mFilmToneCurve;
                break;
            case 10:
                mCurFilter = mBalanceCurve;
                break;
            case 11:
                mCurFilter = mDeepCurve;
                break;
            case 12:
                mCurFilter = mOcean2Curve;
                break;
            case 13:
                mCurFilter = mPinkCurve;
                break;
            case 14:
                mCurFilter = mRoseGoldCurve;
                break;
            case 15:
                mCurFilter = mRosyCurve;
                break;
            case 16:
                mCurFilter = mVividCurve;
                break;
            case 18:
                mCurFilter = mG03Curve;
                break;
            // Types 0, 1, 5, 9, 17 and any other unlisted value fall through to the pass-through
            // filter.
            default:
                mCurFilter = mNoneFilter;
                break;
        }
        gpuImageFilterGroup.addFilter(mCurFilter);

        return gpuImageFilterGroup;
    }


    /**
     * Destroys then nulls each filter. After this call, getFilter would read null fields, so every
     * getFilter must come before release.
     */
    public void release(){
        //美颜释放
        releaseFilter(mNoneFilter);
        releaseFilter(mJunoToneCurve);
        releaseFilter(mAntiqueToneCurve);
        releaseFilter(mGlacierToneCurve);
        releaseFilter(mRiseToneCurve);
        releaseFilter(mFreshToneCurve);
        releaseFilter(mFilmToneCurve);
        releaseFilter(mExposureFilter);
        releaseFilter(mBalanceCurve);
        releaseFilter(mDeepCurve);
        releaseFilter(mOcean2Curve);
        releaseFilter(mPinkCurve);
        releaseFilter(mRoseGoldCurve);
        releaseFilter(mRosyCurve);
        releaseFilter(mVividCurve);
        releaseFilter(mG03Curve);
        releaseFilter(mGpuImageBilateralKSYPlus);
        releaseFilter(mGpuImageBilateralFaceU);

        releaseFilter(mFromFileCurve);

        // Nulling after destroy drops the references, so destroyed filters are not reused through
        // these fields.
        mNoneFilter = null;
        mJunoToneCurve = null;
        mAntiqueToneCurve = null;
        mGlacierToneCurve = null;
        mRiseToneCurve = null;
        mFreshToneCurve = null;
        mFilmToneCurve = null;
        mExposureFilter = null;
        mBalanceCurve = null;
        mDeepCurve = null;
        mOcean2Curve = null;
        mPinkCurve = null;
        mRoseGoldCurve = null;
        mRosyCurve = null;
        mVividCurve = null;
        mG03Curve = null;
        mGpuImageBilateralKSYPlus = null;
        mGpuImageBilateralFaceU = null;
        mFromFileCurve = null;

        // mBitmap is static, so this recycles a bitmap shared by all instances. The isRecycled
        // check stops a second recycle on an already recycled bitmap.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }


    /**
     * Same beauty and exposure stages as the numeric overload. The colour stage is a tone curve
     * read from the given file path rather than one of the preloaded curves.
     */
    public GPUImageFilter getFilter(String filePath, int bilateral){
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
        if (bilateral == TYPE_BEAUTY_BILATERAL_KSY_PLUS) {
            gpuImageFilterGroup.addFilter(mGpuImageBilateralKSYPlus);
        } else if(bilateral == TYPE_BEAUTY_BILATERAL_EX){
            mGpuImageBilateralFaceU.setBeautyLevel(FILTER_GPU_IMAGE_BILATERAL_EX_PINK,
                    FILTER_GPU_IMAGE_BILATERAL_EX_FARI,
                    FILTER_GPU_IMAGE_BILATERAL_EX_ROSY,
                    FILTER_GPU_IMAGE_BILATERAL_EX_SMOOTH);
            gpuImageFilterGroup.addFilter(mGpuImageBilateralFaceU);
        }
        gpuImageFilterGroup.addFilter(mExposureFilter);

        // Unlike the numbered types, this curve is built per call from the path. The field keeps
        // the latest one so that release can destroy it.
        mFromFileCurve = new GPUImageToneCurveFilter();
        mFromFileCurve.setFromCurveFileInputStream(GLToneCurveUtils.getInputStreamFromFile(filePath));
        gpuImageFilterGroup.addFilter(mFromFileCurve);
        return gpuImageFilterGroup;
    }


}
