/*
 * Streams one local file as a multipart/form-data part and reports progress to a listener. The
 * required call order is initialize, then refresh(boundary) to build the part header and total
 * size, then beginTransmit to open the file, then transmit repeatedly until isTransmitEnded, then
 * endTransmit. mTransmitOffset is a single byte counter across the three segments: header, file
 * body, and trailing CRLF. Each transmit call resumes from that counter, so an upload can be
 * spread over many calls. Failures return negative codes, and every listener callback carries the
 * elapsed time since the upload began.
 */
package com.im.imhttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class IMHttpUploadFile {
	private String mVarType = "file";
	private String mVarName = "filename";
	private String mLocalFileName;
	private String mRemoteFileName;
	private long mFileSize;
	private byte[] mRequestHeader;
	private long mBlockSize;
	private long mBeginTime;
	private long mFailedTime;
	private long mSuccessedTime;
	private long mCanceledTime;
	private long mUsedTime;
	private byte[] mTempBuffer;
	private FileInputStream mFileStream;

	/**
	 * Bytes written so far across header, file and CRLF. With a 100-byte header and a 1000-byte
	 * file, bytes 0..99 are header, 100..1099 are file, and 1100..1101 are the CRLF, for a total
	 * of 1102.
	 */
	public long mTransmitOffset;
	private CMHttpUploadFileListener mListener;

	/**
	 * Copies file data until only the 2 CRLF bytes remain or the time slice runs out. It returns 0
	 * in both cases, so transmit can stop partway through the file and the next call continues
	 * from the open stream.
	 */
	private int transmitFile(OutputStream os) {
		// Each call gets roughly a 333 ms slice of writing, so a single transmit call does not
		// block for the whole file.
		long t = System.currentTimeMillis() + 333;
		while (mTransmitOffset < mBlockSize - 2 && System.currentTimeMillis() < t) {
			// read...
			int nReadSize = 0;
			IOException ioException = null;
			Exception exception = null;
			Throwable throwable = null;
			try {
				// A read result of -1 means the stream ended before the expected size was reached.
				// This happens, for example, if the file shrank after refresh, and it is reported
				// as failure -203.
				nReadSize = this.mFileStream.read(this.mTempBuffer);
			} catch (IOException e) {
				ioException = e;
			} catch (Exception e) {
				exception = e;
			} catch (Throwable e) {
				throwable = e;
			}

			// read exception
			if (null != ioException) {
				ioException.printStackTrace();
				return triggerFailed(-200);
			}

			if (null != exception) {
				exception.printStackTrace();
				return triggerFailed(-201);
			}

			if (null != throwable) {
				throwable.printStackTrace();
				return triggerFailed(-202);
			}

			// check file size
			if (nReadSize < 0)
				return triggerFailed(-203);

			// has not data to write
			if (0 == nReadSize)
				continue;

			// write...
			ioException = null;
			exception = null;
			throwable = null;
			try {
				os.write(this.mTempBuffer, 0, nReadSize);
			} catch (IOException e) {
				ioException = e;
			} catch (Exception e) {
				exception = e;
			} catch (Throwable e) {
				throwable = e;
			}

			// write exception
			if (null != ioException) {
				ioException.printStackTrace();
				return triggerFailed(-204);
			}

			if (null != exception) {
				exception.printStackTrace();
				return triggerFailed(-205);
			}

			if (null != throwable) {
				throwable.printStackTrace();
				return triggerFailed(-206);
			}

			// write ok
			mTransmitOffset += nReadSize;

			// trigger progress
			triggerProcess();
		}

		return 0;
	}

	private int transmitHeader(OutputStream os) {
		// Writes whatever part of the header lies past mTransmitOffset, all in one write. Once the
		// offset has passed the header length, the size is zero or negative, so later calls skip
		// this step.
		int nTransmitSize = mRequestHeader.length - (int)mTransmitOffset;
		if (nTransmitSize <= 0)
			return 0;

		// catch exception
		IOException ioException = null;
		Exception exception = null;
		Throwable throwable = null;
		try {
			os.write(mRequestHeader, (int)mTransmitOffset, nTransmitSize);
		} catch (IOException e) {
			ioException = e;
		} catch (Exception e) {
			exception = e;
		} catch (Throwable e) {
			throwable = e;
		}

		// ioException
		if (null != ioException) {
			ioException.printStackTrace();
			return triggerFailed(-100);
		}

		// exception
		if (null != exception) {
			exception.printStackTrace();
			return triggerFailed(-101);
		}

		// throwable
		if (null != throwable) {
			throwable.printStackTrace();
			return triggerFailed(-102);
		}

		// ok
		mTransmitOffset += nTransmitSize;

		// trigger progress
		triggerProcess();

		return 0;
	}

	/**
	 * Clears the timestamps from any earlier run, so a failure recorded in a previous run cannot
	 * stop endTransmit from reporting a cancel now.
	 */
	private void triggerBegan() {
		this.mUsedTime = 0;
		this.mFailedTime = 0;
		this.mSuccessedTime = 0;
		this.mCanceledTime = 0;
		this.mBeginTime = System.currentTimeMillis();
		if (null != this.mListener)
			this.mListener.onCMHttpUploadFileBegan(this);
	}

	private void triggerCanceled() {
		if (0 != this.mBeginTime) {
			this.mCanceledTime = System.currentTimeMillis();
			this.mUsedTime = this.mCanceledTime - this.mBeginTime;
		}
		if (null != this.mListener)
			this.mListener.onCMHttpUploadFileCanceled(this, this.mUsedTime);
	}

	/**
	 * Returns the code it is given, so callers can write "return triggerFailed(code)". The nonzero
	 * mFailedTime it stores is what endTransmit later checks to avoid also reporting a cancel.
	 */
	private int triggerFailed(int nResultErrorCode) {
		this.mFailedTime = System.currentTimeMillis();
		this.mUsedTime = this.mFailedTime - this.mBeginTime;
		if (null != this.mListener)
			this.mListener.onCMHttpUploadFileFailed(this, nResultErrorCode, this.mUsedTime);
		return nResultErrorCode;
	}

	private void triggerProcess() {
		long elapseTime = System.currentTimeMillis() - this.mBeginTime;
		if (null != this.mListener)
			this.mListener.onCMHttpUploadFileProgress(this, (int) this.mTransmitOffset, (int) this.mBlockSize, elapseTime);
	}

	private void triggerSuccessed() {
		this.mSuccessedTime = System.currentTimeMillis();
		this.mUsedTime = this.mSuccessedTime - this.mBeginTime;
		if (null != this.mListener)
			this.mListener.onCMHttpUploadFileSuccessed(this, this.mUsedTime);
	}

	public IMHttpUploadFile() {
		this.mVarType = "file";
		this.mVarName = "filename";

		this.mLocalFileName = null;
		this.mRemoteFileName = null;

		this.mFileSize = 0;
		this.mRequestHeader = null;
		this.mBlockSize = 0;

		this.mBeginTime = 0;
		this.mFailedTime = 0;
		this.mSuccessedTime = 0;
		this.mCanceledTime = 0;
		this.mUsedTime = 0;

		this.mTempBuffer = null;
		this.mFileStream = null;

		this.mTransmitOffset = 0;

		this.mListener = null;
	}

	/**
	 * Requires refresh to have run (block size above 0) and no stream to be open already. It also
	 * requires the file to still be the size measured by refresh. It resets the offset, opens the
	 * file, allocates a 64 KiB copy buffer, and only then installs the listener and fires the
	 * began callback.
	 */
	public boolean beginTransmit(IMHttpUploadFile.CMHttpUploadFileListener listener) {
		if (isInvalid())
			return false;

		if (this.mBlockSize <= 0)
			return false;

		if (null != this.mFileStream)
			return false;

		// restore offset
		this.mTransmitOffset = 0;

		// open file
		File file = new File(this.mLocalFileName);
		// The file length must still match the size that refresh used to compute mBlockSize.
		// Otherwise the byte counts and the CRLF position would not line up.
		if (!file.exists() || !file.isFile())
			return false;

		// check file size
		if (this.mFileSize != file.length())
			return false;

		// construct file stream
		FileNotFoundException fileNotFoundException = null;
		Exception exception = null;
		Throwable throwable = null;
		try {
			this.mFileStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			fileNotFoundException = e;
		} catch (Exception e) {
			exception = e;
		} catch (Throwable e) {
			throwable = e;
		}

		// fileNotFoundException
		if (null != fileNotFoundException) {
			fileNotFoundException.printStackTrace();
			return false;
		}

		// exception
		if (null != exception) {
			exception.printStackTrace();
			return false;
		}

		// throwable
		if (null != throwable) {
			throwable.printStackTrace();
			return false;
		}

		// create temp buffer
		this.mTempBuffer = new byte[1024 * 64];

		// Trigger began
		this.mListener = listener;
		triggerBegan();

		// begin ok.
		return true;
	}

	/**
	 * Closes the file stream, even if closing throws, and frees the buffer. A cancel is reported
	 * only when a stream was open, the full block has not been sent, and no failure was reported,
	 * so an upload fires at most one of failed or canceled.
	 */
	public void endTransmit() {
		// release buffer
		this.mTempBuffer = null;

		// close file stream
		if (null != this.mFileStream) {
			IOException ioException = null;
			Exception exception = null;
			Throwable throwable = null;
			try {
				this.mFileStream.close();
			} catch (IOException e) {
				ioException = e;
			} catch (Exception e) {
				exception = e;
			} catch (Throwable e) {
				throwable = e;
			}

			// ioException
			if (null != ioException)
				ioException.printStackTrace();

			// exception
			if (null != exception)
				exception.printStackTrace();

			// throwable
			if (null != throwable)
				throwable.printStackTrace();

			this.mFileStream = null;

			// trigger canceled if not finished and not failed
			if (!isTransmitEnded() && 0 == this.mFailedTime)
				triggerCanceled();
		}
	}

	public long getBlockSize() {
		return this.mBlockSize;
	}

	public long getFileSize() {
		return this.mFileSize;
	}

	public String getLocalFileName() {
		return this.mLocalFileName;
	}

	public String getRemoteFileName() {
		return this.mRemoteFileName;
	}

	public long getTransmitOffset() {
		return this.mTransmitOffset;
	}

	public int initialize(String localFileName, String remoteFileName) {
		return this.initialize("filename", localFileName, remoteFileName);
	}

	public int initialize(String varName, String localFileName, String remoteFileName) {
		return this.initialize("file", varName, localFileName, remoteFileName);
	}

	/**
	 * Checks arguments in order and returns -1..-4 for the first null or empty one, leaving all
	 * fields unchanged. The shorter overloads fill in varName "filename" and varType "file".
	 */
	public int initialize(String varType, String varName, String localFileName, String remoteFileName) {
		if (null == varType || varType.isEmpty())
			return -1;

		if (null == varName || varName.isEmpty())
			return -2;

		if (null == localFileName || localFileName.isEmpty())
			return -3;

		if (null == remoteFileName || remoteFileName.isEmpty())
			return -4;

		this.mVarType = varType;
		this.mVarName = varName;
		this.mLocalFileName = localFileName;
		this.mRemoteFileName = remoteFileName;
		return 0;
	}

	public boolean isInvalid() {
		if (null == this.mVarType || this.mVarType.isEmpty())
			return true;

		if (null == this.mVarType || this.mVarType.isEmpty())
			return true;

		if (null == this.mLocalFileName || this.mLocalFileName.isEmpty())
			return true;

		if (null == this.mRemoteFileName || this.mRemoteFileName.isEmpty())
			return true;

		return false;
	}

	public boolean isTransmitBegan() {
		if (null == this.mFileStream)
			return false;

		if (null == this.mTempBuffer)
			return false;

		return true;
	}

	/**
	 * True once all three segments have been counted. Before refresh both values are 0, so this is
	 * also true then.
	 */
	public boolean isTransmitEnded() {
		return mTransmitOffset >= mBlockSize;
	}

	/**
	 * Measures the file and builds the part header. With varType "file", varName "filename" and
	 * remote "a.txt", the header is --boundary, CRLF, then Content-Disposition:form-data;
	 * name="file"; filename="a.txt", CRLF, then the Content-Type line followed by a blank line. It
	 * does not reset mTransmitOffset; beginTransmit does that.
	 */
	public boolean refresh(String boundary) {
		if (null == boundary || boundary.isEmpty())
			return false;

		// check
		if (isInvalid())
			return false;

		File file = new File(this.mLocalFileName);
		if (!file.exists())
			return false;

		if (!file.isFile())
			return false;

		this.mFileSize = file.length();

		// construct request header
		String requestHeader = "";
		requestHeader += "--" + boundary + "\r\n";
		requestHeader += "Content-Disposition:form-data; " + "name=\"" + this.mVarType + "\"; " + this.mVarName + "=\"" + this.mRemoteFileName + "\"\r\n";
		requestHeader += "Content-Type: application/octet-stream" + "\r\n\r\n";

		IOException ioException = null;
		Exception exception = null;
		Throwable throwable = null;
		try {
			this.mRequestHeader = requestHeader.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			ioException = e;
		} catch (Exception e) {
			exception = e;
		} catch (Throwable e) {
			throwable = e;
		}

		// ioException
		if (null != ioException)
			ioException.printStackTrace();

		// exception
		if (null != exception)
			exception.printStackTrace();

		// throwable
		if (null != throwable)
			throwable.printStackTrace();

		if (null == this.mRequestHeader || this.mRequestHeader.length <= 0)
			return false;

		// header + file + trailing "\r\n"
		this.mBlockSize = this.mRequestHeader.length;
		// mBlockSize = header length + file length + 2 bytes for the CRLF that transmitEnd writes
		// after the file body.
		this.mBlockSize += this.mFileSize;
		this.mBlockSize += 2; // + "\r\n".length();

		// ok
		return true;
	}

	/**
	 * Call this repeatedly after beginTransmit. Each call writes the header, as much file data as
	 * fits in the time slice, and the CRLF if the file body is done. A return of 0 means either
	 * finished or paused, so check isTransmitEnded. The success callback fires once: later calls
	 * return 0 early because the transmit is already ended. Code -3 (not begun) returns without a
	 * failure callback.
	 */
	public int transmit(OutputStream os) {
		if (null == os)
			return this.triggerFailed(-1);

		// check
		if (isInvalid())
			return this.triggerFailed(-2);

		// is has began ?
		if (!isTransmitBegan())
			return -3;

		// is file stream has ended ?
		if (isTransmitEnded())
			return 0;

		// transmit request header
		int nResultErrorCode = transmitHeader(os);
		if (0 != nResultErrorCode)
			return nResultErrorCode;

		// transmit file block
		nResultErrorCode = transmitFile(os);
		if (0 != nResultErrorCode)
			return nResultErrorCode;

		// transmit request end
		nResultErrorCode = transmitEnd(os);
		if (0 != nResultErrorCode)
			return nResultErrorCode;

		// trigger successed
		if (isTransmitEnded())
			triggerSuccessed();

		// return 0
		return nResultErrorCode;
	}

	/**
	 * Writes the closing CRLF only when the offset is in the last two bytes of the block, that is
	 * in [mBlockSize - 2, mBlockSize). At any earlier offset, and after completion, it returns 0
	 * without writing.
	 */
	public int transmitEnd(OutputStream os) {
		// check remain size
		if (this.mTransmitOffset >= this.mBlockSize)
			return 0;

		if (this.mTransmitOffset < this.mBlockSize - 2)
			return 0;

		// transmit enter("\r\n")
		IOException ioException = null;
		Exception exception = null;
		Throwable throwable = null;
		try {
			os.write(new byte[] { 0x0D, 0x0A }, 0, 2);
		} catch (IOException e) {
			ioException = e;
		} catch (Exception e) {
			exception = e;
		} catch (Throwable e) {
			throwable = e;
		}

		// ioException
		if (null != ioException) {
			ioException.printStackTrace();
			return triggerFailed(-30);
		}

		// exception
		if (null != exception) {
			exception.printStackTrace();
			return triggerFailed(-31);
		}

		// throwable
		if (null != throwable) {
			throwable.printStackTrace();
			return triggerFailed(-32);
		}

		// ok
		mTransmitOffset += 2;

		// trigger progress
		triggerProcess();

		// return ok
		return 0;
	}

	/**
	 * Progress callbacks report the offset and total across header, file and CRLF, cast to int.
	 * They do not report file bytes alone.
	 */
	public interface CMHttpUploadFileListener {
		void onCMHttpUploadFileBegan(IMHttpUploadFile upload);
		void onCMHttpUploadFileProgress(IMHttpUploadFile upload, int nTransmitedSize, int nTotalSize, long nElapseTime);
		void onCMHttpUploadFileSuccessed(IMHttpUploadFile upload, long nElapseTime);
		void onCMHttpUploadFileFailed(IMHttpUploadFile upload, int nResultErrorCode, long nElapseTime);
		void onCMHttpUploadFileCanceled(IMHttpUploadFile upload, long nElapseTime);
	}

	public interface CMHttpUploadIMFileListener {
		void onCMHttpUploadIMFileSuccessed(int nResultCode, String strFileName, String url);
		void onCMHttpEventFailed(IMHttpRequest request, IMHttpResponse response);
	}
}
