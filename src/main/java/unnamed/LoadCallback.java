/*
 * Receives list load results with a cached flag, or a separate error.
 */
package unnamed;

import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

public interface LoadCallback
{
	void onResult(List<?> data, boolean isCached, XwApiError error);

	void onError(XwApiError error);
}
