/*
 * LinearLayoutManager whose vertical scrolling can be switched off at run time through
 * setScrollEnabled; scrolling starts enabled.
 */
package de.almelor.project.android.xworks.components.message.compose.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

public final class XwMailboxComposeLayoutManager extends LinearLayoutManager {
	public boolean scrollEnabled = true;

	public XwMailboxComposeLayoutManager(@NonNull final Context context) {
		super(context);
	}

	public void setScrollEnabled(final boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	// Scrolling only while enabled
	@Override
	public boolean canScrollVertically() {
		// Both conditions must hold, so a horizontal layout stays vertically unscrollable even
		// while enabled.
		return this.scrollEnabled && super.canScrollVertically();
	}
}
