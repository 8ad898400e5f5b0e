/*
 * Matches the corners of two feature lists and builds a ProgressMapper from pairs of their
 * progress values. matchFilteredShapes keeps only Corner features from each list and asks
 * alignPoints to pick, in cyclic order, a corner of the longer list for every corner of the
 * shorter one. alignPoints scores candidates with squaredCenterDistance, which compares midpoints
 * between each feature's first and last anchors and gives corners of opposite convexity the
 * highest cost.
 */
package unnamed;



import androidx.graphics.shapes.Feature;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public abstract class ShapeMatcher
{
  // For each source feature, picks the nearest target feature, walking the target list in cyclic order.
  public static final List alignPoints(List source, List target)
  {
    source.getClass();

    target.getClass();

    // The first pass finds the target closest to source[0]. With a single target, that target is
    // chosen without any distance check.
    Iterator iterator = CollectionUtils.indices((Collection) target).iterator();

    int bestIndex;
    float bestCost;

    if (iterator.hasNext())
    {
      IntIterator cursor = (IntIterator) iterator;
      bestIndex = cursor.nextInt();

      if (iterator.hasNext())
      {
        bestCost = squaredCenterDistance(((ProgressableFeature) source.get(0)).getFeature(), ((ProgressableFeature) target.get(bestIndex)).getFeature());

        do
        {
          int candidate = cursor.nextInt();

          float candidateCost = squaredCenterDistance(((ProgressableFeature) source.get(0)).getFeature(),
                  ((ProgressableFeature) target.get(candidate)).getFeature());

          // Only a strictly smaller cost replaces the best, so ties keep the earliest index.
          if (Float.compare(bestCost, candidateCost) > 0)
          {
            bestIndex = candidate;
            bestCost = candidateCost;
          }
        }
        while (iterator.hasNext());
      }
    } else {
      // An empty target list throws here.
      NoSuchElements.throwEmpty();
      return null;
    }

    // Source size must not exceed target size. Each later source needs a target strictly after the
    // previous pick, or its window below is empty and throwEmpty fires.
    int sourceSize = source.size();
    int targetSize = target.size();
    List aligned = CollectionUtils.mutableListOf(new ProgressableFeature[]{(ProgressableFeature) target.get(bestIndex)});

    int previous = bestIndex;

    for (int k = 1; k < sourceSize; k++)
    {
      // Source k's window runs from just after the previous pick up to bestIndex - (sourceSize -
      // k), lifted by targetSize when behind. This leaves a target for each remaining source.
      // Example, 5 targets, 3 sources, bestIndex 2: k=1 gives 0, lifted to 5, window 3..5 (targets
      // 3, 4, 0). If 4 wins, k=2 gives 1, lifted to 6, window 5..6 (targets 0, 1).
      int index = bestIndex - (sourceSize - k);

      if (index <= previous)
      {
        index += targetSize;
      }

      Iterator iterator2 = new IntRange(++previous, index).iterator();

      if (!iterator2.hasNext())
      {
        NoSuchElements.throwEmpty();
        return null;
      }

      IntIterator cursor2 = (IntIterator) iterator2;
      // previous is never reduced and can exceed targetSize, so indices are taken modulo
      // targetSize only when targets are read.
      previous = cursor2.nextInt();

      if (iterator2.hasNext())
      {
        bestCost = squaredCenterDistance(((ProgressableFeature) source.get(k)).getFeature(), ((ProgressableFeature) target.get(previous % targetSize)).getFeature());

        do
        {
          int candidate = cursor2.nextInt();

          float candidateCost = squaredCenterDistance(((ProgressableFeature) source.get(k)).getFeature(),
                  ((ProgressableFeature) target.get(candidate % targetSize)).getFeature());

          if (Float.compare(bestCost, candidateCost) > 0)
          {
            previous = candidate;
            bestCost = candidateCost;
          }
        }
        while (iterator2.hasNext());
      }

      aligned.add(target.get(previous % targetSize));
    }

    return aligned;
  }

  public static final float squaredCenterDistance(Feature first, Feature second)
  {
    first.getClass();

    second.getClass();

    // Corners of opposite convexity cost Float.MAX_VALUE, so they win only when every other
    // candidate in the window costs as much.
    if (first instanceof Feature.Corner && second instanceof Feature.Corner && ((Feature.Corner)first).getConvex() != ((Feature.Corner)second).getConvex())
    {
      return Float.MAX_VALUE;
    }

    // Each centre is the midpoint between the first cubic's start anchor and the last cubic's end
    // anchor. For example, anchors (0,0) and (2,4) give (1,2), and centres (1,2) and (4,6) give
    // 3*3 + 4*4 = 25.
    float centerX1 = (CollectionsKt.first(first.getCubics()).getAnchor0X() + CollectionsKt.last(first.getCubics()).getAnchor1X()) / 2.0f;
    float centerY1 = (CollectionsKt.first(first.getCubics()).getAnchor0Y() + CollectionsKt.last(first.getCubics()).getAnchor1Y()) / 2.0f;
    float centerX2 = (CollectionsKt.first(second.getCubics()).getAnchor0X() + CollectionsKt.last(second.getCubics()).getAnchor1X()) / 2.0f;
    float centerY2 = (CollectionsKt.first(second.getCubics()).getAnchor0Y() + CollectionsKt.last(second.getCubics()).getAnchor1Y()) / 2.0f;
    float dx = centerX1 - centerX2;
    float dy = centerY1 - centerY2;

    return dx * dx + dy * dy;
  }

  public static final ProgressMapper matchFilteredShapes(List source, List target)
  {
    source.getClass();

    target.getClass();

    List filteredSource = ListUtils.newList();
    int sourceCount = source.size();

    for (int i = 0; i < sourceCount; i++)
    {
      if (((ProgressableFeature) source.get(i)).getFeature() instanceof Feature.Corner)
      {
        filteredSource.add(source.get(i));
      }
    }

    List sourceArcs = ListUtils.build(filteredSource);

    List filteredTarget = ListUtils.newList();
    int targetCount = target.size();

    for (int i = 0; i < targetCount; i++)
    {
      if (((ProgressableFeature) target.get(i)).getFeature() instanceof Feature.Corner)
      {
        filteredTarget.add(target.get(i));
      }
    }

    List targetArcs = ListUtils.build(filteredTarget);
    Pair pair;

    // The list with more corners is always passed to alignPoints as its target, so its size rule
    // holds. The pair stays in (source, target) order either way.
    if (sourceArcs.size() > targetArcs.size())
    {
      pair = TuplesKt.to(alignPoints(targetArcs, sourceArcs), targetArcs);
    }
    else {
      pair = TuplesKt.to(sourceArcs, alignPoints(sourceArcs, targetArcs));
    }

    List matchedSource = (List) pair.getFirst();
    List matchedTarget = (List) pair.getSecond();

    List pairs = ListUtils.newList();
    int matchCount = matchedSource.size();

    // Pairing stops at the end of the shorter list, and each pair holds (source progress, target
    // progress).
    for (int i = 0; i < matchCount && i != matchedTarget.size(); i++)
    {
      pairs.add(TuplesKt.to(((ProgressableFeature) matchedSource.get(i)).getProgress(),
              ((ProgressableFeature) matchedTarget.get(i)).getProgress()));
    }

    List pairList = ListUtils.build(pairs);
    Pair[] array;

    return new ProgressMapper(Arrays.copyOf((array = (Pair[]) ((Collection) pairList).toArray(new Pair[0])), array.length));
  }
}
