/*
 * Draws the mailbox home-screen widget. requestUpdate broadcasts an update for all placed widgets,
 * and onUpdate registers a listener that passes the loaded DiskUsage to updateAppWidgets, then
 * runs a MailboxCallable on a one-thread executor. For each id, updateAppWidgets builds a small
 * layout with message counts and a medium one that adds an account label and storage usage. Both
 * layouts launch the main activity with a mailbox URI when tapped.
 */
package de.almelor.project.android.xworks.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.SizeF;
import android.widget.RemoteViews;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActivityContext;
import unnamed.BaseApplication;
import unnamed.DiskUsage;
import unnamed.ImageLoaderListener;
import unnamed.MailboxCallable;

public final class XwAppWidgetMailboxProvider extends XwAppWidgetBaseProvider {

    /**
     * Asks every placed mailbox widget to redraw; with fetchRemote the figures are fetched from
     * the server first (extra ARG_FETCH_REMOTE read by XwAppWidgetBaseProvider).
     */
    public static void requestUpdate(final Context context, final boolean fetchRemote) {
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        final int[] ids = manager.getAppWidgetIds(new android.content.ComponentName(context, XwAppWidgetMailboxProvider.class));
        // With no placed widgets nothing is sent.
        if (ids == null || ids.length == 0) {
            return;
        }
        final Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The explicit class limits the broadcast to this provider; AppWidgetProvider.onReceive
        // calls onUpdate only when the ids extra is present and not empty.
        intent.setClass(context, XwAppWidgetMailboxProvider.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        intent.putExtra("ARG_FETCH_REMOTE", fetchRemote);
        context.sendBroadcast(intent);
    }

    /**
     * Counts above 9999 are shown in thousands, cut down by integer division, followed by k+. For
     * example, 12345 becomes 12k+, while 9999 stays 9999.
     */
    public final void bindUnreadCounts(final Context context, final RemoteViews remoteViews, final DiskUsage diskUsage, final boolean fetchRemote) {
        final String unreadText;
        final String totalText;
        if (diskUsage.getUnreadMessageCount() > 9999) {
            unreadText = (diskUsage.getUnreadMessageCount() / 1000) + "k+";
        } else {
            unreadText = String.valueOf(diskUsage.getUnreadMessageCount());
        }
        if (diskUsage.getMessageCount() > 9999) {
            totalText = (diskUsage.getMessageCount() / 1000) + "k+";
        } else {
            totalText = String.valueOf(diskUsage.getMessageCount());
        }
        final Locale locale = Locale.getDefault();
        final String totalFormat = context.getResources().getString(R.string.lblDashboardMailboxTotalMessagesF);
        // The total goes into the localized format, and its position in the result is then
        // searched so that only that number is scaled.
        final String format = String.format(locale, totalFormat, Arrays.copyOf(new Object[]{totalText}, 1));
        final SpannableString spannableString = new SpannableString(format);
        final int totalStart = format.indexOf(totalText);
        // The total is drawn a third larger; a format without it gets no span.
        if (totalStart >= 0) {
            spannableString.setSpan(new RelativeSizeSpan(1.33f), totalStart, totalText.length() + totalStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        remoteViews.setTextViewText(R.id.app_widget_unread_count, unreadText);
        remoteViews.setTextViewText(R.id.app_widget_total_count, spannableString);
    }

    /**
     * Medium layout: the counts plus a label and a storage line. The label is the current user's
     * login or label, or the generic storage text when no user is signed in. The storage line
     * fills the format with used and total space as formatted by DiskUsage.
     */
    public final void bindStorageInfo(final Context context, final RemoteViews remoteViews, final DiskUsage diskUsage, final boolean fetchRemote) {
        bindUnreadCounts(context, remoteViews, diskUsage, fetchRemote);
        if (BaseApplication.getCurrentUser() != null) {
            remoteViews.setTextViewText(R.id.app_widget_storage_lbl, BaseApplication.getCurrentUser().getLoginOrLabel());
        } else {
            remoteViews.setTextViewText(R.id.app_widget_storage_lbl, context.getResources().getString(R.string.lblDashboardStorage));
        }
        final Locale locale = Locale.getDefault();
        final String string = context.getResources().getString(R.string.lblDashboardStorageCapacityUsedF);
        final Object[] objArr = new Object[2];
        objArr[0] = diskUsage.formatUsedDiskSpace(context.getResources());
        objArr[1] = diskUsage.formatDiskSpace(context.getResources());
        final String format = String.format(locale, string, Arrays.copyOf(objArr, 2));
        remoteViews.setTextViewText(R.id.app_widget_storage, format);
    }

    public final void bindSmallLayout(final Context context, final RemoteViews remoteViews, final DiskUsage diskUsage, final boolean fetchRemote) {
        bindUnreadCounts(context, remoteViews, diskUsage, fetchRemote);
    }

    public final void updateAppWidgets(final int[] iArr, final Context context, final DiskUsage diskUsage) {
        final AppWidgetManager instance = AppWidgetManager.getInstance(context);
        // Both layouts are rebuilt for every widget on every update, whichever one ends up shown.
        for (final int r5 : iArr) {
            final Intent intent = new Intent(context, BaseApplication.mainClass);
            intent.setPackage(BaseApplication.getAppPackageName());
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, r5);
            // Data URI with the xworks scheme, the host taken from the hostname resource, and the
            // path /mailbox.
            intent.setData(Uri.parse("xworks://" + context.getResources().getString(R.string.hostname) + "/mailbox"));
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_mailbox_view_small);
            bindSmallLayout(context, remoteViews, diskUsage, isFetchRemote());
            // FLAG_IMMUTABLE is required from Android 12 on; FLAG_UPDATE_CURRENT refreshes the
            // extras of a matching earlier PendingIntent.
            remoteViews.setOnClickPendingIntent(R.id.app_widget_card, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            final RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.app_widget_mailbox_view_medium);
            bindStorageInfo(context, remoteViews2, diskUsage, isFetchRemote());
            remoteViews2.setOnClickPendingIntent(R.id.app_widget_card, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            // From Android 12 the launcher picks the layout by size: small up to 150x100 dp,
            // medium from 150x200 dp. Before that the widget's current height decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                final Map<SizeF, RemoteViews> sized = new HashMap<>();
                sized.put(new SizeF(150.0f, 100.0f), remoteViews);
                sized.put(new SizeF(150.0f, 200.0f), remoteViews2);
                instance.updateAppWidget(r5, new RemoteViews(sized));
            } else {
                final Bundle options = instance.getAppWidgetOptions(r5);
                // A minimum height of 200 dp or more selects medium, so 180 gets small; missing
                // options count as 0 and also get small.
                final int minHeight = options == null ? 0 : options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 0);
                instance.updateAppWidget(r5, minHeight >= 200 ? remoteViews2 : remoteViews);
            }
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] iArr) {
        final ActivityContext activityContext = new ActivityContext(context);
        // The listener is set before the callable runs, so the loaded mailbox reaches
        // updateAppWidgets with this update's ids.
        activityContext.setListener(new ImageLoaderListener() {
            @Override
            public void onMailboxLoaded(final DiskUsage mailbox, final boolean fromCache, final XwApiError xwApiError) {
                XwAppWidgetMailboxProvider.this.updateAppWidgets(iArr, context, mailbox);
            }
        });
        // The fetch may be slow: the broadcast stays open until it ends, off the main thread.
        final PendingResult pendingResult = goAsync();
        // A new single-thread executor runs the load. shutdown lets the queued task finish and the
        // thread end, and the finally block finishes the broadcast even when the load throws.
        final ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(1);
        newFixedThreadPool.execute(() -> {
            try {
                // isFetchRemote returns the flag that the base onReceive took from this same
                // broadcast.
                new MailboxCallable(activityContext, isFetchRemote()).call();
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                pendingResult.finish();
            }
        });
        newFixedThreadPool.shutdown();
    }
}
