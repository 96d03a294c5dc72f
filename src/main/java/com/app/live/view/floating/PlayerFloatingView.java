/*
 * Floating player view that draws a live room's video in a small magnet-style window. The
 * constructor inflates the layout, adds a SurfaceView to the player container and wires the close
 * button. Adding a child creates a CameraEncoder2 renderer that is fed with frames by the
 * CommonIMLive object. The SurfaceHolder callbacks pass the surface and its size to that renderer,
 * and updateForRoom pushes room data to the renderer and to imLive before resizing the window to
 * suit the room.
 */
package com.app.live.view.floating;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.callback.DensityUtil;
import app.context.AppState;
import app.letter.chat.StatsReporter;
import app.layout.FoldItemInfo;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;
import com.app.view.floating.FloatingMagnetView;
import com.ralviria.recordlib.service.glrecoder.BaseCameraRender;
import com.ralviria.recordlib.service.glrecoder.CameraEncoder2;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;

import floatwindow.FloatingCallback;

import com.app.live.view.floating.FloatingCallbackAdapter;

public class PlayerFloatingView extends FloatingMagnetView implements SurfaceHolder.Callback {
    // Floating window sizes in dp, as {width, height}
    public static final int[] SIZE_NINE_BEAM = new int[]{174, 174};
    public static final int[] SIZE_SQUARE = new int[]{174, 174};
    public static final int[] SIZE_TALL = new int[]{108, 192};
    public static final int[] SIZE_WIDE = new int[]{196, 174};
    public final String tag = "PlayerFloatingView";
    /**
     * Renderer that draws the live frames onto the surface; it is null before any child is added
     * and after teardown in surfaceDestroyed.
     */
    public BaseCameraRender cameraRender;
    public final CommonIMLive imLive;
    public boolean initialized = false;
    public int currentMode = -1;
    /**
     * Set by resetState; it makes surfaceDestroyed stop and release the renderer instead of
     * keeping it.
     */
    public boolean isDestroying;
    /**
     * Last surface size from surfaceChanged, in pixels, which PreviewDelegate reports to the
     * renderer; 0 until the first change.
     */
    public int previewHeight = 0;
    public int previewWidth = 0;
    public boolean released = false;
    // Who of a team match has left the room: my own team, and the index of the other team's leaver (-1 none).
    public boolean myTeamLeft = false;
    public int otherTeamLeaveIndex = -1;
    public SurfaceView surfaceView;

    /**
     * Delegate given to the renderer: it reports the stored surface size as the preview size and 0
     * as the orientation, reports no video size, and leaves the camera callbacks empty because the
     * camera is switched off.
     */
    class PreviewDelegate implements BaseCameraRender.Delegate {
        public int getPreviewDisplayOrientation() {
            return 0;
        }

        public int getPreviewHeight() {
            return PlayerFloatingView.this.previewHeight;
        }

        public int getPreviewWidth() {
            return PlayerFloatingView.this.previewWidth;
        }

        public int getVideoHeight() {
            return 0;
        }

        public int getVideoWidth() {
            return 0;
        }

        public boolean isVideoForLandscape() {
            return false;
        }

        public void onRenderError(int error) {
        }

        public boolean setPreviewTexture(SurfaceTexture surfaceTexture) {
            return false;
        }

        public void startCameraPreview() {
        }

        public void stopCameraPreview() {
        }

        PreviewDelegate() {
        }
    }

