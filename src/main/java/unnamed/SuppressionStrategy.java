/*
 * PlatformImplementations subclass that routes suppressed-exception handling to Throwable's own
 * addSuppressed and getSuppressed at API level 19 or above, and to the superclass otherwise.
 * SdkVersionHolder reads the level once by reflection, so the class also loads where
 * android.os.Build is absent.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import kotlin.internal.PlatformImplementations;

public abstract class SuppressionStrategy extends PlatformImplementations {
	private final boolean isSdkAtLeast(int sdkVersion) {
		Integer sdkInt = SuppressionStrategy.SdkVersionHolder.SDK_INT;
		boolean atLeast;
		// An unknown level (null) counts as new enough, so the Throwable methods run there; at
		// level 18 the superclass path runs.
		if (sdkInt == null || sdkInt.intValue() >= sdkVersion) {
			atLeast = true;
		} else {
			atLeast = false;
		}

		return atLeast;
	}

	@Override
	public void addSuppressed(Throwable throwable, Throwable suppressed) {
		if (this.isSdkAtLeast(19)) {
			(throwable).addSuppressed(suppressed);
		} else {
			super.addSuppressed(throwable, suppressed);
		}
	}

	@Override
	public List getSuppressed(Throwable throwable) {
		List result;
		if (this.isSdkAtLeast(19)) {
			Throwable[] suppressed = (throwable).getSuppressed();
			// Arrays.asList wraps the array in a fixed-size list, so callers cannot add or remove
			// entries.
			result = Arrays.asList(suppressed);
		} else {
			result = super.getSuppressed(throwable);
		}

		return result;
	}

	public static final class SdkVersionHolder {
		public static final Integer SDK_INT;
		public static final SuppressionStrategy.SdkVersionHolder INSTANCE = new SuppressionStrategy.SdkVersionHolder();

		static {
			Integer sdkInt;
			try {
				// Reflection avoids a compile-time link to android.os.Build; a failure or a
				// non-Integer value leaves the level unknown.
				Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get((Object) null);
				if (value instanceof Integer) {
					sdkInt = (Integer) value;
				} else {
					sdkInt = null;
				}
			} catch (Throwable e) {
				sdkInt = null;
			}

			// Zero or negative values are treated as unknown, the same as a failed read.
			if (sdkInt != null && sdkInt.intValue() > 0) {
				SDK_INT = sdkInt;
			} else {
				SDK_INT = null;
			}
		}
	}
}
