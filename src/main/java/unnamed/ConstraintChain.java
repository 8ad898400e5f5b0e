/*
 * Walks a chain of ConstraintLayout widgets along one orientation and records the counts, sizes,
 * weights and end widgets that callers read from the public fields. The constructor only stores
 * its arguments; resolve runs computeChain once and then marks the chain resolved. Each step
 * follows the current widget's end anchor to the next widget, adds to the totals, and links the
 * members in the two identity maps.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

public class ConstraintChain {
  public boolean isFixed;
  public boolean hasBothWeights;
  public boolean hasPositiveWeight;
  public boolean hasNegativeWeight;
  public boolean hasDimensionRatio;
  public ConstraintWidget headWidget;
  public ConstraintWidget lastWidget;
  public ConstraintWidget lastMatchWidget;
  public ConstraintWidget firstMatchWidget;

  public ArrayList<ConstraintWidget> matchWidgets;

  public ConstraintWidget startWidget;
  public ConstraintWidget firstWidget;
  public ConstraintWidget resultWidget;

  public int orientation;
  public int visibleCount, matchCount, count;
  public boolean resolved;
  public float totalWeight = 0;
  public int dimensionSum;
  public int totalSize;

  public boolean handlesRtl;

  // The links this walk makes along its orientation (the widget's next chain member and next
  // match-constraint widget); the widgets keep theirs out of reach.
  public final Map<ConstraintWidget, ConstraintWidget> nextChainWidget = new IdentityHashMap<>();
  public final Map<ConstraintWidget, ConstraintWidget> nextMatchConstraintsWidget = new IdentityHashMap<>();

  public ConstraintChain(ConstraintWidget widget, int orientation, boolean isRtl) {
    this.startWidget = widget;
    this.orientation = orientation;
    this.handlesRtl = isRtl;
  }

  /**
   * True for a widget whose visibility is not 8, whose behaviour on this orientation is
   * MATCH_CONSTRAINT and whose resolved default is 0 or 3; a default of 2 still counts in
   * computeChain's matchCount but fails this test.
   */
  public static boolean isMatchConstraintEligible(ConstraintWidget widget, int orientation) {
    if (widget.getVisibility() != 8
      && widget.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
      int constraint = widget.mResolvedMatchConstraintDefault[orientation];
      if (constraint == 0 || constraint == 3) {
        return true;
      }
    }
    return false;
  }

  /**
   * The counters in computeChain only grow, so the resolved flag keeps a second call from doubling
   * them.
   */
  public void resolve() {
    if (!resolved) {
      computeChain();
    }
    resolved = true;
  }

  public final void computeChain() {
    // Anchors sit in start and end pairs per orientation: orientation 0 uses indexes 0 and 1, and
    // orientation 1 uses 2 and 3.
    int offset = orientation * 2;
    ConstraintWidget current = startWidget;
    ConstraintWidget previous = current;
    boolean done = false;
    isFixed = true;
    while (!done) {
      count++;
      nextChainWidget.remove(current);
      nextMatchConstraintsWidget.remove(current);
      if (current.getVisibility() != 8) {
        visibleCount++;
        if (current.getDimensionBehaviour(orientation) != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
          dimensionSum += current.getLength(orientation);
        }

        // Both margins of each visible widget go into dimensionSum and totalSize, but after the
        // loop the outer margins of the first and last visible widgets are taken back out of
        // dimensionSum only. For two widgets each with start margin 4 and end margin 6, totalSize
        // gains 20 while dimensionSum keeps 20 - 4 - 6 = 10.
        dimensionSum += (current.mListAnchors[offset].getMargin() + current.mListAnchors[offset + 1].getMargin());
        totalSize += (current.mListAnchors[offset].getMargin() + current.mListAnchors[offset + 1].getMargin());

        if (firstWidget == null) {
          firstWidget = current;
        }
        lastWidget = current;
        if (current.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
          int dimension = current.mResolvedMatchConstraintDefault[orientation];
          if (dimension == 0 || dimension == 3 || dimension == 2) {
            matchCount++;
            float weight = current.mWeight[orientation];
            // Only positive weights add to totalWeight, but a negative weight on an eligible
            // widget still sets hasNegativeWeight.
            if (weight > 0) {
              totalWeight += current.mWeight[orientation];
            }
            if (isMatchConstraintEligible(current, orientation)) {
              if (weight < 0) {
                hasNegativeWeight = true;
              } else {
                hasPositiveWeight = true;
              }
              if (matchWidgets == null) {
                matchWidgets = new ArrayList<>();
              }
              matchWidgets.add(current);
            }
            if (firstMatchWidget == null) {
              firstMatchWidget = current;
            }
            // Match-constraint widgets are linked in walk order, so the map leads from
            // firstMatchWidget through to lastMatchWidget.
            if (lastMatchWidget != null) {
              nextMatchConstraintsWidget.put(lastMatchWidget, current);
            }
            lastMatchWidget = current;
          }
          // Any nonzero default, minimum or maximum on the chain's own axis marks the chain as not
          // fixed.
          if (orientation == 0) {
            if (current.mMatchConstraintDefaultWidth != 0) {
              isFixed = false;
            } else if (current.mMatchConstraintMinWidth != 0 || current.mMatchConstraintMaxWidth != 0) {
              isFixed = false;
            }
          } else {
            if (current.mMatchConstraintDefaultHeight != 0) {
              isFixed = false;
            } else if (current.mMatchConstraintMinHeight != 0 || current.mMatchConstraintMaxHeight != 0) {
              isFixed = false;
            }
          }
          if (current.mDimensionRatio != 0) {
            isFixed = false;
            hasDimensionRatio = true;
          }
        }
      }
      if (previous != current) {
        nextChainWidget.put(previous, current);
      }
      // the chain continues only while the next widget's start anchor points back at the current one
      ConstraintAnchor next = current.mListAnchors[offset + 1].mTarget;
      if (next != null) {
        ConstraintWidget nextWidget = next.mOwner;
        if (nextWidget.mListAnchors[offset].mTarget == null ||
          nextWidget.mListAnchors[offset].mTarget.mOwner != current) {
          nextWidget = null;
        }
        if (nextWidget != null) {
          previous = current;
          current = nextWidget;
        } else {
          done = true;
        }
      } else {
        done = true;
      }
    }
    // Both are null only when no widget in the chain was visible; then no margins were added and
    // nothing is taken out.
    if (firstWidget != null) {
      dimensionSum -= firstWidget.mListAnchors[offset].getMargin();
    }
    if (lastWidget != null) {
      dimensionSum -= lastWidget.mListAnchors[offset+1].getMargin();
    }
    // After the loop, current is the last widget reached, visible or not, while lastWidget is the
    // last visible one.
    headWidget = current;
    // A horizontal chain under RTL reports its far end as resultWidget; every other case reports
    // the start widget.
    if (orientation == 0 && handlesRtl) {
      resultWidget = current;
    } else {
      resultWidget = startWidget;
    }
    hasBothWeights = hasPositiveWeight && hasNegativeWeight;
  }
}
