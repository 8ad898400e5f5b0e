package unnamed;

/**
 * Node that holds the owner callback of its element.
 */
public final class ValueHolderNode extends BuilderBase.Applier {
    private CalendarData owner;

    public ValueHolderNode(CalendarData owner) {
        this.owner = owner;
    }

    public final CalendarData getOwner() {
        return this.owner;
    }

    public final void setOwner(CalendarData owner) {
        this.owner = owner;
    }
}
