package unnamed;

import com.google.firebase.inject.Provider;

/**
 * Single-method callback taking a Provider, so a lambda can implement it.
 */
public interface Visitor
{
	void accept(Provider binding);
}
