package unnamed;

/**
 * The inline processor used when none is configured: each line of a block's text becomes a text
 * node of the block.
 */
public final class DefaultProcessor implements Processor {
    public final ProcessorContext context;

    public DefaultProcessor(ProcessorContext context) {
        this.context = context;
    }

    @Override
    public void parse(String text, Printer block) {
        for (String line : text.split("\n")) {
            block.appendChild(new MarkdownText(line.trim()));
        }
    }
}
