package unnamed;

/** The rendering configuration the span factories read: its theme styles the spans. */
public interface Source {
    PaintStyler get();
}
