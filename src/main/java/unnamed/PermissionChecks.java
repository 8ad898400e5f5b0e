/*
 * Classifies a NodeConfig by which keys its property set contains. The first tier needs the
 * regular or mixed key, the second the primary flag key, and the third any of those or the
 * secondary flag key, so every node in the first or second tier is also in the third.
 */
package unnamed;

public abstract class PermissionChecks {
    public static final boolean isFirstTier(NodeConfig nodeProperties) {
        return isRegularOrMixed(nodeProperties);
    }

    public static final boolean isSecondTier(NodeConfig nodeProperties) {
        return isFlaggedA(nodeProperties);
    }

    public static final boolean isThirdTier(NodeConfig nodeProperties) {
        return isFlaggedAny(nodeProperties);
    }

    public static final boolean isRegularOrMixed(NodeConfig nodeProperties) {
        return nodeProperties.getProperties().contains(NodeStateKeys.INSTANCE.getRegularKey()) || nodeProperties.getProperties().contains(NodeStateKeys.INSTANCE.getMixedKey());
    }

    public static final boolean isFlaggedA(NodeConfig nodeProperties) {
        return nodeProperties.getProperties().contains(SemanticsKeys.INSTANCE.getPrimaryFlagKey());
    }

    public static final boolean isFlaggedAny(NodeConfig nodeProperties) {
        return isRegularOrMixed(nodeProperties) || nodeProperties.getProperties().contains(SemanticsKeys.INSTANCE.getPrimaryFlagKey()) || nodeProperties.getProperties().contains(SemanticsKeys.INSTANCE.getSecondaryFlagKey());
    }
}