    public PlayerFloatingView(Context context, CommonIMLive imLive) {
        super(context, null);
        this.imLive = imLive;
        inflate(context, R.layout.floating_window_layout, this);
        if (!this.initialized) {
            this.initialized = true;
            WindowManager wm = (WindowManager) AppState.getContext().getSystemService("window");
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            // Width and height -1 are MATCH_PARENT, so the SurfaceView fills the player container.
            wmParams.width = -1;
            wmParams.height = -1;
            wmParams.flags = (256 | 512) | 8;
            wmParams.format = -3;
            wmParams.windowAnimations = 0;
            wmParams.type = 2005;
            wmParams.gravity = 8388659;
            try {
                this.surfaceView = new SurfaceView(getContext());
                SurfaceHolder playerHolder = this.surfaceView.getHolder();
                playerHolder.addCallback(this);
                playerHolder.setType(3);
                ((ViewGroup) findViewById(R.id.player)).addView(this.surfaceView, wmParams);
            } catch (IllegalStateException e) {
                e.toString();
                // If adding the surface view throws, the same params are applied through the
                // window manager instead.
                wm.updateViewLayout(this.surfaceView, wmParams);
            } catch (Exception e2) {
                e2.toString();
                wm.updateViewLayout(this.surfaceView, wmParams);
            }
        }
        ((LowMemImageView) findViewById(R.id.close_img)).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                FloatingCallback callback = PlayerFloatingView.this.listener;
                if (callback != null) {
                    ((FloatingCallbackAdapter) callback).controller.closeFloatingWindow();
                    StatsReporter.reportActivity(2102);
                }
            }
        });
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A new renderer is built each time a child is added. It gets the PreviewDelegate, has its
     * video output closed and the camera off, acts as a non-host, and is registered as a frame
     * listener of imLive, so frames flow from imLive into it. Encoding then starts with the room's
     * beam type and nine-beam mode.
     */
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        this.cameraRender = new CameraEncoder2(0, new PreviewDelegate(), 4, false);
        this.cameraRender.closeVideoOutput(true);
        this.cameraRender.setCameraOn(false);
        this.cameraRender.setIsHost(false);
        this.cameraRender.setLiveSolution(this.imLive);
        this.imLive.addFrameListener(this.cameraRender);
        if (this.cameraRender != null) {
            this.cameraRender.startEncoding();
            this.cameraRender.setBeamType(this.imLive.getRoomType());
            this.cameraRender.setNineBeamMode(this.imLive.getNineBeamMode());
        }
    }

    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        // The size is stored first so that PreviewDelegate already reports it when the renderer
        // asks.
        this.previewWidth = width;
        this.previewHeight = height;
        if (this.cameraRender != null) {
            this.cameraRender.didCameraSurfaceChanged(null, holder.getSurface(), width, height);
        }
    }

    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (this.cameraRender != null) {
            this.cameraRender.didCameraSurfaceCreated(holder.getSurface());
        }
    }

    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        if (this.cameraRender != null) {
            this.cameraRender.didCameraSurfaceDestroyed(holder.getSurface());
            // Without resetState the renderer stays alive, so a recreated surface can be attached
            // again through surfaceCreated.
            if (this.isDestroying) {
                this.cameraRender.stopEncoding();
                this.cameraRender.release();
                // Detaching imLive and nulling the field make the later surface callbacks skip the
                // renderer.
                this.cameraRender.setLiveSolution(null);
                this.cameraRender = null;
            }
        }
    }

    @Override
    public void resetState() {
        this.isDestroying = true;
    }

    /**
     * Sizes are given in dp and converted to pixels, and a value of 0 or less keeps that dimension
     * unchanged. The SurfaceView then gets the same pixel size as this view; for example,
     * setViewSize(108, 192) sets both to dpToPx(108) by dpToPx(192).
     */
    public void setViewSize(int width, int height) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (width > 0) {
            params.width = DensityUtil.dpToPx(width);
        }
        if (height > 0) {
            params.height = DensityUtil.dpToPx(height);
        }
        setLayoutParams(params);
        LayoutParams svParams = (LayoutParams) this.surfaceView.getLayoutParams();
        svParams.width = params.width;
        svParams.height = params.height;
        this.surfaceView.setLayoutParams(svParams);
    }

    public void updateForRoom(int roomType, FoldItemInfo info) {
        // A negative room type leaves the current type in place, and a null info skips the layout
        // update.
        if (roomType >= 0) {
            if (this.cameraRender != null) {
                this.cameraRender.setBeamType(roomType);
            }
            if (this.imLive != null) {
                this.imLive.setRoomType(roomType);
            }
        }
        if (info != null) {
            if (this.cameraRender != null) {
                this.cameraRender.setDynamicLayoutData(info.layout);
            }
            if (this.imLive != null) {
                this.imLive.setDynamicLayoutData(info);
            }
        }
        // The room type is read back from imLive, so it reflects the value just set. Types 8 and 9
        // size the window by the nine-beam mode's maximum count: 2 gives 196 by 174 dp, while 4, 6
        // or 9 give 174 by 174, and other counts keep the size. Type 0 gives 108 by 192, type 6
        // gives 196 by 174 and type 13 gives 174 by 174; other types keep the size.
        if (this.imLive != null) {
            if (this.imLive.getRoomType() == 8 || this.imLive.getRoomType() == 9) {
                switch (this.imLive.getNineBeamMode().getMaxNum()) {
                    case 2:
                        setViewSize(SIZE_WIDE[0], SIZE_WIDE[1]);
                        return;
                    case 4:
                        setViewSize(SIZE_SQUARE[0], SIZE_SQUARE[1]);
                        return;
                    case 6:
                    case 9:
                        setViewSize(SIZE_NINE_BEAM[0], SIZE_NINE_BEAM[1]);
                        return;
                    default:
                        return;
                }
            } else if (this.imLive.getRoomType() == 0) {
                setViewSize(SIZE_TALL[0], SIZE_TALL[1]);
                return;
            } else if (this.imLive.getRoomType() == 6) {
                setViewSize(SIZE_WIDE[0], SIZE_WIDE[1]);
                return;
            } else if (this.imLive.getRoomType() == 13) {
                setViewSize(SIZE_SQUARE[0], SIZE_SQUARE[1]);
                return;
            } else {
                return;
            }
        }
        return;
    }
}
