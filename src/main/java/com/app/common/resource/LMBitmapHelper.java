/*
 * Static helpers for Android bitmaps: decoding from resources, byte arrays, streams, files,
 * content URIs, file descriptors and video, plus copying, cropping, scaling, matrix transforms,
 * overlay composition, size-limited shrinking and a stack blur. The sized and sampled decoders
 * first read only the image bounds. They then pick an inSampleSize, through calculateInSampleSize
 * or a power-of-two loop, and decode again, so a stream must be rewindable between the two passes.
 * Geometry helpers funnel into applyMatrix, and blurBitmapScaled chains scaleBitmap,
 * transformBitmap and applyMatrix before fastBlur writes into the scaled bitmap. Most failures are
 * caught and yield null, while http and https URIs throw a RuntimeException.
 */
package com.app.common.resource;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.ralviria.recordlib.service.util.LogHelper;

import java.io.BufferedInputStream;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.context.AppState;

public final class LMBitmapHelper {

	/**
	 * Zero has two roles. As width and height it tells the sized decoders to fall back to their
	 * default target. As the loop condition in applyMatrix and overlayBitmaps it makes each
	 * do-while run once, so break can jump to the shared return.
	 */
	public static final int ZERO_FLAG = 0;
	private static final HashMap<LMBMP_SIZE_TYPE, ArrayList<Bitmap>> sBitmapPool = new HashMap<LMBMP_SIZE_TYPE, ArrayList<Bitmap>>();

    /**
     * Preset resolutions; mType is a 1-based code in declaration order. Only FHD_1080P is read in
     * this file, as the default decode target.
     */
    public enum LMBMP_SIZE_TYPE {
    	LMBMP_SIZE_QVGA_240P(1, 320, 240),
    	LMBMP_SIZE_HVGA_320P(2, 480, 320),
    	LMBMP_SIZE_VGA_480P(3, 640, 480),
    	LMBMP_SIZE_QHD_540P(4, 960, 540),
    	LMBMP_SIZE_HD_720P(5, 1280, 720),
    	LMBMP_SIZE_FHD_1080P(6, 1920, 1080);
    	
    	public final int mType ;
    	/**
    	 * Because of the argument order, FHD_1080P ends with mWidth 1080 and mHeight 1920; the
    	 * decoders only use their product, 2073600 pixels.
    	 */
    	public final int mWidth ;
    	public final int mHeight ;
		
    	// The second argument is stored as the height, the third as the width
    	LMBMP_SIZE_TYPE(final int type, final int height, final int width) {
    		mType = type ;
    		mWidth = width ;
    		mHeight = height ;
    	}
    }

	public static Bitmap decodeResource(final int id) {
		return decodeResourceOrCopy(id, null, true);
	}

	public static Bitmap decodeResourceWithOptions(final int id, final Options opts) {
		return decodeResourceOrCopy(id, opts, true);
	}

	/**
	 * Ids of zero or below return null without touching resources. When isCopy is set the decoded
	 * bitmap is replaced by a mutable ARGB_8888 copy, so callers can draw into it or pass it to
	 * fastBlur with canReuseSrc; a null decode skips the copy and returns null.
	 */
	public static Bitmap decodeResourceOrCopy(final int id, final Options opts, final boolean isCopy) {
		Bitmap bmp = null;

		if (id <= 0) {
			return bmp;
		}

		bmp = BitmapFactory.decodeResource(AppState.getContext().getResources(), id, opts);
		if (null != bmp && isCopy) {
			bmp = bmp.copy(Config.ARGB_8888, true);
		}
		
		return bmp;
	}

	/**
	 * Null or recycled input gives null instead of a drawable whose bitmap could not be drawn.
	 */
	public static BitmapDrawable toDrawable(final Bitmap bmp) {
		if (null == bmp || bmp.isRecycled()) {
			return null ;
		}
		
		BitmapDrawable result = null;
		Resources res = AppState.application.getResources() ;
		result = new BitmapDrawable(res, bmp);
		return result;
	}

    /**
     * Blurs with radius 2 at quarter size, so an 800x600 input returns a 200x150 blurred bitmap.
     */
    public static Bitmap blurBitmap(final Bitmap bmp) {
        return blurBitmapScaled(bmp, 2);
    }
    
    @SuppressWarnings("unused")
	public static Bitmap blurBitmapScaled(final Bitmap bmp, final int radius) {
        if (null == bmp || bmp.isRecycled()) {
            return null;
        }
        
        int width = bmp.getWidth() ;
        int height = bmp.getHeight() ;
        if (width <= 0 || height <= 0) {
        	return null ;
        }
        
        // Quarter-size target. For a 3x10 input the width truncates to 0, and the fallback below
        // blurs the original at full size instead.
        int scaledWidth = (int)(((float)width) * 0.25f) ;
        int scaledHeight = (int)(((float)height) * 0.25f) ;
        
        if (scaledWidth <= 0 || scaledHeight <= 0) {
            Bitmap oriBmp = bmp ;
            // With canReuseSrc true, the caller's bitmap itself is overwritten here.
            oriBmp = fastBlur(oriBmp, radius, true) ;
        	return oriBmp ;
        }

        // scaleBitmap passes 0.25 for both axes, so transformBitmap applies the scale. The
        // fastBlur result is not reassigned because, with canReuseSrc true, it writes the blurred
        // pixels back into scaledBmp itself.
        Bitmap scaledBmp = scaleBitmap(bmp, 0.25f) ;
        Bitmap oriBmp = scaledBmp ;
        fastBlur(oriBmp, radius, true) ;
        
    	return oriBmp ;
    }

