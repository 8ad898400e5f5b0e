/*
 * Declares showing, dismissing and querying a popup that hosts a ListView.
 */
package unnamed;

import android.widget.ListView;

public interface ListPopup {

  public void show();

  public boolean isShowing();

  public void dismiss();

  public ListView getListView();
}
