/*
 * Declares the upload services as an enum, each holding a numeric code in num.
 */
package com.app.shortvideo.presenter;

abstract public class BaseUploader {
    public enum SERVICE {
        SERVICE_CHINA_NET(1),
        SERVICE_TENCENT(2);

        SERVICE(int i) {
            num = i;
        }

        public int num;
    }
}
