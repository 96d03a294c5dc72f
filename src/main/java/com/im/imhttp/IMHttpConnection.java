/*
 * Runs one HTTP or HTTPS exchange over a single URLConnection. initialize builds the connection
 * from a request: it can rewrite the host to an IP resolved by IMDnsManager and restore the name
 * through a Host header, then applies hostname and TLS settings, timeouts, fixed headers and, for
 * POST/PUT, the method. performGET, performPOST or performDownload then connect, write any body,
 * read the status and body through performResponse into the response's output stream, and
 * disconnect. Timings, step markers, codes and messages go into the request's mMonitorData
 * throughout, and negative integer returns mark the stage that failed. conn and its typed mirrors
 * conn_http/conn_https are the shared state, cleared by release; nested CMProxySettings reads
 * proxy properties and probes interface names.
 */
package com.im.imhttp;

import app.pay.CommonUtils2;
import app.common.helper.AppHelper;

import android.text.TextUtils;

import com.im.imtools.IMDnsManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class IMHttpConnection {

    /**
     * Sent as the user-agent header on every connection by setGlobalOptions.
     */
    public static final String CMHTTP_USER_AGENT = "CMHTTP_CLIENT";

    /**
     * Handle used for headers, timeouts and streams; null means nothing is built, which is what
     * isInvalid tests.
     */
    public URLConnection conn;     // http or https

    /**
     * Same object as conn cast to the HTTP type when buildConnection saw an http scheme.
     */
    public HttpURLConnection conn_http;

    /**
     * Same object as conn cast to the HTTPS type when buildConnection saw an https scheme.
     */
    public HttpsURLConnection conn_https;

    /**
     * Host of the request URL captured before any DNS rewrite, read by the relaxed verifier in
     * disableHostnameVerify.
     */
    private String mRequestHost;

    /**
     * Goes through toString, so a URL that initialize rewrote to an IP is parsed again as text.
     */
    private boolean buildConnection(URL url, IMHttpRequest aRequest) {
        return buildConnection(url.toString(), aRequest);
    }

    /**
     * Parses the string twice: as a URI to validate it and read the scheme, then as a URL to open
     * the connection. Returns false on a null or empty string, a parse or open failure, or a
     * scheme other than http/https, putting the exception text into rmsg when a request is given.
     * On success it copies every non-null request header onto conn.
     */
    private boolean buildConnection(String urlString, IMHttpRequest aRequest) {

        if (null == urlString || urlString.isEmpty())
            return false;

        URI uri = null;
        String emsg = null;
        try {
            uri = new URI(urlString);
        }catch (URISyntaxException use) {
            use.printStackTrace();
            uri = null;
            emsg = use.toString();
        }catch (Exception e) {
            e.printStackTrace();
            uri = null;
            emsg = e.toString();
        }catch (Throwable t) {
            t.printStackTrace();
            uri = null;
            emsg = t.toString();
        }

        if( null == uri) {
            if( aRequest != null )
                aRequest.mMonitorData.rmsg = emsg;
            return false;
        }

        URL url = null;
        try {
            url = new URL(urlString);
            if (aRequest != null) {
                // Proxy.NO_PROXY forces a direct connection even when the JVM proxy properties are
                // set.
                if (aRequest.mHttpConfig.mIsEnableSystemProxy) {
                    conn = url.openConnection();
                } else {
                    conn = url.openConnection(Proxy.NO_PROXY);
                }
            }else {
                conn = url.openConnection();
            }
        }catch (MalformedURLException mue) {
            mue.printStackTrace();
            emsg = mue.toString();
        }catch (IOException ioe) {
            ioe.printStackTrace();
            emsg = ioe.toString();
        }catch (Exception e) {
            e.printStackTrace();
            emsg = e.toString();
        }catch (Throwable t) {
            t.printStackTrace();
            emsg = t.toString();
        }

        // A null conn means no connection was opened, and the captured exception text becomes
        // rmsg.
        if( null == conn) {
            if( aRequest != null )
                aRequest.mMonitorData.rmsg = emsg;
            return false;
        }else {
            // The scheme decides which typed field is filled; openConnection on an http or https
            // URL returns the matching HttpURLConnection or HttpsURLConnection, so the cast holds.
            if("http".equalsIgnoreCase(uri.getScheme())) {
                conn_http   = (HttpURLConnection) conn;
            } else if ("https".equalsIgnoreCase(uri.getScheme())) {
                conn_https  = (HttpsURLConnection) conn;
            } else {
                // Other schemes, such as ftp, clear conn so isInvalid reports true.
                conn            = null;
                if( aRequest != null )
                    aRequest.mMonitorData.rmsg = "UNKNOW PROTOCOL NAME!";
                return false;
            }
        }

        // Caller headers are added here, before setGlobalOptions, so its setRequestProperty calls
        // can overwrite a caller header with the same name, such as user-agent.
        if( conn != null && aRequest != null ) {
            Map<String, String> headers = aRequest.mRequestHeaders;
            if( headers != null ) {
                Iterator it = headers.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String value = aRequest.mRequestHeaders.get(key);
                    if (value != null) {
                        conn.addRequestProperty(key, value);
                    }
                }
            }
        }

        return true;
    }

    private int setGlobalOptions(IMHttpRequest aRequest) {

        return setGlobalOptions(aRequest.getConnectTimeout(), aRequest.getRecvTimeout());
    }

    /**
     * Must run after buildConnection and before connect, because URLConnection rejects property
     * changes once connected. Needs conn and one typed field to be set. Always returns 0.
     */
    private int setGlobalOptions(int connectTimeout, int readTimeout) {

        conn.setUseCaches(false);

        conn.setConnectTimeout( connectTimeout );
        conn.setReadTimeout( readTimeout );

        // Connection: close matches the model of one exchange per instance, which ends with
        // disconnect.
        conn.setRequestProperty("Connection", "close");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("accept", "*/*");
        conn.setRequestProperty("user-agent", IMHttpConnection.CMHTTP_USER_AGENT);
        conn.setRequestProperty("Pragma","no-cache");
        conn.setRequestProperty("Cache-Control","no-cache");

        // Setting Accept-Encoding explicitly stops the platform from decompressing transparently,
        // which is why performResponse checks Content-Encoding and wraps the body in
        // GZIPInputStream itself.
        conn.setRequestProperty("Accept-Encoding", "gzip");

        conn.setDoInput(true);

        // With redirects followed, getResponseCode in performResponse reports the final hop.
        if (conn_http != null) {
            conn_http.setInstanceFollowRedirects(true);
        }else {
            conn_https.setInstanceFollowRedirects(true);
        }

        return 0;
    }

    /**
     * Returns -1 for a plain HTTP connection, and otherwise 0 even if installing the verifier
     * threw. initialize uses it after rewriting the URL to an IP, so that verification can still
     * pass against the original name.
     */
    public int disableHostnameVerify(){
        /**
         * Relaxed Host Name Verify: the certificate may match either the requested host name
         * or the host actually connected to (for example a resolved IP address).
         */
        if (this.conn_https == null) {
            return -1;
        }

        try {
            // Copied into final locals for the anonymous verifier; mRequestHost is set by
            // initialize before this runs.
            final String requestHost = this.mRequestHost;
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            this.conn_https.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Example: api.example.com rewritten to an IP; hostname arrives as the IP, the
                    // certificate names api.example.com, and the first check passes.
                    if (requestHost != null && !requestHost.isEmpty()
                            && defaultVerifier.verify(requestHost, session)) {
                        return true;
                    }
                    return defaultVerifier.verify(hostname, session);
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }catch (Throwable t) {
            t.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns -1 before a connection exists. These are JVM-wide system properties, so they stay
     * set for every later connection in the process; the first lets the JDK HTTP client accept
     * restricted headers such as Host, which initialize sets next.
     */
    public int enableChangeRequestProperties() {


        if( isInvalid() )
            return -1;

        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
        System.setProperty("sun.net.https.allowRestrictedHeaders", "true");

        return 0;

    }

    /**
     * Installs the Apache strict verifier in place of the default, requiring the certificate to
     * match the host actually connected to. Returns -1 for a plain HTTP connection and 0
     * otherwise, even if the call threw.
     */
    public int enableHostnameVerify() {

        if( this.conn_https == null ) {

            return -1;
        }

        try {
            this.conn_https.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }catch (Exception e) {
            e.printStackTrace();
        }catch (Throwable t) {
            t.printStackTrace();
        }


        return 0;
    }


    /**
     * Replaces any socket factory on the HTTPS connection with the platform default one; returns
     * -1 for plain HTTP.
     */
    public int enableSSLVerify(IMHttpRequest aRequest){


        if( conn_https == null )
            return -1;

        conn_https.setSSLSocketFactory((javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault());

        return 0;
    }

    public URLConnection getConnection() {
        return conn;
    }

    /**
     * Return codes by stage: -1 null request, -2 invalid request, -3 no URL, -4 build failure, -5
     * strict verifier, -6 SSL factory, -7 header switch, -10 to -13 method setup, 0 success. The
     * order matters: the DNS rewrite must precede the build, verifier and SSL setup need
     * conn_https, the Host header needs the restricted-header switch, and the method is set last.
     */
    public int initialize(IMHttpRequest aRequest) {

        if( null == aRequest )
            return -1;

        if( aRequest.isInvalid() )
            return -2;

        URL url = aRequest.getUrl();
        if( null == url )
            return -3;

        String host = url.getHost();
        // The original name is kept before any rewrite; it feeds the relaxed verifier and the Host
        // header below.
        mRequestHost = host;
        if( aRequest.mHttpConfig.mIsEnableDnsCache ) {
            aRequest.mMonitorData.parseTime = System.currentTimeMillis();
            String ip = IMDnsManager.parse(url.getHost());
            // Example: parseTime 1000 and resolution finishing at 1012 give parseDur 12 ms.
            aRequest.mMonitorData.parseDur = System.currentTimeMillis() - aRequest.mMonitorData.parseTime;
            aRequest.mMonitorData.ip = ip;
            if( null != ip && !ip.isEmpty() ) {
                /**
                 * if parse success
                 */

                URI dstUri = null;
                try {
                    dstUri = new URI(url.getProtocol(), url.getUserInfo(), ip, url.getPort(), url.getPath(), url.getQuery(), null);
                    url = dstUri.toURL();
                }catch (URISyntaxException use) {
                    aRequest.mMonitorData.exception = use;
                    use.printStackTrace();
                }catch (MalformedURLException mue) {
                    aRequest.mMonitorData.exception = mue;
                    mue.printStackTrace();
                }catch (Exception e) {
                    aRequest.mMonitorData.exception = e;
                    e.printStackTrace();
                }catch (Throwable t) {
                    aRequest.mMonitorData.exception = t;
                    t.printStackTrace();
                }
            }
        }

        if( buildConnection(url, aRequest) == false )
            return -4;

        // Strict verification applies only to HTTPS with the flag on; otherwise the relaxed
        // verifier is tried, and its -1 return for plain HTTP is ignored.
        if( aRequest.mHttpConfig.mIsEnableHostnameVerify && conn_https != null) {
            if( enableHostnameVerify() != 0 )
                return -5;
        }else {
            disableHostnameVerify();
        }

        if( conn_https != null ) {
            if( enableSSLVerify(aRequest) != 0 )
                return -6;
        }

        if( aRequest.mHttpConfig.mIsEnableDnsCache ) {
            if( enableChangeRequestProperties() != 0)
                return -7;


            // Sends the original name without port, so a server that picks a site by host name
            // still sees it after the URL was rewritten to an IP.
            conn.setRequestProperty("Host", host);
        }

        aRequest.refreshMonitorParams();
        setGlobalOptions(aRequest);

        // Only POST and PUT set a method and enable output; any other request keeps the
        // connection's default GET.
        if( aRequest.isPostMode() || aRequest.isPutMode() ) {
            try {
                if( conn_http != null ) {
                    conn_http.setRequestMethod(aRequest.getMethod());
                    conn_http.setDoOutput(true);
                }else if( conn_https != null ) {
                    conn_https.setRequestMethod(aRequest.getMethod());
                    conn_https.setDoOutput(true);
                }else {
                    return -10;
                }

            }catch (ProtocolException pe) {
                pe.printStackTrace();
                aRequest.mMonitorData.rmsg = pe.toString();
                aRequest.mMonitorData.exception = pe;
                return -11;
            }catch (Exception e) {
                e.printStackTrace();
                aRequest.mMonitorData.rmsg = e.toString();
                aRequest.mMonitorData.exception = e;
                return -12;
            }catch (Throwable t) {
                t.printStackTrace();
                aRequest.mMonitorData.rmsg = t.toString();
                aRequest.mMonitorData.exception = t;
                return -13;
            }
        }


        return 0;
    }

    /**
     * Variant without an IMHttpRequest: no DNS rewrite, no verifier or SSL changes, no monitoring.
     * Returns -3 when a connection already exists, so the instance must be released before it is
     * initialized again this way. The method is applied only when isDoOutput is true.
     */
    public int initialize(String method, String urlString, int connectTimeout, int readTimeout, boolean isDoOutput) {

        if( null == method || method.isEmpty() )
            return -1;

        if( null == urlString || urlString.isEmpty() )
            return -2;

        if( isInvalid() == false )
            return -3;

        if( buildConnection(urlString, null) == false )
            return -4;

        setGlobalOptions(connectTimeout, readTimeout);

        if( isDoOutput ) {

            try {
                if( conn_http != null ) {
                    conn_http.setRequestMethod(method);
                    conn_http.setDoOutput(true);
                }else if( conn_https != null ) {
                    conn_https.setRequestMethod(method);
                    conn_https.setDoOutput(true);
                }else {
                    return -10;
                }

            }catch (ProtocolException pe) {
                pe.printStackTrace();
                return -11;
            }catch (Exception e) {
                e.printStackTrace();
                return -12;
            }catch (Throwable t) {
                t.printStackTrace();
                return -13;
            }
        }


        return 0;
    }

    public boolean isHttps() {
        return (conn_https != null);
    }

    /**
     * True until buildConnection succeeds and again after release.
     */
    public boolean isInvalid() {

        return (conn == null);
    }

    /**
     * Connects explicitly so that connection setup is timed apart from the request and response;
     * step 4 marks this stage. The cast works for both schemes because HttpsURLConnection extends
     * HttpURLConnection. Failures are recorded rather than thrown: -10 for IOException, -11 for
     * other exceptions, -12 for other throwables.
     */
    public int performConnect(IMHttpRequest aRequest, IMHttpResponse aResponse) {

        if(aRequest == null || aResponse == null )
            return -1;

        int ecode = 0;

        aRequest.mMonitorData.connectTime = System.currentTimeMillis();
        aRequest.mMonitorData.step = 4;


        HttpURLConnection httpConn = (HttpURLConnection) conn;

        try {

            httpConn.connect();

        }catch (IOException ioe) {

            ioe.printStackTrace();
            ecode           = -10;
            aRequest.mMonitorData.rmsg      = AppHelper.buildStringBuilder("performConnect ").append(ioe.toString()).toString();
            aRequest.mMonitorData.exception = ioe;

        }catch (Exception e) {

            e.printStackTrace();
            ecode           = -11;
            aRequest.mMonitorData.rmsg   = AppHelper.buildStringBuilder("performConnect ").append(e.toString()).toString();
            aRequest.mMonitorData.exception = e;

        }catch (Throwable t) {

            t.printStackTrace();
            ecode           = -12;
            aRequest.mMonitorData.rmsg   = AppHelper.buildStringBuilder("performConnect ").append(t.toString()).toString();
            aRequest.mMonitorData.exception = t;
        }

        // Example: connectTime 5000 and connect returning at 5230 give connectDur 230 ms.
        aRequest.mMonitorData.connectDur    = System.currentTimeMillis() - aRequest.mMonitorData.connectTime;
        aRequest.mMonitorData.ecode = ecode;

        return ecode;
    }

    /**
     * Connects, reads the response, then disconnects. Returns -4 without a connection, -10 when
     * connecting fails (without disconnecting), -20 when reading fails, and 0 with step 100 and a
     * monitor show on success.
     */
    public int performDownload(IMHttpRequest aRequest, IMHttpResponse aResponse) {

        if( null == aRequest || null == aResponse )
            return -1;

        if( aRequest.isInvalid() )
            return -2;

        if( isInvalid() )
            return -4;

        int iResult = performConnect(aRequest, aResponse);
        if( iResult != 0 )
            return -10;

        iResult = performResponse(aRequest, aResponse);

        aRequest.mMonitorData.doneTime = System.currentTimeMillis();

        // allDur spans from the request's initTime to completion.
        aRequest.mMonitorData.allDur = aRequest.mMonitorData.doneTime - aRequest.mMonitorData.initTime;

        try {

            // Disconnect runs whether reading succeeded or not, so the socket is dropped before
            // the result code is returned.
            if( conn_http != null )
                conn_http.disconnect();
            else if( conn_https != null )
                conn_https.disconnect();

        }catch (Exception e) {

            e.printStackTrace();
        }catch (Throwable t) {
            t.printStackTrace();
        }

        if( iResult != 0 )
            return -20;

        aRequest.mMonitorData.step      = 100;
        aRequest.mMonitorData.show();
        return 0;
    }

    /**
     * Same sequence and codes as performDownload, except that a missing connection returns -3.
     */
    public int performGET(IMHttpRequest aRequest, IMHttpResponse aResponse) {

        if( null == aRequest || null == aResponse )
            return -1;

        if( aRequest.isInvalid() )
            return -2;

        if( isInvalid() )
            return -3;


        int iResult = performConnect(aRequest, aResponse);
        if( iResult != 0 )
            return -10;

        iResult = performResponse(aRequest, aResponse);

        aRequest.mMonitorData.doneTime = System.currentTimeMillis();

        aRequest.mMonitorData.allDur = aRequest.mMonitorData.doneTime - aRequest.mMonitorData.initTime;

        try {

            if( conn_http != null )
                conn_http.disconnect();
            else if( conn_https != null )
                conn_https.disconnect();

        }catch (Exception e) {

            e.printStackTrace();
        }catch (Throwable t) {

            t.printStackTrace();
        }

        if( iResult != 0 )
            return -20;

        aRequest.mMonitorData.step      = 100;
        aRequest.mMonitorData.show();
        return 0;
    }

    /**
     * The listener selects the body format: without one the body is form-urlencoded; with one it
     * is multipart, and servers split the body on the boundary named in this Content-Type. Return
     * codes: -10 connect, -21 no output stream, -22 transmit failure, -30 response failure, 0
     * success.
     */
    public int performPOST(IMHttpRequest aRequest, IMHttpResponse aResponse, IMHttpUploadFile.CMHttpUploadFileListener listener) {

        if( null == aRequest || null == aResponse )
            return -1;

        if( aRequest.isInvalid() )
            return -2;

        if( isInvalid() )
            return -3;

        if( null == listener )
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        else{
            conn.setRequestProperty("Content-Type", "multipart/form-data; charset=UTF-8; boundary=CM_HTTP_CLIENT_BOUNDARY");
            if( conn_http != null ) {
                // Chunked mode streams the body instead of buffering it all in memory, and 0 picks
                // the default chunk size. It must be set before connecting, which is why it comes
                // before performConnect.
                conn_http.setChunkedStreamingMode(0);
            }else {
                conn_https.setChunkedStreamingMode(0);
            }
        }


        int iResult = performConnect(aRequest, aResponse);
        if( iResult != 0 )
            return -10;

        aRequest.mMonitorData.requestTime = System.currentTimeMillis();
        aRequest.mMonitorData.requestDur = 0;

        OutputStream requestStream = null;
        try{

            requestStream = conn.getOutputStream();
            if( requestStream != null ) {
                // The result of transmit decides the -22 check below.
                iResult = aRequest.transmit(requestStream, listener);
            }

        }catch (IOException ioe) {

            ioe.printStackTrace();

            aRequest.mMonitorData.rmsg      = AppHelper.buildStringBuilder("performPOST ").append(ioe.toString()).toString();
            aRequest.mMonitorData.exception = ioe;

        }catch (Exception e) {

            e.printStackTrace();

            aRequest.mMonitorData.rmsg      = AppHelper.buildStringBuilder("performPOST ").append(e.toString()).toString();
            aRequest.mMonitorData.exception = e;

        }catch (Throwable t) {

            t.printStackTrace();

            aRequest.mMonitorData.rmsg      = AppHelper.buildStringBuilder("performPOST ").append(t.toString()).toString();
            aRequest.mMonitorData.exception = t;
        }

        // A missing output stream ends the request with -21.
        if( requestStream == null ) {
            aRequest.mMonitorData.ecode         = -21;
            aRequest.mMonitorData.requestDur    = System.currentTimeMillis() - aRequest.mMonitorData.requestTime;
            return -21;
        }

        // Closing the request stream completes the body, which in chunked mode writes the final
        // chunk, before the response is read.
        try{

            requestStream.close();
        }catch (IOException ioe) {

            ioe.printStackTrace();

            aRequest.mMonitorData.exception = ioe;
        }catch (Exception e) {

            e.printStackTrace();

            aRequest.mMonitorData.exception = e;
        }catch (Throwable t) {

            t.printStackTrace();

            aRequest.mMonitorData.exception = t;
        }

        if( iResult != 0 ) {
            aRequest.mMonitorData.ecode         = -22;
            aRequest.mMonitorData.requestDur    = System.currentTimeMillis() - aRequest.mMonitorData.requestTime;
            return -22;
        }

        // requestDur covers getOutputStream, transmit and close.
        aRequest.mMonitorData.requestDur = System.currentTimeMillis() - aRequest.mMonitorData.requestTime;


        iResult = performResponse(aRequest, aResponse);

        aRequest.mMonitorData.doneTime = System.currentTimeMillis();

        aRequest.mMonitorData.allDur = aRequest.mMonitorData.doneTime - aRequest.mMonitorData.initTime;

        try {

            if( conn_http != null )
                conn_http.disconnect();
            else if( conn_https != null )
                conn_https.disconnect();

        }catch (Exception e) {

            e.printStackTrace();
        }catch (Throwable t) {

            t.printStackTrace();
        }

        if( iResult != 0 )
            return -30;

        aRequest.mMonitorData.step      = 100;
        aRequest.mMonitorData.show();
        return 0;
    }

    /**
     * Works in two phases. Status (step 6) is read through the typed field, and any error there
     * returns -10, -11 or -12 at once. Body (step 7) is read from the input stream for 200/201 and
     * from the error stream otherwise, with a gzip wrapper when needed. Returns -20 with no
     * stream, -21 when the wrapper fails, and otherwise the copy result. aRequest must be
     * non-null.
     */
    public int performResponse(IMHttpRequest aRequest, IMHttpResponse aResponse) {

        if( aResponse == null )
            return -1;

        String errorMessage = null;
        int ecode = 0;

        HttpURLConnection httpConn = (HttpURLConnection) conn;

        aRequest.mMonitorData.step = 6;
        aRequest.mMonitorData.responseTime = System.currentTimeMillis();
        aRequest.mMonitorData.responseDur = 0;

        try {

            if( conn_http != null ) {

                // getResponseCode sends the request if it has not gone yet and blocks until the
                // headers arrive; getContentLength is -1 when the length is unknown.
                aResponse.mResponseCode = conn_http.getResponseCode();
                aResponse.mResponseMessage = conn_http.getResponseMessage();
                aResponse.mContentLength = conn_http.getContentLength();

            }else if( conn_https != null ) {

                aResponse.mResponseCode = conn_https.getResponseCode();
                aResponse.mResponseMessage = conn_https.getResponseMessage();
                aResponse.mContentLength = conn_https.getContentLength();
            }

        }catch (IOException ioe) {

            ioe.printStackTrace();

            ecode = -10;
            errorMessage = ioe.toString();

            aRequest.mMonitorData.exception = ioe;
        }catch (Exception e) {

            e.printStackTrace();

            ecode = -11;
            errorMessage = e.toString();

            aRequest.mMonitorData.exception = e;
        }catch (Throwable t) {

            t.printStackTrace();

            ecode = -12;
            errorMessage = t.toString();

            aRequest.mMonitorData.exception = t;
        }

        aRequest.mMonitorData.responseDur = System.currentTimeMillis() - aRequest.mMonitorData.responseTime;
        aRequest.mMonitorData.ecode     = ecode;
        aRequest.mMonitorData.rcode     = aResponse.mResponseCode;
        aRequest.mMonitorData.rmsg      = CommonUtils2.newBuilderPair(errorMessage, "; ").append(aResponse.mResponseMessage).toString();
        aRequest.mMonitorData.contentLength     = aResponse.mContentLength;

        if( ecode != 0 )
            return ecode;


        /**
         * Read Data
         */

        aRequest.mMonitorData.step = 7;
        aRequest.mMonitorData.dataTime = System.currentTimeMillis();
        aRequest.mMonitorData.dataDur = 0;

        final String contentEncoding = conn.getContentEncoding();
        // The check asks whether the header value is a substring of "gzip": "gzip" gives true and
        // "deflate" gives false.
        final boolean isGzipResponse = (contentEncoding != null) ? "gzip".contains(contentEncoding) : false;

        int iResult = 0;
        InputStream inputStream = null;
        GZIPInputStream gzipStream = null;
        try {

            // Any code other than 200 or 201, even 204, reads getErrorStream, which returns null
            // when there is no error body, so that case ends in -20.
            if( httpConn.getResponseCode() == HttpURLConnection.HTTP_OK || httpConn.getResponseCode() == HttpURLConnection.HTTP_CREATED)
                inputStream = httpConn.getInputStream();
            else
                inputStream = httpConn.getErrorStream();

            if( isGzipResponse ) {
                // GZIPInputStream reads the gzip header in its constructor, so a body that is not
                // gzip throws here and leaves gzipStream null, which leads to -21.
                gzipStream = new GZIPInputStream(inputStream);
            }


        }catch (IOException ioe) {

            ioe.printStackTrace();
            aRequest.mMonitorData.rmsg = aRequest.mMonitorData.rmsg + "; " + ioe.toString();
            aRequest.mMonitorData.exception = ioe;

        }catch (Exception e) {

            e.printStackTrace();
            aRequest.mMonitorData.rmsg = aRequest.mMonitorData.rmsg + "; " + e.toString();
            aRequest.mMonitorData.exception = e;

        }catch (Throwable t) {

            t.printStackTrace();
            aRequest.mMonitorData.rmsg = aRequest.mMonitorData.rmsg + "; " + t.toString();
            aRequest.mMonitorData.exception = t;
        }

        if( inputStream == null ) {
            aRequest.mMonitorData.ecode         = -20;
            aRequest.mMonitorData.dataDur       = System.currentTimeMillis() - aRequest.mMonitorData.dataTime;
            return -20;
        }

        // The raw stream is closed before returning -21, since nothing else will read it.
        if( isGzipResponse && gzipStream == null ) {

            try {
                inputStream.close();
            }catch (IOException ioe) {
                ioe.printStackTrace();
                aRequest.mMonitorData.exception = ioe;
            }catch (Exception e) {
                e.printStackTrace();
                aRequest.mMonitorData.exception = e;
            }catch (Throwable t) {
                t.printStackTrace();
                aRequest.mMonitorData.exception = t;
            }

            aRequest.mMonitorData.ecode         = -21;
            aRequest.mMonitorData.dataDur       = System.currentTimeMillis() - aRequest.mMonitorData.dataTime;
            return -21;
        }

        // For gzip the copy reads decompressed bytes, so mReceivedLength counts the decompressed
        // size.
        iResult = performResponseStream(aResponse, isGzipResponse ? gzipStream : inputStream);


        try{

            // The wrapper is closed first, then the raw stream.
            if( gzipStream != null ){
                gzipStream.close();
            }

            inputStream.close();

        }catch (IOException ioe) {
            ioe.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }catch (Throwable t) {
            t.printStackTrace();
        }

        // Length fix-up runs only after a clean copy. An unknown length (-1) takes the received
        // count, and for gzip the header counts compressed bytes, so it is replaced too. Example:
        // Content-Length 3000 compressed, 12000 bytes decompressed, mContentLength becomes 12000.
        if( iResult == 0 ) {
            if( aResponse.mContentLength < 0 ) {
                aResponse.mContentLength = aResponse.mReceivedLength;
            }
            if( isGzipResponse && aResponse.mContentLength != aResponse.mReceivedLength) {

                aResponse.mContentLength = aResponse.mReceivedLength;
            }
        }


        aRequest.mMonitorData.dataDur = System.currentTimeMillis() - aRequest.mMonitorData.dataTime;
        aRequest.mMonitorData.contentLength     = aResponse.mContentLength;
        aRequest.mMonitorData.receiveLength     = aResponse.mReceivedLength;

        return iResult;
    }

    /**
     * Copies the stream into aResponse's output stream through an 8 KB buffer until end of stream;
     * returns -1 when there is no target. Read failures stop the copy with -50, -51 or -52. Write
     * failures record -55 or -56 and keep reading, while any other throwable from a write stops
     * with -57. The target is flushed but left open.
     */
    private int performResponseStream(IMHttpResponse aResponse, InputStream inputStream) {

        OutputStream targetStream = aResponse.getOutputStream();
        if( targetStream == null )
            return -1;

        final int data_buffer_size = 8*1024;
        byte [] data_buffer = new byte[data_buffer_size];
        int iResult = 0;

        while (true) {

            int readSize = -1;

            try {

                // read blocks until data, end of stream, or the read timeout from
                // setGlobalOptions; a SocketTimeoutException is an IOException and gives -50.
                readSize = inputStream.read(data_buffer);

            }catch (IOException ioe) {
                ioe.printStackTrace();

                iResult = -50;
                break;
            }catch (Exception e) {
                e.printStackTrace();

                iResult = -51;
                break;
            }catch (Throwable t) {
                t.printStackTrace();

                iResult = -52;
                break;
            }

            if( -1 == readSize ) {
                /**
                 * If readSize = -1, it means the end of stream.
                 */
                break;
            }
            else if( readSize == 0 )
            {
                try {

                    Thread.sleep(333);
                }catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                continue;
            }

            /**
             * if success to read data, write to the response output stream.
             */

            try {

                targetStream.write(data_buffer, 0, readSize);

                // Counted only after a successful write; reads of 8192, 8192 and 1500 bytes give
                // 17884.
                aResponse.mReceivedLength += readSize;

            }catch (IOException ioe) {

                ioe.printStackTrace();

                iResult = -55;
                // Reading goes on after a failed write, so mReceivedLength leaves out that chunk
                // and the error code stays unless a later error replaces it.
                continue;
            }catch (Exception e) {

                e.printStackTrace();

                iResult = -56;
                continue;
            }catch (Throwable t) {

                t.printStackTrace();

                iResult = -57;
                break;
            }



        }

        try {
            targetStream.flush();
        }catch (IOException ioe) {
            ioe.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }catch (Throwable t) {
            t.printStackTrace();
        }


        return iResult;
    }

    /**
     * Disconnects whichever typed connection exists and clears all three fields, after which
     * isInvalid is true and the string-based initialize accepts the instance again. A second call
     * finds all fields null and only clears them again.
     */
    public void release() {

        try {

            if( conn_http != null )
                conn_http.disconnect();
            else if( conn_https != null )
                conn_https.disconnect();

        }catch (Exception e) {

            e.printStackTrace();
        }catch (Throwable t) {
            t.printStackTrace();
        }

        conn            = null;
        conn_http       = null;
        conn_https      = null;
    }


    /**
     * Takes, at construction, a snapshot of the JVM http/https proxy properties and a VPN state;
     * the public fields are not refreshed afterwards.
     */
    public static class CMProxySettings {


        public String mHttpHost;
        public int mHttpPort;
        public String mHttpsHost;
        public int mHttpsPort;

        /**
         * Scans the interfaces that are up and returns 1000 for the first one named tun0 and 2000
         * for the first named ppp0, comparing case-insensitively. If both exist, enumeration order
         * decides. Returns 0 when neither is found and -1 when the interface list cannot be read.
         */
        public static int getVPNState() {

            int VPN_STATE_CLOSED = 0;
            int VPN_STATE_NET1 = 1000;
            int VPN_STATE_NET2 = 2000;

            Enumeration<NetworkInterface> enumeration = null;
            try {
                enumeration = NetworkInterface.getNetworkInterfaces();
            }catch (SocketException se) {
                se.printStackTrace();
                enumeration = null;
            }catch (Exception e) {
                e.printStackTrace();
                enumeration = null;
            }catch (Throwable t) {
                t.printStackTrace();
                enumeration = null;
            }

            if( null == enumeration )
                return -1;

            while (enumeration.hasMoreElements()) {

                NetworkInterface inter = enumeration.nextElement();
                if( null == inter )
                    continue;

                boolean isRunning = false;
                String name = null;
                try {
                    // isUp can throw; the interface is then treated as down and skipped.
                    isRunning = inter.isUp();
                    if( isRunning )
                        name = inter.getName();
                }catch (SocketException se) {
                    se.printStackTrace();
                    isRunning = false;
                    name = null;
                }catch (Exception e) {
                    e.printStackTrace();
                    isRunning = false;
                    name = null;
                }catch (Throwable t) {
                    t.printStackTrace();
                    isRunning = false;
                    name = null;
                }

                if(isRunning && !TextUtils.isEmpty(name) ) {
                    if ("tun0".equalsIgnoreCase(name)) {
                        return VPN_STATE_NET1;
                    }
                    if ("ppp0".equalsIgnoreCase(name)) {
                        return VPN_STATE_NET2;
                    }
                }
            }

            return VPN_STATE_CLOSED;
        }

        /**
         * True for a null or empty host or a port outside 1..65535. Example: host "proxy" with
         * port 8080 gives false, and port 0, the value left when the property is missing, gives
         * true.
         */
        public boolean isInvalidHttpProxy() {
            boolean result = false;

            if( TextUtils.isEmpty(mHttpHost) ) {
                return true;
            }

            if( mHttpPort <= 0 || mHttpPort >= 65536) {

                return true;
            }

            return result;
        }
        /**
         * Same rule as isInvalidHttpProxy, applied to the https fields.
         */
        public boolean isInvalidHttpSSLProxy() {
            boolean result = false;

            if( TextUtils.isEmpty(mHttpsHost) ) {
                return true;
            }

            if( mHttpsPort <= 0 || mHttpsPort >= 65536) {

                return true;
            }

            return result;
        }

        /**
         * Set once by the constructor from getVPNState.
         */
        public int mVPNState;

        /**
         * A missing or non-numeric port property leaves the port at the int default 0; for example
         * "80a" throws NumberFormatException, which is caught, so the proxy then reads as invalid.
         */
        public CMProxySettings() {

            mHttpHost = System.getProperty("http.proxyHost");
            {
                String strPort = System.getProperty("http.proxyPort");
                if( !TextUtils.isEmpty(strPort) ) {
                    try {
                        mHttpPort = Integer.parseInt(strPort);
                    }catch (NumberFormatException ne) {
                        ne.printStackTrace();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }// END OF BIND HTTP PORT

            mHttpsHost = System.getProperty("https.proxyHost");
            {
                String strPort = System.getProperty("https.proxyPort");
                if( !TextUtils.isEmpty(strPort) ) {
                    try {
                        mHttpsPort = Integer.parseInt(strPort);
                    }catch (NumberFormatException ne) {
                        ne.printStackTrace();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }// END OF BIND HTTPS PORT

            // Each construction enumerates the network interfaces again.
            mVPNState = getVPNState();
        }

    }//// -----END OF CMProxySettings CLASS DEFINITION
}
