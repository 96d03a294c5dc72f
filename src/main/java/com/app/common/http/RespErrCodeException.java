/*
 * Carries an error code alongside an HttpException message and puts the code into getMessage.
 */
package com.app.common.http;

import app.pay.CommonUtils2;

public class RespErrCodeException extends HttpException {
	private static final long serialVersionUID = 5534878268376282140L;
	private int mErrCode;
	public RespErrCodeException(int errcode,String msg) {
		super(msg);
		mErrCode = errcode;
	}
	
	public int getErrCode() {
		return mErrCode;
	}
	
	@Override
	public String getMessage() {
		if(super.getMessage() == null){
			return CommonUtils2.newBuilderWith("mErrCode = ").append(this.getErrCode()).toString();	
		}
		return super.getMessage() + "   mErrCode = " + mErrCode;
	}
}
