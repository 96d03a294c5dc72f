package com.dalsalio.TrustDefender.network;

import com.dalsalio.TrustDefender.TMXProfilingConnectionsInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

// HTTP client that tries each configured proxy in turn and checks the server certificate against pinned hashes.
public class SecureHttpClient {
    private static final String logTag;
    private static final boolean pinningEnabled;
    public static final int defaultTimeout = 64;
    @Nonnull
    private final Map<String, String> requestHeaders = new HashMap<>();
    @Nullable
    private byte[][] publicKeyHashes;
    @Nullable
    private byte[][] certificateHashes;
    private final TMXProfilingConnectionsInterface.TMXHttpResponseCode responseCode =
            new TMXProfilingConnectionsInterface.TMXHttpResponseCode(-2);
    private final int timeoutMillis;
    private final PinnedSocketFactory socketFactory = pinningEnabled ? new PinnedSocketFactory() : null;
    private URL currentUrl = null;
    private HttpURLConnection activeConnection = null;
    // State touched by the opaque checks spread through the methods.
    public static int counter = 1;
    public static int scratchA;
    public static int modulus = 2;
    public static int scratchB;

    static {
        scratchA = 24;
        String tag = LogUtil.tagFor(SecureHttpClient.class);
        int value = scratchA;
        if ((counter + value) * value % modulus != scratchB) {
            scratchA = constantFifty();
            scratchB = 79;
        }
        logTag = tag;
        pinningEnabled = false;
    }

    public SecureHttpClient(@Nullable byte[][] publicKeyHashes, @Nullable byte[][] certificateHashes, int timeoutMillis) {
        this.publicKeyHashes = publicKeyHashes;
        this.certificateHashes = certificateHashes;
        this.timeoutMillis = timeoutMillis;
    }

    // Maps a connection failure to a negative response code.
    private void classifyException(Exception e) {
        if (e.getCause() instanceof CertificateException) {
            if (hasCauseOfType(e.getCause(), CertificateNotYetValidException.class)) {
                this.responseCode.setHttpResponseCode(-10);
            } else if (hasCauseOfType(e.getCause(), CertificateExpiredException.class)) {
                this.responseCode.setHttpResponseCode(-9);
            } else if (hasCauseOfType(e.getCause(), CertificateEncodingException.class)) {
                this.responseCode.setHttpResponseCode(-8);
            } else {
                this.responseCode.setHttpResponseCode(-7);
            }
        } else if (e.getCause() instanceof CertPathBuilderException) {
            this.responseCode.setHttpResponseCode(-12);
        } else if (e.getCause() instanceof CertPathValidatorException) {
            this.responseCode.setHttpResponseCode(-13);
        } else {
            Throwable cause = e.getCause();
            int fifty = constantFifty();
            if ((counter + fifty) * fifty % modulus != 0) {
                scratchA = 92;
                scratchB = 26;
            }

            if (cause instanceof CertStoreException) {
                this.responseCode.setHttpResponseCode(-14);
            } else if (e.getCause() instanceof CRLException) {
                this.responseCode.setHttpResponseCode(-15);
            } else if (e instanceof SSLPeerUnverifiedException) {
                this.responseCode.setHttpResponseCode(-5);
            } else if (e instanceof UnknownHostException) {
                this.responseCode.setHttpResponseCode(-3);
            } else if (e instanceof SocketTimeoutException) {
                this.responseCode.setHttpResponseCode(-4);
            } else {
                if (this.responseCode.getHttpResponseCode() != -2) {
                    return;
                }

                this.responseCode.setHttpResponseCode(-1);
            }
        }
    }

    private int verifyCertificateChain(boolean trustManagerSuccess, @Nullable List<Certificate> serverCerts) {
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Exception e) {
            scratchA = 98;
        }

