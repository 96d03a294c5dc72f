/*
 * Drives a camera preview for QR scanning on a SurfaceView and tears it down with the surface and
 * the fragment. surfaceCreated marks the surface ready. surfaceChanged then opens the camera of
 * the static CameraManager2, starts preview and, on the base handler, creates the CaptureHandler
 * or restarts frame and focus requests on the existing one. surfaceDestroyed stops preview and
 * releases the camera on a background task, and onDestroy detaches the camera callbacks, stops the
 * decode thread and drops the handler.
 */
package com.app.user.lib_zxing.activity;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.api.ResultCallback;
import app.context.AppState;
import app.qrcamera.AutoFocusManager;
import app.qrcamera.CameraManager2;
import app.qrcamera.CameraUtil2;
import app.qrcamera.PreviewCallbackManager;
import app.qrdecode.CaptureHandler;
import app.qrdecode.InactivityTimer;
import qrcode.QrImageCallback;
import app.ui.toast.ThreadUtils;

import com.app.user.fra.BaseFra;
import com.app.user.lib_zxing.view.ViewfinderView;
import com.europe.live.R;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;

public class CaptureFragment extends BaseFra implements SurfaceHolder.Callback {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Handler scan result
     */
    public CaptureHandler captureHandler;

    /**
     * Copy of the manager's camera taken after openDriver; surfaceDestroyed stops preview through
     * it but releases and nulls the manager's own reference.
     */
    public Camera camera;

    /**
     * 检测SurfaceView组件生命周期
     */
    public boolean surfaceReady;

    public ViewfinderView viewfinder;

    public SurfaceView previewView;

    public SurfaceHolder surfaceHolder;


    public InactivityTimer inactivityTimer;

    public QrImageCallback resultCallback;

    /**
     * Before the first successful camera open there is no handler, and the call does nothing.
     */
    public void stopDecoding() {
        if (captureHandler != null) {
            captureHandler.cancel();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化 CameraManager
        Context context = AppState.getContext();
        // The static manager is created only when absent and is kept across fragment instances, so
        // onDestroy and the surface callbacks can use it without a null check.
        if (CameraManager2.instance == null) {
            CameraManager2.instance = new CameraManager2(context);
        }
        surfaceReady = false;
        inactivityTimer = new InactivityTimer(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int layoutId = bundle.getInt("layout_id");
            // A custom layout replaces the default one; in that case the views below are not
            // looked up and no surface callback is added, so the surface-driven camera flow here
            // is not started.
            if (layoutId != -1) {
                mRootView = inflater.inflate(layoutId, null);
            }
        }
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_capture, null);
            viewfinder = mRootView.findViewById(R.id.viewfinder_view);
            previewView = mRootView.findViewById(R.id.preview_view);
            surfaceHolder = previewView.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止计时器
        ScheduledFuture<?> inactivityFuture = inactivityTimer.inactivityFuture;
        if (inactivityFuture != null) {
            inactivityFuture.cancel(true);
            inactivityTimer.inactivityFuture = null;
        }
        inactivityTimer.executor.shutdown();
        // 解除预览与对焦回调持有的Handler
        CameraManager2 cameraManager = CameraManager2.instance;
        // Clearing handler and message on both callbacks stops camera frames and focus results
        // from being delivered to a handler that is about to be dropped.
        PreviewCallbackManager previewCallback = cameraManager.previewCallback;
        previewCallback.handler = null;
        previewCallback.message = 0;
        AutoFocusManager autoFocusCallback = cameraManager.autoFocusCallback;
        autoFocusCallback.handler = null;
        autoFocusCallback.message = 0;
        if (captureHandler != null) {
            // 退出解码线程并停止预览
            captureHandler.state = 3;
            Camera managerCamera = cameraManager.camera;
            // Preview is stopped here only if it is still running; when surfaceDestroyed has
            // already stopped it, previewing is false and this block is skipped.
            if (managerCamera != null && cameraManager.previewing) {
                if (!cameraManager.useOneShotPreviewCallback) {
                    managerCamera.setPreviewCallback(null);
                }
                try {
                    cameraManager.camera.stopPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("c", "stopPreview Exception = " + e);
                }
                cameraManager.previewCallback.handler = null;
                cameraManager.previewCallback.message = 0;
                cameraManager.autoFocusCallback.handler = null;
                cameraManager.autoFocusCallback.message = 0;
                cameraManager.previewing = false;
            }
            // Asks the decode thread to quit and blocks until it ends; an interrupt while waiting
            // is ignored and teardown continues.
            Message.obtain(captureHandler.decodeThread.getHandler(), R.id.quit).sendToTarget();
            try {
                captureHandler.decodeThread.join();
            } catch (InterruptedException e) {
                // 等待解码线程结束时被中断，忽略
            }
            // Drops decode results already queued so none reach the handler after it is cleared.
            captureHandler.removeMessages(R.id.decode_succeeded);
            captureHandler.removeMessages(R.id.decode_failed);
            captureHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
        // Ignores size changes until surfaceCreated has run; once ready, every call reopens the
        // driver and restarts preview.
        if (!surfaceReady) {
            return;
        }

        final ResultCallback openCallback = new ResultCallback() {
            @Override
            public void onResult(final int code, Object data) {
                // Code 1 is sent after a successful open and code 2 after an exception, and the
                // posted task acts only on 1.
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 1) {
                            // The first successful open builds the handler; later opens reuse it,
                            // setting state 1 and requesting a new preview frame for the decode
                            // thread and a new auto-focus.
                            if (captureHandler == null) {
                                captureHandler = new CaptureHandler(CaptureFragment.this, null, null, viewfinder);
                            } else {
                                // 重新开始预览与解码
                                captureHandler.state = 1;
                                CameraManager2.instance.requestPreviewFrame(captureHandler.decodeThread.getHandler(), R.id.decode);
                                CameraManager2.instance.requestAutoFocus(captureHandler, R.id.auto_focus);
                                View viewfinderView = captureHandler.fragment.viewfinder;
                                viewfinderView.invalidate();
                            }
                        }
                    }
                });
            }
        };

        final long openBegin = System.currentTimeMillis();
        try {
            CameraManager2.instance.openDriver(holder);
            camera = CameraManager2.instance.camera;
            CameraManager2.instance.startPreview();
            openCallback.onResult(1, null);
        } catch (IOException e) {
            e.printStackTrace();
            openCallback.onResult(2, null);
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            openCallback.onResult(2, null);
            return;
        }
        final long openEnd = System.currentTimeMillis();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!surfaceReady) {
            surfaceReady = true;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Teardown runs on a CPU worker, so surfaceReady turns false only once this task runs, not
        // when the callback returns.
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                surfaceReady = false;
                if (camera != null) {
                    if (camera != null) {
                        try {
                            // Clearing the preview callback is needed only outside one-shot mode;
                            // either way preview is stopped and previewing cleared, so onDestroy
                            // does not stop it again.
                            if (CameraManager2.instance.previewing) {
                                if (!CameraManager2.instance.useOneShotPreviewCallback) {
                                    camera.setPreviewCallback(null);
                                }
                                camera.stopPreview();
                                CameraManager2.instance.previewing = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("CaptureFragment", "surfaceDestroyed stopPreview Exception = " + e);
                        }
                    }
                }
                CameraManager2 cameraManager = CameraManager2.instance;
                // Turns the torch off before release, then nulls the manager's camera so later
                // checks see no open camera.
                if (cameraManager.camera != null) {
                    //尝试关灯
                    CameraUtil2.setTorch(false);
                    cameraManager.camera.release();
                    cameraManager.camera = null;
                }
            }
        });
    }
}
