package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an API that is not final yet and may change.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Experimental {
}
