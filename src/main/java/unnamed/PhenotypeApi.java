package unnamed;

import android.os.IInterface;

/**
 * The remote phenotype (flag configuration) service, as its binder proxy presents it.
 */
public interface PhenotypeApi extends IInterface {
}
