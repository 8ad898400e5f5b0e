/*
 * Fetches identity credentials asynchronously, returning a Play Services Task.
 */
package unnamed;

import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.tasks.Task;

public interface CredentialRequestHandler
{
	Task getCredential(GetCredentialRequest request);
}
