/*
 * Wraps each login-server endpoint in a method that copies the caller's app id and key into static
 * SdkConfig fields, builds a Bundle of form parameters, posts it through a Request with an
 * endpoint-specific handler, and returns whatever sits in its own one-slot results array
 * afterwards. That value is null unless the callback filled it before execute returned. The login,
 * codeLogin, bindMobile, unbindMobile and checkCodeExist callbacks turn connection failures and
 * HTTP codes above 400 into a thrown LiveLoginSdkException, and login also hands its outcome to
 * reportStats. register and thirdLogin add a timestamp and a sign computed over the other
 * parameters.
 */
package app.login.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.app.sdk.loginsdkjar.BindMobileHandler;
import com.app.sdk.loginsdkjar.CodeExistHandler;
import com.app.sdk.loginsdkjar.CodeLoginHandler;
import com.app.sdk.loginsdkjar.HttpMethod;
import com.app.sdk.loginsdkjar.IsExistHandler;
import com.app.sdk.loginsdkjar.LiveLoginSdkException;
import com.app.sdk.loginsdkjar.LoginHandler;
import com.app.sdk.loginsdkjar.RegisterHandler;
import com.app.sdk.loginsdkjar.Request;
import com.app.sdk.loginsdkjar.Response;
import com.app.sdk.loginsdkjar.SdkConfig;
import com.app.sdk.loginsdkjar.SendMailHandler;
import com.app.sdk.loginsdkjar.SendSmsHandler;
import com.app.sdk.loginsdkjar.SetPasswordHandler;
import com.app.sdk.loginsdkjar.ThirdLoginHandler;
import com.app.sdk.loginsdkjar.UnbindMobileHandler;
import com.app.sdk.loginsdkjar.model.GraphRawObject;

import com.app.util.AppActionDispatcher;
import app.context.AppState;
import app.ui.toast.SignUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import app.global.StringUtils;

/** Login SDK API client. */
public class ApiClient {
  /**
   * Shared instance that getInstance fills lazily; being public and non-final, any code can also
   * replace it.
   */
  public static ApiClient instance;

  /**
   * Creates the instance on the first call and returns that same object on every later call while
   * the field is unchanged.
   */
  public static final ApiClient getInstance() {
    if (instance == null) {
      instance = new ApiClient();
    }

    return instance;
  }

  /**
   * Posts to cgi/sendsms with type, mobile, geo, itc, cmversion and a fixed length of "4"; sid is
   * added only when non-empty, so a null or empty sid is left out entirely.
   */
  public GraphRawObject sendSms(String appId, String appKey, String type, String mobile,
      String sid, String geo, String itc, String cmversion) {
    // The callback writes its result into this one-slot array.
    final GraphRawObject[] results = new GraphRawObject[1];
    Request.SmsCallback callback = new Request.SmsCallback() {
      @Override
      public void onCompleted(GraphRawObject response, Response rawResponse) {
        results[0] = response;
      }
    };
    SendSmsHandler handler = new SendSmsHandler(callback);

    // SdkConfig fields are static, so these assignments overwrite whatever app id and key the
    // previous call left; they must be in place before the request is built and executed.
    SdkConfig.appKey = appKey;
    SdkConfig.appId = appId;

    Bundle bundle = StringUtils.newBundle("type", type, "mobile", mobile);
    if (!TextUtils.isEmpty(sid)) {
      bundle.putString("sid", sid);
    }
    bundle.putString("geo", geo);
    bundle.putString("itc", itc);
    bundle.putString("cmversion", cmversion);
    bundle.putString("length", "4");

    Request request = new Request(null, "cgi/sendsms", bundle, HttpMethod.POST, handler, "2");
    request.execute();
    // Null if the callback has not run by the time execute returns, or if it was handed a null
    // response.
    return results[0];
  }

