/*
 * Application class whose static block sets XwAppMainActivityImpl as BaseApplication's main class
 * and selects API version 1. It builds a Protection client once a non-null base context with an
 * application context is attached. getFlavorName returns that client's blockingGetToken result and
 * builds the client first if it is still missing. It returns null when no client exists or any
 * step throws.
 */
package de.jalrinex.vodafone;

import android.content.Context;

import com.welrorel.protection.android.Protection;

import java.net.URL;

import unnamed.BaseApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class XwAppImpl extends BaseApplication {
    public static final int limit = 8;
    public static final Companion companion = new Companion(null);

    public Protection protection;

    static {
        BaseApplication.mainClass = XwAppMainActivityImpl.class;
        BaseApplication.apiVersion = BaseApplication.ApiVersion.VERSION_1;
    }

    public XwAppImpl() {
        super();
    }

    @Override
    public void attachBaseContext(Context base) {

        super.attachBaseContext(base);

        if (base != null) {
            final Context applicationContext = base.getApplicationContext();
            if (applicationContext != null) {
                initProtection(applicationContext);
            }
        }
    }

    @Override
    public String getFlavorName() {
        try {
            if (protection == null) {
                final Context applicationContext = getApplicationContext();

                initProtection(applicationContext);
            }

            if (protection != null) {
                return protection.blockingGetToken();
            }

        } catch (Exception e) {
            // no token available
        }

        return null;
    }

    public final void initProtection(final Context context) {
        try {
            // A failure leaves protection null, so getFlavorName tries again on its next call.
            protection = Protection.protection(context, new URL("https://api.webmail.example/APP_ID_PLACEHOLDER/v1/challenge"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
