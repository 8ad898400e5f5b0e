/*
 * Gives the notification receiver its own listener type with nothing added to ImageLoaderListener.
 */
package de.almelor.project.android.xworks.broadcast;

import unnamed.ImageLoaderListener;

public final class XwNotificationMailboxListener extends ImageLoaderListener {
}