  /**
   * Posts to cgi/sendmail; type and code_type go as ints rather than strings, and email is added
   * only for a non-null address.
   */
  public GraphRawObject sendMail(String appId, String appKey, String sid, int type,
      int codeType, String geo, String address, String action, String cmversion) {
    final GraphRawObject[] results = new GraphRawObject[1];
    Request.MailCallback callback = new Request.MailCallback() {
      @Override
      public void onCompleted(GraphRawObject response, Response rawResponse) {
        results[0] = response;
      }
    };
    SendMailHandler handler = new SendMailHandler(callback);

    SdkConfig.appId = appId;
    SdkConfig.appKey = appKey;

    Bundle bundle = Request.newParams();
    // Only null triggers the fallback: a null sid is replaced by appId, while an empty string is
    // sent as it is.
    if (sid == null) {
      bundle.putString("sid", appId);
    } else {
      bundle.putString("sid", sid);
    }

    bundle.putInt("type", type);
    bundle.putInt("code_type", codeType);
    bundle.putString("geo", geo);

    if (address != null) {
      bundle.putString("email", address);
    }

    bundle.putString("cmversion", cmversion);
    Request request = new Request(null, "cgi/sendmail", bundle, HttpMethod.POST, handler);
    request.execute();
    return results[0];
  }

  /**
   * Sets the register-specific SdkConfig fields rather than appId and appKey, sends name and
   * password with code_type 0, and signs the parameters before posting to cgi/register.
   */
  public GraphRawObject register(String appId, String appKey, String name,
      String password, String code, String captcha, String token, String cmVersion,
      String devPwd) {
    final GraphRawObject[] results = new GraphRawObject[1];
    long reqTime = System.currentTimeMillis();
    Request.RegisterCallback callback = new Request.RegisterCallback() {
      @Override
      public void onCompleted(GraphRawObject response, Response rawResponse) {
        results[0] = response;
      }
    };
    RegisterHandler handler = new RegisterHandler(callback);

    SdkConfig.registerAppId = appId;
    SdkConfig.registerAppKey = appKey;

    Bundle params = StringUtils.newBundle("name", name, "password", password);
    params.putInt("code_type", 0);
    // Whole seconds since the epoch, from integer division of the millisecond clock, e.g. 12345678
    // ms becomes "12345".
    params.putString("timestamp", ""
        + System.currentTimeMillis() / 1000);  // sec

    // dev_pwd and vcode are sent only when non-empty, while code below is sent whenever it is
    // non-null, even if empty.
    if(!TextUtils.isEmpty(devPwd))
      params.putString("dev_pwd", devPwd);
    params.putString("cmversion", cmVersion);
    if (!TextUtils.isEmpty(captcha)) {
      params.putString("vcode", captcha);
    }

    params.putString("extra", "userinfo");
    if (code != null) {
      params.putString("code", code);
    }
    // The sign is computed over a copy holding every parameter added so far and is then added
    // itself, so it never covers its own value; any parameter put after this line is sent but left
    // out of the signature.
    String sign = SignUtils.buildSign((Bundle) params.clone(), "YOUR_SIGN_KEY");

    params.putString("sign", sign);

    Request request = new Request(null, "cgi/register", params, HttpMethod.POST, handler);
    request.execute();
    return results[0];
  }

  /**
   * Sends the address as name together with cmversion to cgi/is_exist.
   */
  public GraphRawObject isExist(String appId, String appKey, String address, String code,
      String cmVersion) {
    final GraphRawObject[] results = new GraphRawObject[1];
    Request.ExistCallback callback = new Request.ExistCallback() {
      @Override
      public void onCompleted(GraphRawObject response, Response rawResponse) {
        results[0] = response;
      }
    };
    IsExistHandler handler = new IsExistHandler(callback);

    SdkConfig.appId = appId;
    SdkConfig.appKey = appKey;

    Bundle params = StringUtils.newBundle("name", address, "cmversion", cmVersion);
    Request request = new Request(null, "cgi/is_exist", params, HttpMethod.POST, handler);
    // Among this class's requests, flagged is set only for is_exist, third and login.
    request.flagged = true;
    request.execute();
    return results[0];
  }

  /**
   * Posts sid, address, password and cmversion to cgi/setpwd; unlike the other methods it uses a
   * ResponseHolder as the callback.
   */
  public GraphRawObject setPassword(String appId, String appKey, String sid, String address,
      String password, String cmversion) {
    final GraphRawObject[] results = new GraphRawObject[1];
    // The holder receives this method's own results array, so whatever is stored in
    // holder.results[0] is what this method returns.
    ResponseHolder holder = new ResponseHolder(this, results);
    SetPasswordHandler handler = new SetPasswordHandler(holder);

    SdkConfig.appId = appId;
    SdkConfig.appKey = appKey;

    Bundle params = StringUtils.newBundle("sid", sid, "address", address);
    params.putString("password", password);
    params.putString("cmversion", cmversion);
    Request request = new Request(null, "cgi/setpwd", params, HttpMethod.POST, handler);
    request.execute();
    return results[0];

  }

