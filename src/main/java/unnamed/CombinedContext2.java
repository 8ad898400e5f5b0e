/*
 * Joins two BuilderBase values into one node, so that a chain of them behaves as one value.
 * matches requires both sides to match. fold runs over left and then right. equals and hashCode
 * combine both sides. toString folds with ToStringAccumulator, which gives the elements
 * comma-separated inside brackets.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CombinedContext2 implements BuilderBase
{
    public final BuilderBase left;
    public final BuilderBase right;

    public CombinedContext2(BuilderBase left, BuilderBase right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean matches(Function1 currentEvent) {
        // && short-circuits, so right is not asked when left already fails.
        return left.matches(currentEvent) && right.matches(currentEvent);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        // The left fold's result becomes the right fold's starting value, so left elements are
        // visited before right ones.
        return right.fold(left.fold(initial, operation), operation);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof CombinedContext2) {
            BuilderBase left = this.left;
            CombinedContext2 otherCombined = (CombinedContext2) other;
            if (Objects2.areEqual(left, otherCombined.left) && Objects2.areEqual(right, otherCombined.right)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return left.hashCode() + right.hashCode() * 31;
    }

    @Override
    public String toString() {
        String accumulated = (String) fold("", ToStringAccumulator.INSTANCE);
        return "[" + accumulated + "]";
    }

    public final BuilderBase getRight() {
        return right;
    }

    public final BuilderBase getLeft() {
        return left;
    }
}
