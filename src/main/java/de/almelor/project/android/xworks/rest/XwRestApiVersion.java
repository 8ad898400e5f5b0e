/*
 * Lists the two REST API versions, each carrying its string value "1" or "2", and exposes all
 * constants as an indexed entries collection built once from values().
 */
package de.almelor.project.android.xworks.rest;

import unnamed.EnumEntriesUtil;
import unnamed.IndexedEnumCollection;

public enum XwRestApiVersion {
  VERSION_1("1"),
  VERSION_2("2");

  private static final IndexedEnumCollection entries = EnumEntriesUtil.asEnumEntries(values());

  private final String value;

  private XwRestApiVersion(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }

  public static IndexedEnumCollection getEntries() {
    return entries;
  }
}
