package unnamed;

/** Tries to start a block of one kind at the cursor's line. */
public abstract class ParserFactory {
    /** The parsers of the started block(s), or null (ParseBranch.none()) when no block starts here. */
    public abstract ParseBranch tryStart(Cursor2 cursor, ParseContext context);
}