    public static Bitmap decodeByteArray(byte[] data) {
        // Only empty input is screened here; BitmapFactory returns null for bytes it cannot
        // decode.
        if (data.length ==0 || data.length ==0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data,0, data.length, null);
        
    }
    
	/**
	 * Shrinks until the result holds at most 32 KiB of pixel data. Each pass rescales the original
	 * rather than the previous result, with multiple rising 1, 2, 3 and so on. The target area
	 * therefore falls as 1/multiple, and quality loss does not compound.
	 */
	public static Bitmap compressToSizeLimit(Bitmap srcBmp) {        
        if (null == srcBmp ) {
            return null;
        }
		Bitmap destBmp = null;

        float multiple = 1.0f;
        destBmp=scaleForSize(srcBmp,multiple);
        if(null==destBmp ){
        	return null;
        }
        while(destBmp.getByteCount() >32*1024){
        	multiple++;
        	destBmp=scaleForSize(srcBmp,multiple);
            if(null==destBmp ){
            	return null;
            }
        }
        
        return destBmp;
	}
	
	/**
	 * Keeps the aspect ratio and aims for about 7680 / multiple pixels, about 30720 / multiple
	 * bytes at 4 bytes per pixel: height = sqrt(30720 / (4 * multiple * ratio)) and width = height
	 * * ratio. Example: 400x300 with multiple 1 has ratio 1.333, height sqrt(5760) = 75 after
	 * truncation and width 100. That gives 7500 pixels, 30000 bytes as ARGB_8888, which passes the
	 * 32768 check on the first try. Smaller sources are scaled up to this size too.
	 */
	public static Bitmap scaleForSize(Bitmap bmp,float multiple) {        
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        float ratio =(float)width/height;
        int heightx = (int) Math.sqrt(30720.0f / (multiple * 4.0f * ratio));
        Bitmap newbmp = Bitmap.createScaledBitmap(bmp, (int)(heightx * ratio), heightx, true);
        if(newbmp == null){
			return null;
		}
        return newbmp;
	}

	/**
	 * Expects options filled by a bounds-only decode. reqHeight is read as a target pixel count:
	 * the square root of the area ratio, rounded up, is the base sample, and -1 disables it. When
	 * reqWidth is not -1, the smaller of floor(width / reqWidth) and floor(height / reqWidth) is a
	 * second candidate that wins if it is not smaller. The result is rounded up to a power of two
	 * when at most 8, otherwise up to a multiple of 8.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    	double floorWidth = 0.0f ;
        double floorHeight = 0.0f ;
        final int preAlignSample = 8 ;
        int inSampleSize = 1;
        int finalSampleSize = inSampleSize ;
        int width = options.outWidth;
        int height = options.outHeight;

        if (reqHeight == -1) {
        	inSampleSize = 1 ;
        } else {
        	// Example: a 4000x3000 image against 2073600 pixels gives sqrt(5.79) = 2.41, then ceil
        	// 3. The rounding below makes that 4, a 1000x750 decode.
        	inSampleSize = (int) Math.ceil(Math.sqrt(((double)width) * height / reqHeight));
        }

        if (reqWidth == -1) {
        	// With reqWidth -1 the choice below always keeps inSampleSize, or 1 when reqHeight is
        	// also -1, so this 128 never reaches the result.
        	finalSampleSize = 128 ;
        } else {
            floorWidth = (double)width / reqWidth ;
            floorHeight = (double)height / reqWidth ;
            floorWidth = Math.floor(floorWidth) ;
            floorHeight = Math.floor(floorHeight) ;
            finalSampleSize = (int)Math.min(floorWidth, floorHeight) ;
        }
        
        if (finalSampleSize >= inSampleSize) {
        	if (reqHeight == -1 && reqWidth == -1) {
        		inSampleSize = 1 ;
        	} else {
        		inSampleSize = (reqWidth == -1 ? inSampleSize : finalSampleSize);
        	}
        }

        // Example above 8: 20000x15000 against 2073600 pixels gives ceil(12.03) = 13. Then 13 + 7
        // = 20, and 20 / 8 * 8 = 16.
        if (inSampleSize <= preAlignSample) {
        	// Round up to the next power of two
        	int roundedSize = 1 ;
        	// 3 becomes 4 and 5 becomes 8; 0 or 1 stays 1.
        	while (roundedSize < inSampleSize) {
        		roundedSize <<= 1;
            }
        	inSampleSize = roundedSize ;
        } else {
        	inSampleSize += (preAlignSample - 1);
            inSampleSize = (inSampleSize / preAlignSample) * preAlignSample ;
        }
        
        return inSampleSize ;
    }

	/**
	 * Null or recycled input gives null, and any exception from Bitmap.createBitmap is printed and
	 * also gives null.
	 */
	public static Bitmap copyBitmap(final Bitmap srcBmp) {
        Bitmap destBmp = null ;
        if (null == srcBmp || srcBmp.isRecycled()) {
            return destBmp ;
        }
        
        try {
            destBmp = Bitmap.createBitmap(srcBmp) ;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return destBmp ;
    }

	/**
	 * Crops from the top-left corner with no bounds check here. Bitmap.createBitmap throws
	 * IllegalArgumentException when width or height exceeds the source, and that reaches the
	 * caller.
	 */
	public static Bitmap cropBitmap(final Bitmap bmp, final int width, final int height) {
        Bitmap dstBmp = null;
        if (null == bmp){
        	return dstBmp ;
        }
        
        dstBmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
        return dstBmp;
    }

	/**
	 * bmpType 1, 2 and 3 map to ARGB_8888, RGB_565 and ALPHA_8. Any other type, sides outside
	 * 1..8192, or an exception or OutOfMemoryError during allocation yields null. The range check
	 * means the default branch never runs.
	 */
	public static Bitmap createBitmapOfType(int bmpType, final int width, final int height) {
		boolean isOk = true ;
		isOk = (width > 0 && height > 0) ;
		isOk = isOk && (width <= 8192 && height <= 8192) ;
		if (!isOk) {
			return null ;
		}

		if (bmpType <= 0) {
			return null ;
		}
		
		final int PIXEL_TYPE_MAX_INDEX = 3 + 1 ;
		if (bmpType >= PIXEL_TYPE_MAX_INDEX) {
			return null ;
		}
		
		Bitmap bmp = null ;
		Config bmpConf = null ;
		boolean hasAlpha = true ;
		
		switch (bmpType) {
			case 1 : {
				bmpConf = Config.ARGB_8888 ;
				hasAlpha = true ;
			}
			break ;
			
			case 2 : {
				bmpConf = Config.RGB_565 ;
				hasAlpha = false ;
			}
			break ;
			
			case 3 : {
				bmpConf = Config.ALPHA_8 ;
				hasAlpha = true ;
			}
			break ;
			
			default : {
				bmpConf = Config.ARGB_8888 ;
				hasAlpha = true ;
			}
			break ;
		}
		 
		try {
			// The hasAlpha overload exists only from API 26; older releases use the three-argument
			// form without it.
			if (Build.VERSION.SDK_INT >= 26) {
				bmp = Bitmap.createBitmap(width, height, bmpConf, hasAlpha);
			} else {
				bmp = Bitmap.createBitmap(width, height, bmpConf);
			}
		} catch (final Exception | OutOfMemoryError e) {
			e.printStackTrace();
			bmp = null;
		}
    	return bmp;
	}

	/**
	 * Unlike createBitmapOfType, nonpositive sizes throw here. Every config other than ARGB_8888
	 * and RGB_565, null included, maps to type 3 and so produces ALPHA_8.
	 */
	public static Bitmap createBitmapWithConfig(final Bitmap.Config config, final int width, final int height) {
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException("width and height must be > 0");
		}

		int type = 1;
		if (config == Config.ARGB_8888) {
			type = 1;
		} else if(config == Config.RGB_565) {
			type = 2;
		} else {
			type = 3;
		}
		
		return createBitmapOfType(type, width, height);
	}

