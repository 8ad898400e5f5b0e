/*
 * Message.what codes exchanged between the client connection and the protection service.
 */
package com.welrorel.protection.android.ipc;

public final class Messages {
  public static final int INIT_CLIENT = 1;
  public static final int TOKEN = 2;
  public static final int ERROR = 3;
  public static final int REFRESH = 4;
}
