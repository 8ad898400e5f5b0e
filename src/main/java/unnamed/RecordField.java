package unnamed;

/** A part of the library's object graph that is only passed around. */
public interface RecordField {
}