	/**
	 * With no rotation, unit scales and no flips, the result comes from copyBitmap instead of a
	 * matrix. Otherwise the steps are post-concatenated as flips, then scale, then rotation, so
	 * the rotation turns the already flipped and scaled image. applyMatrix then works on the whole
	 * source with filtering on.
	 */
	public static Bitmap transformBitmap(final Bitmap bmp, final float rotation, final float scaleX, final float scaleY, final boolean flipX, final boolean flipY) {
		Bitmap retBmp = null;
		if (null == bmp || bmp.isRecycled()) {
			return retBmp;
		}
		
        if ((0.0f == rotation) && (1.0f == scaleX) && (1.0f == scaleY)
        		&& (!flipX) && !flipY) {
			retBmp = copyBitmap(bmp) ;
			return retBmp ;
		}
        
		Matrix matrix = new Matrix();

		if (flipX) {
			matrix.postScale(-1, 1);
		}
		
		if (flipY) {
			matrix.postScale(1, -1);
		}
		
		if (1.0f != scaleX && 1.0f != scaleY) {
			matrix.postScale(scaleX, scaleY);
		}
		
		if (0.0f != rotation) {
			matrix.postRotate(rotation);
		}

		retBmp = applyMatrix(bmp, matrix, null, true);
		
		return retBmp;
	}

