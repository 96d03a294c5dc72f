/*
 * Scales down and re-encodes image files as JPEG for private or group chat uploads, using limits
 * from the shared SDK configuration. zoomAndClipImageFileAuto builds an output path and calls the
 * width/height overload of zoomAndClipImageFile. That overload gets a sample size from
 * getImageFileScaleDenominator, then hands it to the sample-size overload, which decodes,
 * compresses and writes the file. isNeedFixImageFile uses the same private or group limits to
 * decide whether a file needs this processing. Failures are returned as negative codes or null;
 * caught exceptions are only printed.
 */
package com.im.imlogic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.pay.CommonUtils2;
import com.im.imlogic.uploader.IMUploaderHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IMBitmapHelper {
    /**
     * Returns the integer divisor by which the image must be sampled to fit roughly within
     * widthMax by heightMax, as a float. It returns -1 for an empty path, -11 or -12 when no width
     * or height can be read, and otherwise at least 1.
     */
    public static float getImageFileScaleDenominator(String filePath,int widthMax,int heightMax){
        if (filePath == null || filePath.isEmpty()) {return -1f;}
        // Limits are clamped into 32..8192, so a widthMax of 10 becomes 32 and 10000 becomes 8192.
        widthMax = widthMax>=32?(widthMax<=8192?widthMax:8192):32;
        heightMax = heightMax>=32?(heightMax<=8192?heightMax:8192):32;
        BitmapFactory.Options thisOption = new BitmapFactory.Options();
        // Only the header is read to fill outWidth and outHeight; no pixel memory is allocated.
        thisOption.inJustDecodeBounds = true;
        try{
            BitmapFactory.decodeFile(filePath,thisOption);
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e){
            e.printStackTrace();
        }
        if (thisOption.outWidth <= 0) {return -11;}
        if (thisOption.outHeight <= 0) {return -12;}
        float widthDiaminator = 1f;
        float heightDiaminator = 1f;
        // Each ratio is rounded to the nearest integer and the larger one wins. For 4000x3000 with
        // both limits 1024: 3.906 rounds to 4 and 2.93 to 3, so 4 is returned. A side of 1500
        // gives 1.46, which rounds to 1, so that image is not reduced.
        if (thisOption.outWidth>widthMax) {widthDiaminator = Math.round((float)thisOption.outWidth/widthMax);}
        if (thisOption.outHeight>heightMax) {heightDiaminator = Math.round((float)thisOption.outHeight/heightMax);}
        int apLevel = (int)(widthDiaminator>heightDiaminator?widthDiaminator:heightDiaminator);
        if(apLevel < 1){apLevel=1;}
        return apLevel;
    }

    /**
     * Returns true when the image's width or height exceeds mImageSizeMax, or its byte length
     * exceeds mImageFSizeMax, for the private or group media config chosen by isPrivate. It
     * returns false for an empty path or when no config is available.
     */
    public static boolean isNeedFixImageFile(boolean isPrivate,String filePath){
        if (TextUtils.isEmpty(filePath)) {return false;}
        final BitmapFactory.Options thisOption = new BitmapFactory.Options();
        thisOption.inJustDecodeBounds = true;
        try{
            BitmapFactory.decodeFile(filePath,thisOption);
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e){
            e.printStackTrace();
        }
        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if(config==null){return false;}
        File thisFile = new File(filePath);
        if (isPrivate) {
            if (thisOption.outWidth>config.mIMPrivateMediaConfig.mImageSizeMax) {return true;}
            if (thisOption.outHeight>config.mIMPrivateMediaConfig.mImageSizeMax) {return true;}
            // File.length() returns 0 for a file that does not exist, so this byte check cannot
            // trigger for a missing file.
            if (thisFile.length()>config.mIMPrivateMediaConfig.mImageFSizeMax) {return true;}
        }else {
            if (thisOption.outWidth>config.mIMGroupMediaConfig.mImageSizeMax) {return true;}
            if (thisOption.outHeight>config.mIMGroupMediaConfig.mImageSizeMax) {return true;}
            if (thisFile.length()>config.mIMGroupMediaConfig.mImageFSizeMax) {return true;}
        }
        return false;
    }

    /**
     * Decodes inPath at the given sample size and writes it to outPath as JPEG. Returns 0 on
     * success, -1 or -2 for an empty path, -3 if an existing output cannot be deleted, -10 if
     * decoding yields no bitmap, and -20 if the file cannot be created or compression fails.
     */
    public static int zoomAndClipImageFile(String inPath,String outPath,int sampleSize,int quality){
        if (inPath == null || inPath.isEmpty()) {return -1;}
        if (outPath == null || outPath.isEmpty()) {return -2;}
        // Quality is clamped into 10..100 before it is passed to compress.
        quality = quality>=10?(quality<=100?quality:100):10;
        File outFile = new File(outPath);
        // Any existing output is removed first, because createNewFile below returns false when the
        // file already exists, and no stream would then be opened.
        if (outFile.exists()){if (!(outFile.delete())){return -3;}}
        BitmapFactory.Options thisOption = new BitmapFactory.Options();
        thisOption.inJustDecodeBounds = false;
        // A sample size below 1 is treated as 1, which keeps full resolution.
        thisOption.inSampleSize = sampleSize>=1?sampleSize:1;
        Bitmap outBitmap = null;
        try{
            outBitmap = BitmapFactory.decodeFile(inPath,thisOption);
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e){
            e.printStackTrace();
        }
        if (outBitmap == null){return -10;}
        FileOutputStream fos = null;
        try {
            // When createNewFile returns false or throws, fos stays null and the method falls
            // through to return -20.
            if(outFile.createNewFile()){fos = new FileOutputStream(outPath);}
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e){
            e.printStackTrace();
        }
        int errNo = -20;
        if (fos!=null){
            try{
                if (outBitmap.compress(Bitmap.CompressFormat.JPEG,quality,fos)){errNo=0;}
            }catch (OutOfMemoryError e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }catch (Throwable e){
                e.printStackTrace();
            }
            try{
                fos.close();
            }catch (IOException e){e.printStackTrace();}
            catch (Exception e){e.printStackTrace();}
            catch (Throwable e){e.printStackTrace();}
        }
        // The decoded bitmap is recycled on every path after decoding succeeds, including a failed
        // write.
        try{
            outBitmap.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e){
            e.printStackTrace();
        }
        return errNo;
    }

    /**
     * Returns the path of a new JPEG scaled to the private or group mImageSizeMax and compressed
     * at mImageQualityMax. Returns null if the source path is empty, no config or base directory
     * is available, or processing fails.
     */
    public static String zoomAndClipImageFileAuto(boolean isPrivate,String srcPath){
        if (TextUtils.isEmpty(srcPath)){return null;}
        IMConfig config = LVIMSDK.sharedInstance().getConfig();
        if (config==null){return null;}
        String typeStr = IMUploaderHelper.IM_UPLOAD_FILE_TYPES[1];
        String typeDirPath = IMBaseHelper.getInstance().getFileBasePath(typeStr);
        if (typeDirPath==null||typeDirPath.isEmpty()){return null;}
        String outPath = null;int errNo;
        if (isPrivate){
            // The output name is built from the type directory, a "/private." or "/group." prefix,
            // the current time in milliseconds and a random integer in 0..99999, ending in ".jpg".
            outPath = CommonUtils2.appendIntAndString(CommonUtils2.newBuilderPair(typeDirPath,"/private.").append(System.currentTimeMillis()).append("."),(int)(Math.random()*100000),".jpg");
            errNo = zoomAndClipImageFile(srcPath,outPath,
                    config.mIMPrivateMediaConfig.mImageSizeMax,
                    config.mIMPrivateMediaConfig.mImageSizeMax,
                    config.mIMPrivateMediaConfig.mImageQualityMax
            );
        }else{
            outPath = CommonUtils2.appendIntAndString(CommonUtils2.newBuilderPair(typeDirPath,"/group.").append(System.currentTimeMillis()).append("."),(int)(Math.random()*100000),".jpg");
            errNo = zoomAndClipImageFile(srcPath,outPath,
                    config.mIMGroupMediaConfig.mImageSizeMax,
                    config.mIMGroupMediaConfig.mImageSizeMax,
                    config.mIMGroupMediaConfig.mImageQualityMax
            );
        }
        if (errNo!=0){return null;}
        return outPath;
    }

    /**
     * Returns -1 when no positive divisor can be computed, which covers an empty path or an
     * unreadable header. Returns -2 when the decode or write step returns any nonzero code, and 0
     * on success.
     */
    public static int zoomAndClipImageFile(String inPath,String outPath,int widthMax, int heightMax,int quality){
        int scaleIdx = (int)getImageFileScaleDenominator(inPath,widthMax,heightMax);
        if(scaleIdx<=0){return -1;}
        if (zoomAndClipImageFile(inPath,outPath,scaleIdx,quality)!=0){return -2;}
        return 0;
    }
}