        // Without any pins every server is accepted.
        if (this.publicKeyHashes == null && this.certificateHashes == null) {
            return 200;
        } else if (!trustManagerSuccess) {
            LogUtil.logDebug(logTag, Strings.decodeOne("", '\u0087', '\u0004'));
            return -6;
        } else if (serverCerts != null && !serverCerts.isEmpty()) {
            Certificate leaf = serverCerts.get(0);
            int result = -6;
            if (this.certificateHashes != null) {
                result = this.matchPublicKeyHash(leaf);
            }

            if (result != 200 && this.publicKeyHashes != null) {
                result = this.matchCertificateHash(leaf);
            }

            return result;
        } else {
            LogUtil.logDebug(logTag, Strings.decodeOne("", '\u00e9', '\u0002'));
            return -6;
        }
    }

    // Looks for the given type among the causes of the throwable, not the throwable itself.
    private static boolean hasCauseOfType(Throwable throwable, Class<?> type) {
        do {
            throwable = throwable.getCause();
            if (throwable == null) {
                return false;
            }

            int value = scratchA;
            if ((counter + value) * value % modulus != 0) {
                scratchA = constantFifty();
                scratchB = constantFifty();
            }
        } while (!type.isInstance(throwable));

        return true;
    }

    private static boolean containsHash(byte[][] haystack, byte[] needle) {
        if (needle == null || haystack == null || haystack.length == 0) {
            return false;
        }

        for (int i = 0; i < haystack.length; ++i) {
            int value = scratchA;
            if ((counter + value) * value % modulus != 0) {
                scratchA = constantFifty();
                scratchB = 60;
            }

            if (Arrays.equals(needle, haystack[i])) {
                return true;
            }
        }

        return false;
    }

    private int matchCertificateHash(@Nonnull Certificate certificate) {
        byte[] hash;
        try {
            hash = HashUtil.sha256(certificate.getEncoded());
        } catch (CertificateEncodingException e) {
            LogUtil.logWithDetail(logTag, Strings.decodeOne("", '\u00d1', '\u0003'), e.toString());
            return -8;
        }

        if (hash != null && containsHash(this.publicKeyHashes, hash)) {
            return 200;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(Strings.decodeTwo("", 'F', 'R', '\u0001'));
        String detail;
        if (hash != null) {
            detail = HashUtil.toHex(hash);
        } else {
            int value = scratchA;
            if ((constantOne() + value) * value % modulus != 0) {
                scratchA = 4;
                scratchB = constantFifty();
            }

            detail = Strings.decodeTwo("", '\u0082', '\u00b5', '\u0002');
        }

        LogUtil.logDebug(logTag, builder.append(detail).toString());
        return -6;
    }

    private int matchPublicKeyHash(@Nonnull Certificate certificate) {
        byte[] hash = HashUtil.sha256(certificate.getPublicKey().getEncoded());
        if (hash != null && containsHash(this.certificateHashes, hash)) {
            return 200;
        }

        int value = scratchA;
        if ((counter + value) * value % constantTwo() != 0) {
            scratchA = 1;
            scratchB = constantFifty();
        }

        LogUtil.logDebug(logTag, new StringBuilder()
                .append(Strings.decodeOne("", '/', '\u0002'))
                .append(hash == null ? Strings.decodeOne("", '\u00e7', '\u0005') : HashUtil.toHex(hash))
                .toString());
        return -6;
    }

    private HttpURLConnection openConnection(String uri, byte[] postBody, boolean doPost) {
        String url = uri;

        URL target;
        List<Proxy> proxyList;
        try {
            if (HashUtil.isParsableUrl(uri) && !uri.startsWith(Strings.decodeOne("", '\u008d', '\u0000'))) {
                url = Strings.decodeTwo("", 'f', '\u00d2', '\u0002') + uri;
            }

            target = new URL(url);
            ProxySelector selector = ProxySelector.getDefault();
            if (selector == null) {
                LogUtil.Output.writeLine(logTag, Strings.decodeOne("", '\u00c2', '\u0001'));
                proxyList = new ArrayList<>(1);
                proxyList.add(Proxy.NO_PROXY);
            } else {
                proxyList = selector.select(new URI(url));
            }
        } catch (MalformedURLException | URISyntaxException e) {
            LogUtil.logError(logTag, Strings.decodeTwo("", '\b', 'E', '\u0000'), e);
            this.responseCode.setHttpResponseCode(-1);
            return null;
        } catch (SecurityException e) {
            LogUtil.logError(logTag, Strings.decodeOne("", '\u00c4', '\u0002'), e);
            this.responseCode.setHttpResponseCode(-1);
            return null;
        }

        Iterator<Proxy> proxies = proxyList.iterator();
        Exception firstError = null;

        while (proxies.hasNext()) {
            Proxy proxy = proxies.next();
            HttpURLConnection connection = null;
            boolean keepOpen = false;
            try {
                URLConnection opened = target.openConnection(proxy);
                if (!(opened instanceof HttpURLConnection)) {
                    LogUtil.Output.write(logTag, Strings.decodeOne("", '\u00a4', '\u0004')
                            + opened.getClass().getName() + Strings.decodeOne("", '\u00ea', '\u0005'));
                    continue;
                }

                if (opened instanceof HttpsURLConnection && this.socketFactory != null) {
                    ((HttpsURLConnection) opened).setSSLSocketFactory(this.socketFactory);
                }

                HttpURLConnection candidate = (HttpURLConnection) opened;
                candidate.setConnectTimeout(this.timeoutMillis);
                candidate.setReadTimeout(this.timeoutMillis);
                candidate.setInstanceFollowRedirects(true);
                candidate.setUseCaches(false);
                candidate.setDoInput(true);
                for (Map.Entry<String, String> entry : this.requestHeaders.entrySet()) {
                    candidate.setRequestProperty(entry.getKey(), entry.getValue());
                }

                if (doPost) {
                    candidate.setRequestMethod(Strings.decodeOne("", 'Q', '\u0003'));
                    candidate.setDoOutput(true);
                    if (postBody != null) {
                        OutputStream out = candidate.getOutputStream();
                        out.write(postBody);
                        out.flush();
                        out.close();
                    }
                } else {
                    candidate.setRequestMethod(Strings.decodeOne("", '8', '\u0003'));
                    candidate.setDoOutput(false);
                }

                candidate.connect();
                connection = candidate;

                List<Certificate> serverCerts;
                if (connection instanceof HttpsURLConnection) {
                    serverCerts = Arrays.asList(((HttpsURLConnection) connection).getServerCertificates());
                } else {
                    serverCerts = null;
                }

                this.responseCode.setHttpResponseCode(this.verifyCertificateChain(serverCerts != null, serverCerts));
                if (this.responseCode.getHttpResponseCode() == 200) {
                    keepOpen = true;
                    return connection;
                }
            } catch (SSLPeerUnverifiedException e) {
                LogUtil.logError(logTag, Strings.decodeTwo("", '\u00f7', '\'', '\u0001'), e);
                this.classifyException(e);
                return null;
            } catch (IOException e) {
                if (firstError == null) {
                    firstError = e;
                }
            } catch (SecurityException e) {
                LogUtil.Output.write(logTag, Strings.decodeOne("", '\u001b', '\u0000') + proxy.toString());
                if (firstError == null) {
                    firstError = e;
                }
            } catch (IllegalArgumentException e) {
                LogUtil.Output.write(logTag, Strings.decodeTwo("", 'R', '\u00dc', '\u0001')
                        + (proxy != null
                        ? Strings.decodeTwo("", '\u00a0', '%', '\u0001') + proxy.toString()
                        : Strings.decodeOne("", 'c', '\u0004')));
                if (firstError == null) {
                    firstError = e;
                }
            } finally {
                // Only a connection that passed the certificate check is handed out.
                if (!keepOpen && connection != null) {
                    connection.disconnect();
                }
            }
        }

        if (firstError != null) {
            LogUtil.logError(logTag, Strings.decodeOne("", 'R', '\u0000') + uri, firstError);
            this.classifyException(firstError);
        }

        return null;
    }

    public int fetch(String path) {
        HttpURLConnection conn = this.openConnection(path, null, false);
        if (conn == null) {
            LogUtil.logDebug(logTag, Strings.decodeTwo("", '\u0018', 'E', '\u0001') + path);
            return this.responseCode.getHttpResponseCode();
        } else {
            this.currentUrl = conn.getURL();
            this.activeConnection = conn;

            try {
                int code = conn.getResponseCode();
                this.responseCode.setHttpResponseCode(code);
                return code;
            } catch (IOException e) {
                int value = scratchA;
                if ((counter + value) * value % modulus != 0) {
                    scratchA = 1;
                    counter = constantFifty();
                }

                LogUtil.logError(logTag, Strings.decodeOne("", '\u0082', '\u0000') + path
                        + Strings.decodeTwo("", '\u0087', '\u00a2', '\u0002'), e);
                this.classifyException(e);
                return this.responseCode.getHttpResponseCode();
            }
        }
    }

    public TMXProfilingConnectionsInterface.TMXHttpResponseCode getResponseCode() {
        int fifty = constantFifty();
        if ((counter + fifty) * fifty % constantTwo() != 0) {
            counter = 37;
        }

        return this.responseCode;
    }

    public void disconnect() {
        HttpURLConnection conn = this.activeConnection;
        int value = scratchA;
        if ((counter + value) * value % modulus != 0) {
            scratchA = 26;
            scratchB = 44;
        }

        if (conn == null) {
            return;
        }

        conn.disconnect();
        this.activeConnection = null;
    }

    @Nullable
    public String getHost() {
        URL url = this.currentUrl;
        int value = scratchA;
        if ((counter + value) * value % modulus != scratchB) {
            scratchA = 41;
            scratchB = 0;
        }

        if (url == null) {
            return null;
        } else {
            return url.getHost();
        }
    }

    public void addHeaders(@Nonnull Map<String, String> headers) {
        this.requestHeaders.putAll(headers);
        int value = scratchA;
        if ((counter + value) * value % modulus != 0) {
            scratchA = 51;
            counter = 11;
        }
    }

    public int post(String path, byte[] data) {
        HttpURLConnection conn = this.openConnection(path, data, true);
        if (conn == null) {
            return this.responseCode.getHttpResponseCode();
        } else {
            this.currentUrl = conn.getURL();
            int value = scratchA;
            if ((counter + value) * value % constantTwo() != scratchB) {
                scratchA = 43;
                scratchB = constantFifty();
            }

            this.activeConnection = conn;

            try {
                int code = conn.getResponseCode();
                this.responseCode.setHttpResponseCode(code);
                return code;
            } catch (IOException e) {
                LogUtil.logError(logTag, Strings.decodeTwo("", '\u00b9', '\u001f', '\u0001'), e);
                this.classifyException(e);
                return this.responseCode.getHttpResponseCode();
            }
        }
    }

    @Nullable
    public InputStream getInputStream() throws IOException {
        int sum = constantFifty() + counter;
        if (constantFifty() * sum % modulus != scratchB) {
            scratchA = constantFifty();
            scratchB = constantFifty();
        }

        HttpURLConnection conn = this.activeConnection;
        return conn == null ? null : conn.getInputStream();
    }

    @Nullable
    public String getCurrentUrl() {
        URL url = this.currentUrl;

        try {
            while (true) {
                int[] array = new int[-1];
            }
        } catch (Exception e) {
            scratchA = 77;
            if (url == null) {
                return null;
            } else {
                return url.toString();
            }
        }
    }

    public static int constantOne() { return 1; }

    public static int constantTwo() {
        return 2;
    }

    public static int constantFifty() {
        return 50;
    }
}
