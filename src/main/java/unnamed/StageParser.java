package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Parses a document block by block (the Markdown parser's document parser). Blank lines separate
 * blocks; each block is made by the first stage that takes it, or is a paragraph, and its text
 * (a heading's title) is handed to the inline processor.
 */
public final class StageParser {
    /** The core stage of headings: "# Title" up to six #, as an Item with that title. */
    public static final String HEADING = "heading";

    private static final BlockStage HEADING_STAGE = block -> {
        String line = block.trim();
        int level = 0;
        while (level < line.length() && line.charAt(level) == '#') {
            level++;
        }
        if (level == 0 || level > 6 || line.indexOf('\n') >= 0 || (level < line.length() && line.charAt(level) != ' ')) {
            return null;
        }
        Item heading = new Item();
        heading.setTitle(line.substring(level).trim());
        return heading;
    };

    public final List stages;
    public final ProcessorFactory factory;
    public final List loaders;

    public StageParser(List stages, ProcessorFactory factory, List loaders) {
        this.stages = stages;
        this.factory = factory;
        this.loaders = loaders;
    }

    /** The core stages on by default. */
    public static Set defaultExclusions() {
        Set<String> enabled = new HashSet<>();
        enabled.add(HEADING);
        return enabled;
    }

    /** The configured stages, then the enabled core ones. */
    public static List combineStages(List stages, Set enabled) {
        List<Object> combined = new ArrayList<>(stages);
        if (enabled.contains(HEADING)) {
            combined.add(HEADING_STAGE);
        }
        return combined;
    }

    public BaseItem parse(String input) {
        MarkdownDocument document = new MarkdownDocument();
        Processor processor = factory.create(new MapBackedDictionary(loaders, Collections.EMPTY_MAP));
        for (String block : input.split("\\n[ \\t]*\\n")) {
            if (block.trim().isEmpty()) {
                continue;
            }
            BaseItem node = null;
            for (Object stage : stages) {
                node = ((BlockStage) stage).tryStart(block);
                if (node != null) {
                    break;
                }
            }
            if (node == null) {
                node = new ParagraphNode();
            }
            document.appendChild(node);
            processor.parse(node instanceof Item ? ((Item) node).getTitle() : block, node);
        }
        return document;
    }
}
