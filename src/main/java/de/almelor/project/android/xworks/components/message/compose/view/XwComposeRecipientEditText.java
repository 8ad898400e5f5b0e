/*
 * Turns a recipient text field into a row of chips, one per committed address, followed by free
 * text that serves as the search query. Text after the last chip is the query: a nested text
 * watcher reports it to the delegate while typing, and Enter, Tab, the IME next/done action or
 * commitPendingText resolve it through the delegate and commit it. commitRecipient replaces the
 * query with the recipient's label, createChip covers that label with an image span plus a click
 * span, and a trailing space is appended. Edits made by the code itself unhook the watcher first.
 * The caret is pinned to the end of the text, and the view's Integer tag is needed both to commit
 * chips and to identify the field in delegate callbacks.
 */
package de.almelor.project.android.xworks.components.message.compose.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.QwertyKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.MultiAutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.chip.ChipDrawable;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;
import de.almelor.project.android.xworks.components.message.model.XwConversationList;
import de.almelor.project.android.xworks.components.message.model.XwRecipient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.content.res.ResourcesCompat;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import unnamed.ClickSpan;
import unnamed.CloudFileIcons;
import unnamed.CollectionUtils;
import unnamed.DrawableDragShadowBuilder;
import unnamed.EmailValidator;
import unnamed.Objects2;
import unnamed.RecipientSpan;
import unnamed.StringUtils;

/**
 * Registers itself as its own key listener so that hardware keys and keys forwarded by
 * KeyInterceptingConnection both end up in onKey.
 */
public final class XwComposeRecipientEditText extends AppCompatMultiAutoCompleteTextView implements View.OnKeyListener {
    public static final Companion companion = new Companion();
    public static final int CHIP_LIMIT;
    /**
     * Receives query updates, recipient changes and drag events; most paths check it for null, so
     * the field still edits text without one.
     */
    public Delegate delegate;
    /**
     * Last selection seen by onSelectionChanged, kept so that the caret is only forced to the end
     * when the selection actually changes.
     */
    public int lastSelectionStart;
    public int lastSelectionEnd;
    /**
     * Supplies the initial text and tint for the avatar circles in chips and in the popup.
     */
    public final CloudFileIcons avatarHelper;
    /**
     * One instance is used throughout, so that the remove/add pairs around programmatic edits
     * detach exactly the listener that was attached here.
     */
    public final RecipientTextWatcher textWatcher;

    static {
        CHIP_LIMIT = 8;
    }

