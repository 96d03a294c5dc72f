package com.ralviria.recordlib.service.core;

import android.view.SurfaceView;

import com.ralviria.recordlib.service.exception.KsyRecordException;

/**
 * 录制器接口
 *
 */
public interface KsyRecord {

    /**
     * 开始录像
     * 
     * @param isBackCamera
     *            是否是后置摄像头，分前后置摄像头
     * @throws KsyRecordException
     */
    public void startRecord(boolean isBackCamera) throws KsyRecordException;

    /**
     * 停止录像
     * 
     * @return 是否停止成功
     */
    public boolean stopRecord();

    /**
     * 设置预览试图
     * 
     * @param view
     */
    void setDisplayPreview(SurfaceView view);

    /**
     * 切换前后置摄像头
     */
    void switchCamera();

}
