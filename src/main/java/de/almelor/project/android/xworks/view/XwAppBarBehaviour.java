/*
 * Makes the app bar's response to nested scrolling switchable through a public flag; while the
 * flag is on, AppBarLayout.Behavior handles scrolling unchanged.
 */
package de.almelor.project.android.xworks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class XwAppBarBehaviour extends AppBarLayout.Behavior {

	/**
	 * Starts false, so the app bar ignores nested scrolls until a caller sets it.
	 */
	public boolean dragEnabled;

	public XwAppBarBehaviour() {
		super();
	}

	public XwAppBarBehaviour(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onStartNestedScroll(final CoordinatorLayout parent, final AppBarLayout child, final View directTargetChild, final View target, final int nestedScrollAxes) {
		// Nested scrolling only starts while dragging is enabled.
		return dragEnabled && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
	}
}
