package unnamed;

import android.content.res.Resources;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;

/**
 * One row of the compose form: its type (0 sender, 16/18/20 to/cc/bcc, 17/19/21 their suggestion
 * lists, 32 subject, 48 text body, 49 HTML body, 50 attachment), its label, the user writing, the
 * draft, the row's value (an attachment, a suggestion list) and the query a suggestion list answers.
 */
public final class ComposeFieldModel {
    private final int type;
    private final int labelRes;
    private final XwUser user;
    private final ComposeDraft draft;
    private Object value;
    private String query;

    public ComposeFieldModel(int type, int labelRes, XwUser user, ComposeDraft draft, Object value) {
        this.type = type;
        this.labelRes = labelRes;
        this.user = user;
        this.draft = draft;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    /** The label text; empty when the row has none. */
    public String getLabel(Resources resources) {
        return labelRes == 0 ? "" : resources.getString(labelRes);
    }

    public XwUser getUser() {
        return user;
    }

    public ComposeDraft getDraft() {
        return draft;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
