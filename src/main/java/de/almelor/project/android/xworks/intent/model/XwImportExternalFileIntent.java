/*
 * Turns a VIEW, SEND or SEND_MULTIPLE activity intent into a list of file import entries, one per
 * URI found in its clip data. The companion first collects the clip URIs. It then uses one
 * FileSaver for the whole batch to resolve each URI to a local path. Each path is wrapped in an
 * entry whose metadata the parent constructor reads from that file. A missing or unsupported
 * action, or an intent whose clip data holds no URI, yields null instead of a list.
 */
package de.almelor.project.android.xworks.intent.model;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ErrorReporter;
import unnamed.FileSaver;
import unnamed.ProbeUtil;
import unnamed.UnsupportedCallException;

public final class XwImportExternalFileIntent  extends XwImportFileIntent {

  public static final int MAX_ITEMS = 8;
  public static final XwImportExternalFileIntent.Companion companion = new XwImportExternalFileIntent
      .Companion(null);

  public XwImportExternalFileIntent(File file, FileSaver fileSaver) {
    super(file, fileSaver);
  }

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Items whose URI is null are skipped, so text-only clip items add nothing; with no clip data
     * at all the list is empty.
     */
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

    public final List<XwImportFileIntent> buildImportIntents(
        Context context,
        Intent iIntent) {
      context.getClass();
      // store all parsed intent data in my import structure
      List<XwImportFileIntent> result = null;
      // check intent action
      final String iAction = iIntent != null ? iIntent.getAction() : null;
      // A null intent gives a null action and lands in the error branch, so the method returns
      // null.
      if (iAction != null && ProbeUtil.contains(
          new String[]{Intent.ACTION_VIEW, Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE},
          iIntent.getAction())) {
        // get uri from clip data
        final List<Uri> iUriList = getClipUris(iIntent);
        if (!iUriList.isEmpty()) {
          result = new ArrayList<>();
          {
            final FileSaver fileSaver = new FileSaver(context);
            for (Uri uri : iUriList) {
              String path = fileSaver.resolvePath(uri, iIntent.getExtras());
              // the file we saved
              XwImportFileIntent importIntent = new XwImportExternalFileIntent(
                new File(path),
                fileSaver
              );
              // additionally get mime type of parceled intent data
              if (importIntent.getMimeType() == null) {
                // The type read from the saved file wins; the intent's declared type is used only
                // when that lookup gave null.
                importIntent.setMimeType(iIntent.getType());
              }
              result.add(importIntent);
            }
          }
        } else {
          UnsupportedCallException.log("Intent without any data");
        }
      } else {
        ErrorReporter.report();
      }
      return result;
    }

    public Companion() {
    }
  }
}
