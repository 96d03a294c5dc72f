/*
 * Session HTTP request that sends its text parameters merged with common parameters as an encoded
 * POST body, or as a hand-built multipart body when file parts exist. Subclasses fill textParams
 * and fileParts before the request starts. beforeRequestStart then picks a random boundary,
 * switches the message to multipart mode and sets a binary body. Every part is first turned into
 * bytes with its length summed, so the final body array is allocated once at the right size.
 */
package app.jsbridge;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;
import app.params.ParamEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public abstract class MultipartRequest
  extends SessionManager.SessionHttpMsg
{
  public String boundary = "";
  public HashMap<String, FilePart> fileParts = new HashMap();
  public HashMap<String, String> textParams = new HashMap();
  
  public MultipartRequest(boolean flag)
  {
    super(flag);
  }
  
  /**
   * Later putAll calls win, so a common parameter with the same name as a text parameter replaces
   * it.
   */
  public final HashMap<String, String> getAllParams()
  {
    HashMap params = new HashMap();
    params.putAll(this.textParams);
    params.putAll(CommonsSDK.buildCommonParams());
    params.putAll(CommonsSDK.buildCommonParams());
    return params;
  }
  
  @Override
  public boolean beforeRequestStart()
  {
    boolean started = super.beforeRequestStart();
    // Multipart is built only after the base class agrees to start; with no file parts nothing
    // here changes the body.
    if ((started) && (this.fileParts.size() > 0))
    {
      // random 16-character multipart boundary
      Random random = new Random();
      StringBuilder builder = new StringBuilder(16);
      for (int i = 0; i < 16; i++) {
        // Each character is chosen by taking the absolute random int modulo the 62-character
        // alphabet.
        builder.append("abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(Math.abs(random.nextInt()) % 62));
      }
      this.boundary = builder.toString();
      enableMultipartMode(this.boundary);
      // Empties the text body before the binary body is set below.
      setReqTextData("");
      ArrayList<byte[]> chunks = new ArrayList();
      HashMap<String, String> params = getAllParams();
      int totalLength = 0;
      // plain form fields
      for (String name : params.keySet())
      {
        // Each field is a delimiter line, a Content-Disposition header, a blank line and the
        // value; getBytes uses the platform default charset.
        byte[] fieldBytes = ("\n--" + this.boundary + "\n" + String.format(Locale.US, "Content-Disposition: form-data; name=\"%s\"", new Object[] { name }) + "\n\n" + (String)params.get(name) + "\n").getBytes();
        totalLength += fieldBytes.length;
        chunks.add(fieldBytes);
      }
      // file parts: header followed by the raw file data
      for (FilePart part : this.fileParts.values())
      {
        byte[] header = ("\n--" + this.boundary + "\n" + String.format(Locale.US, "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"", new Object[] { part.fieldName, part.fileName }) + "\nContent-Type: " + part.contentType + "\n\n").getBytes();
        // Example: a 120-byte header and 2000 bytes of file data give a 2120-byte part.
        int partLength = header.length + part.data.length;
        byte[] partBytes = new byte[partLength];
        System.arraycopy(header, 0, partBytes, 0, header.length);
        System.arraycopy(part.data, 0, partBytes, header.length, part.data.length);
        totalLength += partLength;
        chunks.add(partBytes);
      }
      byte[] closing = String.format(Locale.US, "\n--%s--\n", new Object[] { this.boundary }).getBytes();
      chunks.add(closing);
      // The closing delimiter was not added to totalLength, so its length is added here.
      byte[] body = new byte[totalLength + closing.length];
      int offset = 0;
      for (byte[] chunk : chunks)
      {
        System.arraycopy(chunk, 0, body, offset, chunk.length);
        offset += chunk.length;
      }
      setReqBinaryData(body);
    }
    return started;
  }
  
  @Override
  public Map<String, String> getGetTextParam()
  {
    // No query parameters are sent; all parameters travel in the body.
    return null;
  }
  
  @Override
  public String getPostTextParam()
  {
    return ParamEncoder.encode(getAllParams());
  }
  
  public static class FilePart
  {
    public String contentType;
    public byte[] data;
    public String fieldName;
    public String fileName;
  }
}
