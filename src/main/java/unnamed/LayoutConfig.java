package unnamed;

/**
 * Holds a single optional {@link LayoutOptions} value.
 */
public final class LayoutConfig {
  public final LayoutOptions config;


  public LayoutConfig(LayoutOptions config) {
    this.config = config;
  }

  /**
   * Get the layout config.
   *
   * @return the stored config, may be {@code null}.
   */
  public LayoutOptions getConfig() {
    return config;
  }


  /**
   * Creates a new {@link LayoutConfig.Builder}.
   *
   * @return new builder instance.
   */
  public static LayoutConfig.Builder builder() {
    return new LayoutConfig.Builder();
  }

  /**
   * Builder for a {@link LayoutConfig}.
   */
  public static final class Builder {

    /**
     * Starts as null, so build() without setConfig gives a null config, as DEFAULT has.
     */
    public LayoutOptions config = null;

    public Builder() {
    }

    /**
     * Sets the config.
     *
     * @param config the config value.
     * @return this builder.
     */
    public LayoutConfig.Builder setConfig(LayoutOptions config) {
      // Null is accepted; each call replaces any earlier value.
      this.config = config;
      return this;
    }

    /**
     * Builds and returns a {@link LayoutConfig}.
     */
    public LayoutConfig build() {
      // Each call creates a new LayoutConfig, so the builder can be reused.
      return new LayoutConfig(config);
    }
  }

  /**
   * The default {@code LayoutConfig}, built without a config value.
   */
  public static final LayoutConfig DEFAULT = builder().build();
}
