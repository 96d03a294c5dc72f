package com.lorbenix.lmglkit;

import java.nio.ByteBuffer;

/**
 * Receives rendered frames dumped from the renderer cache. Which callback fires depends on the
 * dump flags passed to setRendererCacheDumpListener.
 */
public interface LMGLKitRendererDumpListener {

    /**
     * 图像数据
     *
     * @param output_texture_id            ID
     * @param image_width                  图像宽
     * @param image_height                 图像高
     * @param output_texture_target_type   GL_TEXTURE_*
     * @param output_texture_internal_type GL_RGB,GL_RGB8,GL_BGR,GL_BGR8,GL_RGBA,GL_RGBA8,GL_BGRA,GL_BGRA8,GL_Y,GL_Y8,GL_YUV420,GL_YUV420P,GL_YUV420SP,GL_YV12,GL_YV12SP,GL_HSV,GL_HSV8,GL_YCbCr420,GL_YCbCr420P,GL_YUYV,GL_YUYV8,GL_YUV422,GL_YUV422SP,GL_YCbCr422,GL_YCbCr422SP
     * @param output_texture_format        GL_RGB,GL_RGBA,GL_BGR,GL_BGRA,GL_LUMINANCE,...
     * @param pts                          timestamp
     * @return 0 成功, 非0 失败
     */
    int onLMGLKitRendererTextureDumped(int output_texture_id, int image_width, int image_height, int output_texture_target_type, int output_texture_internal_type, int output_texture_format, long pts);

    /**
     * 图像数据
     *
     * @param output_buffer       图像数据 (ByteBuffer)
     * @param image_width         图像宽
     * @param image_height        图像高
     * @param image_stride        图像步长
     * @param output_buffer_type  RGB,RGBA,BGR,BGRA,NV21,YV12,...
     * @param pts                 timestamp
     * @return 0 成功, 非0 失败
     */
    int onLMGLKitRendererBufferDumped(ByteBuffer output_buffer, int image_width, int image_height, int image_stride, int output_buffer_type, long pts);

    /**
     * 图像数据
     *
     * @param output_buffer       图像数据 (byte[])
     * @param image_width         图像宽
     * @param image_height        图像高
     * @param image_stride        图像步长
     * @param output_buffer_type  RGB,RGBA,BGR,BGRA,NV21,YV12,...
     * @param pts                 timestamp
     * @return 0 成功, 非0 失败
     */
    int onLMGLKitRendererBufferDumped(byte[] output_buffer, int image_width, int image_height, int image_stride, int output_buffer_type, long pts);

}
