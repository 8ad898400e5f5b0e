/*
 * Callback contract for signature operations. Each create, update, delete or load result arrives
 * with the affected signature or list and an XwApiError. Page results also carry the page index,
 * and list results carry a hasMore flag.
 */
package unnamed;

import de.almelor.project.android.xworks.components.messagesignature.cache.XwMessageSignature;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

public interface MessageSignatureListener
{
	void onSignatureCreated(XwMessageSignature signature, XwApiError error);
	
	void onSignatureUpdated(XwMessageSignature signature, XwApiError error);
	
	void onSignatureDeleted(XwMessageSignature signature, XwApiError error);
	
	void onSignaturesPageLoaded(long pageIndex, List<XwMessageSignature> signature, boolean hasMore, XwApiError error);
	
	void onSignaturesLoaded(List<XwMessageSignature> signature, boolean hasMore, XwApiError error);

	void onSignatureLoaded(XwMessageSignature signature, XwApiError error);
}