    public XwComposeRecipientEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The float overload is in scaled pixels.
        setTextSize(17.0F);
        avatarHelper = new CloudFileIcons();
        // The comma tokenizer splits the text into autocomplete tokens.
        setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        setOnKeyListener(this);
        textWatcher = new RecipientTextWatcher();
        // Removing before adding keeps the watcher registered exactly once.
        removeTextChangedListener(textWatcher);
        addTextChangedListener(textWatcher);
    }

    public XwComposeRecipientEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Deduplicates recipients through a HashSet, so two chips with equal recipients are reported
     * once and the list order does not follow chip order.
     */
    private final List<XwMessageRecipient> getContacts() {
        RecipientSpan[] sortedRecipients = getSortedRecipients();
        Set set = new HashSet<>();
        for (RecipientSpan span : sortedRecipients) {
            set.add(span.getRecipient());
        }
        return new ArrayList<>(set);
    }

    /**
     * Returns the chip that starts furthest right, or null when there are no chips.
     */
    private final RecipientSpan getLastChip() {
        RecipientSpan[] sortedRecipients = getSortedRecipients();
        if (sortedRecipients.length != 0) {
            return sortedRecipients[sortedRecipients.length - 1];
        }
        return null;
    }

    /**
     * The query begins one character after the last chip, skipping the space commitRecipient
     * appends. For example, chip "Ann" at 0..3 plus a space means the query starts at 4; with no
     * chips it starts at 0.
     */
    private final int getQueryStart() {
        RecipientSpan lastChip = getLastChip();
        if (lastChip == null) {
            return 0;
        }
        return lastChip.getEnd() + 1;
    }

    /**
     * getSpans gives no positional order, so the spans are copied into a list and sorted by their
     * current start offset before being returned as an array.
     */
    private final RecipientSpan[] getSortedRecipients() {
        RecipientSpan[] spans = getSpannable().getSpans(0, getText().length(), RecipientSpan.class);
        List list = CollectionUtils.mutableListOf(Arrays.copyOf(spans, spans.length));
        Spannable spannable = getSpannable();
        CollectionsKt.sortWith(list, (Comparator<RecipientSpan>) (first, second) ->
                Objects2.compare(spannable.getSpanStart(first), spannable.getSpanStart(second)));
        return (RecipientSpan[]) ((Collection) list).toArray(new RecipientSpan[0]);
    }

    private final Spannable getSpannable() {
        return getText();
    }

    /**
     * Collects every recipient chip and click span whose range contains cursorPos, ends included.
     * Click spans are detached first; then each chip is removed with no extra character, because
     * the deletion that got here already consumed one. Returns whether any chip matched.
     */
    public final boolean removeChipsAtCursor(Editable editable, int cursorPos) {
        ArrayList list = new ArrayList<>();
        RecipientSpan[] spans = editable.getSpans(0, editable.length(), RecipientSpan.class);
        for (RecipientSpan span : spans) {
            int start = getChipStart(span);
            int end = getChipEnd(span);
            if (start <= cursorPos && cursorPos <= end) {
                list.add(span);
            }
        }
        ArrayList clickList = new ArrayList<>();
        ClickSpan[] clickSpans = editable.getSpans(0, editable.length(), ClickSpan.class);
        for (ClickSpan clickSpan : clickSpans) {
            int start = getChipStart(clickSpan);
            int end = getChipEnd(clickSpan);
            if (start <= cursorPos && cursorPos <= end) {
                clickList.add(clickSpan);
            }
        }
        int clickCount = clickList.size();
        int index = 0;
        while (index < clickCount) {
            Object o = clickList.get(index);
            index++;
            getText().removeSpan((ClickSpan) o);
        }
        int count = list.size();
        int index1 = 0;
        while (index1 < count) {
            Object o = list.get(index1);
            index1++;
            removeChip((RecipientSpan) o, null, 0);
        }
        return !list.isEmpty();
    }

    /**
     * Deletes the query text while the watcher is detached, so the deletion is not seen as a
     * backspace that could remove chips or report a query. The finally block restores the watcher
     * and caret even if the edit throws.
     */
    public final void clearQueryText() {
        int queryStart = getQueryStart();
        setCursorVisible(false);
        removeTextChangedListener(textWatcher);
        try {
            getText().delete(queryStart, getText().length());
            setSelection(getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            addTextChangedListener(textWatcher);
            setCursorVisible(true);
        }
    }

    /**
     * Shows a popup anchored to the chip with the recipient's name, address and avatar, plus copy
     * and remove actions. The width comes from a dimension resource and -2 is WRAP_CONTENT for the
     * height.
     */
    public final void showChipPopup(View view, RecipientSpan span, ClickSpan clickSpan) {
        Context context = getContext();
        PopupWindow window = new PopupWindow(LayoutInflater.from(context)
                .inflate(R.layout.popup_mailbox_recipient_compose, null),
                (int) context.getResources().getDimension(R.dimen.alertDialogWidth), -2);
        window.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_dialog,
                context.getTheme()));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        View contentView = window.getContentView();
        TextView senderView = (TextView) contentView.findViewById(R.id.lbl_sender);
        String empty = "";
        if (senderView != null) {
            CharSequence name = span.getRecipient().getName();
            if (name.length() == 0) {
                // Without a name, show the local part of the address
                String address = span.getRecipient().getAddress();
                String source = address == null ? "" : address;
                // Splitting on "@", dropping trailing empty pieces and taking the first one gives
                // the local part. For example, "jo@host" gives ["jo","host"], so "jo" is shown.
                List list = new Regex("@").split(source, 0);
                List parts;
                l1: {
                    if (!list.isEmpty()) {
                        ListIterator iterator = list.listIterator(list.size());
                        while (iterator.hasPrevious()) {
                            if (((String) iterator.previous()).length() != 0) {
                                parts = CollectionUtils.take((Iterable) list, iterator.nextIndex() + 1);
                                break l1;
                            }
                        }
                    }
                    parts = CollectionUtils.emptyList();
                }
                name = ((String[]) ((Collection) parts).toArray(new String[0]))[0];
            }
            senderView.setText(name);
        }
        TextView addressView = (TextView) contentView.findViewById(R.id.lbl_sender_address);
        if (addressView != null) {
            addressView.setText(span.getRecipient().getAddress());
        }
        TextView shortView = (TextView) contentView.findViewById(R.id.lbl_sender_short);
        if (shortView != null) {
            String[] words;
            // The avatar initial comes from the first space-separated word of the name, or of the
            // address when the name is empty. The same split-and-trim pattern is used: trailing
            // empty pieces are dropped.
            if (span.getRecipient().getName().length() == 0) {
                String address = span.getRecipient().getAddress();
                String source = address != null ? address : empty;
                List list = new Regex(" ").split(source, 0);
                List parts;
                l2: {
                    if (!list.isEmpty()) {
                        ListIterator iterator = list.listIterator(list.size());
                        while (iterator.hasPrevious()) {
                            if (((String) iterator.previous()).length() != 0) {
                                parts = CollectionUtils.take((Iterable) list, iterator.nextIndex() + 1);
                                break l2;
                            }
                        }
                    }
                    parts = CollectionUtils.emptyList();
                }
                words = (String[]) ((Collection) parts).toArray(new String[0]);
            } else {
                String name = span.getRecipient().getName();
                List list = new Regex(" ").split(name, 0);
                List parts;
                l3: {
                    if (!list.isEmpty()) {
                        ListIterator iterator = list.listIterator(list.size());
                        while (iterator.hasPrevious()) {
                            if (((String) iterator.previous()).length() != 0) {
                                parts = CollectionUtils.take((Iterable) list, iterator.nextIndex() + 1);
                                break l3;
                            }
                        }
                    }
                    parts = CollectionUtils.emptyList();
                }
                words = (String[]) ((Collection) parts).toArray(new String[0]);
            }
            CloudFileIcons icons = this.avatarHelper;
            // Passes the first word through getInitial twice, exactly as createChip does, so the
            // popup avatar matches the chip.
            shortView.setText(icons.getInitial(icons.getInitial(words[0])));
            shortView.setTextColor(ColorStateList.valueOf(context.getResources()
                    .getColor(R.color.colorBackground, context.getTheme())));
            this.avatarHelper.setAlphabetTint(shortView);
        }
        // Copies the recipient's string form as plain text, labelled with its name, and closes the
        // popup.
        View.OnClickListener copyListener = clicked -> {
            XwMessageRecipient recipient = span.getRecipient();
            Object systemService = context.getSystemService("clipboard");
            ((ClipboardManager) systemService)
                    .setPrimaryClip(ClipData.newPlainText(recipient.getName(), recipient.toString()));
            window.dismiss();
        };
        contentView.findViewById(R.id.icon_action_copy).setOnClickListener(copyListener);
        contentView.findViewById(R.id.lbl_action_copy).setOnClickListener(copyListener);
        // Removes the chip together with its trailing space (nearbyIndex 1) and its click span.
        View.OnClickListener removeListener = clicked -> {
            removeChip(span, clickSpan, 1);
            window.dismiss();
        };
        contentView.findViewById(R.id.icon_action_remove).setOnClickListener(removeListener);
        contentView.findViewById(R.id.lbl_action_remove).setOnClickListener(removeListener);
        window.showAsDropDown(view, -(int) context.getResources().getDimension(R.dimen.largeElementSpacing),
                (int) context.getResources().getDimension(R.dimen.smallElementSpacing), Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Starts a drag only when the delegate provides a container. The drag runs from that container
     * rather than from this field, carries the chip image as its shadow and the view tag as local
     * state, and the delegate is told only if the drag actually started.
     */
    public final void startChipDrag(View view, RecipientSpan span, ClickSpan clickSpan) {
        Delegate delegate = this.delegate;
        if ((delegate != null ? delegate.getDragContainer() : null) != null) {
            Drawable drawable = span.getDrawable();
            View container = this.delegate.getDragContainer();
            XwMessageRecipient recipient = span.getRecipient();
            ClipData data = ClipData.newPlainText(recipient.getName(), recipient.toString());
            if (container.startDragAndDrop(data, new DrawableDragShadowBuilder(this, drawable), getTag(), 0)) {
                this.delegate.onDragStarted(this);
            }
        }
    }

    /**
     * Appended text bypasses the watcher, so it is not read as typing or as a paste of several
     * characters.
     */
    @Override
    public void append(CharSequence text, int start, int end) {
        removeTextChangedListener(textWatcher);
        super.append(text, start, end);
        addTextChangedListener(textWatcher);
    }

    /**
     * With replace false, the delegate may claim the recipient via consumeRecipient; the query
     * text is then erased and no chip is made. Otherwise the query is replaced by the label (the
     * trimmed name, or the address if the name is empty), the chip is built over it and a space is
     * appended. Nothing happens when the address is empty or the tag is not an Integer.
     */
    public final void commitRecipient(XwMessageRecipient recipient, boolean replace) {
        String name = recipient.getName().trim();
        String label = recipient.getAddress();
        if (label == null) {
            label = "";
        }
        if (label.length() == 0) {
            return;
        }
        Object tag = getTag();
        Integer integer;
        if (tag instanceof Integer) {
            integer = (Integer) tag;
        } else {
            integer = null;
        }
        if (integer != null) {
            int id = integer;
            if (name.length() != 0) {
                label = name;
            }
            int queryStart = getQueryStart();
            if (!replace) {
                Delegate delegate = this.delegate;
                if (delegate != null) {
                    if (delegate.consumeRecipient(recipient)) {
                        getText().delete(queryStart, getText().length());
                        QwertyKeyListener.markAsReplaced(getText(), queryStart, queryStart, "");
                        return;
                    }
                }
            }
            // The watcher is detached during the edit because inserting a label grows the text by
            // several characters, which onTextChanged would otherwise treat as a paste and parse
            // again.
            if (queryStart <= getText().length()) {
                setCursorVisible(false);
                removeTextChangedListener(textWatcher);
                try {
                    getText().delete(queryStart, getText().length());
                    getText().insert(queryStart, label);
                    // Marks the range as replaced for QwertyKeyListener, which applies to the
                    // inserted label.
                    QwertyKeyListener.markAsReplaced(getText(), queryStart, getText().length(), label);
                    createChip(recipient, getText().toString().trim(), label, queryStart, id);
                    getText().insert(getText().length(), " ");
                    setSelection(getText().length());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    addTextChangedListener(textWatcher);
                    setCursorVisible(true);
                }
            }
        }
    }

    /**
     * Builds the chip drawable: renders an avatar TextView into its drawing cache for the icon and
     * sets the chip text to a possibly shortened label. It then spans the label text starting at
     * start with a RecipientSpan and a ClickSpan, and reports the updated recipient list under id.
     */
    public final void createChip(XwMessageRecipient recipient, String query, String name, int start, int id) {
        Context context = getContext();
        float iconSize = context.getResources().getDimension(R.dimen.iconSizeMedium);
        float textEndPadding = context.getResources().getDimension(R.dimen.smallerElementSpacing);
        float topPadding = context.getResources().getDimension(R.dimen.mediumElementSpacing);
        TextView view = new TextView(context);
        view.setTextAppearance(R.style.XwTheme_Subtitle_Small);
        view.setBackgroundResource(R.drawable.bg_sender);
        view.setPadding(0, (int) topPadding, 0, 0);
        view.setGravity(Gravity.CENTER);
        List list = new Regex(" ").split(name, 0);
        List parts;
        l1: {
            if (!list.isEmpty()) {
                ListIterator iterator = list.listIterator(list.size());
                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                        parts = CollectionUtils.take((Iterable) list, iterator.nextIndex() + 1);
                        break l1;
                    }
                }
            }
            parts = CollectionUtils.emptyList();
        }
        String[] words = (String[]) ((Collection) parts).toArray(new String[0]);
        CloudFileIcons icons = this.avatarHelper;
        view.setText(icons.getInitial(icons.getInitial(words[0])));
        view.setTextColor(ColorStateList.valueOf(ResourcesCompat.getColor(context.getResources(),
                R.color.colorBackground, context.getTheme())));
        this.avatarHelper.setAlphabetTint(view);
        int size = (int) iconSize;
        // Laying out manually at icon size lets the view render into its drawing cache without
        // being attached to a window.
        view.layout(0, 0, size, size);
        view.buildDrawingCache();
        Rect rect = new Rect();
        view.getPaint().getTextBounds(name, 0, name.length(), rect);
        int width = rect.width();
        // The limit is half the field's current width. For example, with a 400px field and a
        // 300px-wide label, characters are cut from the end until the width is at most 200px; a
        // cut label gets "..." appended. The width is measured with the avatar view's paint.
        int maxWidth = getWidth() / 2;
        String shortened = name;
        // Shorten the label until it fits into half of the field's width
        for (; width > maxWidth && shortened.length() > 1; width = rect.width()) {
            shortened = shortened.substring(0, shortened.length() - 1);
            view.getPaint().getTextBounds(shortened, 0, shortened.length(), rect);
        }
        ChipDrawable chip = ChipDrawable.createFromResource(getContext(), R.xml.chip);
        chip.setChipIcon(new BitmapDrawable(context.getResources(), view.getDrawingCache()));
        chip.setChipIconSize(iconSize);
        chip.setTextEndPadding(textEndPadding);
        chip.setText(!Objects2.areEqual(shortened, name) ? shortened.concat("...") : shortened);
        chip.setBounds(0, 0, chip.getIntrinsicWidth(), chip.getIntrinsicHeight());
        // The span covers exactly the inserted label, from start to start plus the label length,
        // so deleting that range later removes the label text.
        RecipientSpan span = new RecipientSpan(chip, recipient, start, name.length() + start);
        getText().setSpan(span, span.getStart(), span.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Click opens the chip popup and long click starts a drag. Flag 33 equals
        // SPAN_EXCLUSIVE_EXCLUSIVE, the same flag the chip span uses.
        getText().setSpan(new ClickSpan() {
            @Override
            public void onLongClick(View widget) {
                startChipDrag(widget, span, this);
            }

            @Override
            public void onClick(View widget) {
                showChipPopup(widget, span, this);
            }
        }, span.getStart(), span.getEnd(), 33);
        // A movement method is needed for the click spans to receive touches.
        setMovementMethod(ClickableSpanMovementMethod.Companion.getMovementMethod());
        Delegate delegate = this.delegate;
        if (delegate != null) {
            delegate.onRecipientsChanged(getContacts(), id);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo info) {
        InputConnection connection = super.onCreateInputConnection(info);
        // Clearing the no-enter-action flag lets the IME show its action key, so onEditorAction
        // receives next/done instead of a newline being typed.
        info.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        // The wrapper routes IME key events into onKey.
        return new KeyInterceptingConnection(connection, true);
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Both actions commit the text after the last chip.
        if (actionCode == EditorInfo.IME_ACTION_NEXT || actionCode == EditorInfo.IME_ACTION_DONE) {
            // Removes newlines one at a time, searching the text again after each deletion because
            // offsets shift. It then resolves the remaining query through the delegate and commits
            // it only if no chip already has that address. Because super is never called, the
            // platform's default next/done behaviour does not run.
            try {
                String text = getText().toString();
                String query = null;
                if (StringUtils.contains(text, "\n", false, 2, null)) {
                    for (int index = StringUtils.indexOf(text, "\n", 0, false, 6, null); index >= 0;
                            index = StringUtils.indexOf(getText().toString(), "\n", 0, false, 6, null)) {
                        Editable editable = getText();
                        int end = index + 1;
                        editable.delete(index, end);
                        QwertyKeyListener.markAsReplaced(getText(), index, end, "");
                    }
                }
                String current = getText().toString();
                int queryStart = getQueryStart();
                // When the query start lies at or beyond the end of the text, there is no query
                // and nothing is committed.
                if (queryStart >= 0 && queryStart < current.length()) {
                    query = current.substring(queryStart);
                }
                if (query != null) {
                    Delegate delegate = this.delegate;
                    if (delegate != null) {
                        XwMessageRecipient recipient = delegate.findRecipientByText(query);
                        if (recipient != null && isNewRecipient(recipient)) {
                            commitRecipient(recipient, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Delete falls through to default handling, which the watcher sees as a deletion.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            getText().toString();
            return false;
        }
        // Enter and Tab on key down commit the pending query and are consumed, so no newline or
        // tab character reaches the text.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            onEditorAction(EditorInfo.IME_ACTION_NEXT);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_TAB && event.getAction() == KeyEvent.ACTION_DOWN) {
            onEditorAction(EditorInfo.IME_ACTION_NEXT);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP) {
            event.getAction();
        }
        return false;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any selection starting before the end of the text is moved to the end. Together with the
        // setSelection override, this keeps the caret after the last chip, so edits always happen
        // at the query.
        if (this.lastSelectionStart != selStart || this.lastSelectionEnd != selEnd) {
            this.lastSelectionStart = selStart;
            this.lastSelectionEnd = selEnd;
            String text = getText().toString();
            if (selStart < text.length()) {
                setSelection(text.length());
            }
        }
    }

    /**
     * Commits the query only while focused, using the same path as the IME next action.
     */
    public final void commitPendingText() {
        if (hasFocus()) {
            onEditorAction(EditorInfo.IME_ACTION_NEXT);
        }
    }

    /**
     * Cleans each name of surrounding whitespace and CR/LF characters, then commits with replace
     * true, so consumeRecipient is never asked. Each commit depends on the Integer tag, and a
     * recipient without an address is skipped by commitRecipient.
     */
    public final void addRecipients(List recipients) {
        for (XwRecipient recipient : (List<XwRecipient>) recipients) {
            String name = recipient.getName();
            if (name != null) {
                String trimmed = name.trim();
                String withoutNewlines = new Regex("\n").replace(trimmed, "");
                name = new Regex("\r").replace(withoutNewlines, "");
            }
            XwMessageRecipient messageRecipient = new XwMessageRecipient();
            messageRecipient.setAddress(recipient.getAddress());
            messageRecipient.setDisplayName(name);
            commitRecipient(messageRecipient, true);
        }
    }

    /**
     * Returns false when any existing chip's address matches according to StringUtils.equals with
     * its flag set; a null address is compared as "".
     */
    public final boolean isNewRecipient(XwMessageRecipient recipient) {
        String address = recipient.getAddress();
        if (address == null) {
            address = "";
        }
        RecipientSpan[] sortedRecipients = getSortedRecipients();
        boolean found = false;
        for (RecipientSpan span : sortedRecipients) {
            XwMessageRecipient existing = span.getRecipient();
            if (!found && StringUtils.equals(address, existing.getAddress(), true)) {
                found = true;
            }
        }
        return !found;
    }

    /**
     * Empty override: choosing an autocomplete suggestion does not change the text through the
     * superclass.
     */
    @Override
    public void replaceText(CharSequence text) {
    }

    /**
     * Detaches all chip and click spans but leaves their text in place. Returns the Integer tag,
     * or -1 without touching the spans when the tag is not an Integer.
     */
    public final int clearChipsAndGetTag() {
        Object tag = getTag();
        Integer integer;
        if (tag instanceof Integer) {
            integer = (Integer) tag;
        } else {
            integer = null;
        }
        if (integer != null) {
            int id = integer;
            Spannable spannable = getSpannable();
            RecipientSpan[] spans = spannable.getSpans(0, getText().length(), RecipientSpan.class);
            for (RecipientSpan span : spans) {
                spannable.removeSpan(span);
            }
            ClickSpan[] clickSpans = spannable.getSpans(0, getText().length(), ClickSpan.class);
            for (ClickSpan clickSpan : clickSpans) {
                spannable.removeSpan(clickSpan);
            }
            return id;
        }
        return -1;
    }

    /**
     * Also switches the IME action to done and turns off input suggestions.
     */
    public final void setDelegate(Delegate delegate) {
        this.delegate = delegate;
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Does nothing once the field holds text. Otherwise it waits for the next global layout,
     * because createChip sizes labels from getWidth(): before layout the width is 0, and every
     * label would be cut to one character. The listener removes itself so that the recipients are
     * added once.
     */
    public final void setInitialText(List<? extends XwRecipient> recipients) {
        if (getText().toString().length() > 0) {
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                XwComposeRecipientEditText.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                addRecipients(recipients);
            }
        });
    }

    /**
     * Ignores the requested range and always places the caret at the end of the text.
     */
    @Override
    public void setSelection(int start, int stop) {
        int length = getText().toString().length();
        super.setSelection(length, length);
    }

    public final int countChipsInRange(int start, int end) {
        return getSpannable().getSpans(start, end, RecipientSpan.class).length;
    }

    /**
     * Returns the first chip whose recipient equals the argument according to Objects2.areEqual,
     * or null.
     */
    public final RecipientSpan findChipFor(XwMessageRecipient recipient) {
        RecipientSpan[] spans = getSpannable().getSpans(0, getText().length(), RecipientSpan.class);
        for (RecipientSpan span : spans) {
            if (Objects2.areEqual(recipient, span.getRecipient())) {
                return span;
            }
        }
        return null;
    }

    public final int getChipEnd(Object span) {
        return getSpannable().getSpanEnd(span);
    }

    public final int getChipStart(Object span) {
        return getSpannable().getSpanStart(span);
    }

    public final void setChipDragListener(View.OnDragListener listener) {
        setOnDragListener(listener);
    }

    /**
     * Deletes from the chip start to its end plus nearbyIndex, which is 1 to also remove the
     * trailing space. For example, a chip at 4..7 with a space at 7 deletes 4..8. start is -1 when
     * the span is no longer attached, and then nothing is deleted. The delegate is notified either
     * way when the tag is an Integer.
     */
    public final void removeChip(RecipientSpan span, ClickSpan clickSpan, int nearbyIndex) {
        int start = getChipStart(span);
        int end = getChipEnd(span) + nearbyIndex;
        if (start >= 0 && start <= end) {
            getText().delete(start, end);
            getText().removeSpan(span);
            if (clickSpan != null) {
                getText().removeSpan(clickSpan);
            }
        }
        Object tag = getTag();
        Integer integer;
        if (tag instanceof Integer) {
            integer = (Integer) tag;
        } else {
            integer = null;
        }
        if (integer != null) {
            int id = integer;
            Delegate delegate = this.delegate;
            if (delegate != null) {
                delegate.onRecipientsChanged(getContacts(), id);
            }
        }
    }

    public final void removeChipsFor(XwMessageRecipient recipient) {
        RecipientSpan span = findChipFor(recipient);
        if (span != null) {
            // Looks up click spans using the offsets stored in the chip at creation, and calls
            // removeChip once per click span found.
            ClickSpan[] clickSpans = getText().getSpans(span.getStart(), span.getEnd(), ClickSpan.class);
            for (ClickSpan clickSpan : clickSpans) {
                removeChip(span, clickSpan, 1);
            }
        }
    }

    /**
     * Compares a snapshot of the text taken before each change with the changed text in order to
     * classify the edit: cleared, trailing newline, one typed character, several inserted
     * characters (paste) or a deletion.
     */
    public final class RecipientTextWatcher implements TextWatcher {
        public String text;

        @Override
        public void afterTextChanged(Editable editable) {
            // Flags a change that shortened the text by exactly one character where the previous
            // text did not end in a newline. It then checks whether the text now ends one before
            // the query start.
            String previous = this.text;
            int deletedOne = 0;
            if (previous != null) {
                if (previous.length() == editable.length() + 1) {
                    if (!StringsKt.endsWith(previous, "\n", false)) {
                        deletedOne = 1;
                    }
                }
            }
            int queryStart = getQueryStart();
            if (deletedOne != 0 && editable.length() + 1 == queryStart) {
                KeyInterceptingConnection connection =
                        (KeyInterceptingConnection) XwComposeRecipientEditText.this.onCreateInputConnection(new EditorInfo());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            // Snapshot of the whole text before the change, read back by onTextChanged and
            // afterTextChanged.
            this.text = XwComposeRecipientEditText.this.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            String current = sequence.toString();
            boolean empty = TextUtils.isEmpty(sequence);
            String query = null;
            // An emptied field drops all chip spans; the delegate receives the now-empty recipient
            // list only if chips existed, and then a null query.
            if (empty) {
                int chipCount = countChipsInRange(0, getText().length());
                int id = clearChipsAndGetTag();
                if (delegate != null) {
                    if (chipCount > 0) {
                        delegate.onRecipientsChanged(getContacts(), id);
                    }
                    delegate.onQueryText(null);
                    return;
                }
            } else {
                // A newline at the end, from a keyboard that types it instead of sending an
                // action, commits the query.
                if (StringsKt.endsWith(current, "\n", false)) {
                    XwComposeRecipientEditText.this.onEditorAction(EditorInfo.IME_ACTION_NEXT);
                    return;
                }
                int length = current.length();
                String previous = this.text;
                int previousLength;
                if (previous == null) {
                    previousLength = 0;
                } else {
                    previousLength = previous.length();
                }
                // The classification uses only the overall length difference from the snapshot. A
                // replacement of the same length (delta 0) matches none of the branches.
                int delta = length - previousLength;
                if (delta == 1) {
                    int queryStart = getQueryStart();
                    if (queryStart >= 0 && queryStart < current.length()) {
                        query = current.substring(queryStart);
                    }
                    if (delegate != null) {
                        delegate.onQueryText(query);
                        return;
                    }
                } else if (delta > 1) {
                    // Several characters at once: treat the input as pasted recipients
                    int queryStart = getQueryStart();
                    String pasted;
                    if (queryStart >= 0 && queryStart < current.length()) {
                        pasted = current.substring(queryStart);
                    } else {
                        pasted = null;
                    }
                    if (pasted != null) {
                        Object systemService = XwComposeRecipientEditText.this.getContext()
                                .getSystemService("clipboard");
                        ClipboardManager manager = (ClipboardManager) systemService;
                        if (manager.hasPrimaryClip()) {
                            try {
                                ClipData primaryClip = manager.getPrimaryClip();
                                if (primaryClip != null && primaryClip.getDescription() != null
                                        && primaryClip.getDescription().getLabel() != null) {
                                    primaryClip.getDescription().getLabel().toString();
                                }
                                if (primaryClip != null && primaryClip.getItemCount() > 0) {
                                    // Only the first clip item is read.
                                    query = primaryClip.getItemAt(0).getText().toString();
                                }
                                if (query != null) {
                                    List list = new XwConversationList(query).extractItems();
                                    if (!((Collection) list).isEmpty()) {
                                        for (XwConversationList.Item item : (List<XwConversationList.Item>) list) {
                                            XwMessageRecipient recipient = new XwMessageRecipient();
                                            recipient.setAddress(item.email);
                                            recipient.setDisplayName(item.name);
                                            if (isNewRecipient(recipient)) {
                                                Delegate current1 = delegate;
                                                if (current1 != null) {
                                                    current1.onPendingCleared();
                                                }
                                                commitRecipient(recipient, false);
                                            }
                                        }
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        List list = new XwConversationList(pasted).extractItems();
                        if (!((Collection) list).isEmpty()) {
                            for (XwConversationList.Item item : (List<XwConversationList.Item>) list) {
                                XwMessageRecipient recipient = new XwMessageRecipient();
                                recipient.setAddress(item.email);
                                recipient.setDisplayName(item.name);
                                if (isNewRecipient(recipient)) {
                                    Delegate current1 = delegate;
                                    if (current1 != null) {
                                        current1.onPendingCleared();
                                    }
                                    commitRecipient(recipient, false);
                                }
                            }
                        } else if (new EmailValidator(pasted).isValid()) {
                            XwComposeRecipientEditText.this.onEditorAction(EditorInfo.IME_ACTION_NEXT);
                        }
                    }
                } else if (previousLength > length && before > 0) {
                    boolean removed = removeChipsAtCursor(getText(), length);
                    if (!removed) {
                        int queryStart = getQueryStart();
                        if (queryStart >= 0 && queryStart < current.length()) {
                            query = current.substring(queryStart);
                        }
                        if (delegate != null) {
                            delegate.onQueryText(query);
                            return;
                        }
                    } else if (delegate != null) {
                        delegate.onQueryText(null);
                    }
                }
            }
        }
    }

    public static final class Companion {
        public Companion() {}
    }

    /**
     * Callbacks through which the field hands query lookup, recipient bookkeeping and drag
     * handling to its host.
     */
    public interface Delegate {
        /**
         * Receives the text after the last chip, or null when there is none or a chip was just
         * removed.
         */
        void onQueryText(String query);

        /**
         * Receives the deduplicated recipients of all chips and the field's Integer tag.
         */
        void onRecipientsChanged(List recipients, int id);

        ViewGroup getDragContainer();

        /**
         * Resolves a typed query when it is committed; null means nothing is committed.
         */
        XwMessageRecipient findRecipientByText(String query);

        /**
         * Returning true makes commitRecipient erase the query without creating a chip.
         */
        boolean consumeRecipient(XwMessageRecipient recipient);

        /**
         * Called before each new recipient parsed from a paste is committed.
         */
        void onPendingCleared();

        void onDragStarted(XwComposeRecipientEditText view);
    }

    /**
     * Passes key events sent by the input method to the field's key handling.
     */
    public final class KeyInterceptingConnection extends InputConnectionWrapper {
        public KeyInterceptingConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent keyEvent) {
            XwComposeRecipientEditText text = XwComposeRecipientEditText.this;
            // The return value of onKey is ignored, so the event is also passed on to the wrapped
            // connection, including Enter and Tab, which onKey has already acted on.
            text.onKey(text, keyEvent.getKeyCode(), keyEvent);
            return super.sendKeyEvent(keyEvent);
        }
    }
}
