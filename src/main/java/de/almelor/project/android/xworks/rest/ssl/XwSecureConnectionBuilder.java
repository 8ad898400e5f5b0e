/*
 * Builds HTTPS connections for the app and connects them after a pin check. build opens and
 * configures a connection without connecting it: a socket factory, the known-host verifier, the
 * request method and, for internal requests, a flavor header. connect runs
 * XwCertificatePinning.validate on the same connection and then calls connect on it.
 */
package de.almelor.project.android.xworks.rest.ssl;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import unnamed.BaseApplication;

public class XwSecureConnectionBuilder {

	private final Context context;
	private final URL url;
	private final boolean isExternalRequest;

	public XwSecureConnectionBuilder(final Context context, final URL url) {
		this(context, url, false);
	}

	public XwSecureConnectionBuilder(final Context context, final URL url, final boolean isExternalRequest) {
		this.context = context;
		this.url = url;
		this.isExternalRequest = isExternalRequest;
	}

	public HttpURLConnection build(final String method) throws GeneralSecurityException, IOException {
		final boolean isSSL = url.getProtocol().equals("https");
		// openConnection does not touch the network, so everything set below applies before any
		// request is sent.
		final HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
		// The factory uses a 5000 ms handshake timeout and no session cache.
		final SSLSocketFactory sslSocketFactory = SSLCertificateSocketFactory
				.getDefault(5000, null);

		connection.setSSLSocketFactory(sslSocketFactory);
		connection.setHostnameVerifier(new XwHostNameVerifier(context));
		connection.setRequestMethod(method);
		// Only requests not marked external get X-D-Token, and only when the application object is
		// a BaseApplication with a non-null flavor name.
		if (!isExternalRequest) {
			final @Nullable Context applicationContext = context.getApplicationContext();
			if (applicationContext instanceof BaseApplication) {
				final @Nullable String flavorName = ((BaseApplication) applicationContext).getFlavorName();
				if (flavorName != null) {
					connection.setRequestProperty("X-D-Token", flavorName);
				}
			}
		}
		return (HttpURLConnection) connection;
	}

	public void connect(final Context context, final HttpsURLConnection connection) throws GeneralSecurityException, IOException {
		// A pin mismatch throws here, so connection.connect() is never reached.
		new XwCertificatePinning(context).validate(connection);
		connection.connect();
	}
}
