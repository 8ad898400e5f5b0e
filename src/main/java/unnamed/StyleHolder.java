package unnamed;

/**
 * A ripple configuration: its color (16 for unspecified) and alphas (null for the defaults).
 */
public interface StyleHolder {
    long getColor();

    ResolvedStyle getStyle();
}
