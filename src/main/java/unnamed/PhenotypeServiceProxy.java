/*
 * Wraps a binder for PhenotypeApi calls, giving the base proxy the IPhenotypeService interface
 * name.
 */
package unnamed;

import android.os.IBinder;

public final class PhenotypeServiceProxy extends RemoteServiceProxy implements PhenotypeApi {

    public PhenotypeServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.phenotype.internal.IPhenotypeService");
    }
}
