/*
 * Immutable set of keyboard options for text input: single-line mode, capitalization,
 * auto-correct, keyboard type, IME action and hint locales. Callers build it directly or through
 * the mask constructor, which fills unset arguments with defaults; Default is that constructor
 * with every bit set. The platformImeOptions argument is accepted but not kept, so its getter,
 * equals, hashCode and toString all treat it as null.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.compose.ui.text.intl.LocaleList;

public final class ImeOptions {
    public static final Companion Companion = new Companion(null);
    /**
     * Mask 127 sets all seven bits. Default therefore has single-line off, auto-correct on, the
     * Capitalization, KeyboardType and ImeAction defaults, no platform options and an empty locale
     * list.
     */
    public static final ImeOptions Default = new ImeOptions(false, 0, false, 0, 0, (PlatformImeOptions) null, (LocaleList) null, 127, (DefaultConstructorMarker) null);
    public final boolean autoCorrect;
    public final int capitalization;
    public final int imeAction;
    public final LocaleList hintLocales;
    public final int keyboardType;
    public final boolean singleLine;

    // Each set bit in mask selects the default value for the matching argument
    public ImeOptions(boolean singleLine, int capitalization, boolean autoCorrect, int keyboardType, int imeAction, PlatformImeOptions platformImeOptions, LocaleList hintLocales, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit mapping: 1 singleLine, 2 capitalization, 4 autoCorrect, 8 keyboardType, 16
        // imeAction, 32 platformImeOptions, 64 hintLocales. Example: mask 4 keeps every passed
        // value except autoCorrect, which becomes true.
        this((mask & 1) != 0 ? false : singleLine, (mask & 2) != 0 ? Capitalization.Companion.getDefault() : capitalization, (mask & 4) != 0 ? true : autoCorrect, (mask & 8) != 0 ? KeyboardType.Companion.getDefault() : keyboardType, (mask & 16) != 0 ? ImeAction.Companion.getDefault() : imeAction, (mask & 32) != 0 ? null : platformImeOptions, (mask & 64) != 0 ? LocaleList.Companion.getEmpty() : hintLocales, null);
    }

    public static final ImeOptions getDefault() {
        return Default;
    }

    public final boolean getAutoCorrect() {
        return this.autoCorrect;
    }

    public final int getCapitalization() {
        return this.capitalization;
    }

    public final LocaleList getHintLocales() {
        return this.hintLocales;
    }

    public final int getImeAction() {
        return this.imeAction;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImeOptions)) {
            return false;
        }
        boolean singleLine = this.singleLine;
        ImeOptions imeOptions = (ImeOptions) other;
        if (singleLine != imeOptions.singleLine) {
            return false;
        }
        // capitalization, keyboardType and imeAction are int-backed values, so each is compared
        // through its own helper.
        if (!Capitalization.equalsImpl(this.capitalization, imeOptions.capitalization)) {
            return false;
        }
        if (this.autoCorrect != imeOptions.autoCorrect) {
            return false;
        }
        if (!KeyboardType.equalsImpl(this.keyboardType, imeOptions.keyboardType)) {
            return false;
        }
        if (!ImeAction.valuesEqual(this.imeAction, imeOptions.imeAction)) {
            return false;
        }
        // Platform options are not stored, so this slot compares null with null and never fails.
        if (!Objects2.areEqual(null, null)) {
            return false;
        }
        if (!Objects2.areEqual(this.hintLocales, imeOptions.hintLocales)) {
            return false;
        }
        return true;
    }

    public final int getKeyboardType() {
        return this.keyboardType;
    }

    public final PlatformImeOptions getPlatformImeOptions() {
        return null;
    }

    public final boolean getSingleLine() {
        return this.singleLine;
    }

    @Override
    public int hashCode() {
        // The factor 961 is 31 times 31: the platform options slot, always null, adds zero before
        // hintLocales is mixed in. A null hintLocales would throw here.
        return ((((Boolean.hashCode(this.singleLine) * 31 + Capitalization.hashCodeImpl(this.capitalization)) * 31 + Boolean.hashCode(this.autoCorrect)) * 31 + KeyboardType.hashCodeImpl(this.keyboardType)) * 31 + ImeAction.hashCodeImpl(this.imeAction)) * 961 + this.hintLocales.hashCode();
    }

    @Override
    public String toString() {
        return "ImeOptions(singleLine=" + this.singleLine + ", capitalization=" + Capitalization.toStringImpl(this.capitalization) + ", autoCorrect=" + this.autoCorrect + ", keyboardType=" + KeyboardType.toStringImpl(this.keyboardType) + ", imeAction=" + ImeAction.toStringImpl(this.imeAction) + ", platformImeOptions=null, hintLocales=" + this.hintLocales + ")";
    }

    /**
     * Primary constructor; platformImeOptions is not assigned to any field.
     */
    public ImeOptions(boolean singleLine, int capitalization, boolean autoCorrect, int keyboardType, int imeAction, PlatformImeOptions platformImeOptions, LocaleList hintLocales) {
        this.singleLine = singleLine;
        this.capitalization = capitalization;
        this.autoCorrect = autoCorrect;
        this.keyboardType = keyboardType;
        this.imeAction = imeAction;
        this.hintLocales = hintLocales;
    }

    public ImeOptions(boolean singleLine, int capitalization, boolean autoCorrect, int keyboardType, int imeAction, PlatformImeOptions platformImeOptions, LocaleList hintLocales, DefaultConstructorMarker defaultConstructorMarker) {
        this(singleLine, capitalization, autoCorrect, keyboardType, imeAction, platformImeOptions, hintLocales);
    }

    /**
     * The companion only forwards getDefault to the static accessor, so both return the same
     * shared instance.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ImeOptions getDefault() {
            return ImeOptions.getDefault();
        }

        public Companion() {
        }
    }
}
