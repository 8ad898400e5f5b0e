/*
 * Holds int constants named after attributes. drawerLayoutStyle is a blank final set in the static
 * block, so unlike the others it is not a constant expression and cannot serve as a switch case
 * label.
 */
package unnamed;

public abstract class AttrIds {
    public static final int alpha = 2130968625;
    public static final int drawerLayoutStyle;
    public static final int elevation = 2130969085;
    public static final int font = 2130969208;
    public static final int fontProviderAuthority = 2130969210;
    public static final int fontProviderCerts = 2130969211;
    public static final int fontProviderFetchStrategy = 2130969213;
    public static final int fontProviderFetchTimeout = 2130969214;
    public static final int fontProviderPackage = 2130969215;
    public static final int fontProviderQuery = 2130969216;
    public static final int fontStyle = 2130969218;
    public static final int fontVariationSettings = 2130969219;
    public static final int fontWeight = 2130969220;
    public static final int ttcIndex = 2130970040;

    static {
        drawerLayoutStyle = 2130969076;
    }
}
