package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.SharedPreferences;

/**
 * A named flag whose value is read from shared preferences; subclasses parse the stored form.
 */
public abstract class Flag {
    public final FlagContext context;
    public final String name;
    public final Object defaultValue;

    public Flag(FlagContext context, String name, Object defaultValue, DefaultConstructorMarker marker) {
        this.context = context;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /** Parses the stored text form of the value. */
    public abstract Object fromString(String value);

    /** Reads the value stored under {@link #name}. */
    public abstract Object getFromPreferences(SharedPreferences preferences);
}