	/**
	 * Returns null for a recycled bitmap, a null matrix, or a rect that fails the checks. The rect
	 * needs nonnegative left and top, right above left, bottom above top, and a span no wider or
	 * taller than the bitmap. A null rect means the whole bitmap. The breaks leave the one-shot
	 * loop before createBitmap with retBmp still null; exceptions from createBitmap are printed
	 * and also give null.
	 */
	public static Bitmap applyMatrix(final Bitmap bmp, final Matrix matrix, final Rect rect, final boolean filter) {
		Bitmap retBmp = null;

		if (bmp.isRecycled()) {
			return retBmp;
		}
		
		if (null == matrix) {
			return retBmp;
		}
		
		Rect tempRect = rect ;
		int tempWidth = 0 ;
		int tempHeight = 0 ;
		do {
			if (null == tempRect) {
				tempRect = new Rect();
				tempRect.left = 0 ;
				tempRect.top = 0 ;
				tempWidth = bmp.getWidth() ;
				tempHeight = bmp.getHeight() ;
				tempRect.right = tempWidth ;
				tempRect.bottom = tempHeight ;
			} else {
				boolean isOk = tempRect.left >= 0 ;
				if (!isOk) {
					break ;
				}
				
				isOk = tempRect.left < tempRect.right ;
				if (!isOk) {
					break ;
				}
				
				isOk = tempRect.top >= 0 ;
				if (!isOk) {
					break ;
				}
				
				isOk = tempRect.top < tempRect.bottom ;
				if (!isOk) {
					break ;
				}
				
				tempWidth = tempRect.right - tempRect.left ;
				tempHeight = tempRect.bottom - tempRect.top ;
				isOk = tempWidth <= bmp.getWidth() ;
				if (!isOk) {
					break ;
				}
				
				isOk = tempHeight <= bmp.getHeight() ;
				if (!isOk) {
					break ;
				}
			}
		
			try {
				// The matrix acts on the selected region, so the output is the region after the
				// transform, e.g. a 400x300 region under scale 0.5 yields 200x150.
				retBmp = Bitmap.createBitmap(bmp, tempRect.left, tempRect.top, tempWidth, tempHeight, matrix, filter);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} while( ZERO_FLAG != 0) ;
		
		return retBmp;
	}

	public static Bitmap scaleBitmap(final Bitmap bmp, final float scale) {
		return transformBitmap(bmp, 0.0f, scale, scale, false, false);
	}

	/**
	 * Two modes. Without preMatrix, the whole bitmap is scaled by target over original size per
	 * axis: 400x300 to 200x100 scales by 0.5 and 0.333, and equal sizes keep an identity matrix.
	 * With preMatrix, that matrix is applied as given. A differing width or height then only
	 * selects the region of that size from (0,0) in the source, so the target must fit within the
	 * bitmap or applyMatrix returns null.
	 */
	public static Bitmap resizeBitmap(final Bitmap bmp, final int width, final int height, final Matrix preMatrix, final boolean filter) {
		if (null == bmp) {
			return null;
		}
		
		Bitmap retBmp = null;
		Matrix matrix = null;
		Rect rect = null;
		Rect tmpRect = null;
		
		// Resize to size
		int oriWidth = bmp.getWidth() ;
		int oriHeight = bmp.getHeight() ;
		int desWidth = width ;
		int desHeight = height ;
		
		if (null != preMatrix) {
			matrix = preMatrix;
			if (desWidth != oriWidth || desHeight != oriHeight) {
				if (oriWidth != desWidth) {
					desWidth = desWidth ;
				} else {
					desWidth = oriWidth ;
				}
				
				if (oriHeight != desHeight) {
					desHeight = desHeight ;
				} else {
					desHeight = oriHeight ;
				}
				
				tmpRect = new Rect();
				tmpRect.left = 0 ;
				tmpRect.top = 0 ;
				tmpRect.right = desWidth ;
				tmpRect.bottom = desHeight ;
				rect = tmpRect ;
			}
		} else {
			matrix = new Matrix();
			boolean needMatrix = (desWidth != oriWidth || desHeight != oriHeight) ;
			if (needMatrix) {
				matrix.setScale((float) desWidth / oriWidth, (float) desHeight / oriHeight);
			}
		}
		
		retBmp = applyMatrix(bmp, matrix, rect, filter);

		return retBmp;
	}

	/**
	 * Both scales equal maxWidth / width, because (maxWidth / ratio) / height simplifies to that.
	 * A 2000x1000 bitmap with maxWidth 500 scales by 0.25 to 500x250. A bitmap already within
	 * maxWidth is returned as the same object, not a copy.
	 */
	public static Bitmap scaleToMaxWidth(final Bitmap bmp, final int maxWidth) {
		float scaleX = 1.0f;
		float scaleY = 1.0f;
		Bitmap newBmp = bmp;
		
		if (bmp.getWidth() > maxWidth) {
			float ratioF = (float) bmp.getWidth() / bmp.getHeight();
			scaleX = (float) maxWidth / bmp.getWidth();
			scaleY = ((float) maxWidth / ratioF) / bmp.getHeight();
			newBmp = transformBitmap(bmp, 0.0f, scaleX, scaleY, false, false);
		}
		
		return newBmp;
	}

	// Scales the shorter side down to size, then crops the centered size x size square
	public static Bitmap cropCenterSquare(final Bitmap bmp, final int size) {
		if (null == bmp || size <= 0) {
			return null ;
		}
		
		int width = bmp.getWidth() ;
		int height = bmp.getHeight() ;
		// When either side is already at most size, the input is returned as is, so the result may
		// not be square.
		if (width <= size || height <= size) {
			return bmp ;
		}
		
		// Scales the long side in proportion with integer math. For 800x600 with size 300, 800 *
		// 300 / 600 = 400, so the scaled bitmap is 400x300 and the crop starts at left 50, top 0.
		int longSide = Math.max(width, height) * size / Math.min(width, height) ;
		int scaledWidth = width > height ? longSide : size ;
		int scaledHeight = width > height ? size : longSide ;
		
		Bitmap scaledBmp = null ;
		try {
			scaledBmp = resizeBitmap(bmp, scaledWidth, scaledHeight, null, true) ;
		} catch (final Exception ex) {
			return null ;
		}
		
		int left = (scaledWidth - size) / 2 ;
		int top = (scaledHeight - size) / 2 ;
		try {
			return Bitmap.createBitmap(scaledBmp, left, top, size, size) ;
		} catch (final Exception ex) {
			return null ;
		}
	}

	/**
	 * Any scheme starting with http, https included, throws a RuntimeException before the resolver
	 * is asked. Other failures are logged and give null. The descriptor, when opened, is closed in
	 * finally after the decode, so its FileDescriptor is only valid inside
	 * decodeSampledFromDescriptor.
	 */
	public static Bitmap decodeSampledFromUri(final Uri uri, final int width, final int height) {
		Bitmap bmp = null;
		ParcelFileDescriptor pfd = null;
		
		if (null == uri) {
			return bmp ;
		}
		
		String schStr = uri.getScheme() ;
		if (!TextUtils.isEmpty(schStr)) {
			schStr = schStr.toLowerCase(Locale.ROOT) ;
			if (schStr.startsWith("http") || schStr.startsWith("https")) {
				throw new RuntimeException("LMBitmapHelper-decodeFileDescriptorFromUri-failed: " + uri.getPath()) ;
			}
		}
		
		try {
			pfd = AppState.getContext().getContentResolver().openFileDescriptor(uri, "r");
			if (null != pfd && null != pfd.getFileDescriptor()) {
				bmp = decodeSampledFromDescriptor(pfd.getFileDescriptor(), width, height);
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
			LogHelper.d("LMBMP", "decodeFileDescriptorFromUri Exception = " + ex);
			bmp = null;
		} finally {
			if (null != pfd) {
				try {
					pfd.close() ;
					pfd = null ;
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		
		return bmp ;
	}

	/**
	 * A nonpositive width or height decodes at full size. Otherwise a bounds-only pass reads the
	 * dimensions, and the sample doubles until both sides fit within the limits. Exceptions are
	 * logged and give null.
	 */
	public static Bitmap decodeSampledFromDescriptor(final FileDescriptor fd, final int width, final int height) {
		Bitmap bmp = null;
		
		try {
			if (width <= 0 || height <= 0) {
				bmp = BitmapFactory.decodeFileDescriptor(fd);
				return bmp;
			}
			
			final Options opts = new BitmapFactory.Options();
			int inWidth = 0 ;
			int inHeight = 0 ;
			int reinSample = 1 ;
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fd, null, opts);
			
			inWidth = opts.outWidth ;
			inHeight = opts.outHeight ;
			// Example: 4000x3000 into 1000x1000 tries 1, 2, then 4, and stops because 1000 and 750
			// no longer exceed the limits.
			while (inWidth / reinSample > width
			    || inHeight / reinSample > height) {
				reinSample <<= 1;
			}
			
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = reinSample ;

			bmp = BitmapFactory.decodeFileDescriptor(fd, null, opts);
		} catch (final Exception ex) {
			LogHelper.d("LMBMP", "decodeSampledBitmapFromDescriptor Exception = " + ex);
		}
		
		return bmp ;
	}
	
	// Stack blur: a horizontal pass into the r/g/b planes, then a vertical pass back into the pixels
	@SuppressLint("NewApi")
	public static Bitmap fastBlur(final Bitmap bmp, final int radius, final boolean canReuseSrc) {
		// retBmp starts as the input, so an exception or OutOfMemoryError returns the unblurred
		// source. With canReuseSrc the input's own pixels are replaced; otherwise a mutable copy
		// in the same config is blurred. A radius below 1 returns null.
		Bitmap retBmp = bmp ;
		
		long startTime = System.currentTimeMillis();
		
		final int MIN_RADIUS_VALUE = 1 ;
		final int VALID_COLOR_BIT_COUNT = 0x00ffffff ;
        try {
        	Bitmap tmpBmp = null ;
        	tmpBmp = retBmp ;
            if (!canReuseSrc) {
            	tmpBmp = tmpBmp.copy(tmpBmp.getConfig(), true);
            }

            if (radius < MIN_RADIUS_VALUE) {
                return null;
            }

            int width = tmpBmp.getWidth() ;
            int height = tmpBmp.getHeight() ;
            int srcBmpPixelLength = width * height ;
            int[] pix = new int[srcBmpPixelLength] ;
            tmpBmp.getPixels(pix, 0, width, 0, 0, width, height);

            int wm = width - 1 ;
            int hm = height - 1 ;
            int radiusDiameter = radius + radius + 1 ;
            int[] r = new int[srcBmpPixelLength] ;
            int[] g = new int[srcBmpPixelLength] ;
            int[] b = new int[srcBmpPixelLength] ;
            int p ;

            int[] vmin = new int[Math.max(width, height)] ;

            // Each channel is a weighted sum with weights radius + 1 - |i| across the window,
            // which total (radius + 1)^2. For radius 2 the weights 1, 2, 3, 2, 1 sum to 9. dv
            // divides by that total for every possible sum up to 255 times it, avoiding a division
            // per pixel.
            int divisor = radiusDiameter + 1;
            divisor >>= 1;
            divisor *= divisor;
            final int PIXEL_VALUE_RANGE = 256 ;
            int dvCount = divisor * PIXEL_VALUE_RANGE ;
            int[] dv = new int[dvCount] ;
            for (int i = 0; i < dvCount; i++) {
            	dv[i] = (i / divisor) ;
            }

            final int VECTOR_COMPONENT_COUNT = 3 ;
            int[][] stack = new int[radiusDiameter][VECTOR_COMPONENT_COUNT] ;
            int stackpointer = 0 ;
            int stackstart ;
            int[] sir ;
            int rbs ;
            int r1 = radius + 1 ;
            int routsum, goutsum, boutsum ;
            int rinsum, ginsum, binsum ;
            int m_index = 0 ;
            int m_index1 = 0 ;
            int yi = 0 ;
            int gsum = 0 ;
            int bsum = 0 ;
            int rsum = 0 ;
            int yw = 0 ;
            int x, y, i ;
            for (y = 0; y < height; y++) {
                // Per row: rsum is the weighted window sum, outsum is the plain sum of the left
                // half including the centre, and insum is that of the right half. stack holds the
                // window's pixels as a ring.
                rsum = gsum = bsum = routsum = goutsum = boutsum = rinsum = ginsum = binsum = 0 ;
                for (i = -radius; i <= radius; i++) {
                    // Indices are clamped to the row, so the first pixel repeats for the part of
                    // the window left of x = 0.
                    m_index = yi + Math.min(wm, Math.max(i, 0)) ;
                    p = pix[m_index] ;
                    sir = stack[i + radius] ;
                    sir[0] = (p & 0xff0000) >> 16 ;
                    sir[1] = (p & 0x00ff00) >> 8 ;
                    sir[2] = (p & 0x0000ff) ;

                    rbs = r1 - Math.abs(i) ;
                    rsum += sir[0] * rbs ;
                    gsum += sir[1] * rbs ;
                    bsum += sir[2] * rbs ;
                    if (i > 0) {
                        rinsum += sir[0] ;
                        ginsum += sir[1] ;
                        binsum += sir[2] ;
                    } else {
                        routsum += sir[0] ;
                        goutsum += sir[1] ;
                        boutsum += sir[2] ;
                    }
                }

                stackpointer = radius ;
                for (x = 0; x < width; x++) {
                    r[yi] = dv[rsum] ;
                    g[yi] = dv[gsum] ;
                    b[yi] = dv[bsum] ;

                    // Sliding right by one lowers every left-side weight by one, so outsum is
                    // subtracted. The oldest entry then leaves outsum, and its slot is reused for
                    // the pixel entering at x + radius + 1, clamped to the last column. That pixel
                    // joins insum and then the total. Finally the new centre moves from insum to
                    // outsum.
                    rsum -= routsum ;
                    gsum -= goutsum ;
                    bsum -= boutsum ;

                    stackstart = stackpointer - radius + radiusDiameter ;
                    sir = stack[stackstart % radiusDiameter] ;

                    routsum -= sir[0] ;
                    goutsum -= sir[1] ;
                    boutsum -= sir[2] ;

                    if (y == 0) {
                        // vmin caches the clamped entering column on the first row for reuse by
                        // later rows, since it depends only on x.
                        vmin[x] = Math.min(x + radius + 1, wm) ;
                    }
                    
                    m_index1 = vmin[x] ;
                    p = pix[yw + m_index1] ;
                    sir[0] = (p & 0xff0000) >> 16 ;
                    sir[1] = (p & 0x00ff00) >> 8 ;
                    sir[2] = (p & 0x0000ff) ;

                    rinsum += sir[0] ;
                    ginsum += sir[1] ;
                    binsum += sir[2] ;

                    rsum += rinsum ;
                    gsum += ginsum ;
                    bsum += binsum ;

                    stackpointer = (stackpointer + 1) % radiusDiameter ;
                    sir = stack[(stackpointer) % radiusDiameter] ;

                    routsum += sir[0] ;
                    goutsum += sir[1] ;
                    boutsum += sir[2] ;

                    rinsum -= sir[0] ;
                    ginsum -= sir[1] ;
                    binsum -= sir[2] ;
                    yi++ ;
                }
                yw += width;
            }
            
            // The vertical pass repeats the same scheme down each column, reading the horizontal
            // results from r, g and b and writing back into pix.
            for (x = 0; x < width; x++) {
                rsum = gsum = bsum = routsum = goutsum = boutsum = rinsum = ginsum = binsum = 0 ;
                m_index = -radius * width ;
                for (i = -radius; i <= radius; i++) {
                    yi = Math.max(0, m_index) + x ;
                    sir = stack[i + radius] ;

                    sir[0] = r[yi] ;
                    sir[1] = g[yi] ;
                    sir[2] = b[yi] ;

                    rbs = r1 - Math.abs(i) ;

                    rsum += r[yi] * rbs ;
                    gsum += g[yi] * rbs ;
                    bsum += b[yi] * rbs ;

                    if (i > 0) {
                        rinsum += sir[0] ;
                        ginsum += sir[1] ;
                        binsum += sir[2] ;
                    } else {
                        routsum += sir[0] ;
                        goutsum += sir[1] ;
                        boutsum += sir[2] ;
                    }

                    // Stops advancing at the last row index, so window rows past the bottom repeat
                    // the last row.
                    if (i < hm) {
                        m_index += width ;
                    }
                }
                
                yi = x ;
                stackpointer = radius ;
                for (y = 0; y < height; y++) {
                	p = dv[rsum] ;
                	p = (p << 8) ;
                	p = (p & VALID_COLOR_BIT_COUNT) | dv[gsum] ;
                	p = (p << 8) ;
                	p = (p & VALID_COLOR_BIT_COUNT) | dv[bsum] ;
                    // Only the low 24 bits are replaced, and each original pixel keeps its alpha
                    // byte, since the blur covers r, g and b only.
                    pix[yi] = pix[yi] & (~VALID_COLOR_BIT_COUNT) | p ;

                    rsum -= routsum ;
                    gsum -= goutsum ;
                    bsum -= boutsum ;

                    stackstart = stackpointer - radius + radiusDiameter ;
                    sir = stack[stackstart % radiusDiameter] ;

                    routsum -= sir[0] ;
                    goutsum -= sir[1] ;
                    boutsum -= sir[2] ;

                    if (x == 0) {
                        // Row offset of the entering pixel, clamped to the last row and cached on
                        // the first column like vmin in the horizontal pass.
                        vmin[y] = Math.min(y + r1, hm) * width ;
                    }
                    m_index = vmin[y] + x ;

                    sir[0] = r[m_index] ;
                    sir[1] = g[m_index] ;
                    sir[2] = b[m_index] ;

                    rinsum += sir[0] ;
                    ginsum += sir[1] ;
                    binsum += sir[2] ;

                    rsum += rinsum ;
                    gsum += ginsum ;
                    bsum += binsum ;

                    stackpointer = (stackpointer + 1) % radiusDiameter ;
                    sir = stack[stackpointer] ;

                    routsum += sir[0] ;
                    goutsum += sir[1] ;
                    boutsum += sir[2] ;

                    rinsum -= sir[0] ;
                    ginsum -= sir[1] ;
                    binsum -= sir[2] ;

                    yi += width ;
                }
            }
            // setPixels throws on an immutable bitmap; that exception is caught below, and the
            // input is returned unblurred.
            tmpBmp.setPixels(pix, 0, width, 0, 0, width, height);
            
            long endTime = System.currentTimeMillis() ;
            bmp.getWidth() ;
            bmp.getHeight() ;
            tmpBmp.getWidth() ;
            tmpBmp.getHeight() ;
            
            retBmp = tmpBmp ;

        } catch (final Exception ex) {
        	ex.printStackTrace();
        } catch (OutOfMemoryError oom) {
        	retBmp = bmp ;
        }
		
		return retBmp ;
	}

	/**
	 * Builds an ARGB_4444 canvas the size of the foreground times scale. It draws the background
	 * scaled to cover that canvas and centred, then the foreground scaled to fill it. A
	 * nonpositive scale, an empty bitmap, or a canvas side that truncates to 0 gives null.
	 */
	public static Bitmap overlayBitmaps(final Bitmap bgBmp, final Bitmap fgBmp, final boolean isKeepRatio, final float scale) {
		Bitmap overlayBmp = null ;
		
		if (scale <= 0.0f) {
			return overlayBmp ;
		}
		
		int bgBmpWidth = bgBmp.getWidth() ;
		int bgBmpHeight = bgBmp.getHeight() ;
		do {
			boolean isOk = bgBmpWidth > 0 && bgBmpHeight > 0 && fgBmp.getWidth() > 0 && fgBmp.getHeight() > 0 ;
			if (!isOk) {
				break ;
			}
			
			int fgBmpWidth = fgBmp.getWidth() ;
			int fgBmpHeight = fgBmp.getHeight() ;
			
			int overlayWidth = (int)(((float)fgBmpWidth) * scale) ;
			int overlayHeight = (int)(((float)fgBmpHeight) * scale) ;
			int translateX = 0 ;
			int translateY = 0 ;
			float fgScale = 1.0f ;
			
			isOk = overlayWidth > 0 && overlayHeight > 0 ;
			if (!isOk) {
				break ;
			}
	
			// Aspect-fill. A background wider than the canvas is fitted to the canvas height and
			// shifted left by half the overflow. A taller one is fitted to the width and centred
			// vertically, or top-aligned when isKeepRatio is set. Example: background 1000x500,
			// foreground 200x200 and scale 1 give fgScale 0.4, a 400x200 background and translateX
			// -100.
			if ((float)bgBmpWidth / (float)bgBmpHeight > (float)overlayWidth / (float)overlayHeight) {
				fgScale = (float)overlayHeight / (float)bgBmpHeight;
				translateX = (int) (-(fgScale * bgBmpWidth - overlayWidth) / 2.0f);
				translateY = 0;
			} else {
				fgScale = (float)overlayWidth / (float)bgBmpWidth;
				translateY = (int) (-(fgScale * bgBmpHeight - overlayHeight) / 2.0f);
				if (isKeepRatio) {
					translateY = 0;
				}
			}
			
			// Centres the background on the origin, scales it, moves its scaled top-left corner
			// back to (0,0), then applies the offset.
			Matrix matrix = new Matrix();
			matrix.postTranslate(-bgBmpWidth / 2.0f, -bgBmpHeight / 2.0f);
			matrix.postScale(fgScale, fgScale);
			matrix.postTranslate(bgBmpWidth * fgScale / 2.0f, bgBmpHeight * fgScale / 2.0f);
			matrix.postTranslate(translateX, translateY);
			Matrix oriMatrix = new Matrix();
	
			// Same centring pattern for the foreground, so it is scaled by scale and centred on
			// the canvas, which it exactly covers.
			oriMatrix.postTranslate(-fgBmpWidth / 2.0f, -fgBmpHeight / 2.0f);
			oriMatrix.postScale(scale, scale);
			oriMatrix.postTranslate(overlayWidth / 2.0f, overlayHeight / 2.0f);
		
			try {
				overlayBmp = Bitmap.createBitmap(overlayWidth, overlayHeight, Config.ARGB_4444);  
				Canvas canvas = new Canvas(overlayBmp);
				canvas.drawBitmap(bgBmp, matrix, null);
				canvas.drawBitmap(fgBmp, oriMatrix, null);
				canvas.save();
				canvas.restore();
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		} while (ZERO_FLAG != 0) ;
		
		return overlayBmp ;
	}
	
	/**
	 * The stream is not closed here; the caller keeps ownership.
	 */
	public static Bitmap decodeStream(final InputStream in) {
		Bitmap retBmp = decodeStreamSized(in, ZERO_FLAG, ZERO_FLAG, null) ;
		return retBmp ;
	}
	
	/**
	 * Auto-sampling runs when no options are given. It also runs when given options have inScaled
	 * set, no positive inSampleSize and no bounds-only request. The pixel budget is the product of
	 * width and height when both are positive, otherwise about 1080 * 1920. Caller options are
	 * changed in place: inJustDecodeBounds is toggled and inSampleSize overwritten.
	 */
	public static Bitmap decodeStreamSized(InputStream in, final int width, final int height, final Options options) {
		if (null == in) {
			return null ;
		}
		
		Options tempOptions = options ;
		boolean isNeedDynamicSamplte = false ;
		
		if (null == tempOptions) {
			tempOptions = new Options() ;
			isNeedDynamicSamplte = true ;
		} else if (tempOptions.inScaled && tempOptions.inSampleSize <= 0) {
			if (!tempOptions.inJustDecodeBounds) {
				isNeedDynamicSamplte = true ;
			}
		}
		
		if (isNeedDynamicSamplte) {
			int tempWidth = width ;
			int tempHeight = height ;
			if (tempWidth <= 0 || tempHeight <= 0) {
        		 tempWidth = LMBMP_SIZE_TYPE.LMBMP_SIZE_FHD_1080P.mWidth ;
        		 tempHeight = LMBMP_SIZE_TYPE.LMBMP_SIZE_FHD_1080P.mHeight ;
			}
		
			try {
				// The bounds pass consumes bytes, so the stream must support mark and reset.
				// Marking with available() as the read limit lets reset rewind to the start before
				// the real decode.
				if (!in.markSupported()) {
					in = new BufferedInputStream(in) ;
				}
				in.mark(in.available()) ;
				
				tempOptions.inJustDecodeBounds = true ;
				BitmapFactory.decodeStream(in, null, tempOptions);
				tempOptions.inJustDecodeBounds = false ;
				
				int realDestW = tempWidth ;
				int realDestH = tempHeight ;
				// -1 for reqWidth leaves only the pixel-count rule in calculateInSampleSize.
				tempOptions.inSampleSize = calculateInSampleSize(tempOptions, -1, realDestW * realDestH);
			} catch (final Exception ex) {
				ex.printStackTrace();
				return null ;
			}
		}
		
		Bitmap retBmp = null;
		
		try {
			if (isNeedDynamicSamplte) {
				try {
					// A failed reset is only printed; the decode still runs from the stream's
					// current position.
					in.reset();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			retBmp = BitmapFactory.decodeStream(in, null, tempOptions);
		} catch(Exception ex) {
			ex.printStackTrace();
			retBmp = null;
		}
		
		return retBmp ;
	}

	/**
	 * Opens the URI through the application's ContentResolver and decodes with the default pixel
	 * budget of decodeStreamSized. http and https schemes throw; a missing application, resolver
	 * or stream gives null. The stream is closed in finally, whether or not decoding succeeds.
	 */
	public static Bitmap decodeFromUri(final Uri uri) {
		Bitmap bmp = null ;
		
		if (null == uri) {
			return bmp ;
		}
		
		String schStr = uri.getScheme() ;
		if (!TextUtils.isEmpty(schStr)) {
			schStr = schStr.toLowerCase(Locale.ROOT) ;
			if (schStr.startsWith("http") || schStr.startsWith("https")) {
				throw new RuntimeException("LMBitmapHelper-decodeFileDescriptorFromUri-failed: " + uri.getPath()) ;
			}
		}
		if (null == AppState.application) {
			return bmp ;
		}
		
		ContentResolver resolver = AppState.application.getContentResolver() ;
		if (null == resolver) {
			return bmp ;
		}
		
		InputStream intImage = null ;
		try {
			intImage = resolver.openInputStream(uri) ;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			intImage = null ;
		} catch (Exception e) {
			e.printStackTrace();
			intImage = null ;
		}
		
		if (null == intImage) {
			return bmp ;
		}
		
		try {
			bmp = decodeStreamSized(intImage, ZERO_FLAG, ZERO_FLAG, null) ;
		} finally {
			try {
				intImage.close() ;
				intImage = null ;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return bmp ;
	}

	/**
	 * The first frame of the video file, or null when the path is empty or the file cannot be read.
	 */
	public static Bitmap decodeVideoFrame(final String videoPath) {
		if (TextUtils.isEmpty(videoPath)) {
			return null;
		}
		// getFrameAtTime takes microseconds, so 0 asks for the start of the video. release runs in
		// finally on both paths, and its own failures are ignored so they never replace the frame
		// or the null result.
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			return retriever.getFrameAtTime(0);
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
	}

	public static Bitmap decodeFile(final String imgPath) {
		return decodeFileSized(imgPath, ZERO_FLAG, ZERO_FLAG, null);
	}
	
	public static Bitmap decodeFileWithOptions(final String imgPath, final Options options) {
		return decodeFileSized(imgPath, ZERO_FLAG, ZERO_FLAG, options);
	}
	
	/**
	 * Mirrors decodeStreamSized, but decodeFile reopens the path on each call, so the bounds pass
	 * and the real decode need no rewinding. With no options and no size, a 4000x3000 file decodes
	 * with inSampleSize 4 to 1000x750. A missing or unreadable file makes BitmapFactory return
	 * null rather than throw.
	 */
	public static Bitmap decodeFileSized(final String imgPath, final int width, final int height, final Options options) {
		Bitmap retBmp = null;
		
		Options tempOptions = options;
		boolean isNeedDynamicSamplte = false;
		if (null == tempOptions) {
			tempOptions = new Options();
			isNeedDynamicSamplte = true ;
		} else if (tempOptions.inScaled && tempOptions.inSampleSize <= 0) {
			if (!tempOptions.inJustDecodeBounds) {
				isNeedDynamicSamplte = true ;
			}
		}
		
		if (isNeedDynamicSamplte) {
			int tempWidth = width;
			int tempHeight = height;
			if (tempWidth <= 0 || tempHeight <= 0) {
				tempWidth = LMBMP_SIZE_TYPE.LMBMP_SIZE_FHD_1080P.mWidth ;
				tempHeight = LMBMP_SIZE_TYPE.LMBMP_SIZE_FHD_1080P.mHeight ;
			}
			
			try {
				tempOptions.inJustDecodeBounds = true ;
				BitmapFactory.decodeFile(imgPath, tempOptions);
				tempOptions.inJustDecodeBounds = false ;
				
				int realDestW = tempWidth ;
				int realDestH = tempHeight ;
				tempOptions.inSampleSize = calculateInSampleSize(tempOptions, -1, realDestW * realDestH);
			} catch (final Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
		
		try {
			retBmp = BitmapFactory.decodeFile(imgPath, tempOptions);
		} catch (Exception e) {
			e.printStackTrace();
			return null ;
		}
		
		return retBmp;
	}

}