  /**
   * Sets the third-party SdkConfig fields, sends token and plat with a seconds timestamp, adds
   * extra=userinfo only when isExtra is true, and signs everything before posting to cgi/third.
   */
  public GraphRawObject thirdLogin(String appId, String appKey, String token, String code,
      String plat, boolean isExtra, String clientDeviceToken, String cmVersion,
      String devPwd) {
    final GraphRawObject[] results = new GraphRawObject[1];
    Request.ThirdLoginCallback callback = new Request.ThirdLoginCallback() {
      @Override
      public void onCompleted(GraphRawObject response, Response rawResponse) {
        results[0] = response;
      }
    };
    ThirdLoginHandler handler = new ThirdLoginHandler(callback);

    SdkConfig.thirdAppId = appId;
    SdkConfig.thirdAppKey = appKey;

    Bundle params = StringUtils.newBundle("token", token, "plat", plat);
    params.putString("cmversion", cmVersion);
    params.putString("timestamp", ""
        + System.currentTimeMillis() / 1000);  // sec

    if(!TextUtils.isEmpty(devPwd))
      params.putString("dev_pwd", devPwd);

    if (isExtra) {
      params.putString("extra", "userinfo");
    }
    if (code != null) {
      params.putString("code", code);
    }
    // Same signing order as register: the sign covers the copy taken here, including extra and
    // code when they were added above.
    String sign =SignUtils.buildSign((Bundle) params.clone(), "YOUR_SIGN_KEY");
    params.putString("sign", sign);
    Request request = new Request(null, "cgi/third", params, HttpMethod.POST, handler);
    request.flagged = true;
    request.execute();
    return results[0];
  }

  /**
   * Posts name, password, cmversion, extra=userinfo and an optional code to cgi/login; its
   * callback turns failures into exceptions and reports timing for responses that pass both
   * checks.
   */
  public GraphRawObject login(final String appId, final String appKey, String address,
      String password, String code, String clientDeviceToken, String cmVersion) {
    final GraphRawObject[] results = new GraphRawObject[1];
    // Captured when the call starts and passed to reportStats, which measures the delay from it.
    final long reqTime = System.currentTimeMillis();
    Request.LoginCallback callback = new Request.LoginCallback() {
      @Override
      public void onCompleted(GraphRawObject response, Response rawResponse) {
        // Stays 200 when the response carries no connection, so the HTTP check below passes and
        // only the error object is consulted.
        int responseCode = HttpURLConnection.HTTP_OK;
        if (rawResponse.connection != null) {
          // Preset so that an IOException other than a timeout or unknown host, which the last
          // catch swallows, leaves 4039; a timeout gives 4040 and an unknown host 4041.
          responseCode = 4039;
          try {
            responseCode = rawResponse.connection.getResponseCode();
          } catch (SocketTimeoutException e) {
            responseCode = 4040;
          } catch (UnknownHostException e) {
            responseCode = 4041;
          } catch (IOException e) {
          }
        }

        LiveLoginSdkException ex = null;
        // Every code above 400 is thrown with the code as its ret, including the 4039 to 4041
        // values set above; e.g. 404 yields a LiveLoginSdkException whose ret is 404, while 400
        // itself passes.
        if (responseCode > 400) {
          LiveLoginSdkException e = new LiveLoginSdkException();
          e.setExceptionRet(responseCode);
          throw e;
        }

        // An SDK error reported in the response is rethrown as it is; an error without an
        // exception object falls through and the response is still stored.
        if (rawResponse.error != null) {
          ex = rawResponse.error.exception;
          if (ex != null) {
            throw ex;
          }
        }
        results[0] = response;
        // Reached only when nothing was thrown, so ex is null here; reportStats counts the call as
        // successful only when responseCode is exactly 200.
        reportStats(ApiClient.this, responseCode, ex, rawResponse, reqTime);
      }
    };
    LoginHandler handler = new LoginHandler(callback);

    SdkConfig.appKey = appKey;
    SdkConfig.appId = appId;

    Bundle params = StringUtils.newBundle("name", address, "password", password);
    params.putString("cmversion", cmVersion);
    params.putString("extra", "userinfo");
    if (code != null) {
      params.putString("code", code);
    }
    Request request = new Request(null, "cgi/login", params, HttpMethod.POST, handler);
    request.flagged = true;
    request.execute();
    return results[0];
  }

