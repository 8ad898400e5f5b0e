/*
 * Item decoration for the agenda list that only stores a context and a listener; it overrides no
 * drawing or offset methods.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.agenda;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class AgendaItemDecoration extends RecyclerView.ItemDecoration {

    public final Context context;
    public final DecorationListener listener;

    public interface DecorationListener {

    }

    public AgendaItemDecoration(final Context context, final DecorationListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
