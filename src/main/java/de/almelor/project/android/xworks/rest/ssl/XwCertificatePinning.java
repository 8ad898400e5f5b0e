package de.almelor.project.android.xworks.rest.ssl;

import android.content.Context;
import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Accepts a connection when the host has no stored pins, or when at least one certificate in the
 * platform-validated chain has a public key whose SHA-256 pin is in the host's stored set.
 */
public final class XwCertificatePinning {

	private final Context context;

	public XwCertificatePinning(final Context context) {
		this.context = Objects.requireNonNull(context);
	}

	private X509TrustManagerExtensions getTrustManagerExt() {
		return XwCertificateFingerprintStore.Companion.shared(context).getTrustManagerExtensions();
	}

	/**
	 * Validates the server certificates with the platform trust manager.
	 *
	 * @param trustExt   trust manager extensions used for the validation
	 * @param connection the connection whose server certificates are checked
	 * @return the trusted certificate chain
	 * @throws SSLException if the chain is not trusted
	 */
	@NonNull
	private List<X509Certificate> trustedChain(final X509TrustManagerExtensions trustExt, final HttpsURLConnection connection) throws SSLException {
		try {
			// checkServerTrusted takes an X509Certificate[]; the typed copy throws
			// ArrayStoreException if any server certificate is not an X509Certificate.
			@NonNull X509Certificate[] serverCerts = Arrays.copyOf(connection.getServerCertificates(), connection.getServerCertificates().length, X509Certificate[].class);
			@NonNull final String host = connection.getURL().getHost();
			// Pins are matched against this returned chain as the platform built it, not against
			// the raw list the server sent.
			return Objects.requireNonNull(trustExt.checkServerTrusted(serverCerts, "RSA", host));
		} catch (final CertificateException e) {
			throw new SSLException(e);
		}
	}

	public void validate(final HttpsURLConnection connection) throws SSLException {
		Objects.requireNonNull(connection);
		@NonNull final XwCertificateFingerprintStore fpStore = XwCertificateFingerprintStore.Companion.shared(context);
		@NonNull final URL url = connection.getURL();

		// load savepins by host url if does not exist all pins valid.
		@Nullable final XwCertificateFingerprintStore.XwDomainConfig domainConfig = fpStore.getConfigOrNull(url);
		// With no config or an empty pin set the method returns before any trust or pin check.
		if (domainConfig == null || domainConfig.getFingerprintSet().isEmpty())
			return;

		/**
		 * Checkout the certificate pinning of this host and the server.
		 */
		@NonNull final StringBuilder certChain = new StringBuilder();
		try {
			@NonNull final MessageDigest md = MessageDigest.getInstance("SHA-256");
			for (@NonNull final X509Certificate cert : trustedChain(getTrustManagerExt(), connection)) {
				/** Generate and pin certificate */
				@NonNull final byte[] publickey = cert.getPublicKey().getEncoded();
				// md.digest() below resets the digest, so each pin covers only this certificate's
				// key.
				md.update(publickey, 0, publickey.length);
				// Pin is Base64 without line breaks of SHA-256 over the encoded public key; stored
				// values are compared without the "sha256/" prefix.
				@NonNull final String pin = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
				certChain.append("   ").append("sha256/").append(pin).append(" : ").append(cert.getSubjectDN().toString()).append("\n");

				for (final XwCertificateFingerprintStore.XwDomainPin domainPin : domainConfig.getFingerprintSet()) {
					// One matching certificate anywhere in the chain is enough.
					if (Objects.equals(domainPin.getValue(), pin))
						return;
				}
			}
		} catch (final NoSuchAlgorithmException e) {
			throw new SSLException(e);
		}

		// Reached only when no certificate matched; the message lists each pin with its subject.
		throw new SSLPeerUnverifiedException("Certificate pinning failure\n" + " => Peer certificate chain:\n" + certChain);
	}
}
