package de.almelor.project.android.xworks.components.common.search;

import java.util.Locale;

/**
 * The text a search ran for, as the result list highlights it: two expressions are equal when
 * their queries match, ignoring case; a null query is the empty expression.
 */
public final class XwSearchExpression {
    public final String query;

    public XwSearchExpression(String query) {
        this.query = query == null ? "" : query.trim();
    }

    public String getQuery() {
        return query;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof XwSearchExpression && ((XwSearchExpression) other).query.equalsIgnoreCase(query);
    }

    @Override
    public int hashCode() {
        return query.toLowerCase(Locale.ROOT).hashCode();
    }
}
