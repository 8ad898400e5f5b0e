package de.almelor.project.android.xworks.rest.model;

import de.almelor.project.android.xworks.rest.XwRestRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A progress indicator protocol definition which can be invoked by an associated {@link XwRestRequest}
 * instance as a completion delegate to signalize changes within the request's time range.
 */
public interface XwRestRequestProgressCallback {

    /**
     * The central update method invoked while a request's stream is transmitted.
     *
     * @param request The associated rest request instance, if still available.
     * @param percentage A percentage value in the range {@code [0, 100]} displaying the current progress.
     * @param progressTime The expected remaining time until the current endpoint task will be completed.
     */
    void restRequestDidUpdate(@Nullable XwRestRequest request, int percentage, @NotNull XwRestRequestProgressTime progressTime);
}
