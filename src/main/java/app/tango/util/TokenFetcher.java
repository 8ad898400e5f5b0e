package app.tango.util;

import android.accounts.AccountManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.SystemClock;

import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

/**
 * Fetches the tokens of one registration. create() assembles the ProtectionClient for the
 * registration's URL from this library's parts; fetch() runs one challenge/token exchange and
 * gives the handler a record of the token text, the time the fetch was queued (elapsedRealtime)
 * and the token's lifetime in ms, or throws the ProtectionException the exchange ended with.
 */
public final class TokenFetcher {
    public final Function client;
    public final Chain debugKey;

    public TokenFetcher(Function client, Chain debugKey) {
        this.client = client;
        this.debugKey = debugKey;
    }

    public static TokenFetcher create(Context context, URL url, Chain debugKey, boolean enableBiometrics) {
        Context app = context.getApplicationContext();
        IdGenerator ids = new IdGenerator(Clocks::now);
        // The three device sources: the accounts digest, the app's package and the frames of the
        // calling stack.
        AccountLister accounts = new AccountLister(AccountManager.get(app));
        Supplier2 packageName = app::getPackageName;
        StackTraceSupplier frames = new StackTraceSupplier();
        Supplier2 tripleSource = () -> new Triple(accounts, packageName, frames);
        Chain lookup = enableBiometrics
                ? Chain.of(new ResponseSink((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)))
                : Chain.empty();
        Object[] args = {
                tripleSource,
                HttpFetcher.getDefault(),
                url,
                ByteEncoder.INSTANCE,
                (Function) holder -> identify(app, (QueryHolder) holder),
                (Supplier2) SystemClock::elapsedRealtime,
                (Action) message -> ErrorLogger.log(message),
                Chain.empty(),
                (Function) key -> probe((CompositeKey3) key),
                new Combiner(ids),
                ids,
                lookup
        };
        // Selector 0 of ProtectionClient.dispatch builds the client from these twelve parts.
        Function client = (Function) ProtectionClient.dispatch(UrlSeeds.nextSeed(), UrlSeeds.nextSeed(), 1642305210,
                UrlSeeds.nextSeed(), -1642305210, args, UrlSeeds.nextSeed());
        return new TokenFetcher(client, debugKey);
    }

    /**
     * The identifier the challenge request carries, before the client encrypts it: the app's
     * package, the platform level and the registration's debug key when it has one.
     */
    public static JSONObject identify(Context app, QueryHolder holder) {
        try {
            JSONObject json = new JSONObject();
            json.put("package", app.getPackageName());
            json.put("sdk", Build.VERSION.SDK_INT);
            if (holder.query.isPresent()) {
                json.put("debugKey", String.valueOf(holder.query.orNull()));
            }
            return json;
        } catch (JSONException e) {
            throw ServiceConfigParser.sneakyThrow(e);
        }
    }

    /**
     * Reads the device for one challenge: the request side from the three sources and the TLS
     * session of the challenge answer, the device side from the build, locale and runtime.
     */
    public static Pair2 probe(CompositeKey3 key) {
        Triple sources = key.first;
        Map headers = new HashMap();
        List certificates = new ArrayList();
        Chain session = key.second;
        if (session.isPresent()) {
            // The server's certificates, each as its SHA-256 in hex, under the cipher suite.
            CertificateKey tls = (CertificateKey) session.orNull();
            List digests = new ArrayList();
            for (Certificate certificate : tls.certs == null ? new Certificate[0] : tls.certs) {
                try {
                    digests.add(ByteCodec.toHex((byte[]) Converters.TO_BYTES.apply(certificate.getEncoded())));
                } catch (CertificateEncodingException e) {
                    ErrorLogger.log(e);
                }
            }
            certificates.add(new CompositeKey2(tls.key, digests, digests.size()));
            headers.put("cipherSuite", String.valueOf(tls.key.orElse("")));
        }
        headers.put("fingerprint", String.valueOf(Build.FINGERPRINT));
        String accounts = (String) sources.primary.get();
        RequestKey request = new RequestKey(Build.VERSION.SDK_INT, Runtime.getRuntime().availableProcessors(),
                session.isPresent(), Build.SUPPORTED_64_BIT_ABIS.length > 0, Build.TAGS != null,
                Chain.of(certificates), (String) sources.secondary.get(), headers,
                Chain.ofNullable(accounts), key.handler.requestId);
        FileEntry[] frames = (FileEntry[]) sources.tertiary.get();
        Locale locale = Locale.getDefault();
        CompositeKey device = new CompositeKey(true, true, false, Chain.ofNullable(Build.MODEL),
                Chain.ofNullable(Build.MANUFACTURER), Build.VERSION.SDK_INT,
                Chain.of(Collections.singletonList(new PidToken(String.valueOf(android.os.Process.myPid())))),
                frames, Chain.of(frames.length), Chain.of(locale.toLanguageTag()),
                Chain.of(Runtime.getRuntime().maxMemory()), Chain.of(SystemClock.elapsedRealtime()),
                Chain.ofNullable(Build.BRAND), locale,
                Chain.of(new Extras(Collections.singletonMap("abis", Arrays.toString(Build.SUPPORTED_ABIS)))));
        return new Pair2(request, device);
    }

    /**
     * Runs one exchange. The client's record holds a Pipeline: its TokenResponse becomes the
     * TokenString of the returned record, its error is thrown.
     */
    public TokenRecord fetch() {
        TokenRecord record = (TokenRecord) client.apply(debugKey);
        TokenResponse response = (TokenResponse) Pipeline.getValueOrThrow(new Object[]{record.value});
        return new TokenRecord(new TokenString(response.token), record.first, record.second);
    }
}
