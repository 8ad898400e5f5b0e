package unnamed;

public final class AesCmac implements MacPrimitive {
  public static final FeatureToggles.AlgorithmCompatibility notFipsAlgorithm = FeatureToggles.AlgorithmCompatibility.ALGORITHM_NOT_FIPS;
  public final MacKey cipher;

  public AesCmac(MacKey key) {
    // The key is kept only when the non-FIPS algorithm check passes.
    if (notFipsAlgorithm.isCompatible()) {
      this.cipher = key;
    } else {
      Logger4.log("Can not use AES-CMAC in FIPS-mode.");
      throw null;
    }
  }
}
