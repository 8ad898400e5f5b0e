/*
 * Implements the REST progress callback with an empty body, so a download that subscribes to read
 * progress receives its updates and ignores every one of them.
 */
package de.almelor.project.android.xworks.components.cloud.services;

import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressCallback;
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressTime;

public final class DownloadProgressCallback implements XwRestRequestProgressCallback {
    @Override // de.almelor.project.android.xworks.rest.model.XwRestRequestProgressCallback
    public void restRequestDidUpdate(XwRestRequest request, int progress, XwRestRequestProgressTime elapsedTime) {
    }
}
