/*
 * A WebView that hosts a script-driven rich-text editor page and implements EditorController by
 * building javascript: calls to window.editor. Every call goes through evaluateWhenReady, which
 * retries every 100 ms until the page reports ready. It then posts evaluateJavascript to the UI
 * queue and hands the JSON-encoded result to an optional Backend callback. Page events come in
 * through EditorWebViewClient on the bridge thread and are posted to the UI thread before they
 * reach the EditorDelegate. The view also owns the selection toolbar and provides its clipboard
 * copy, cut and paste.
 */
package de.almelor.project.android.xworks.view.richtext;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.ChipAction;
import unnamed.ColorValue;
import unnamed.ContentFormat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EditorCommand;
import unnamed.EditorController;
import unnamed.AppLog;
import unnamed.Backend;
import unnamed.HtmlTextKt;
import unnamed.ImpossibleCase;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TextMark;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

@SuppressLint("ClickableViewAccessibility")
public final class XwRichTextEditor extends WebView
    implements EditorController,
        EditorWebViewClient.WebEditorListener,
        SelectionActionCallback.SelectionMenuListener {
  public static final Companion Companion = new Companion(null);
  public static final int MAX_DEPTH = 8;
  /**
   * Set only by onReadyChanged after a page finishes loading; it gates all script evaluation.
   */
  public boolean editorReady;
  public EditorDelegate editorDelegate;
  public final Lazy clipboardLazy;
  /**
   * Last content string produced by handleContentResult; null until the first getContent
   * completes.
   */
  public String cachedContent;
  /**
   * Created again on each startActionMode and cleared when that mode ends.
   */
  public SelectionActionCallback selectionCallback;
  @Nullable public ActionMode actionMode;
  /**
   * Touch point of the last ACTION_DOWN, used to anchor the selection toolbar.
   */
  public int touchX;
  public int touchY;

  public XwRichTextEditor(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.webViewStyle);
  }

  public XwRichTextEditor(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Resolved on first clipboard use, not at construction.
    clipboardLazy =
        LazyKt.lazy(
            () -> {
              return getSystemClipboardManager(context);
            });
    // Script must be enabled for the editor page and the bridge to run.
    getSettings().setJavaScriptEnabled(true);
    getSettings().setDomStorageEnabled(true);
    getSettings().setSafeBrowsingEnabled(true);
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    setNestedScrollingEnabled(false);
    // Returning true consumes every ACTION_MOVE before onTouchEvent sees it, so drags never scroll
    // the view; all other actions pass through.
    setOnTouchListener((view, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
    getSettings().setSupportZoom(false);

    final var editorWebViewClient = new EditorWebViewClient(this);

    setWebChromeClient(new WebChromeClient());
    setWebViewClient(editorWebViewClient);

    loadUrl("file:///android_asset/editor.html");
    // Remote inspection is turned on only for debuggable builds, and the static setting applies to
    // every WebView in the process.
    if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
      WebView.setWebContentsDebuggingEnabled(true);

    readAttributes(context, attrs);

    // Exposes the client's @JavascriptInterface methods to page script under the name
    // KotlinClient.
    addJavascriptInterface(editorWebViewClient, "KotlinClient");
  }

  public XwRichTextEditor(
      Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
    // Kotlin default-argument constructor: bit 2 of the mask replaces attrs with null.
    this(context, (mask & 2) != 0 ? null : attrs);
  }

  public final void readAttributes(final Context context, final AttributeSet attrs) {
    final var gravity =
        context.obtainStyledAttributes(attrs, new int[] {android.R.attr.gravity}, 0, 0);
    gravity.getInt(0, -1);

    gravity.recycle();
  }

  public void getContent(final ContentFormat format, final Backend sink) {
    Objects.requireNonNull(sink);
    // The format name goes between single quotes without escaping, so it must not contain a single
    // quote.
    final var js = "javascript:window.editor.content('" + format.getName() + "');";
    evaluateWhenReady(js, result -> this.handleContentResult(sink, (String) result));
  }

  private Unit handleContentResult(final Backend sink, @Nullable final String value) {
    var clean = "";

    // evaluateJavascript returns a JSON-encoded value, so a string result arrives wrapped in
    // double quotes and the first and last characters are cut off. For example, "\"<p>Hi</p>\""
    // becomes <p>Hi</p>. A null result becomes the empty string.
    if (value == null) {
      clean = "";
    } else if (StringsKt.startsWith(value, "\"", false)) {
      clean = value.substring(1, value.length() - 1);
    } else {
      clean = value;
    }

    cachedContent = HtmlTextKt.stripQuotes(clean);
    // The sink receives the empty string instead of null.
    sink.invoke(cachedContent != null ? cachedContent : "");
    return Unit.INSTANCE;
  }

  public final void evaluateWhenReady(final String js, @Nullable final Backend sink) {
    // If the page is not ready yet, the call is re-posted after 100 ms and checked again. This
    // repeats until onReadyChanged(true) arrives, with no retry limit.
    if (editorReady) {
      evaluateJsSafely(js, sink);
    } else {
      postDelayed(() -> executeJsWhenReady(this, js, sink), 100L);
    }
  }

  // Uses no result callback when bit 2 of the mask is set.
  public static void evaluateWhenReady$default(
      final XwRichTextEditor editor,
      final String js,
      @Nullable final Backend sink,
      final int mask,
      final Object marker) {
    // Every fire-and-forget caller in this class passes mask 2, so their results are discarded.
    editor.evaluateWhenReady(js, (mask & 2) != 0 ? null : sink);
  }

  public void initWithContent(boolean editable, String placeHolderText, ContentFormat format) {
    placeHolderText.getClass();
    // editable is written as the literal true or false, and JSONObject.quote escapes the
    // placeholder into a valid script string.
    final var js =
        "javascript:window.editor.initWithContent("
            + editable
            + ", "
            + JSONObject.quote(placeHolderText)
            + ");";

    evaluateWhenReady$default(this, js, null, 2, null);
  }

  public void insertBase64(String base64) {
    base64.getClass();
    final var unescaped = HtmlTextKt.unescapeText(base64);
    final var js = "javascript:window.editor.insertBase64(" + JSONObject.quote(unescaped) + ");";

    evaluateWhenReady$default(this, js, null, 2, null);
  }

  public final void evaluateJsSafely(final String js, @Nullable Backend sink) {
    try {
      AppLog.log(getClass(), js);
      // Evaluation is posted to the view's UI queue. The catch covers only logging and posting,
      // not the later evaluation, and a failure there gives the sink null.
      this.post(() -> evaluateJsWithCallback(this, js, sink));
    } catch (final Exception e) {
      e.printStackTrace();

      if (sink != null)
        sink.invoke(null);
    }
  }

  public void requestSelectedContent(final ChipAction callback) {
    Objects.requireNonNull(callback);
    // Page script is expected to return an object with html and plainText fields.
    evaluateWhenReady(
        "javascript:window.editor.selectedContent();",
        value -> this.handleSelectedContent(callback, (String) value));
  }

  private Unit handleSelectedContent(final ChipAction callback, final @Nullable String value) {
    try {
      // A null result yields two empty strings. A result that is not an object with both keys
      // makes JSONObject throw, and the exception is rethrown unchecked.
      if (value == null) {
        callback.invoke("", "");
        return Unit.INSTANCE;
      }
      final var json = new JSONObject(value);
      final var htmlRaw = json.getString("html");
      final var plainRaw = json.getString("plainText");
      final var html = HtmlTextKt.stripQuotes(htmlRaw);
      final var plain = HtmlTextKt.stripQuotes(plainRaw);
      callback.invoke(html, plain);
      return Unit.INSTANCE;
    } catch (final Exception ex) {
      throw sneakyThrow(ex);
    }
  }

  // Rethrows the exception unchanged, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown)
      throws T {
    // The cast is unchecked and erased, so checked exceptions escape as well. The RuntimeException
    // return type only lets callers write throw sneakyThrow(e); the method never returns.
    throw (T) thrown;
  }

  @Override
  public void applyMark(final TextMark mark, @Nullable final ColorValue value) {
    // On/off marks toggle. The three valued marks call set with value.getCssValue() spliced in
    // unquoted, so that text must already be a script literal, and a null value sends the literal
    // null.
    switch (mark) {
      case BOLD:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().toggle('bold');", null, 2, null);
        break;
      case ITALIC:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().toggle('italic');", null, 2, null);
        break;
      case UNDERLINE:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().toggle('underline');", null, 2, null);
        break;
      case STRIKETHROUGH:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().toggle('strikethrough');", null, 2, null);
        break;
      case SUBSCRIPT:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().toggle('subscript');", null, 2, null);
        break;
      case SUPERSCRIPT:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().toggle('superscript');", null, 2, null);
        break;
      case TEXT_SIZE:
        evaluateWhenReady$default(
            this,
            "javascript:window.editor.commands().set('textSize', "
                + (value != null ? value.getCssValue() : null)
                + ");",
            null,
            2,
            null);
        break;
      case TEXT_HIGHLIGHT:
        evaluateWhenReady$default(
            this,
            "javascript:window.editor.commands().set('backgroundColor', "
                + (value != null ? value.getCssValue() : null)
                + ");",
            null,
            2,
            null);
        break;
      case TEXT_COLOR:
        evaluateWhenReady$default(
            this,
            "javascript:window.editor.commands().set('textColor', "
                + (value != null ? value.getCssValue() : null)
                + ");",
            null,
            2,
            null);
        break;
      default:
        ImpossibleCase.fail();
        break;
    }
  }

  @Override
  public void removeMark(final TextMark mark) {
    // On/off marks use the same toggle as applyMark, so the result depends on the mark's current
    // state; valued marks call unset.
    switch (mark) {
      case BOLD:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().toggle('bold');", null, 2, null);
        break;
      case ITALIC:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().toggle('italic');", null, 2, null);
        break;
      case UNDERLINE:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().toggle('underline');", null, 2, null);
        break;
      case STRIKETHROUGH:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().toggle('strikethrough');", null, 2, null);
        break;
      case SUBSCRIPT:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().toggle('subscript');", null, 2, null);
        break;
      case SUPERSCRIPT:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().toggle('superscript');", null, 2, null);
        break;
      case TEXT_SIZE:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().unset('textSize');", null, 2, null);
        break;
      case TEXT_HIGHLIGHT:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().unset('backgroundColor');", null, 2, null);
        break;
      case TEXT_COLOR:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().unset('textColor');", null, 2, null);
        break;
      default:
        ImpossibleCase.fail();
        break;
    }
  }

  private static final Unit evaluateJsWithCallback(
      final XwRichTextEditor this$0, final String $js, @Nullable final Backend $sink) {
    // The result reaches the optional sink in the evaluateJavascript callback; a null sink drops
    // it.
    this$0.evaluateJavascript($js, result -> deliverResult($sink, result));
    return Unit.INSTANCE;
  }

  private static final void deliverResult(@Nullable final Backend $sink, @Nullable final String result) {
    if ($sink != null) $sink.invoke(result);
  }

  private static final void executeJsWhenReady(
      final XwRichTextEditor this$0, final java.lang.String $js, @Nullable final Backend $sink) {
    // Goes back through evaluateWhenReady so readiness is checked again on each delayed retry.
    this$0.evaluateWhenReady($js, $sink);
  }

  @Override
  public void execCommand(final EditorCommand command) {
    switch (command) {
      case UNDO:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().exec('undo');", null, 2, null);
        break;
      case REDO:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().exec('redo');", null, 2, null);
        break;
      case FOCUS_START:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().exec('focus');", null, 2, null);
        break;
      case FOCUS_END:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().exec('focus');", null, 2, null);
        break;
      case CLEAR_FORMAT:
        evaluateWhenReady$default(
            this, "javascript:window.editor.commands().exec('clearFormat');", null, 2, null);
        break;
      // These three commands are not sent to the page; they go to the delegate, and nothing
      // happens when there is none.
      case FONT_SIZE:
      case BACKGROUND_COLOR:
      case FOREGROUND_COLOR:
        {
          final var listener = editorDelegate;
          if (listener != null) listener.onCommandExecuted(this, command);
          break;
        }
      default:
        ImpossibleCase.fail();
        break;
    }
  }

  @Override
  public void queryMarkActive(final TextMark mark, final Backend sink) {
    Objects.requireNonNull(sink);
    // A mark counts as active only when the script result is exactly the string true; null or any
    // other result gives false. Valued marks answer false at once, without touching the page.
    switch (mark) {
      case BOLD:
        evaluateWhenReady(
            "javascript:window.editor.commands().isActive('bold');",
            result -> replyBoldActive(sink, (java.lang.String) result));
        break;
      case ITALIC:
        evaluateWhenReady(
            "javascript:window.editor.commands().isActive('italic');",
            result -> replyItalicActive(sink, (java.lang.String) result));
        break;
      case UNDERLINE:
        evaluateWhenReady(
            "javascript:window.editor.commands().isActive('underline');",
            result -> replyUnderlineActive(sink, (java.lang.String) result));
        break;
      case STRIKETHROUGH:
        evaluateWhenReady(
            "javascript:window.editor.commands().isActive('strikethrough');",
            result -> replyStrikethroughActive(sink, (java.lang.String) result));
        break;
      case SUBSCRIPT:
        evaluateWhenReady(
            "javascript:window.editor.commands().isActive('subscript');",
            result -> replySubscriptActive(sink, (java.lang.String) result));
        break;
      case SUPERSCRIPT:
        evaluateWhenReady(
            "javascript:window.editor.commands().isActive('superscript');",
            result -> replySuperscriptActive(sink, (java.lang.String) result));
        break;
      default:
        sink.invoke(false);
        break;
    }
  }

  private static final Unit replyBoldActive(final Backend $sink, @Nullable final String it) {
    $sink.invoke(Intrinsics.areEqual(it, "true"));
    return Unit.INSTANCE;
  }

  private static final Unit replyItalicActive(final Backend $sink, @Nullable final String it) {
    $sink.invoke(Intrinsics.areEqual(it, "true"));
    return Unit.INSTANCE;
  }

  private static final Unit replyUnderlineActive(final Backend $sink, @Nullable final String it) {
    $sink.invoke(Intrinsics.areEqual(it, "true"));
    return Unit.INSTANCE;
  }

  private static final Unit replyStrikethroughActive(final Backend $sink, @Nullable final String it) {
    $sink.invoke(Intrinsics.areEqual(it, "true"));
    return Unit.INSTANCE;
  }

  private static final Unit replySubscriptActive(
      final Backend $sink, @Nullable final String it) {
    $sink.invoke(Intrinsics.areEqual(it, "true"));
    return Unit.INSTANCE;
  }

  private static final Unit replySuperscriptActive(
      final Backend $sink, @Nullable final String it) {
    $sink.invoke(Intrinsics.areEqual(it, "true"));
    return Unit.INSTANCE;
  }

  @Override
  public boolean canPaste(final ActionMode mode) {
    final var cm = getClipboardManager();
    // True only when the clipboard service exists and holds a primary clip, of any content type.
    return cm != null && cm.hasPrimaryClip();
  }

  @Override
  public void onClearFormat(final ActionMode mode) {
    final var js = "javascript:window.editor.commands().exec('clearFormat');";

    evaluateWhenReady$default(this, js, null, 2, null);
  }

  @Override
  public void onCut(final ActionMode mode) {
    // The selection is fetched first. Setting the clip and then deleting the selection in the page
    // both happen in the callback, so nothing is removed before the clip is set.
    requestSelectedContent((html, plain) -> {
      html.getClass();
      plain.getClass();
      final var cm = getClipboardManager();

      if (cm != null)
        cm.setPrimaryClip(ClipData.newHtmlText("message-compose-html-content", (String) plain, (String) html));

      final var js = "javascript:window.editor.delete();";
      evaluateWhenReady$default(XwRichTextEditor.this, js, null, 2, null);
      return Unit.INSTANCE;
    }

    );
  }

  @Override
  public void onCopy(final ActionMode mode) {
    // Works like onCut but leaves the selection in place.
    requestSelectedContent((html, plain) -> {
      html.getClass();
      plain.getClass();
      final var cm = getClipboardManager();

      if (cm != null)
        cm.setPrimaryClip(ClipData.newHtmlText("message-compose-html-content", (String) plain, (String) html));

      return Unit.INSTANCE;
    }

    );
  }

  @Override
  public void onPaste(final ActionMode mode) {
    final var cm = getClipboardManager();

    if (cm != null) {
      final var clip = cm.getPrimaryClip();

      // Only the first clip item is used. coerceToHtmlText turns it into HTML, a null result
      // throws, and the content is always inserted as HTML.
      if (clip != null && clip.getItemCount() > 0) {
        final var item = clip.getItemAt(0);
        final var html = item.coerceToHtmlText(getContext());
        Objects.requireNonNull(html);
        insertContent(html, ContentFormat.HTML, -2);
      }
    }
  }

  @Override
  public void queryCommandAvailable(final EditorCommand command, final Backend sink) {
    Objects.requireNonNull(sink);
    // Availability follows a script result of exactly true, as in queryMarkActive; the three
    // commands the delegate handles report available immediately.
    switch (command) {
      case UNDO:
        evaluateWhenReady(
            "javascript:window.editor.commands().can('undo');",
            result -> replyUndoCan(sink, (java.lang.String) result));
        break;
      case REDO:
        evaluateWhenReady(
            "javascript:window.editor.commands().can('redo');",
            result -> replyRedoCan(sink, (java.lang.String) result));
        break;
      case FOCUS_START:
        evaluateWhenReady(
            "javascript:window.editor.commands().can('focus');",
            result -> replyFocusStartCan(sink, (java.lang.String) result));
        break;
      case FOCUS_END:
        evaluateWhenReady(
            "javascript:window.editor.commands().can('focus');",
            result -> replyFocusEndCan(sink, (java.lang.String) result));
        break;
      case CLEAR_FORMAT:
        evaluateWhenReady(
            "javascript:window.editor.commands().can('clearFormat');",
            result -> replyClearFormatCan(sink, (java.lang.String) result));
        break;
      case FONT_SIZE:
      case BACKGROUND_COLOR:
      case FOREGROUND_COLOR:
        {
          sink.invoke(true);
          break;
        }
      default:
        ImpossibleCase.fail();
        break;
    }
  }

  private static final Unit replyUndoCan(final Backend $sink, @Nullable final String it) {
    $sink.invoke(Intrinsics.areEqual(it, "true"));
    return Unit.INSTANCE;
  }

  private static final Unit replyRedoCan(final Backend $sink, @Nullable final String it) {
    $sink.invoke(Intrinsics.areEqual(it, "true"));
    return Unit.INSTANCE;
  }

  private static final Unit replyFocusStartCan(final Backend $sink, @Nullable final java.lang.String it) {
    $sink.invoke(Intrinsics.areEqual(it, "true"));
    return Unit.INSTANCE;
  }

  private static final Unit replyFocusEndCan(final Backend $sink, @Nullable final java.lang.String it) {
    $sink.invoke(Intrinsics.areEqual(it, "true"));
    return Unit.INSTANCE;
  }

  private static final Unit replyClearFormatCan(
      final Backend $sink, @Nullable final java.lang.String it) {
    $sink.invoke(Intrinsics.areEqual(it, "true"));
    return Unit.INSTANCE;
  }

  @Override
  public void insertContent(String content, ContentFormat format, int nodeIndex) {
    content.getClass();
    // Content and format name are JSON-quoted so quotes and line breaks survive; for example, He
    // said "hi" becomes "He said \"hi\"". nodeIndex goes in as a bare number.
    final var js =
        "javascript:window.editor.insert("
            + JSONObject.quote(content)
            + ", "
            + JSONObject.quote(format.getName())
            + ", "
            + nodeIndex
            + ");";

    evaluateWhenReady$default(this, js, null, 2, null);
  }

  @Override
  public void onEditorBound() {
    // This call arrives on the bridge thread, so the delegate is notified from a post on the UI
    // thread.
    AppLog.log(getClass(), "onEditorBound()");
    this.post(() -> this.notifyBound());
  }

  private void notifyBound() {
    final var listener = editorDelegate;

    if (listener != null)
      listener.onBound(this);
  }

  @Override
  public void onReadyChanged(final boolean isReady) {
    // Called after each page load; it becomes false if the view moves away from the editor asset.
    editorReady = isReady;
  }

  @Override
  public void onEvent(final String name) {
    name.getClass();
    AppLog.log(getClass(), "onEditorEvent(" + name + ")");
    // Handed to the UI thread, as in onEditorBound.
    this.post(() -> this.dispatchEditorEvent(name));
  }

  private void dispatchEditorEvent(final String name) {
    // For input and contentChanged, HTML is fetched first so cachedContent is current when the
    // delegate is told; the fetched HTML itself is not passed on. Other events notify the delegate
    // at once.
    if (Intrinsics.areEqual(name, "input") || Intrinsics.areEqual(name, "contentChanged"))
      getContent(
          ContentFormat.HTML, htmlContent -> this.notifyDelegateContent(name, (String) htmlContent));
     else {
      final var listener = editorDelegate;

      if (listener != null)
        listener.onContentUpdated(this, name);
    }
  }

  private Unit notifyDelegateContent(final String name, final String htmlContent) {
    final var listener = editorDelegate;

    if (listener != null)
      listener.onContentUpdated(this, name);
    return Unit.INSTANCE;
  }

  @Override
  public boolean onTouchEvent(@Nullable MotionEvent event) {
    Integer action;

    if (event != null)
      action = event.getAction();
    else
      action = null;

    // Records the ACTION_DOWN point with y shifted 30 pixels up; later events leave it unchanged.
    if (action != null && action == MotionEvent.ACTION_DOWN) {
      touchX = (int) event.getX();
      touchY = (int) event.getY() - 30;
    }
    return super.onTouchEvent(event);
  }

  public EditorDelegate getEditorDelegate() {
    return editorDelegate;
  }

  public void setEditorDelegate(EditorDelegate editorDelegate) {
    this.editorDelegate = editorDelegate;
  }

  @Override
  public String getCachedContent() {
    return cachedContent;
  }

  @Override
  public ActionMode startActionMode(final ActionMode.Callback callback, final int type) {
    // The framework's callback is not used: each start builds a new SelectionActionCallback with
    // this view as the listener.
    selectionCallback = new SelectionActionCallback(Objects.requireNonNull(getContext()), this);
    // Mask 48 sets right to left and bottom to top, so the toolbar anchors on the zero-size point
    // of the last touch, and type passes through unchanged.
    return SelectionActionCallback.startActionModeWithDefaults(selectionCallback,this, type, touchX, touchY,0, 0, 48, null);
  }

  @Nullable
  private ClipboardManager getClipboardManager() {
    // Casts the lazy value, which is null when the system service is not a ClipboardManager.
    return (ClipboardManager) clipboardLazy.getValue();
  }

  private static final ClipboardManager getSystemClipboardManager(final Context $context) {
    final var service = $context.getSystemService(Context.CLIPBOARD_SERVICE);

    if (service instanceof ClipboardManager) {
      return (ClipboardManager) service;
    }
    return null;
  }

  @Override
  public void onDestroyActionMode(final ActionMode actionMode) {
    // Drops the references kept for the finished mode.
    selectionCallback = null;
    this.actionMode = null;
  }

  @Override
  public void onFormat(final ActionMode actionMode) {
    // The Format item tells the delegate that a selection is active.
    final var listener = editorDelegate;

    if (listener != null)
      listener.onSelectionChanged(this, true);
  }

  public interface EditorDelegate {
    void onBound(final EditorController editor);

    void onContentUpdated(final EditorController editor, final String mode);

    void onSelectionChanged(final EditorController editor, boolean isActive);

    void onCommandExecuted(final EditorController editor, final EditorCommand command);
  }

  public static final class Companion {
    public Companion() {}

    /* synthetic */ public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
