/*
 * Turns MessageSignatureListener into an adapter with empty default bodies for all six callbacks,
 * so an implementer overrides only the callbacks it needs and the others are silently ignored.
 */
package unnamed;

import de.almelor.project.android.xworks.components.messagesignature.cache.XwMessageSignature;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * A signature API listener that ignores every callback; screens override the ones they show.
 */
public interface SignatureApiListener extends MessageSignatureListener {
    @Override
    default void onSignatureCreated(XwMessageSignature signature, XwApiError error) {
    }

    @Override
    default void onSignatureUpdated(XwMessageSignature signature, XwApiError error) {
    }

    @Override
    default void onSignatureDeleted(XwMessageSignature signature, XwApiError error) {
    }

    /**
     * Each default does nothing with its arguments, so a null list or error passed in is simply
     * dropped.
     */
    @Override
    default void onSignaturesPageLoaded(long pageIndex, List<XwMessageSignature> signature, boolean hasMore, XwApiError error) {
    }

    @Override
    default void onSignaturesLoaded(List<XwMessageSignature> signature, boolean hasMore, XwApiError error) {
    }

    @Override
    default void onSignatureLoaded(XwMessageSignature signature, XwApiError error) {
    }
}