  /**
   * Logs in with a verification code, sending the address as name and the captcha as vcode to
   * cgi/codelogin, with the same failure mapping as login but no stats report.
   */
  public GraphRawObject codeLogin(String appId, String appKey, String address, String captcha,
      String code, String clientDeviceToken, String cmVersion) {
    final GraphRawObject[] results = new GraphRawObject[1];
    Request.LoginCallback callback = new Request.LoginCallback() {
      @Override
      public void onCompleted(GraphRawObject response, Response rawResponse) {
        int responseCode = HttpURLConnection.HTTP_OK;
        if (rawResponse.connection != null) {
          responseCode = 4039;
          try {
            responseCode = rawResponse.connection.getResponseCode();
          } catch (SocketTimeoutException e) {
            responseCode = 4040;
          } catch (UnknownHostException e) {
            responseCode = 4041;
          } catch (IOException e) {
          }
        }

        // Same rule as in login: codes above 400, including the ones set for connection failures,
        // end the callback with an exception before results[0] is set.
        if (responseCode > 400) {
          LiveLoginSdkException e = new LiveLoginSdkException();
          e.setExceptionRet(responseCode);
          throw e;
        }

        if (rawResponse.error != null) {
          LiveLoginSdkException ex = rawResponse.error.exception;
          if (ex != null) {
            throw ex;
          }
        }
        results[0] = response;
      }
    };
    CodeLoginHandler handler = new CodeLoginHandler(callback);

    SdkConfig.appKey = appKey;
    SdkConfig.appId = appId;

    Bundle params = StringUtils.newBundle("name", address, "vcode", captcha);
    params.putString("cmversion", cmVersion);
    params.putString("extra", "userinfo");
    if (code != null) {
      params.putString("code", code);
    }
    Request request = new Request(null, "cgi/codelogin", params, HttpMethod.POST, handler);
    request.execute();
    return results[0];
  }

  /**
   * Posts sid, code, the address as mobile and cmversion to cgi/bindmobile; failures surface as a
   * LiveLoginSdkException thrown from the callback.
   */
  public GraphRawObject bindMobile(String appId, String appKey, String sid, String code,
      String address, String cmVersion) {
    final GraphRawObject[] results = new GraphRawObject[1];
    Request.Callback callback = new Request.Callback() {
      @Override
      public void onCompleted(GraphRawObject response, Response rawResponse) {
        int responseCode = HttpURLConnection.HTTP_OK;
        if (rawResponse.connection != null) {
          responseCode = 4039;
          try {
            responseCode = rawResponse.connection.getResponseCode();
          } catch (SocketTimeoutException e) {
            responseCode = 4040;
          } catch (UnknownHostException e) {
            responseCode = 4041;
          } catch (IOException e) {
          }
        }

        if (responseCode > 400) {
          LiveLoginSdkException e = new LiveLoginSdkException();
          e.setExceptionRet(responseCode);
          throw e;
        }

        if (rawResponse.error != null) {
          LiveLoginSdkException ex = rawResponse.error.exception;
          if (ex != null) {
            throw ex;
          }
        }
        results[0] = response;
      }
    };
    BindMobileHandler handler = new BindMobileHandler(callback);

    SdkConfig.appId = appId;
    SdkConfig.appKey = appKey;

    // Arguments for the request.
    Bundle params = StringUtils.newBundle("sid", sid, "code", code);
    params.putString("mobile", address);
    params.putString("cmversion", cmVersion);
    Request request = new Request(null, "cgi/bindmobile", params, HttpMethod.POST, handler);
    request.execute();
    return results[0];
  }

