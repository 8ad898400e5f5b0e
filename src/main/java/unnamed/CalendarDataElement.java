/*
 * Wraps a placement callback: create builds a Node that holds it, update moves the current
 * callback into an existing Node instead of building a new one, and Node.onPlaced hands the
 * coordinates to whichever callback the Node holds at that moment.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Calls the callback with the layout's coordinates each time the layout is placed.
 */
public final class CalendarDataElement extends Adapter2<CalendarDataElement.Node> {
    public final Function1 callback;

    public CalendarDataElement(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public Node create() {
        return new Node(this.callback);
    }

    @Override
    public void update(Node node) {
        node.callback = this.callback;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is reference identity of the callback, so two elements holding distinct but
        // equivalent function objects compare unequal.
        return other instanceof CalendarDataElement && ((CalendarDataElement) other).callback == this.callback;
    }

    @Override
    public int hashCode() {
        return this.callback.hashCode();
    }

    public static final class Node extends BuilderBase.Applier {
        Function1 callback;

        Node(Function1 callback) {
            this.callback = callback;
        }

        public final void onPlaced(Object coordinates) {
            this.callback.invoke(coordinates);
        }
    }
}
