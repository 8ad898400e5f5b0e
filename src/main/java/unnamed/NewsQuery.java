package unnamed;

/**
 * A page request for the paged lists: the local queries read offset and limit, the server calls
 * read page and size (page = offset / size).
 */
public class NewsQuery {

    /** Rows per page; a list asks for more only when it holds a whole number of pages. */
    public static final int pageSize = 20;
    public static final int PAGE_SIZE = pageSize;
    public static final int MIN_PAGE_SIZE = pageSize;
    public static final int DEFAULT_PAGE_SIZE = pageSize;
    public static final int DEFAULT = pageSize;

    private final int offset;
    private final int limit;

    public NewsQuery() {
        this(0, pageSize);
    }

    public NewsQuery(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    public static NewsQuery defaultQuery() {
        return new NewsQuery();
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public int getPageSize() {
        return limit;
    }

    public int getSize() {
        return limit;
    }

    public int getPage() {
        return limit > 0 ? offset / limit : 0;
    }
}
