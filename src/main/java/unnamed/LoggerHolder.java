/*
 * Holds one shared WorkManager Logger, fetched once at class initialization.
 */
package unnamed;

import androidx.work.Logger;

public abstract class LoggerHolder {
    
    public static final Logger LOGGER = Logger.get();
}
