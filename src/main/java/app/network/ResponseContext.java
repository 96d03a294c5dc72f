/*
 * Holds the outcome of one network request: its codes, raw body and parsed result. toString
 * renders these for logging.
 */
package app.network;

import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

public class ResponseContext
{
  /**
   * errorCode and statusCode start at -1, while responseCode and resultCode start at 0, so an
   * unset error or status can be told apart from a real 0 in the output.
   */
  public int errorCode = -1;
  public String responseContent;
  public int responseCode;
  public Object resultObj;
  public int resultCode;
  public int statusCode = -1;
  
  public ResponseContext() {}
  
  @Override
  public String toString()
  {
    StringBuilder localObject = CommonUtils2.newBuilderWith("ResponseContext{resultCode=");
    localObject.append(resultCode);
    localObject.append(", resultObj=");
    localObject.append(resultObj);
    localObject.append(", responseCode=");
    localObject.append(responseCode);
    localObject.append(", statusCode=");
    localObject.append(statusCode);
    localObject.append(", responseContent='");
    UiHelper.appendCharJoin(localObject, responseContent, '\'', ", errorCode=");
    return androidx.constraintlayout.core.widgets.analyzer.a_2.k(localObject, errorCode, '}');
  }
}
