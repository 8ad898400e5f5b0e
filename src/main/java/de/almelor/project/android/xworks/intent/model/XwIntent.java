package de.almelor.project.android.xworks.intent.model;

import android.os.Parcelable;

/**
 * Data from activity intents
 */
public interface XwIntent<T> extends Parcelable {

  /**
   * The return type is Object, not T; the file entries return a File and the text entry a String.
   */
  Object getData();
}
