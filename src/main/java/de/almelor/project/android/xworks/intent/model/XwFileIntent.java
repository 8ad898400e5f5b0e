/*
 * Describes a file-backed intent payload: metadata getters, a settable cloud folder and a delete
 * hook. Both capability checks default to false unless an implementation overrides them.
 */
package de.almelor.project.android.xworks.intent.model;

import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;

import java.io.File;

public interface XwFileIntent extends XwIntent<File> {

  String getDisplayName();

  String getSourceName();

  /*mime type*/ String getMimeType();

  String getChecksum();

  XwCloudFolder getCloudFolder();

  void setCloudFolder(XwCloudFolder xwCloudFolder);

  default boolean hasLocalFile() {
    return false;
  }

  default boolean isUploadable() {
    return false;
  }

  void deleteFile();
}
