package mail;

import static rest.Worker.waitFor;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * What the windows of the started app show (its activity, dialogs and sheets), views and Compose
 * content alike, and the taps and typing a user does there (on Compose content through the
 * actions its semantics offer, as an accessibility service would).
 */
final class Screen {
    private Screen() {
    }

    /** The root views of every window shown. */
    static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            List<View> roots = new ArrayList<>();
            for (String name : (String[]) global.getMethod("getViewRootNames").invoke(instance)) {
                roots.add((View) global.getMethod("getRootView", String.class).invoke(instance, name));
            }
            return roots;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A shown view showing the text, in any window, or null: one showing just that text first (a
     * button before a title that reads the same), else one whose text contains it.
     */
    static View view(String text) {
        View exact = view(text, true);
        return exact != null ? exact : view(text, false);
    }

    private static View view(String text, boolean exact) {
        View found = null;
        for (View root : windows()) {
            ArrayList<View> views = new ArrayList<>();
            root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View view : views) {
                CharSequence shown = view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() : view.getContentDescription();
                if (view.isShown() && shown != null && (exact ? shown.toString().trim().equals(text) : shown.toString().contains(text))) {
                    if (view.isClickable()) {
                        return view;
                    }
                    found = found == null ? view : found;
                }
            }
        }
        return found;
    }

    /** A Compose node whose text, editable text or description contains the text, in any window, or null. */
    static SemanticsNode node(String text) {
        for (View root : windows()) {
            for (RootForTest compose : composeRoots(root, new ArrayList<>())) {
                compose.measureAndLayoutForTest();
                SemanticsNode found = search(compose.getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a window shows the text, as a view or as Compose content. */
    static boolean shows(String text) {
        return view(text) != null || node(text) != null;
    }

    /** Taps what shows the text: a view (or its nearest clickable parent) or a Compose node (or its clickable parent). */
    static void tap(String text) throws Exception {
        try { waitFor(() -> view(text) != null || clickable(text) != null); } catch (AssertionError e) { dump(); throw e; }
        SemanticsNode node = clickable(text);
        View view = view(text, true) != null || node == null ? view(text) : null;
        if (view != null) {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
            return;
        }
        ((AccessibilityAction<Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
    }

    /** Scrolls the list, row by row, until a row showing the text is on screen. */
    static void scrollTo(androidx.recyclerview.widget.RecyclerView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount() && view(text) == null; i++) {
            list.scrollToPosition(i);
            frames();
        }
    }

    /** Whether a tap on the text would do something (a view or a clickable Compose node shows it). */
    static boolean canTap(String text) {
        return view(text) != null || clickable(text) != null;
    }

    /** The clickable Compose node showing the text (itself or its nearest clickable parent), or null. */
    private static SemanticsNode clickable(String text) {
        for (View root : windows()) {
            for (RootForTest compose : composeRoots(root, new ArrayList<>())) {
                compose.measureAndLayoutForTest();
                List<SemanticsNode> found = new ArrayList<>();
                searchAll(compose.getSemanticsOwner().getUnmergedRootSemanticsNode(), text, found);
                found.sort(java.util.Comparator.comparing(node -> !texts(node).trim().equals(text)));
                for (SemanticsNode node : found) {
                    for (SemanticsNode around = node; around != null; around = around.getParent()) {
                        if (around.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                            return around;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static void searchAll(SemanticsNode node, String text, List<SemanticsNode> found) {
        if (texts(node).contains(text)) {
            found.add(node);
        }
        for (SemanticsNode child : node.getChildren()) {
            searchAll(child, text, found);
        }
    }

    /** Types the value into the Compose text field labelled or showing the text (the first field inside that node, or around it). */
    static void type(String field, String value) throws Exception {
        SemanticsNode node = field(field);
        ((AccessibilityAction<Function1<AnnotatedString, Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getSetText()))
                .getAction().invoke(new AnnotatedString(value, new ArrayList<>(), new ArrayList<>()));
    }

    /** The keyboard's action key (Done, Next, Search) in that text field. */
    static void imeAction(String field) throws Exception {
        SemanticsNode node = field(field);
        ((AccessibilityAction<Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnImeAction())).getAction().invoke();
    }

    private static SemanticsNode field(String field) throws Exception {
        try { waitFor(() -> node(field) != null); } catch (AssertionError e) { dump(); throw e; }
        for (SemanticsNode around = node(field); around != null; around = around.getParent()) {
            SemanticsNode found = editable(around);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no text field at " + field);
    }

    private static SemanticsNode editable(SemanticsNode node) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = editable(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The page of the rich text editor (a WebView with its script, which here runs nowhere) does
     * what its script does when the user types: the page is loaded, binds and reports ready, then
     * reports the input and answers the editor's question for its content with the html.
     */
    static void typeRichText(String html) throws Exception {
        org.robolectric.shadows.ShadowWebView web = org.robolectric.Shadows.shadowOf(openRichText());
        de.almelor.project.android.xworks.view.richtext.EditorWebViewClient page =
                (de.almelor.project.android.xworks.view.richtext.EditorWebViewClient) web.getJavascriptInterface("KotlinClient");
        page.onEditorEvent(null, "input", null);
        waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("window.editor.content("));
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(org.json.JSONObject.quote(html));
        frames();
    }

    /** The shown rich text editor once its page has loaded and bound (what its script reports). */
    static de.almelor.project.android.xworks.view.richtext.XwRichTextEditor openRichText() throws Exception {
        waitFor(() -> editor() != null);
        de.almelor.project.android.xworks.view.richtext.XwRichTextEditor editor = editor();
        org.robolectric.shadows.ShadowWebView web = org.robolectric.Shadows.shadowOf(editor);
        de.almelor.project.android.xworks.view.richtext.EditorWebViewClient page =
                (de.almelor.project.android.xworks.view.richtext.EditorWebViewClient) web.getJavascriptInterface("KotlinClient");
        if (!editor.editorReady) {
            web.getWebViewClient().onPageFinished(editor, web.getLastLoadedUrl());
            page.onEditorBound();
            page.onEditorEvent(null, "editorReady", null);
            waitFor(() -> editor.editorReady);
        }
        return editor;
    }

    private static de.almelor.project.android.xworks.view.richtext.XwRichTextEditor editor() {
        for (View root : windows()) {
            de.almelor.project.android.xworks.view.richtext.XwRichTextEditor found = find(root, de.almelor.project.android.xworks.view.richtext.XwRichTextEditor.class);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the entry of a shown popup list (a context menu) that reads the text. */
    static void choose(String text) throws Exception {
        for (View root : windows()) {
            android.widget.ListView list = find(root, android.widget.ListView.class);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                    frames();
                    return;
                }
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** The first shown view of the type under the root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The frames the system draws for a while (here nothing draws by itself): scrolls settle
     * (drawers, pagers) and the view animations started run to their end.
     */
    static void frames() throws Exception {
        for (int i = 0; i < 40; i++) {
            for (View root : windows()) {
                frame(root);
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    private static void frame(View view) throws Exception {
        view.computeScroll();
        if (view instanceof RootForTest) {
            ((RootForTest) view).measureAndLayoutForTest();
        }
        android.view.animation.Animation animation = view.getAnimation();
        if (animation != null) {
            long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
            animation.getTransformation(now, new android.view.animation.Transformation());
            animation.getTransformation(now + 10_000, new android.view.animation.Transformation());
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(view);
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void dump() {
        for (View root : windows()) {
            System.out.println("WINDOW " + root);
            dump(root, "");
        }
    }

    private static void dump(View v, String indent) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println("V " + indent + v.getClass().getSimpleName() + (v.isShown() ? "" : " (hidden)") + t);
        if (v instanceof RootForTest) {
            dumpNode(((RootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), indent + "  ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
        }
    }

    private static void dumpNode(SemanticsNode node, String indent) {
        System.out.println("N " + indent + texts(node) + " " + node.getConfig());
        for (SemanticsNode child : node.getChildren()) dumpNode(child, indent + " ");
    }

    private static List<RootForTest> composeRoots(View view, List<RootForTest> found) {
        if (view instanceof RootForTest && view.isShown()) {
            found.add((RootForTest) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                composeRoots(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static SemanticsNode search(SemanticsNode node, String text) {
        if (texts(node).contains(text)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = search(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a node shows: its text, editable text and content description. */
    static String texts(SemanticsNode node) {
        StringBuilder out = new StringBuilder();
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        for (int i = 0; text != null && i < text.size(); i++) {
            out.append(text.get(i).getText()).append(' ');
        }
        AnnotatedString editable = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
        if (editable != null) {
            out.append(editable.getText()).append(' ');
        }
        List<String> description = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        for (int i = 0; description != null && i < description.size(); i++) {
            out.append(description.get(i)).append(' ');
        }
        return out.toString();
    }
}
