/*
 * Serves as the PasswordCallback for ApiClient.setPassword and keeps the results array shared with
 * that method.
 */
package app.login.api;

import com.app.sdk.loginsdkjar.Request;
import com.app.sdk.loginsdkjar.model.GraphRawObject;

public class ResponseHolder implements Request.PasswordCallback {
  public final GraphRawObject[] results;

  public ResponseHolder(ApiClient apiClient, GraphRawObject[] results) {
    this.results = results;
  }
}
