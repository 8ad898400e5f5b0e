/*
 * Base for the widget providers. It logs each received action and, for update broadcasts, records
 * the ARG_FETCH_REMOTE extra in fetchRemote. Subclasses read that value through isFetchRemote
 * while they handle the update.
 */
package de.almelor.project.android.xworks.app.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import unnamed.AppLog;

public abstract class XwAppWidgetBaseProvider extends AppWidgetProvider {
    public boolean fetchRemote;

    public final boolean isFetchRemote() {
        return this.fetchRemote;
    }

    @Override
    public void onDeleted(final Context context, final int[] iArr) {
        super.onDeleted(context, iArr);
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                AppLog.log("onReceive: " + action);
                if (action.equals("android.appwidget.action.APPWIDGET_UPDATE")) {
                    // This must run before super.onReceive dispatches to onUpdate. An update
                    // broadcast without the extra, such as a periodic system one, sets false.
                    this.fetchRemote = intent.getBooleanExtra("ARG_FETCH_REMOTE", false);
                }
            }
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onRestored(final Context context, final int[] iArr, final int[] iArr2) {
        super.onRestored(context, iArr, iArr2);
    }
}
