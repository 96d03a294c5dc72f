/*
 * Checked exception for HTTP failures, with or without a message.
 */
package com.app.common.http;

public class HttpException extends Exception {
    private static final long serialVersionUID = 4619079551592196841L;

    public HttpException(){

    }

    public HttpException(String str){
        super(str);
    }
}
