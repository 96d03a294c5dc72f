/*
 * Turns the reply to one batched HTTP request into results for each child message in
 * request.msgList. When mEncrypt is set, the body is first decrypted and gunzipped. The "status"
 * field and the session are then checked, and the body's data.content is split into one entry per
 * child, keyed by id. Each entry goes to its child's listener or back to the batch through
 * addMessageBack. Failures go to BatchHttpMessage.onBatchFailure with a code that tells them apart
 * (0 decrypt, 1 onError, 2 onException, 3 onFailure), and outcomes are counted in
 * BatchResultTracker.
 */
package app.batch;

import android.text.TextUtils;

import app.context.AppState;
import app.config3.AppConfig;
import app.jsbridge.RandomChance;
import app.common.helper.AppHelper;
import app.share2.HttpErrorReporter;
import app.ui.toast.ToastUtils;

import com.app.common.http.HttpMsg;
import com.app.common.http.RespErrCodeException;
import com.app.live.utils.StatHttpMsg;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.util.AppActionDispatcher;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchResponseHandler extends HttpMsg.ListenerAdapter {
   /**
    * The batch whose children receive the split results; every callback below reads its msgList,
    * flags or queueSize.
    */
   public final BatchHttpMessage request;

   public BatchResponseHandler(BatchHttpMessage request) {
      this.request = request;
   }

   @Override
   public void onStart() {
   }

   @Override
   public void onPrepare() {
   }

   @Override
   public void onHeaderStart() {
   }

   @Override
   public void onHeaderEnd() {
   }

   @Override
   public void onStreamEnd() {
   }

   @Override
   public void onException(Exception e) {
      BatchHttpMessage.onBatchFailure(this.request, false, 2);
   }

   @Override
   public void onFinally() {
   }

   @Override
   public void onCancel2() {
      // Passes the cancel on to each child listener, skipping null children and null listeners.
      Iterator<SessionManager.SessionHttpMsg> iterator = this.request.msgList.iterator();

      while(iterator.hasNext()) {
         SessionManager.SessionHttpMsg o = iterator.next();
         if (o != null) {
            HttpMsg.HttpListener listener = o.getListener();
            if (listener != null) {
               listener.onCancel2();
            }
         }
      }

   }

   @Override
   public void onComplete() {
   }

   @Override
   public void onWait() {
   }

   @Override
   public void onTextResponse(int responseCode, HashMap<String, String> headers, int totalLen, String text, int saveToDisk) {
      // Holds the raw text unless decryption below replaces it with the plaintext.
      String bodyText = text;
      if (this.request.mEncrypt) {
         boolean decrypted = false;
         Exception decryptError = null;
         // Decryption is tried only for 2xx codes; any other code leaves decrypted false, so a 500
         // ends in a DecryptException that names code 500.
         if (responseCode >= 200 && responseCode < 300) {
            try {
               JSONObject cryptJson = new JSONObject(text);
               String secret = cryptJson.optString("t");
               String ct = cryptJson.optString("ct");
               // A missing or shorter-than-five "t" skips decryption without an exception, so it
               // reaches the unknown-decrypt branch below.
               if (!TextUtils.isEmpty(secret) && secret.length() >= 5) {
                  // the last five characters of "t" complete both the key and the IV
                  String secret1 = secret.substring(secret.length() - 5, secret.length());
                  byte[] valueByte = AppHelper.decrypt(ct, "AES", "AES/CBC/NoPadding", "AES_KEY_PREFIX" + secret1, "AES_IV_PREFIX" + secret1);
                  ByteArrayInputStream in = new ByteArrayInputStream(valueByte);
                  // The decrypted bytes are gzip data, read in 1024-byte chunks until read returns
                  // -1.
                  GZIPInputStream zin = new GZIPInputStream(in);
                  byte[] buff = new byte[1024];
                  StringBuilder sb = new StringBuilder();

                  while(true) {
                     int len = zin.read(buff);
                     if (len == -1) {
                        break;
                     }

                     String bodyText1 = new String(buff, 0, len, "UTF-8");
                     sb.append(bodyText1);
                  }

                  bodyText = sb.toString();
                  decrypted = true;
               }
            } catch (JSONException e) {
               e.printStackTrace();
               decryptError = e;
            } catch (Exception e) {
               e.printStackTrace();
               decryptError = e;
            }
         }

         // Every decrypt failure reports onBatchFailure with code 0, then reports the caught
         // exception or a made-up one, and returns without parsing the body.
         if (!decrypted) {
            if (AppConfig.isDebug) {
               ToastUtils.showText(AppState.application, "decrypt error", 0);
            }

            BatchHttpMessage.onBatchFailure(this.request, false, 0);
            Exception exception = decryptError;
            if (exception == null) {
               exception = new StatHttpMsg.DecryptException("unknown decrypt exception, response code : " + responseCode);
            }

            this.request.report(false, exception, "", 1);
            return;
         }
      }

      try {
         JSONObject jsonObject = new JSONObject(bodyText);
         // Defaults to 200 so that when checkStatus is off the 404 branch never fires and content
         // is still processed.
         int status = 200;
         if (this.request.checkStatus) {
            try {
               // optInt gives 0 when "status" is missing, and 0 counts as a failure; success needs
               // both code < 400 and status 200, so 200/500 records false.
               status = jsonObject.optInt("status");
               if (responseCode < 400 && status == 200) {
                  BatchResultTracker.recordResult(true);
               } else {
                  BatchResultTracker.recordResult(false);
               }

               // A rejected session ends the whole batch with "sessioncheck err" plus the status;
               // exceptions in this block are only printed, and processing goes on.
               if (!SessionManager.instance.checkSessionStatus(this.request.getBaseUrl(), status, bodyText)) {
                  BatchHttpMessage.onBatchResponse(this.request, responseCode, headers, totalLen, "sessioncheck err " + status);
                  return;
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         if (status == 404) {
            BatchHttpMessage.onBatchResponse(this.request, responseCode, headers, totalLen, "{\"status\":\"404\"}");
            return;
         }

         // If "data" or its "content" is missing, content stays null and control falls to the
         // "json err" path at the end.
         JSONObject dataJson = jsonObject.optJSONObject("data");
         JSONObject content = null;
         if (dataJson != null) {
            content = jsonObject.optJSONObject("data").optJSONObject("content");
         }

         if (content != null) {
            List<SessionManager.SessionHttpMsg> msgList = this.request.msgList;
            // A null or empty child list skips dispatch but still returns at the end of the
            // content branch, so no failure is recorded.
            if (msgList != null && msgList.size() > 0) {
               Iterator<SessionManager.SessionHttpMsg> iterator = this.request.msgList.iterator();
               int i = 0;
               int cnt = 0;

               while(iterator.hasNext()) {
                  SessionManager.SessionHttpMsg o = iterator.next();
                  if (o == null) {
                     continue;
                  }

                  // i counts non-null children (the batch size), cnt counts those with a good
                  // result.
                  ++i;
                  // each child result is keyed by "a" followed by the message id
                  JSONObject each = content.optJSONObject("a" + o.getId());
                  // An entry is good only if it exists, error_code is 0 (optInt also gives 0 when
                  // absent) and it has a "data" object.
                  if (each != null && each.optInt("error_code") == 0 && each.optJSONObject("data") != null) {
                     JSONObject data = each.optJSONObject("data");
                     String dataText = data.toString();
                     // A data status of 400 or 4000001 counts as a child error: it is reported,
                     // and the child goes back with false unless it was canceled.
                     if (data.optInt("status") != 400 && data.optInt("status") != 4000001) {
                        ++cnt;
                        if (o.getListener() != null && !o.isCanceled()) {
                           // Canceled children or children without a listener still count toward
                           // cnt but get no callback; the data JSON text is passed with saveToDisk
                           // 1.
                           o.getListener().onTextResponse(responseCode, headers, dataText.length(), dataText, 1);
                        }
                     } else {
                        String errorText = "errstatus = " + dataText;
                        this.request.logDebug("onResponse", errorText);
                        (new HttpErrorReporter()).reportHttpError(o.getBaseUrl(), 1, errorText, data.optInt("status"));
                        if (!o.isCanceled()) {
                           this.request.addMessageBack(o, false);
                        }
                     }
                  } else {
                     // A bad or missing entry uses up one retry; the child goes back with true
                     // while the count stays ≥ 0, so retry 1 becomes 0 (true) and 0 becomes -1
                     // (false).
                     o.setBatchRetry(o.getBatchRetry() - 1);
                     int errorCode;
                     if (each == null) {
                        errorCode = -1;
                     } else {
                        errorCode = each.optInt("error_code");
                     }

                     // Missing entry gives "errjson = -1 -1"; error_code 5 with no data gives
                     // "errjson = 5 true".
                     Object missingData = each == null ? (Object) Integer.valueOf(-1) : (Object) Boolean.valueOf(each.optJSONObject("data") == null);
                     String errorText = "errjson = " + errorCode + " " + missingData;
                     this.request.logDebug("onResponse", errorText);
                     (new HttpErrorReporter()).reportHttpError(o.getBaseUrl(), 1, errorText, errorCode);
                     if (!o.isCanceled()) {
                        this.request.addMessageBack(o, o.getBatchRetry() >= 0);
                     }
                  }
               }

               int queueSize = this.request.queueSize;
               // Sent only when randomChance(10, 1000) returns true; a queueSize of 0 is reported
               // as the batch size i.
               if (RandomChance.randomChance(10, 1000)) {
                  int reportedQueueSize = queueSize == 0 ? i : queueSize;
                  HashMap<String, String> map = new HashMap<>();
                  map.put("success", String.valueOf(true));
                  map.put("queue_size", String.valueOf(reportedQueueSize));
                  map.put("batch_size", String.valueOf(i));
                  map.put("child_success", String.valueOf(cnt));
                  AccountInfo account = AccountManager2.INSTANCE.getCurrentAccount();
                  String area;
                  // No account or a null area is reported as an empty string.
                  if (account == null || (area = account.area) == null) {
                     area = "";
                  }

                  map.put("area", area);
                  ((AppActionDispatcher)AppState.sessionListener).sendStatRequest("kewl_batch_http_total", map, false, true, false);
               }
            }

            // Skips the failure record below once content was found, whatever the children's
            // outcomes.
            return;
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // Reached when the body is not valid JSON or has no data.content; the failure text carries
      // the whole body.
      BatchResultTracker.recordResult(false);
      BatchHttpMessage.onBatchResponse(this.request, responseCode, headers, totalLen, "json err:" + bodyText);
   }

   @Override
   public void onRetry() {
   }

   @Override
   public void onFailure(Exception error) {
      BatchHttpMessage.onBatchFailure(this.request, false, 3);
   }

   @Override
   public void onError(Exception exception) {
      BatchHttpMessage.onBatchFailure(this.request, false, 1);
      // Only a RespErrCodeException updates the tracker, by HTTP code: 304 counts as success and
      // 502 as failure.
      if (exception instanceof RespErrCodeException) {
         int responseCode = ((RespErrCodeException)exception).getErrCode();
         BatchResultTracker tracker = BatchResultTracker.INSTANCE;
         String message = "markBatchStatus resposeCode: " + responseCode;
         boolean success = responseCode < 400;
         BatchResultTracker.recordResult(success);
      }

   }
}
