package unnamed;

import android.content.Context;

/** Component built directly on a context. */
public final class DefaultContextComponent implements ContextComponent {
    public final Context context;

    public DefaultContextComponent(Context context) {
        this.context = context;
    }
}
