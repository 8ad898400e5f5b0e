/*
 * Recognises list markers in a line and tracks an open list block. BlockParserFactory.tryStart
 * calls parseList, which reads a bullet or ordered marker through parseMarker and parseOrdered and
 * returns the column where item content starts. tryStart then either adds an item to a matched
 * list of the same kind or opens a new tight list. While the list is open, tryContinue counts
 * non-blank lines since the last blank one, and canContain reads that count to mark the list
 * loose.
 */
package unnamed;

public class ListBlockParser extends LineProcessor {
    /**
     * The list node this parser owns; canContain may switch it from tight to loose.
     */
    public final TreeNode block;
    /**
     * Non-blank lines seen by tryContinue since the last blank line. Each blank line resets it to
     * 0.
     */
    public int linesSinceStart;
    public boolean listStarted;

    public ListBlockParser(TreeNode block) {
        this.block = block;
    }

    public static ParseResult parseList(CharSequence input, int start, int indent, boolean inParagraph) {
        return parseListItem(input, start, indent, inParagraph);
    }

    public static boolean isSameList(TreeNode prev, TreeNode next) {
        return isSameListType(prev, next);
    }

    public static boolean equalsNullable(Object a, Object b) {
        return (a == null) ? (b == null) : a.equals(b);
    }

    public static boolean isBlankFrom(CharSequence input, int index) {
        // True at the end of the input or when the character at index is a space or a tab

        if (index < input.length()) {
            char c = input.charAt(index);
            if (c != ' ' && c != '\t') {
                return false;
            }
        }

        return true;
    }

    /**
     * Bullets match only on the same character, and ordered markers only on the same delimiter,
     * with the start number ignored. So '1.' then '5.' continue one list, while '1.' then '2)' do
     * not, and a bullet never matches an ordered marker.
     */
    public static boolean isSameListType(TreeNode prev, TreeNode current) {
        if (prev instanceof CharNode && current instanceof CharNode) {
            return equalsNullable(((CharNode) prev).getCharacter(), ((CharNode) current).getCharacter());
        }

        if (prev instanceof OrderedListNode && current instanceof OrderedListNode) {
            return equalsNullable(((OrderedListNode) prev).getDelimiter(), ((OrderedListNode) current).getDelimiter());
        }

        return false;
    }

    public static ParseResult parseListItem(CharSequence input, int start, int indent, boolean inParagraph) {
        MarkerMatch markerMatch = parseMarker(input, start);
        if (markerMatch == null) {
            return null;
        }
        TreeNode block = markerMatch.block;
        int index = markerMatch.index;

        // marker include any number of spaces or tab (min 1) following it. End of line counts as one.
        // We commit when we have seen a non-blank (i.e. not only spaces and tabs) following the marker
        final int contentIndent = indent + (index - start);
        int column = contentIndent;
        boolean hasContent = false;

        // Advances over spaces and tabs after the marker, moving to the next tab stop on a tab,
        // and stops at the first other character. Reaching the line end leaves hasContent false.
        for (int i = index, length = input.length(); i < length; i++) {
            char c = input.charAt(i);
            if (c == '\t') {
                column += TextUtils2.columnsToNextTabStop(column);
            } else if (c == ' ') {
                column++;
            } else {
                hasContent = true;
                break;
            }
        }

        if (inParagraph) {
            if (block instanceof OrderedListNode && ((OrderedListNode) block).getStartNumber() != 1) {
                // Only ordered lists starting with 1 can interrupt paragraph
                return null;
            }

            if (!hasContent) {
                // Empty list items cannot interrupt
                return null;
            }
        }

        // With indent 0, a lone '-' gives column 2. '-   foo' keeps column 4 unless three columns
        // of spacing exceed CODE_BLOCK_INDENT.
        if (!hasContent || column - contentIndent > TextUtils2.CODE_BLOCK_INDENT) {
            // 1. end of line
            // 2. indent beyond the code block indent
            // => content indent is 1, rest are interpreted as indent
            column = contentIndent + 1;
        }

        return new ParseResult(block, column);
    }

    /**
     * A bullet needs a blank or the line end right after it. '- x' yields a CharNode with index 1,
     * while '-x' hits the break and returns null without trying an ordered marker.
     */
    public static MarkerMatch parseMarker(CharSequence input, int index) {
        char c = input.charAt(index);
        switch (c) {
            case '-':
            case '+':
            case '*': {
                int newIndex = index + 1;
                if (isBlankFrom(input, newIndex)) {
                    CharNode bullet = new CharNode();
                    bullet.setCharacter(c);
                    return new MarkerMatch(bullet, newIndex);
                }
            }
            break;
            default:
                return parseOrdered(input, index);
        }

        return null;
    }

