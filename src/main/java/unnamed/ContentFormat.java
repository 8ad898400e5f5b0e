package unnamed;

/** The formats the editor page reads and writes content in, by the name the page uses. */
public enum ContentFormat {
    HTML("html"),
    TEXT("text");

    private final String name;

    ContentFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
