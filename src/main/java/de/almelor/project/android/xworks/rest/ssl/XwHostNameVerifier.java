/*
 * Logs the key algorithm and cipher suite for each peer certificate before the host check, and any
 * error while reading them rejects the host. The known-host lookup and the platform verifier run
 * only after that logging succeeds.
 */
package de.almelor.project.android.xworks.rest.ssl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.jalrinex.komfortcloud.R;

import java.security.cert.Certificate;
import java.util.Objects;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import unnamed.AppLog;
import unnamed.LazyFactory;
import unnamed.LazyValue;
import unnamed.StringUtils;

/**
 * Accepts a host only if it matches an entry of R.array.knownHosts and the peer certificate is
 * valid for that host name according to the platform's default verifier.
 */
public final class XwHostNameVerifier implements HostnameVerifier {

	private final Context context;
	/**
	 * The known-host array is read from resources on first use and then reused for every later
	 * verify call on this instance.
	 */
	private final LazyValue knownHosts$delegate = LazyFactory.lazy(() -> loadKnownHosts());

	public XwHostNameVerifier(final Context context) {
		this.context = Objects.requireNonNull(context);
	}

	@NonNull
	private String[] loadKnownHosts() {
		return context.getResources().getStringArray(R.array.knownHosts);
	}

	@NonNull
	private String[] getKnownHosts() {
		return (String[]) knownHosts$delegate.getValue();
	}

	@Override
	public boolean verify(final String hostname, final SSLSession session) {
		Objects.requireNonNull(hostname);
		Objects.requireNonNull(session);

		// A failure while reading the peer certificates returns false before the known-host list
		// is consulted.
		try {
			final String peerHost = session.getPeerHost();
			final String chiperSuite = session.getCipherSuite();
			for (@NonNull final Certificate cert : Objects.requireNonNull(session.getPeerCertificates())) {
				final String algorithm = cert.getPublicKey().getAlgorithm();
				cert.getPublicKey().getEncoded();
				AppLog.log(XwHostNameVerifier.class, String.format("public key (%s, %s) with cipher %s", peerHost, algorithm, chiperSuite));
			}
		} catch (final Exception e) {
			e.printStackTrace();
			return false;
		}

		// Keeps the first known-host entry equal to hostname under StringUtils.equals with its
		// flag set; an empty list leaves it null.
		@Nullable String hostNameFit = null;
		for (final String name : getKnownHosts()) {
			if (StringUtils.equals(name, hostname, true)) {
				hostNameFit = name;
				break;
			}
		}
		// An unlisted host returns false without calling the default verifier, so both checks must
		// pass.
		return (hostNameFit == null ? false : HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session));
	}
}
