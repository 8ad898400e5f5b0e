/*
 * Two elements are equal when both style and style state match. create builds a new StyleTarget
 * from them, and update reapplies them to an existing one.
 */
package unnamed;

/**
 * Pairs a style with its style state and applies both to a {@link StyleTarget}.
 * @see StyleState
 * @see Style
 *
 */
public final class StyleElement extends Adapter2 {
	
	public final StyleState styleState;
	public final Style style;
	
	public StyleElement(StyleState styleState, Style style) {
		this.styleState = styleState;
		this.style = style;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof StyleElement)) return false;
		StyleElement other = (StyleElement)o;
		return Objects2.equal(other.style, this.style) && Objects2.equal(other.styleState, this.styleState);
	}
	
	@Override
	public int hashCode() {
		// Hashes the style alone, which stays consistent with equals because equal elements share
		// a style.
		return this.style.hashCode();
	}

	@Override
	public void update(BuilderBase.Applier target) {
		// The target must be a StyleTarget, or the cast throws.
		applyStyle((StyleTarget)target);
	}

	@Override
	public StyleTarget create() {
		return new StyleTarget(styleState, style);
	}

	public void applyStyle(StyleTarget stylePropertySet) {
		stylePropertySet.setStyle(style);
		// A null style state is replaced by a new DefaultStyleState(null) on every application.
		stylePropertySet.setStyleState(styleState != null ? styleState : new DefaultStyleState(null));
	}

	@Override
	public String toString() {
		return "StyleElement(styleState=" + styleState + ", style=" + style + ")";
	}
}
