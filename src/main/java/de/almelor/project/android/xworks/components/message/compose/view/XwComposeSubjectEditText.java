/*
 * Subject text field that adds no behaviour to TextInputEditText; the constructor calls
 * initAttributes, whose body is empty.
 */
package de.almelor.project.android.xworks.components.message.compose.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

public final class XwComposeSubjectEditText extends TextInputEditText {
	public XwComposeSubjectEditText(@NonNull final Context context, @Nullable final AttributeSet attrs) {
		super(context, attrs);
		this.initAttributes(attrs);
	}

	private void initAttributes(@Nullable final AttributeSet attrs) {}
}
