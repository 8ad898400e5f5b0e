/*
 * Produces the PKCE values and login URLs for an OpenID Connect authorization-code flow. Each
 * instance draws one random code verifier when it is constructed. codeChallenge derives the S256
 * challenge from that verifier, and buildAuthorizeUrl embeds the challenge. The same instance's
 * verifier, from getCodeVerifier, must therefore be kept for exchanging the code returned to the
 * redirect.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Regex;

import android.os.Build;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.stream.IntStream;

import kotlin.sequences.SequencesKt;
import kotlin.streams.jdk8.StreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class PkceLoginUrls {

    public static final Companion Companion = new Companion(null);

    public final String codeVerifier;

    public PkceLoginUrls() {
        // 32 random letters A-Z, joined and Base64url-encoded
        IntStream chars = new SecureRandom().ints(32L, 0, 26);
        // ints yields 32 values in 0..25; CharAtFunction maps each one to the letter at that
        // position, and joinToString concatenates them with no separator, where a limit of -1
        // means no truncation.
        String joinToString$default = SequencesKt.joinToString(SequencesKt.map(StreamsKt.asSequence(chars), new CharAtFunction("ABCDEFGHIJKLMNOPQRSTUVWXYZ")), "", "", "", -1, "...", null);
        // Base64.DEFAULT pads and wraps lines. The 32 one-byte letters encode to
        // 44 characters ending in "=", so the verifier is 43 characters.
        String encodeToString = Base64.encodeToString(StringsKt.encodeToByteArray(joinToString$default), Base64.DEFAULT);
        this.codeVerifier = toBase64Url(encodeToString);
    }

    public final String codeChallenge() throws NoSuchAlgorithmException {
        // Recomputed on each call but stable per instance. SHA-256 gives 32 bytes, which Base64
        // encodes as 44 characters with one "=", leaving 43 after toBase64Url.
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        byte[] bytes = this.codeVerifier.getBytes(Charsets.UTF_8);
        String encodeToString = Base64.encodeToString(instance.digest(bytes), Base64.DEFAULT);
        return toBase64Url(encodeToString);
    }

    public final String getCodeVerifier() {
        return this.codeVerifier;
    }

    public final String buildAuthorizeUrl() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // From API 33 the Charset overload of URLEncoder.encode is used; older releases use the
        // charset-name overload, which declares UnsupportedEncodingException. Both branches build
        // the same URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Charset charset = StandardCharsets.UTF_8;
            return "https://login.example/mint/oidc/authorize?response_type=code&client_id="
                    + URLEncoder.encode("YOUR_CLIENT_ID", charset)
                    + "&scope=openid+profile+account+mediabeam&code_challenge=" + URLEncoder.encode(codeChallenge(), charset)
                    + "&code_challenge_method=S256&redirect_uri="
                    + URLEncoder.encode("vodafonemail://oidc/callback", charset) + "&prompt=login";
        }
        return "https://login.example/mint/oidc/authorize?response_type=code&client_id="
                + URLEncoder.encode("YOUR_CLIENT_ID", "UTF-8")
                + "&scope=openid+profile+account+mediabeam&code_challenge=" + URLEncoder.encode(codeChallenge(), "UTF-8")
                + "&code_challenge_method=S256&redirect_uri="
                + URLEncoder.encode("vodafonemail://oidc/callback", "UTF-8") + "&prompt=login";
    }

    public final String buildLogoutUrl(String idToken) {
        return "https://login.example/mint/saml/logout?externalLogout=true";
    }

    // Base64 to Base64url without padding and line breaks
    public final String toBase64Url(String base64) {
        // Example: "ab+/cd==\n" becomes "ab-_cd": "+" becomes "-", "/" becomes "_", every "=" is
        // dropped, then the regex removes CRLF and LF breaks.
        return new Regex("(\\r\\n)|\\n").replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(base64, "+", "-", false), "/", "_", false), "=", "", false), "");
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {}
    }
}
