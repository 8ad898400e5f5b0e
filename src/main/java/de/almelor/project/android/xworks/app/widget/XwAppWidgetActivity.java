/*
 * Widget configuration screen that confirms at once: it returns the widget id with RESULT_OK,
 * triggers a fetching redraw, and closes.
 */
package de.almelor.project.android.xworks.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class XwAppWidgetActivity extends AppCompatActivity {
    public int appWidgetId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        // With no intent or no extras the id falls back to INVALID_APPWIDGET_ID instead of
        // throwing.
        appWidgetId = intent != null && intent.getExtras() != null
                ? intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                : AppWidgetManager.INVALID_APPWIDGET_ID;

        // The host expects the widget id back in the result; without RESULT_OK it would discard
        // the new widget.
        final Intent result = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, result);
        // The host draws a widget with a configure screen only once that screen asks for it.
        XwAppWidgetMailboxProvider.requestUpdate(this, true);
        finish();
    }
}
