/*
 * Receives offscreen snapshots in play mode 132. Each frame is flipped vertically, written as a
 * quality-80 JPEG into the processor's screenshot directory, and its path is recorded and
 * reported. It shares state with its GenerateScreenShots owner: the snapshot counter and cut time
 * are read and reset here. The seventh frame delivered is not saved; instead a SaveFinishTask is
 * handed to a worker thread, which releases everything and reports success.
 */
package com.ralviria.recordlib.service.model.processor;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.app.common.resource.LMBitmapHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.logging.ThreadPools;

public class ScreenshotSaver implements OffscreenSnapShotter.SnapshotDelegate {
	public final GenerateScreenShots shots;
	public final GenerateScreenShots.GenerateScreenShotsProgressCallback callback;
	/**
	 * The caller's list, filled in capture order; it is a raw type and receives the String paths
	 * added below.
	 */
	public final ArrayList paths;

	/**
	 * One matrix is reused for every frame and reset before each use, so the flips do not pile up.
	 */
	public Matrix matrix;

	public ScreenshotSaver(GenerateScreenShots shots, GenerateScreenShots.GenerateScreenShotsProgressCallback callback, ArrayList paths) {
		this.shots = shots;
		this.callback = callback;
		this.paths = paths;
		matrix = new Matrix();
	}

	public boolean shouldTakeSnapshot(long currentSystemNanoTime) {
		return true;
	}

	public void snapShotTaken(Bitmap bm, long timeStamp) {
		// After six snapshots, finish the generation on another thread
		if (shots.mSnapShotCount >= 6) {
			shots.mCutTime = -1;
			shots.mSnapShotCount = 0;
			ThreadPools.startThread(new SaveFinishTask(this), "GenerateScreenShots_snapShotTaken", 0);
			return;
		}
		shots.mSnapShotCount++;
		matrix.reset();
		matrix.preScale(1f, -1f);
		Bitmap bmp = LMBitmapHelper.resizeBitmap(bm, bm.getWidth(), bm.getHeight(), matrix, false);
		String filepath = shots.mShortCutprocessor.mPlayerController.getScreenSnapPathDir() + shots.mMediaEditHelper.genFileName() + ".jpg";
		long nowTime = System.currentTimeMillis();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filepath);
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			bmp.recycle();
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
				// The path is added and reported whenever closing does not throw, including when
				// the stream could not be opened.
				paths.add(filepath);
				if (callback != null) {
					callback.onOneShortCutGen(filepath);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int bmWidth = bmp.getWidth();
		int bmHeight = bmp.getHeight();
	}
}