    public static MarkerMatch parseOrdered(CharSequence input, int index) {
        // spec: A start number may not be negative. It may not have more than 9 digits.
        // spec: .. must be followed by ')' or '.'

        char delimiter;
        String number;
        int digitsConsumed = 0;
        // Any other character, a delimiter with no digits or no blank after it, or input that ends
        // before a delimiter leads to null.
        for (int i = index, length = input.length(); i < length; i++) {
            char c = input.charAt(i);
            switch (c) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    // Allowing at most nine digits keeps the start number at or below 999999999,
                    // so Integer.parseInt below cannot overflow.
                    if (++digitsConsumed > 9) {
                        // parsing failed
                        return null;
                    }
                    continue;

                case ')':
                case '.':
                    if (digitsConsumed >= 1) {
                        int newIndex = i + 1;
                        if (isBlankFrom(input, newIndex)) {
                            delimiter = c;
                            // '12) x' at index 0 gives start number 12, delimiter ')' and content
                            // index 3.
                            number = input.subSequence(index, i).toString();
                            OrderedListNode numberNode = new OrderedListNode();
                            numberNode.setStartNumber(Integer.parseInt(number));
                            numberNode.setDelimiter(delimiter);
                            return new MarkerMatch(numberNode, newIndex);
                        }
                    }
            }
            break;
        }

        return null;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    public StepResult tryContinue(Cursor2 cursor) {
        if (cursor.isBlank()) {
            listStarted = true;
            linesSinceStart = 0;
        } else {
            if (listStarted) {
                linesSinceStart++;
            }
        }
        return StepResult.atIndex(cursor.getIndex());
    }

    @Override
    public boolean canContain(Printer child) {
        // Only blank line nodes are accepted as children. One arriving when exactly one non-blank
        // line has followed the last blank line makes the list loose.
        if (child instanceof BlankLineNode) {
            if (listStarted && linesSinceStart == 1) {
                block.setTight(false);
                listStarted = false;
            }
            return true;
        }

        return false;
    }

    @Override
    public Printer getBlock() {
        return block;
    }

    public static class BlockParserFactory extends ParserFactory {
        @Override
        public ParseBranch tryStart(Cursor2 cursor, ParseContext context) {
            final BlockProcessor matchedBlockParser = context.getMatchedBlockParser();
            // A line indented at or beyond CODE_BLOCK_INDENT never starts a list item here.
            if (cursor.getIndent() >= TextUtils2.CODE_BLOCK_INDENT) {
                return ParseBranch.none();
            }

            final int start = cursor.getNextNonSpaceIndex();
            final int indent = cursor.getColumn() + cursor.getIndent();
            boolean inParagraph = context.getParagraphContent() != null;

            ParseResult result = parseList(cursor.getLine(), start, indent, inParagraph);
            if (result == null) {
                return ParseBranch.none();
            }

            final int newColumn = result.index;
            // The item gets its content offset relative to the cursor's current column, not the
            // absolute column.
            ListItemProcessor listItemAdapter = new ListItemProcessor(newColumn - cursor.getColumn());

            // A match with the same kind of list only adds an item. Otherwise a new list parser,
            // set tight, is opened ahead of the item.
            if (matchedBlockParser instanceof ListBlockParser &&
                    isSameList((TreeNode) matchedBlockParser.getBlock(), result.block)) {
                return ParseBranch.of(listItemAdapter).atColumn(newColumn);
            } else {
                ListBlockParser listBlockParser = new ListBlockParser(result.block);
                result.block.setTight(true);
                return ParseBranch.of(listBlockParser, listItemAdapter).atColumn(newColumn);
            }
        }
    }

    public static class MarkerMatch {
        public final TreeNode block;
        public final int index;

        public MarkerMatch(TreeNode block, int index) {
            this.block = block;
            this.index = index;
        }
    }

    public static class ParseResult {
        public final TreeNode block;
        /**
         * Column where item content begins, after tab expansion and the fallback to one column
         * past the marker.
         */
        public final int index;

        public ParseResult(TreeNode block, int index) {
            this.block = block;
            this.index = index;
        }
    }
}
