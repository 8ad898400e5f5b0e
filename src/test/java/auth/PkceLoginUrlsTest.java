package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PkceLoginUrls;

/**
 * The browser login's PKCE values (RFC 7636): the challenge in the authorize URL is the S256 hash
 * of the verifier the token request sends, both in base64url without padding.
 */
@RunWith(RobolectricTestRunner.class)
public class PkceLoginUrlsTest {

    @Test
    public void authorizeUrlCarriesTheS256ChallengeOfTheVerifier() throws Exception {
        PkceLoginUrls pkce = new PkceLoginUrls();
        String verifier = pkce.getCodeVerifier();
        assertTrue(verifier, verifier.matches("[A-Za-z0-9._~-]+"));
        String expected = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));

        Uri url = Uri.parse(pkce.buildAuthorizeUrl());
        assertEquals(expected, url.getQueryParameter("code_challenge"));
        assertEquals("S256", url.getQueryParameter("code_challenge_method"));
        assertEquals("code", url.getQueryParameter("response_type"));
        assertEquals("vodafonemail://oidc/callback", url.getQueryParameter("redirect_uri"));
    }
}
