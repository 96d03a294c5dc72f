/*
 * Wraps a TLS socket factory so connections can reuse TLS sessions. The constructor tries to
 * attach the platform SSLSessionCache to a fresh TLS context, and each socket the delegate creates
 * is then asked, through reflection, to turn on session tickets. Cipher-suite queries pass
 * straight to the delegate, which the constructor always sets, falling back to the default factory
 * if needed.
 */
package app.net.tls;

import android.content.Context;
import android.net.SSLSessionCache;

import com.ralviria.recordlib.service.util.LogHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSessionSocketFactory extends SSLSocketFactory {
    public SSLSocketFactory delegate;

    public TlsSessionSocketFactory(Context context) {
        try {
            // An exception while making the context or getting its factory leaves the platform
            // default factory as the delegate, without the session cache.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            installSessionCache(new SSLSessionCache(context), sslContext);
            this.delegate = sslContext.getSocketFactory();
        } catch (Exception e) {
            this.delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }

    // SSLSessionCache.install is hidden API, so it is reached through reflection.
    public final void installSessionCache(SSLSessionCache cache, SSLContext sslContext) {
        // Reflection failures are only logged, so construction carries on and the context is used
        // without the cache.
        try {
            // The looked-up install method takes the cache and the context as arguments, and the
            // cache is also passed as the receiver.
            cache.getClass().getMethod("install", new Class[]{SSLSessionCache.class, SSLContext.class}).invoke(cache, new Object[]{cache, sslContext});
        } catch (NoSuchMethodException e) {
            LogHelper.printStackTrace(e);
        } catch (InvocationTargetException e) {
            LogHelper.printStackTrace(e);
        } catch (IllegalAccessException e) {
            LogHelper.printStackTrace(e);
        }
    }

    public final Socket enableSessionTickets(Socket socket) {
        // Non-SSL sockets pass through unchanged. For SSL sockets, setUseSessionTickets(boolean)
        // is looked up on the runtime class. If that class lacks the method or the call fails, the
        // error is printed and the socket is returned as it was.
        if (socket instanceof SSLSocket) {
            try {
                socket.getClass().getMethod("setUseSessionTickets", Boolean.TYPE).invoke(socket, Boolean.valueOf(true));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Every createSocket overload follows this pattern: the delegate creates the socket, then
        // enableSessionTickets adjusts and returns that same socket.
        Socket newSocket = this.delegate.createSocket(socket, host, port, autoClose);
        return enableSessionTickets(newSocket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket newSocket = this.delegate.createSocket(host, port);
        return enableSessionTickets(newSocket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        Socket newSocket = this.delegate.createSocket(host, port, localAddress, localPort);
        return enableSessionTickets(newSocket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        Socket newSocket = this.delegate.createSocket(address, port);
        return enableSessionTickets(newSocket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket newSocket = this.delegate.createSocket(address, port, localAddress, localPort);
        return enableSessionTickets(newSocket);
    }
}
