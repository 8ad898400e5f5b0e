/*
 * Reports whether the device has a secure lock screen by fetching KeyguardManager from the context
 * through the nested KeyguardApi and asking it.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

public abstract class KeyguardHelper
{
    public static boolean isDeviceSecured(Context context)
    {
        KeyguardManager keyguardManager = getKeyguardManager(context);
        
        // getSystemService can return null, and that case counts as not secured.
        if(keyguardManager == null) 
        {
            return false;
        }
        
        return KeyguardApi.isDeviceSecure(keyguardManager);
    }
    
    public static KeyguardManager getKeyguardManager(Context context)
    {
        return KeyguardApi.getKeyguardManager(context);
    }

    public abstract static class KeyguardApi
    {
        public static KeyguardManager getKeyguardManager(Context context)
        {
            return context.getSystemService(KeyguardManager.class);
        }
        
        public static boolean isDeviceSecure(KeyguardManager keyguardManager)
        {
            return keyguardManager.isDeviceSecure();
        }
    }
    
}
