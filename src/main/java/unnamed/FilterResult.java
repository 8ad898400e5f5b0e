package unnamed;

/**
 * One entry of an action or option sheet: the action id, the item it acts on, and the label and
 * icon the sheet shows for it. A selected entry is handed back to the screen as is.
 */
public class FilterResult {

    private final int actionId;
    private final Object target;
    private String title;
    private int icon;

    public FilterResult(int actionId) {
        this(actionId, null);
    }

    public FilterResult(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    public int getActionId() {
        return actionId;
    }

    public int getType() {
        return actionId;
    }

    public Object getTarget() {
        return target;
    }

    public Object getData() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return title;
    }

    public void setLabel(String label) {
        this.title = label;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
