/*
 * Loads certificate pin settings from the app's network_config XML resource into a set of domain
 * configs, each holding a set of pins, and finds the config for a URL's host. The resource is
 * parsed once, in the constructor, so every lookup reads the data gathered at that point. shared
 * hands out a single instance that keeps only the application context. The store also offers the
 * platform's default X509 trust manager wrapped in X509TrustManagerExtensions, built on first use.
 */
package de.almelor.project.android.xworks.rest.ssl

import android.annotation.SuppressLint
import android.content.Context
import android.net.http.X509TrustManagerExtensions
import de.jalrinex.komfortcloud.R
import org.xmlpull.v1.XmlPullParser
import java.net.URL
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Constructed only through shared; the private constructor parses the resource straight away in
 * init.
 */
@Suppress("UsePropertyAccessSyntax")
class XwCertificateFingerprintStore private constructor(
    context: Context
) {

    private val context: Context = context.applicationContext
    /**
     * Config equality uses only includeSubdomains and domain, so a later config with the same pair
     * is not added and the first one read is kept. mutableSetOf keeps insertion order, which gives
     * getConfigOrNull its file-order search.
     */
    private val domainConfigList: MutableSet<XwDomainConfig> = mutableSetOf()

    /**
     * Built on first read; Kotlin's default lazy is synchronized, so concurrent first reads create
     * it once.
     */
    val trustManagerExtensions: X509TrustManagerExtensions by lazy {
        createTrustManagerExtensions()
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var Instance: XwCertificateFingerprintStore? = null

        @JvmStatic
        @Synchronized
        fun shared(context: Context): XwCertificateFingerprintStore {
            // This is the only check that can lead to a new store; once an instance exists it is
            // returned as it is, whatever context is passed.
            if (Instance == null) {
                synchronized(this) {
                    // Inside the lock another thread may already have set Instance, so a store is
                    // created only if none exists or it holds a different application context.
                    if (Instance?.context != context.applicationContext) {
                        Instance = XwCertificateFingerprintStore(
                            context
                        )
                    }
                }
            }

            return Instance!!
        }

        private fun createTrustManagerExtensions(): X509TrustManagerExtensions {
            val factory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )

            // A null key store selects the system's default trust anchors.
            factory.init(null as KeyStore?)

            // Takes the first X509 manager in the factory's list.
            val x509Manager = factory.trustManagers
                .firstOrNull {
                    it is X509TrustManager
                } as X509TrustManager?
            return X509TrustManagerExtensions(x509Manager)
        }
    }

    init {
        readNetworkConfig(this.context)
    }

    @SuppressLint("ResourceType")
    private fun readNetworkConfig(context: Context) {
        try {
            val xpp = context.resources.getXml(
                R.xml.network_config
            )
            // Steps past the start-document event so the loop begins at the first real event.
            xpp.next()
            var eventType = xpp.eventType

            // The config and pin being read are not cleared at their end tags; later text reaches
            // them only while needsDomain or needsValue is still true.
            var domainConfig: XwDomainConfig? = null
            var domainPin: XwDomainPin? = null

            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        if (xpp.name == "domain-config") {
                            domainConfig = XwDomainConfig()
                        }

                        // A domain tag without includeSubdomains parses as false, because
                        // parseBoolean of null is false. A config whose domain tag never appears
                        // keeps the default true.
                        if (xpp.name == "domain" && domainConfig != null) {
                            val includeSubdomains =
                                java.lang.Boolean.parseBoolean(
                                    xpp.getAttributeValue(
                                        null,
                                        "includeSubdomains"
                                    )
                                )

                            domainConfig.includeSubdomains =
                                includeSubdomains
                        }

                        // A pin without a digest attribute makes !! throw, which ends parsing in
                        // the catch below; configs already added are kept.
                        if (xpp.name == "pin") {
                            domainPin = XwDomainPin(
                                xpp.getAttributeValue(
                                    null,
                                    "digest"
                                )!!
                            )
                        }
                    }

                    XmlPullParser.END_TAG -> {
                        if (xpp.name == "pin" &&
                            domainPin != null &&
                            domainConfig != null
                        ) {
                            // The pin is added at its end tag, after its text has set the value,
                            // so its hash, which includes the value, does not change once it is in
                            // the set.
                            domainConfig.getFingerprintSet()
                                .add(
                                    domainPin!!
                                )
                        }

                        if (xpp.name == "domain-config" &&
                            domainConfig != null
                        ) {
                            // The config is also added only at its end tag, once its domain is
                            // set, so its hash in domainConfigList stays stable.
                            domainConfigList.add(
                                domainConfig!!
                            )
                        }
                    }

                    XmlPullParser.TEXT -> {
                        // Text fills the config's domain first; only once that is set can text
                        // fill the pin's value. Example: a domain element with text a.com followed
                        // by a pin element with text x sets the domain to a.com and the pin value
                        // to x.
                        if (domainConfig != null &&
                            domainConfig.needsDomain
                        ) {
                            domainConfig.setDomain(
                                xpp.text
                            )
                        } else if (domainPin != null &&
                            domainPin.needsValue
                        ) {
                            domainPin.setValue(
                                xpp.text
                            )
                        }
                    }
                }

                eventType = xpp.next()
            }

        } catch (ex: Exception) {
            // Any parse error is printed and swallowed, leaving the store with whatever was read
            // before it.
            ex.printStackTrace()
        }
    }

    /**
     * Matches the host exactly, first in file order. Failing that, a config with includeSubdomains
     * set matches its subdomains, so "example.com" also covers "api.example.com".
     */
    fun getConfigOrNull(url: URL): XwDomainConfig? {
        // Example: with config a.com and includeSubdomains true, host api.a.com matches in the
        // second search, but host xa.com does not, because the suffix tested is ".a.com".
        return domainConfigList.firstOrNull { config ->
            config.getDomain() == url.host
        } ?: domainConfigList.firstOrNull { config ->
            config.includeSubdomains &&
                url.host.endsWith("." + config.getDomain())
        }
    }

    /**
     * Config read from one domain-config element. fingerprintSet is left out of equals, hashCode
     * and toString, so two configs that differ only in their pins count as equal.
     */
    data class XwDomainConfig(
        var includeSubdomains: Boolean = true
    ) {

        private var domain: String = ""
        private var fingerprintSet: MutableSet<XwDomainPin> = mutableSetOf()

        fun setDomain(domain: String) {
            this.domain = domain
        }

        fun getDomain(): String {
            return domain
        }

        fun getFingerprintSet(): MutableSet<XwDomainPin> {
            return fingerprintSet
        }

        fun setFingerprintSet(fingerprintSet: MutableSet<XwDomainPin>) {
            this.fingerprintSet = fingerprintSet
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as XwDomainConfig

            if (includeSubdomains != other.includeSubdomains) return false
            if (domain != other.domain) return false

            return true
        }

        override fun hashCode(): Int {
            var result = includeSubdomains.hashCode()
            result = 31 * result + domain.hashCode()
            return result
        }

        override fun toString(): String {
            return "XwDomainConfig(" +
                "includeSubdomains=$includeSubdomains)"
        }

        /**
         * Stays true until setDomain stores a non-empty string; the parser uses it to route text
         * events.
         */
        val needsDomain: Boolean
            get() {
                return domain.isEmpty()
            }
    }

    /**
     * One pin, with digest taken from the attribute and value from the element text. Equality
     * covers both, so the same value under two digests gives two entries.
     */
    data class XwDomainPin(
        val digest: String
    ) {

        private var value: String = ""

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as XwDomainPin

            if (digest != other.digest) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            var result = digest.hashCode()
            result = 31 * result + value.hashCode()
            return result
        }

        override fun toString(): String {
            return "XwDomainPin(digest=$digest)"
        }

        fun setValue(value: String) {
            this.value = value
        }

        fun getValue(): String {
            return value
        }

        /**
         * Stays true until a non-empty value is set.
         */
        val needsValue: Boolean
            get() {
                return value.isEmpty()
            }
    }
}
