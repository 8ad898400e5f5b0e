/*
 * Confirm-dialog listener that can also be asked to refresh.
 */
package unnamed;

public interface Refreshable extends ConfirmDialogListener {
    public void refresh();
}
