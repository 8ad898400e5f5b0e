/*
 * Base list view that hands D-pad up and down keys to a SelectionAdapter and reports the first and
 * last visible positions for grid and linear layouts. Key events take two routes: dispatchKeyEvent
 * handles key-down events only, and the key listener set in the constructor passes every action.
 * Both routes call dispatchKeyToAdapter, which forwards a key only when the adapter is a
 * SelectionAdapter. An IllegalStateException thrown during layout is printed instead of being
 * thrown further.
 */
package de.almelor.project.android.xworks.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseAdapter2;
import unnamed.SelectionAdapter;

public class XwRecyclerView extends RecyclerView {
    public XwRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XwRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The list itself takes no focus. Keys reach the adapter through dispatchKeyEvent below
        // while a child holds focus.
        setFocusable(false);
        setFocusableInTouchMode(false);
        // Unlike dispatchKeyEvent, this listener route forwards every key action, key-up included,
        // to the adapter.
        setOnKeyListener((v, keyCode, event) -> {
            return dispatchKeyToAdapter(this, v, keyCode, event);
        });
    }

    /**
     * With any layout manager other than a grid or linear one this returns 0, which cannot be told
     * apart from a real first row at position 0.
     */
    public final int getFirstVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return 0;
    }

    public final int getLastVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return 0;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // An IllegalStateException from the layout pass is caught and printed, so that pass is
        // abandoned and the app does not crash.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The adapter sees only key-down events. When it does not consume a key, and for every
        // other action, super handles the event, so normal focus movement still works.
        return (event.getAction() == KeyEvent.ACTION_DOWN && dispatchKeyToAdapter(this, this, event.getKeyCode(), event)) || super.dispatchKeyEvent(event);
    }

    public static boolean dispatchKeyToAdapter(XwRecyclerView recyclerView, View v, int keyCode, android.view.KeyEvent event) {
        if ((keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP ||
                keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN) &&
                recyclerView.getAdapter() instanceof SelectionAdapter) {
            @SuppressWarnings("rawtypes")
            SelectionAdapter adapter = (SelectionAdapter) recyclerView.getAdapter();
            // The adapter's return value decides whether the key counts as consumed; any key other
            // than up or down, or any other adapter type, returns false.
            return adapter.onKey(v, event.getKeyCode(), event);
        }
        return false;
    }
}
