package unnamed;

/**
 * Which of the theme's shapes a component uses.
 */
public enum ShapeKey {
    CornerNone,
    CornerExtraSmall,
    CornerSmall,
    CornerMedium,
    CornerLarge,
    CornerExtraLarge,
    CornerExtraExtraLarge,
    CornerExtraSmallTop,
    CornerLargeIncreased,
    CornerExtraLargeIncreased,
    CornerExtraLargeTop,
    CornerFull,
    CornerLargeTop,
    CornerLargeEnd,
    CornerLargeStart
}
