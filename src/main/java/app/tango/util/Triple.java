/*
 * Immutable holder for three Supplier2 values, fixed at construction and read directly.
 */
package app.tango.util;

public final class Triple {
    public final Supplier2 primary;
    public final Supplier2 secondary;
    public final Supplier2 tertiary;

     public Triple(Supplier2 primary, Supplier2 secondary, Supplier2 tertiary) {
          this.primary = primary;
          this.secondary = secondary;
          this.tertiary = tertiary;
     }
}
