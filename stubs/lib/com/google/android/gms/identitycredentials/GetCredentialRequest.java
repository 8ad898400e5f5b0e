package com.google.android.gms.identitycredentials;

// Stands in for com.google.android.gms:play-services-identity-credentials, which the registry does
// not serve: the request for a credential that the identity credentials client answers.

/**
 * Only passed to the credential request handler; the app reads none of its contents.
 */
public final class GetCredentialRequest {
}
