package tls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the TLS sockets of Android's SSLCertificateSocketFactory (the platform's conscrypt build):
 * under Robolectric its createSocket methods cast the sockets to the platform's OpenSSLSocketImpl, which
 * the JVM's TLS provider does not make. Here the sockets come from the JVM's default TLS socket factory,
 * so they use the JVM's trust store; the host name is checked by the connection that uses the socket.
 */
@Implements(className = "android.net.SSLCertificateSocketFactory")
public class SslSocketFactoryShadow {

    private static SSLSocketFactory jvm() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    @Implementation
    protected Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return jvm().createSocket(socket, host, port, autoClose);
    }

    @Implementation
    protected Socket createSocket() throws IOException {
        return jvm().createSocket();
    }

    @Implementation
    protected Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return jvm().createSocket(address, port, localAddress, localPort);
    }

    @Implementation
    protected Socket createSocket(InetAddress address, int port) throws IOException {
        return jvm().createSocket(address, port);
    }

    @Implementation
    protected Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return jvm().createSocket(host, port, localAddress, localPort);
    }

    @Implementation
    protected Socket createSocket(String host, int port) throws IOException {
        return jvm().createSocket(host, port);
    }
}
