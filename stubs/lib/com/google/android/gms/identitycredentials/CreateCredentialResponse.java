package com.google.android.gms.identitycredentials;

// Stands in for com.google.android.gms:play-services-identity-credentials, which the registry does
// not serve: the answer to a credential creation.

/**
 * Only passed through the credential callbacks; the app reads none of its contents.
 */
public final class CreateCredentialResponse {
}
