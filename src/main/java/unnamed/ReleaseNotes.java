/*
 * Holds a major and minor version and builds a fixed list of two release-note entries, each with a
 * text and a check icon. shouldShowNotes returns true only when hidden is false and the list is
 * non-empty. hidden is a public static field that the static block sets.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import de.jalrinex.komfortcloud.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final public class ReleaseNotes {
	public static final Companion Companion = new Companion(null);
	public final int major;
	public final int minor;
	
	public static boolean hidden;
	
	/**
	 * Every branch assigns true, so after class loading hidden is true for any flavor.
	 */
	static
	{
		hidden = true;
		
		if (BaseApplication.isFlavor("topfarmplan"))
		{
			hidden = true;
		}
		
		if (!BaseApplication.isFlavor("vodafone"))
		{
			hidden = true;
		}
	}
	
	public ReleaseNotes(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}
	
	
	public final List<TitledItem> getNotes() {
		List<TitledItem> notes = new ArrayList<>();
		
		notes.add(new TitledItem("Die App ist optimiert für Android 16", null, R.drawable.va_ic_check_circle_black_32dp));
		notes.add(new TitledItem("Gut zu wissen: Wir haben ein paar Fehler behoben und arbeiten schon an der nächsten Version.", null, R.drawable.va_ic_check_circle_black_32dp));
		
		return notes;
	}
	
	public final boolean shouldShowNotes() {
		// getNotes builds a new two-entry list on each call, so only hidden decides the result.
		return !hidden && !((Collection) getNotes()).isEmpty();
	}
	
	public static final class Companion {
		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
		
		public Companion() {
		}
	}
}