  /**
   * Mirrors bindMobile with the same parameters and failure mapping, posting to cgi/unbind_mobile
   * instead.
   */
  public GraphRawObject unbindMobile(String appId, String appKey, String sid, String code,
      String address, String cmVersion) {
    final GraphRawObject[] results = new GraphRawObject[1];
    Request.Callback callback = new Request.Callback() {
      @Override
      public void onCompleted(GraphRawObject response, Response rawResponse) {
        int responseCode = HttpURLConnection.HTTP_OK;
        if (rawResponse.connection != null) {
          responseCode = 4039;
          try {
            responseCode = rawResponse.connection.getResponseCode();
          } catch (SocketTimeoutException e) {
            responseCode = 4040;
          } catch (UnknownHostException e) {
            responseCode = 4041;
          } catch (IOException e) {
          }
        }

        if (responseCode > 400) {
          LiveLoginSdkException e = new LiveLoginSdkException();
          e.setExceptionRet(responseCode);
          throw e;
        }

        if (rawResponse.error != null) {
          LiveLoginSdkException ex = rawResponse.error.exception;
          if (ex != null) {
            throw ex;
          }
        }
        results[0] = response;
      }
    };
    UnbindMobileHandler handler = new UnbindMobileHandler(callback);

    SdkConfig.appId = appId;
    SdkConfig.appKey = appKey;

    // Arguments for the request.
    Bundle params = StringUtils.newBundle("sid", sid, "code", code);
    params.putString("mobile", address);
    params.putString("cmversion", cmVersion);
    Request request = new Request(null, "cgi/unbind_mobile", params, HttpMethod.POST, handler);
    request.execute();
    return results[0];
  }

  /**
   * Asks cgi/code_exist about a code, sending sid and code, the action argument under the key
   * name, and type as an int; no cmversion is sent.
   */
  public GraphRawObject checkCodeExist(String appId, String appKey, String sid,
      String code, String action, int type) {
    final GraphRawObject[] results = new GraphRawObject[1];
    Request.Callback callback = new Request.Callback() {
      @Override
      public void onCompleted(GraphRawObject response, Response rawResponse) {
        int responseCode = HttpURLConnection.HTTP_OK;
        if (rawResponse.connection != null) {
          responseCode = 4039;
          try {
            responseCode = rawResponse.connection.getResponseCode();
          } catch (SocketTimeoutException e) {
            responseCode = 4040;
          } catch (UnknownHostException e) {
            responseCode = 4041;
          } catch (IOException e) {
          }
        }

        if (responseCode > 400) {
          LiveLoginSdkException e = new LiveLoginSdkException();
          e.setExceptionRet(responseCode);
          throw e;
        }

        if (rawResponse.error != null) {
          LiveLoginSdkException ex = rawResponse.error.exception;
          if (ex != null) {
            throw ex;
          }
        }
        results[0] = response;
      }
    };
    CodeExistHandler handler = new CodeExistHandler(callback);

    SdkConfig.appId = appId;
    SdkConfig.appKey = appKey;

    // Arguments for the request.
    Bundle params = StringUtils.newBundle("sid", sid, "code", code);
    params.putString("name", action);
    params.putInt("type", type);
    Request request = new Request(null, "cgi/code_exist", params, HttpMethod.POST, handler);
    request.execute();
    return results[0];
  }

  /**
   * Sends one timing record for a finished request to the session listener; any Exception inside,
   * such as a response without a connection or a listener that is not an AppActionDispatcher, is
   * caught and printed rather than passed to the caller.
   */
  public static void reportStats(final ApiClient apiClient, int code, LiveLoginSdkException sdkException, Response response,long rTime) {
    try {
      Throwable e = null;
      if (sdkException != null) {
        // Only the cause of the SDK exception is reported, so an exception without a cause reports
        // null.
        e = sdkException.getCause();
      }
      String api = null;
      // Throws NullPointerException when the response has no connection, and the catch below then
      // skips the report.
      api = response.connection.getURL().toString();
      long cTime = System.currentTimeMillis();
      AppState.SessionListener stats = AppState.sessionListener;
      api = TextUtils.isEmpty(api) ? "" : api;
      // Only exactly 200 counts as success; a code such as 201 or 304 is reported as a failure.
      boolean success = code == HttpURLConnection.HTTP_OK ? true : false;
      // Elapsed milliseconds from request start to report, e.g. a start at 1000 and a report at
      // 1250 give 250.
      long delay = cTime - rTime;
      ((AppActionDispatcher) stats).reportErrorDetail(api, success, rTime, cTime, 0, 0, delay, 0, e, null,1);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
