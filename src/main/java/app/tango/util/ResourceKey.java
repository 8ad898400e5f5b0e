package app.tango.util;

import java.net.URL;
import java.util.Map;

/**
 * Key made of a URL, its parameters, a mode and optional flags.
 */
public final class ResourceKey {

  public final URL url;
  public final Map<String, String> params;
  public final Mode source;
  public final Chain flags;

  public ResourceKey(URL url, Map params, Mode source, Chain flags) {
    this.url = url;
    this.params = params;
    this.source = source;
    this.flags = flags;
  }

  /**
   * Compares the key at index 0 with the object at index 1.
   *
   * @param args the key and the other object
   * @return whether both are equal
   */
  public static Object isEqual(Object[] args) {
    ResourceKey key = (ResourceKey) args[0];
    Object other = args[1];
    if (key == other) {
      return Boolean.TRUE;
    }
    if (other != null) {
      // Requiring the exact same class keeps equality symmetric, and equals and hashCode are
      // final, so subclasses cannot diverge.
      if (key.getClass() == other.getClass()) {
        ResourceKey that = (ResourceKey) other;
        // URL.equals and URL.hashCode may resolve host names, so comparing or hashing keys can
        // block on the network. A null field in this key throws instead of comparing unequal.
        if (!key.url.equals(that.url)) {
          return Boolean.FALSE;
        }
        if (!key.params.equals(that.params)) {
          return false;
        }
        // The mode is compared by reference.
        if (key.source != that.source) {
          return false;
        }
        boolean equals = key.flags.equals(that.flags);
        return equals;
      }
    }
    return Boolean.FALSE;
  }

  /**
   * Routes a call to one of the operations of this class by the value computed from the given keys.
   */
  public static Object dispatch(int noise0, int noise1, Object[] args, int noise2, int key, int offset, int noise3) {
    int notOffsetOrNotNoise2 = ~offset | ~noise2;
    int termA = ~(~key | offset) | ~(offset | noise2) | ~(notOffsetOrNotNoise2 | key);
    int termB = ~notOffsetOrNotNoise2 | key;
    int termC = ~(noise2 | key);
    int linear = key + offset + noise1 + -417414852 * noise0 + 1247522396 * noise3;
    int square = linear * linear;
    int mixed = key * 184508743 - 476012450 + offset * 184508743 + termA * -996 + termB * 1992 + termC * 996 + noise1 * 184509739
        + noise0 * -953474796 + noise3 * -288057996 + square * -839712768;
    int selector = key * -1219797419 + 1526988800 + -1219797419 * offset + 825712212 * termA + -1651424424 * termB + -825712212 * termC
        + -2045509632 * noise1 + -2135949312 * noise0 + -953155584 * noise3 + -430374912 * square + mixed * mixed * 1709113344;
    if (selector != 1) {
      if (selector != 2) {
        if (selector != 3) {
          ResourceKey resourceKey = (ResourceKey) args[0];
          // The hash uses the same four fields as isEqual, combined with the usual 31 multiplier,
          // so equal keys hash alike.
          int result = resourceKey.url.hashCode() * 31 + resourceKey.params.hashCode();
          result = result * 31 + resourceKey.source.hashCode();
          return result * 31 + resourceKey.flags.hashCode();
        }
        return isEqual(args);
      }
      URL url = (URL) args[0];
      Map map = (Map) args[1];
      String name = (String) args[2];
      // Unlike createDefault, this path sets WITH_FLAGS and derives the flags from the name at
      // index 2.
      ResourceKey resourceKey = new ResourceKey(url, map, Mode.WITH_FLAGS, Chain.isInProtectionProcess(name));
      return resourceKey;
    }
    return createDefault(args);
  }

  /**
   * Creates a key from the URL at index 0 and the parameters at index 1, without flags.
   *
   * @param args the URL and the parameters
   * @return the resource key
   */
  public static Object createDefault(Object[] args) {
    URL url = (URL) args[0];
    Map map = (Map) args[1];
    ResourceKey key = new ResourceKey(url, map, Mode.DEFAULT, Chain.empty());
    return key;
  }

  @Override
  public final boolean equals(Object o) {
    Object[] args = {this, o};
    int noise2 = SaltSource.next();
    int noise1 = SaltSource.next();
    // The constant pair here is tied to the selector formula in dispatch; the result is unboxed,
    // so dispatch must return a Boolean.
    return (Boolean) dispatch(SaltSource.next(), noise1, args, noise2, 1780919613, -1780919610, SaltSource.next());
  }

  @Override
  public final int hashCode() {
    Object[] args = {this};
    int noise2 = SaltSource.next();
    int noise1 = SaltSource.next();
    return ((Integer) dispatch(SaltSource.next(), noise1, args, noise2, -1731924395, 1731924395, SaltSource.next())).intValue();
  }
}
