/*
 * Collects providers. It holds one EncodedTransportFactory only when the SettingsSpec is enabled,
 * and stays empty otherwise.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ProviderList implements ProviderContainer {
    public final List providers = new ArrayList();

    public ProviderList(Context context, SettingsSpec spec) {
        if (spec.isEnabled()) {
            providers.add(new EncodedTransportFactory(context, spec));
        }
    }
}
