/*
 * Sorts an incoming activity intent into either a shared-text entry or a batch of file import
 * entries. resolveIntent tries the plain-text SEND case first, then the stream and clip-data
 * cases. It catches and prints exceptions from each stage, so a failure falls through to the next
 * stage or to null.
 */
package de.almelor.project.android.xworks.intent.model;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.Objects2;

/**
 * Resolves incoming activity intents into shared text or file import intents.
 */
public final class XwIntentResolver {

  public final Context appContext;

  public final List<Uri> getClipUris(Intent iIntent) {
    final List<Uri> iUriList = new ArrayList<>();
    final ClipData iClipData = iIntent.getClipData();
    if (iClipData != null) {
      for (int iCount = 0, n = iClipData.getItemCount(); iCount < n; iCount++) {
        final ClipData.Item iClipItem = iClipData.getItemAt(iCount);
        if (iClipItem.getUri() != null) {
          final Uri uri = iClipItem.getUri();
          uri.getClass();
          iUriList.add(uri);
        }
      }
    }
    return iUriList;
  }

  /**
   * Resolve intent data and put them into my XwIntent Adapter
   */
  public final List<? extends XwIntent<?>> resolve(Intent intent) {
    return intent != null ? resolveIntent(intent) : null;
  }

  public final List<? extends XwIntent<?>> resolveIntent(Intent intent) {
    final String action = intent.getAction();
    try {
      // Only SEND with the exact type text/plain goes here; for example, SEND with text/html skips
      // to the file checks.
      if (Objects2.equals("android.intent.action.SEND", action) &&
          Objects2.equals("text/plain", intent.getType())) {
        return ListUtils.singletonList(XwImportTextIntent.companion.fromIntent(intent));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // process action types
      final BaseBundle extras = intent.getExtras();
      // An intent without extras is never treated as a file import, even when its clip data holds
      // URIs.
      if (extras != null) {
        final Object extra = extras.get("android.intent.extra.STREAM");
        final Uri uri = extra instanceof Uri ? (Uri) extra : null;
        // VIEW needs a stream Uri, SEND_MULTIPLE needs clip URIs, and SEND accepts either. For
        // example, SEND_MULTIPLE with two clip URIs passes and yields two file entries.
        if ((Objects2.equals("android.intent.action.VIEW", action) && uri != null) ||
            (Objects2.equals("android.intent.action.SEND", action) && uri != null) ||
            (Objects2.equals("android.intent.action.SEND", action) && !getClipUris(
                intent).isEmpty()) ||
            (Objects2.equals("android.intent.action.SEND_MULTIPLE", action) &&
                !getClipUris(intent).isEmpty())) {
          // files
          final Context appContext = this.appContext;
          appContext.getClass();
          return XwImportExternalFileIntent.companion.buildImportIntents(appContext, intent);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public XwIntentResolver(Context context) {
    context.getClass();
    // Keeps the application context rather than the caller's, so the resolver does not hold on to
    // an activity.
    this.appContext = context.getApplicationContext();
  }

}
