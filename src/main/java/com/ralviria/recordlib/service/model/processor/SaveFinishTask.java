package com.ralviria.recordlib.service.model.processor;

/**
 * Finishes the screenshot generation and detaches the snapshotter from the renderer.
 */
public class SaveFinishTask implements Runnable {
	public final ScreenshotSaver saver;

	public SaveFinishTask(ScreenshotSaver screenshotSaver) {
		saver = screenshotSaver;
	}

	/**
	 * Called on a worker thread; the run is finished and released before the snapshotter is
	 * detached from the renderer.
	 */
	public void run() {
		saver.shots.generateScreenshotsFinish(true, saver.callback);
		saver.shots.mShortCutRender.removeFrameListener(saver.shots.mSnapshotter);
	}
}
