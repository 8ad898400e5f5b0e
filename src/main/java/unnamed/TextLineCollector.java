/*
 * Collects the lines of an indented text block and, when the block closes, stores them joined as
 * the title of a Page. The factory starts a collector only on a non-blank line indented at least
 * CODE_BLOCK_INDENT whose active parser's block is not NodeVisitable, consuming that indent;
 * tryContinue keeps the block open on such lines and on blank lines, leaving a blank line's index
 * where it is.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TextLineCollector extends LineProcessor {
    public final Page block = new Page();
    public final List lines = new ArrayList();

    @Override
    public StepResult tryContinue(Cursor2 cursor) {
        return cursor.getIndent() >= TextUtils2.CODE_BLOCK_INDENT ? StepResult.atColumn(cursor.getColumn() + TextUtils2.CODE_BLOCK_INDENT) : (cursor.isBlank() ? StepResult.atIndex(cursor.getIndex()) : StepResult.none());
    }

    @Override
    public void closeBlock() {
        int i;
        // skip trailing blank lines
        for(i = this.lines.size() - 1; i >= 0 && TextUtils2.isBlank((CharSequence)this.lines.get(i)); --i) {
        }

        StringBuilder builder = new StringBuilder();

        for(int index = 0; index < i + 1; ++index) {
            builder.append((CharSequence)this.lines.get(index));
            builder.append('\n');
        }

        String text = builder.toString();
        this.block.setTitle(text);
    }

    @Override
    public Printer getBlock() {
        return this.block;
    }

    @Override
    public void addLine(CharSequence line) {
        lines.add(line);
    }

    public static class TextLineCollectorFactory extends ParserFactory {
        @Override
        public ParseBranch tryStart(Cursor2 cursor, ParseContext parseContext) {
            return cursor.getIndent() >= TextUtils2.CODE_BLOCK_INDENT && !cursor.isBlank() && !(cursor.getActiveParser().getBlock() instanceof NodeVisitable) ? ParseBranch.of(new TextLineCollector()).atColumn(cursor.getColumn() + TextUtils2.CODE_BLOCK_INDENT) : ParseBranch.none();
        }
    }
}
