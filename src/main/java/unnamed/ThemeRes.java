/*
 * Compile-time integer theme identifiers for dialog windows.
 */
package unnamed;

public abstract class ThemeRes {
    public static final int DialogWindowTheme = 2132017452;
    public static final int FloatingDialogWindowTheme = 2132017455;
}
