/*
 * Reads a flag value from SharedPreferences as a Base64 string, decodes it and hands the bytes to
 * the ValueParser. The last string and its parsed object are remembered, so a repeat read of an
 * unchanged string skips decoding and parsing. getFromPreferences delegates to fromString, and
 * both log and return null on bad input. The cached pair is only read or written while holding
 * lock.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;

/**
 * A byte[]-typed flag.
 *
 * <p>The value is stored as a Base64-encoded string and parsed by a {@link ValueParser}; the last
 * parsed value is cached.
 */
public final class Base64Flag extends Flag {

  public final ValueParser parser;
  public final Object lock = new Object();
  public String cachedValue;
  public Object cachedObject;

  /**
   * Ctor.
   */
  public Base64Flag(FlagContext ctx, String name, Object defValue, ValueParser parser) {
    super(ctx, name, defValue, null);
    this.parser = parser;
  }

  @Override
  public final Object getFromPreferences(SharedPreferences preferences) {
    try {
      // An absent key yields the empty string, which goes through the same decode and parse path
      // as any stored value.
      return fromString(preferences.getString(name, ""));
    } catch (ClassCastException e) {
      String prefix = "Invalid byte[] value in SharedPreferences for ";
      String flatName = String.valueOf(name);
      Log.e("PhenotypeFlag", flatName.length() != 0 ? prefix.concat(flatName) : new String(prefix), e);
      return null;
    }
  }

  @Override
  public final Object fromString(String content) {
    try {

      Object result;

      synchronized (lock) {
        if (!content.equals(cachedValue)) {
          Object paredReuslt = parser.parse(Base64.decode(content, 3));
          // The cache is updated only after parsing succeeds, so a bad string leaves the previous
          // pair intact and is parsed again on the next call.
          cachedValue = content;
          cachedObject = paredReuslt;
        }
        result = cachedObject;
      }

      return result;

    } catch (IOException | IllegalArgumentException e) {
      String valString = String.valueOf(content);
      String name = this.name;
      Log.e("PhenotypeFlag",
          new StringBuilder(String.valueOf(name).length() + 27 + valString.length()).append(
              "Invalid byte[] value for ").append(name).append(": ").append(valString).toString());
      return null;
    }
  }
}
