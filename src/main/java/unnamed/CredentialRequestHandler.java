package unnamed;

import com.google.android.gms.identitycredentials.GetCredentialRequest;

public interface CredentialRequestHandler
{
	/**
	 * Returns a future for the credential lookup described by request.
	 */
	ChunkFuture getCredential(GetCredentialRequest request);
}
