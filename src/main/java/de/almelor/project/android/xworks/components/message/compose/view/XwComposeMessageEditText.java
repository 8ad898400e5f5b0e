/*
 * Message-body text field that, once setupContentReceiver has been called, inserts clipboard text
 * itself instead of leaving it to the default content-receive path. initAttributes is an empty
 * hook called from the constructor.
 */
package de.almelor.project.android.xworks.components.message.compose.view;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.Objects2;

public final class XwComposeMessageEditText extends TextInputEditText {
	public XwComposeMessageEditText(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);
		this.initAttributes(attrs);
	}

	public void setupContentReceiver() {
		ViewCompat.setOnReceiveContentListener(this, new String[]{"text/*"}, (receiver, payload) -> handleReceivedContent(this, receiver, payload));
	}

	public void initAttributes(@Nullable final AttributeSet attrs) {}

	// Pasted text replaces the selection, or goes in at the cursor; any other content is passed on unchanged
	public static ContentInfoCompat handleReceivedContent(@NotNull final XwComposeMessageEditText view, @NotNull final View receiver, @NotNull final ContentInfoCompat payload) {
		// Handled only when the receiver is this view, the source is 1
		// (ContentInfoCompat.SOURCE_CLIPBOARD) and the clip carries text.
		if(Objects2.areEqual(receiver, view) && payload.getSource() == 1 && payload.getClip().getDescription().hasMimeType("text/*")) {
			final int length = payload.getClip().getItemCount();
			String pastedText = "";
			for(int i = 0; i < length; i++) {
				final ClipData.Item clipData = payload.getClip().getItemAt(i);
				// Items are joined with no separator, so "ab" and "cd" give "abcd".
				pastedText += clipData.getText();
			}
			final int start = view.getSelectionStart();
			final int end = view.getSelectionEnd();
			final Editable editable = view.getText();
			if(editable != null) {
				// min and max are needed because a backwards selection has start greater than end.
				// With an empty selection, both are equal and the text goes in at the cursor.
				editable.replace(Math.min(start, end), Math.max(start, end), pastedText);
			}
			// Returning null tells ViewCompat the whole payload was consumed.
			return null;
		}
		return payload;
	}
}
