/*
 * Shows one or more mail messages as swipeable pages and drives the toolbar menu and keyboard
 * shortcuts for whichever page is current. The Factory stores the folder or search results, the
 * message id, an optional message and a start position as arguments. onCreate reads those
 * arguments back, onCreateView finds the toolbar and pager, and onViewCreated builds the
 * MessageListAdapter and starts two background loads. MessageLoadTask delivers the page list to
 * loadCallback, and StatsCollector delivers folder ids that decide which menu items appear. Pages
 * report back through selectMessage and the failure callbacks, which set currentPage. Every menu
 * action and shortcut then acts on currentPage, and onPrepareOptionsMenu is rerun whenever the
 * message, the permissions or the folder ids change.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.detail.model.XwMessageMetadata;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.web.XwWebView;

import java.util.List;
import java.util.concurrent.Future;

public final class MessageDetailFragment2 extends BasePermissionFragment {
    /**
     * Shared builder behind newInstance and newSearchInstance; it holds no state, so a single
     * instance serves every call.
     */
    public static final Factory factory = new Factory();
    public static final String TAG = MessageDetailFragment2.class.getSimpleName();
    /**
     * Becomes the listener of the ActivityContext when getMailboxApi first creates it.
     */
    private final LoadListener mailboxListener = new MailboxListener();
    /**
     * Routes toolbar menu clicks. Most actions are forwarded to currentPage and are skipped when
     * no page has been selected or the page is detached, yet still return true so the click counts
     * as handled. Settings goes to host instead, and unknown ids return false so the toolbar can
     * pass them on.
     */
    private final Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public final boolean onMenuItemClick(@NonNull MenuItem item) {
            // getClass() throws NullPointerException on a null item, so the method fails right
            // away instead of at a later use.
            item.getClass();
            int itemId = item.getItemId();
            // The modules item is handled outside the switch: it closes the right drawer only when
            // the context is a MainActivity, and reports the click as handled either way.
            if (itemId != R.id.menu_modules_detail) {
                switch (itemId) {
                    case R.id.menu_mailbox_detail_archive:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        // archiveFolderId stays 0 until StatsCollector reports it through
                        // setMinValue; onPrepareOptionsMenu keeps this item hidden while it is 0.
                        MessageDetailFragment2.this.currentPage.moveCurrentMessageToFolder(MessageDetailFragment2.this.archiveFolderId);
                        return true;
                    case R.id.menu_mailbox_detail_delete:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        MessageDetailFragment2.this.currentPage.deleteCurrentMessage();
                        return true;
                    case R.id.menu_mailbox_detail_export:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        MessageDetailFragment2.this.currentPage.fetchCurrentMessage();
                        return true;
                    case R.id.menu_mailbox_detail_flag:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        MessageDetailFragment2.this.currentPage.onToggleFlag();
                        return true;
                    case R.id.menu_mailbox_detail_forward:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        MessageDetailFragment2.this.currentPage.forwardMessage(null);
                        return true;
                    case R.id.menu_mailbox_detail_move:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        MessageDetailFragment2.this.currentPage.showMoveSheet();
                        return true;
                    case R.id.menu_mailbox_detail_print:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        MessageDetailFragment2.this.currentPage.printMessage();
                        return true;
                    case R.id.menu_mailbox_detail_reply:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        // The second argument separates plain reply (false) from reply-all (true,
                        // below); the same method also serves the keyboard shortcuts.
                        MessageDetailFragment2.this.currentPage.replyToMessage(null, false);
                        return true;
                    case R.id.menu_mailbox_detail_reply_all:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        MessageDetailFragment2.this.currentPage.replyToMessage(null, true);
                        return true;
                    case R.id.menu_mailbox_detail_settings:
                        // Settings depends on host rather than on a page, so it works with no
                        // message selected, which matches onPrepareOptionsMenu always showing it.
                        if (MessageDetailFragment2.this.host == null || !MessageDetailFragment2.this.host.isAdded() || MessageDetailFragment2.this.host == null) {
                            return true;
                        }
                        MessageDetailFragment2.this.host.openSettings();
                        return true;
                    case R.id.menu_mailbox_detail_spam:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        // Spam goes through moveCurrentMessage, while archive and unarchive use
                        // their own move methods, each with the folder id that StatsCollector
                        // supplied.
                        MessageDetailFragment2.this.currentPage.moveCurrentMessage(MessageDetailFragment2.this.spamFolderId);
                        return true;
                    case R.id.menu_mailbox_detail_ui_mode:
                        // The page toggle is skipped without a page, but the menu below is always
                        // rebuilt so the item's title follows the new mode.
                        if (MessageDetailFragment2.this.currentPage != null && MessageDetailFragment2.this.currentPage.isAdded() && MessageDetailFragment2.this.currentPage != null) {
                            MessageDetailFragment2.this.currentPage.toggleLightMode();
                        }
                        Toolbar toolbar = MessageDetailFragment2.this.toolbar;
                        // Throws NullPointerException if the view, and with it the toolbar, has
                        // not been created yet.
                        toolbar.getClass();
                        Menu menu = toolbar.getMenu();
                        menu.getClass();
                        MessageDetailFragment2.this.onPrepareOptionsMenu(menu);
                        return true;
                    case R.id.menu_mailbox_detail_unarchive:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        // unarchiveFolderId is filled by the setPeakValue callback and stays 0
                        // until then.
                        MessageDetailFragment2.this.currentPage.moveCurrentMessageToTarget(MessageDetailFragment2.this.unarchiveFolderId);
                        return true;
                    case R.id.menu_mailbox_detail_unseen:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        MessageDetailFragment2.this.currentPage.toggleReadState();
                        return true;
                    case R.id.menu_mailbox_detail_unsubscribe:
                        if (MessageDetailFragment2.this.currentPage == null || !MessageDetailFragment2.this.currentPage.isAdded() || MessageDetailFragment2.this.currentPage == null) {
                            return true;
                        }
                        MessageDetailFragment2.this.currentPage.unsubscribe();
                        return true;
                    default:
                        return false;
                }
            } else if (MessageDetailFragment2.this.requireContext() instanceof MainActivity) {
                Context context = MessageDetailFragment2.this.requireContext();
                context.getClass();
                ((MainActivity) context).updateRightDrawer(false);
                return true;
            }
            return true;
        }
    };
    /**
     * When the pager settles on a page, finds that page's fragment and makes it current through
     * selectMessage with scheduleMarkRead true, so an unread message with a body is marked when it
     * comes into view.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            try {
                FragmentManager fragmentManager = MessageDetailFragment2.this.getChildFragmentManager();
                // The lookup expects each page fragment in the child fragment manager under the
                // tag "f" plus its item id. With no adapter the id is null, the tag becomes
                // "fnull" and nothing matches.
                Long itemId = MessageDetailFragment2.this.adapter != null ? MessageDetailFragment2.this.adapter.getItemId(position) : null;
                Fragment findFragmentByTag = fragmentManager.findFragmentByTag("f" + itemId);
                // If the page fragment is not created yet, or its message has not loaded, this
                // selection does nothing and currentPage keeps its old value.
                if (findFragmentByTag instanceof MessagePageFragment) {
                    XwMessage message = ((MessagePageFragment) findFragmentByTag).getMessage();
                    if (message != null) {
                        if (MessageDetailFragment2.this.host != null) {
                            // host scrolls its own list to the same message, so the list and the
                            // pager stay in step.
                            MessageDetailFragment2.this.host.scrollToMessage(message.getUuid(), position);
                        }
                        MessageDetailFragment2.this.selectMessage((MessagePageFragment) findFragmentByTag, position, message, false, true);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    };
    /**
     * Start page index taken from the arguments; it seeds the adapter and the first load.
     */
    private int initialPosition;
    /**
     * archiveFolderId and spamFolderId start at 0, and the menu items that depend on them stay
     * hidden until a StatsCollector callback supplies a positive id.
     */
    private long archiveFolderId;
    /**
     * Folder being shown, from the arguments or setFolderId. Search instances never store it, so
     * onCreate reads the default 0.
     */
    private long folderId;
    private long spamFolderId;
    /**
     * Page that menu actions and shortcuts act on. It is only set for a page that is both the
     * pager's current item and added, and nothing here resets it to null.
     */
    private MessagePageFragment currentPage;
    private long unarchiveFolderId;
    /**
     * Holds the listener handed to StatsCollector in onViewCreated, so the fragment keeps a
     * reference to it.
     */
    private StatsCollector.Listener metadataListener;
    /**
     * Message passed in the arguments. When its id is positive, the adapter starts with its
     * metadata as the only page, before the full list arrives.
     */
    private XwMessage message;
    /**
     * Set through setCallbacks and null until then; every use in this class checks it for null
     * first.
     */
    private MailboxFragment host;
    /**
     * Created in onViewCreated. reloadMessages uses it without a null check, so it may only be
     * called after the view exists.
     */
    private MessageListAdapter adapter;
    private Toolbar toolbar;
    private ViewPager2 viewPager;
    /**
     * Created lazily by getMailboxApi, and its executor runs both background loads.
     */
    private ActivityContext mailboxApi;
    /**
     * A non-null array puts the fragment in search mode; createSearch with a null array gives
     * folder mode.
     */
    private String[] searchResults;
    /**
     * Filled by the setCurrentValue callback and read from outside through getTrashFolderId; no
     * menu rule here depends on it.
     */
    private long trashFolderId;
    /**
     * Id of the message to open first, passed to the first MessageLoadTask. An absent argument is
     * stored as an empty string.
     */
    private String messageUuid;
    /**
     * The last printer, kept so that its web view is not collected before its page has loaded and
     * the print job started.
     */
    private MessagePrinter printer;
    /**
     * Applies the list from MessageLoadTask in a fixed order. The adapter gets the data first,
     * then the empty state and navigation are updated, then the host list scrolls (tablets only).
     * After that the current page is re-selected by hand, so the selection is refreshed even when
     * the pager does not move, and the pager finally jumps to the requested position without
     * animation.
     */
    private final MessageLoadTask.ListLoadCallback loadCallback = new MessageLoadTask.ListLoadCallback() {
        @Override
        public void onLoaded(@NonNull List all, int position, @Nullable String searchValue) {
            // A result arriving after the fragment has been detached is dropped entirely.
            if (MessageDetailFragment2.this.isAdded()) {
                // A negative position such as -1 becomes 0, the first page.
                final int selectPosition = Math.max(position, 0);
                if (MessageDetailFragment2.this.adapter != null) {
                    MessageDetailFragment2.this.adapter.submitMetadatas(all, selectPosition);
                }

                MessageDetailFragment2.this.updateEmptyState(all.isEmpty());
                // Phones get the back arrow from configureToolbar, and tablets get no navigation
                // icon.
                MessageDetailFragment2.this.setNavigationVisible(!MessageDetailFragment2.this.isTablet);
                if (MessageDetailFragment2.this.adapter != null) {
                    MessageDetailFragment2.this.adapter.notifyDataSetChanged();
                }

                // Example: 5 items, selectPosition 2 and the pager already on page 2 on a tablet,
                // so host scrolls to the uuid of item 2. If the pager is elsewhere, the
                // onPageSelected fired by the jump below does the scrolling instead.
                if (MessageDetailFragment2.this.isTablet && MessageDetailFragment2.this.isPageActive(selectPosition) && all.size() > selectPosition && MessageDetailFragment2.this.host != null) {
                    MessageDetailFragment2.this.host.scrollToMessage(((XwMessageMetadata) all.get(selectPosition)).getUuid(), selectPosition);
                }

                Integer currentItem = null;
                if (MessageDetailFragment2.this.viewPager != null) {
                    currentItem = MessageDetailFragment2.this.viewPager.getCurrentItem();
                    try {
                        MessageDetailFragment2.this.pageChangeListener.onPageSelected(currentItem);
                    } catch (Exception ignored) {
                    }
                }

                // The pager only moves when there is data and it is not already on the target.
                // Example: current item 0 and selectPosition 3 call setCurrentItem(3, false),
                // which fires onPageSelected(3) through the registered callback.
                if (!all.isEmpty() && (currentItem == null || currentItem != selectPosition)) {
                    try {
                        if (MessageDetailFragment2.this.viewPager != null) {
                            MessageDetailFragment2.this.viewPager.setCurrentItem(selectPosition, false);
                        }
                    } catch (Exception ignored) {
                    }
                }

            }
        }
    };

    /**
     * Folder mode; see Factory.create for how the arguments are stored.
     */
    public static final MessageDetailFragment2 newInstance(boolean isTablet, long folderId, @NonNull String messageUuid, @Nullable XwMessage message, int initialPosition, @Nullable XwModule.Permissions permissions) {
        return factory.create(isTablet, folderId, messageUuid, message, initialPosition, permissions);
    }

    /**
     * Search mode: the pages come from searchResults, and no folder id is stored.
     */
    public static final MessageDetailFragment2 newSearchInstance(boolean isTablet, @Nullable String[] searchResults, @NonNull String messageUuid, @Nullable XwMessage message, int initialPosition, @Nullable XwModule.Permissions permissions) {
        return factory.createSearch(isTablet, searchResults, messageUuid, message, initialPosition, permissions);
    }

    /**
     * Pads the pager on both sides only in search mode on tablets. In every other case the offset
     * is ignored and the existing padding stays as it is.
     */
    @Override
    public void setContentOffset(int contentOffset) {
        if (this.hasSearchResults() && this.isTablet) {
            if (this.viewPager != null) {
                this.viewPager.setPadding(contentOffset, 0, contentOffset, 0);
            }
        }

    }

    /**
     * Reloads the host's list, then reruns onPrepareOptionsMenu; with no toolbar only the reload
     * happens.
     */
    public final void refreshMenu() {
        if (this.host != null) {
            this.host.reloadMessages(false);
        }

        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            menu.getClass();
            this.onPrepareOptionsMenu(menu);
        }

    }

    /**
     * Menu visibility depends on the permissions, so the menu is rebuilt. Like the other
     * toolbar.getClass() calls, this throws if it runs before onCreateView has set the toolbar.
     */
    @Override
    public void onPermissionsChanged(@NonNull XwModule.Permissions permissions) {
        permissions.getClass();
        Toolbar toolbar = this.toolbar;
        toolbar.getClass();
        Menu menu = toolbar.getMenu();
        menu.getClass();
        this.onPrepareOptionsMenu(menu);
    }

    /**
     * This and the next four methods are shortcut targets. Each returns whether a current page
     * existed, and onKeyDownUnsupported passes that on as the key's handled result.
     */
    public final boolean printMessage() {
        if (this.currentPage != null) {
            this.currentPage.printMessage();
        }

        return this.currentPage != null;
    }

    public final boolean deleteMessage() {
        if (this.currentPage != null) {
            this.currentPage.deleteCurrentMessage();
        }

        return this.currentPage != null;
    }

    /**
     * Passes the flag straight to updateStarOrRead; Ctrl+U sends true and Ctrl+Q sends false.
     */
    public final boolean markRead(boolean markRead) {
        if (this.currentPage != null) {
            this.currentPage.updateStarOrRead(markRead);
        }

        return this.currentPage != null;
    }

    public final boolean replyMessage(boolean replyAll) {
        if (this.currentPage != null) {
            this.currentPage.replyToMessage(null, replyAll);
        }

        return this.currentPage != null;
    }

    public final boolean forwardMessage() {
        if (this.currentPage != null) {
            this.currentPage.forwardMessage(null);
        }

        return this.currentPage != null;
    }

    /**
     * Passing true goes through configureToolbar, which leaves tablets without an icon. Passing
     * false removes any navigation icon.
     */
    public final void setNavigationVisible(boolean visible) {
        Toolbar toolbar = this.toolbar;
        if (visible) {
            if (toolbar != null) {
                this.configureToolbar(toolbar);
            }
        } else if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }

    }

    /**
     * Swaps the placeholder and the pager. Before the view exists nothing happens, and the menu is
     * re-prepared first so its items match the new content.
     */
    public final void updateEmptyState(boolean empty) {
        View view = this.getView();
        if (view != null) {
            Toolbar toolbar = this.toolbar;
            toolbar.getClass();
            Menu menu = toolbar.getMenu();
            menu.getClass();
            this.onPrepareOptionsMenu(menu);
            View placeholder = view.findViewById(R.id.view_placeholder);
            placeholder.setVisibility(empty ? View.VISIBLE : View.GONE);
            if (this.viewPager != null) {
                this.viewPager.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        }

    }

    public final boolean hasSearchResults() {
        return this.searchResults != null;
    }

    /**
     * Reads back the arguments under the same keys the Factory writes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.folderId = bundle.getLong(".folder_id", 0L);
            this.searchResults = bundle.getStringArray(".search_results");
            String value = bundle.getString(".message_id");
            this.messageUuid = value != null ? value : "";
            // From API 33 (TIRAMISU) the typed getParcelable is used, because the untyped form is
            // deprecated there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.message = bundle.getParcelable(".message_object", XwMessage.class);
            } else {
                this.message = bundle.getParcelable(".message_object");
            }

            // Defaults to 0 when no position was stored.
            this.initialPosition = bundle.getInt(".position", 0);
        }

    }

    @Override
    public long getModuleId() {
        return 1L;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflater.getClass();
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_message_detail, container, false);
        if (rootView != null) {
            this.toolbar = rootView.findViewById(R.id.toolbar);
            this.viewPager = rootView.findViewById(R.id.view_pager);
            return rootView;
        } else {
            return null;
        }
    }

    @Override
    public View getToolbarView() {
        return this.toolbar;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * On tablets this returns false and leaves the navigation icon untouched. On phones it shows a
     * back arrow that calls closeScreen.
     */
    @Override
    public boolean configureToolbar(@NonNull Toolbar toolbar) {
        toolbar.getClass();
        if (this.isTablet) {
            return false;
        } else {
            toolbar.setNavigationIcon(R.drawable.va_ic_arrow_back_black_32dp);
            toolbar.setNavigationOnClickListener((v) -> {
                this.closeScreen();
            });
            return true;
        }
    }

    private void setUnarchiveFolderIdFromCallback(long folderId) {
        this.unarchiveFolderId = folderId;
    }

    private void setArchiveFolderIdFromCallback(long folderId) {
        this.archiveFolderId = folderId;
    }

    private void setSpamFolderIdFromCallback(long folderId) {
        this.spamFolderId = folderId;
    }

    private void setTrashFolderIdFromCallback(long folderId) {
        this.trashFolderId = folderId;
    }

    public final long getTrashFolderId() {
        return this.trashFolderId;
    }

    /**
     * The header is shown only in the tablet layout.
     */
    @Override
    public boolean shouldShowHeader() {
        return this.isTablet;
    }

    /**
     * Closes this screen before asking host to move the single message, passing accountId through
     * unchanged.
     */
    private void notifyMessageUpdated(XwMessage message, long accountId) {
        this.closeScreen();
        if (this.host != null) {
            this.host.moveMessagesToFolder(ListUtils.singletonList(message), accountId);
        }

    }

    /**
     * Posts to the view's handler so the close and the host call run on the main thread after the
     * current work. If the view is gone or detached (getHandler returns null), the request is
     * dropped without notice.
     */
    public final void postFolderUpdate(@NonNull XwMessage message, long accountId) {
        message.getClass();
        View view = this.getView();
        if (view != null) {
            Handler handler = view.getHandler();
            if (handler != null) {
                handler.post(() -> {
                    this.notifyMessageUpdated(message, accountId);
                });
            }
        }

    }

    /**
     * Closes the screen, then asks host to delete the one message. The last argument is true only
     * when the message's sequence equals the passed value; for example, sequence 42 with 42 passed
     * gives true.
     */
    private void notifyMessageSelected(XwMessage message, long accountId) {
        this.closeScreen();
        if (this.host != null) {
            this.host.performDelete(message.getAccountId(), ListUtils.singletonList(message), true, message.getSequence() == accountId);
        }

    }

    /**
     * Same posting pattern as postFolderUpdate, with the same silent drop when no view or handler
     * is available.
     */
    public final void postMessageSelected(@NonNull XwMessage message, long accountId) {
        message.getClass();
        View view = this.getView();
        if (view != null) {
            Handler handler = view.getHandler();
            if (handler != null) {
                handler.post(() -> {
                    this.notifyMessageSelected(message, accountId);
                });
            }
        }

    }

    /**
     * Builds the API on first use and attaches mailboxListener. Because requireContext throws once
     * the fragment is detached, the first call has to happen while it is attached.
     */
    private ActivityContext getMailboxApi() {
        if (this.mailboxApi != null) {
            return this.mailboxApi;
        }
        this.mailboxApi = new ActivityContext(this.requireContext());
        this.mailboxApi.setListener(this.mailboxListener);
        return this.mailboxApi;
    }

    /**
     * Reloads the mailbox list behind the pages from the table, so it shows the flags, moves and
     * deletes a page made.
     */
    public final void refreshList() {
        if (this.host != null) {
            this.host.reloadMessages(false);
        }
    }

    /**
     * 1 when the pages show search results (opened from the search screen, with no mailbox list
     * behind them), 0 when they show a folder.
     */
    public final int getLayoutMode() {
        return this.hasSearchResults() ? 1 : 0;
    }

    /**
     * Does nothing while the pager is empty. Otherwise it reloads the current folder with no
     * target message at the pager's current index, for example index 3, so the visible page
     * position is kept.
     */
    public final void reloadMessages(long accountId) {
        if (this.adapter.getItemCount() > 0) {
            loadMessages(accountId, this.folderId, "", this.viewPager.getCurrentItem());
        }

    }

    /**
     * The order matters here. The menu is inflated before its click listener is set, the adapter
     * is attached before the page callback is registered, and the loads start last so their
     * results find the adapter and callback in place.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
        if (this.toolbar != null) {
            this.toolbar.inflateMenu(R.menu.options_menu_mailbox);
        }

        if (this.toolbar != null) {
            this.toolbar.setOnMenuItemClickListener(this.menuItemListener);
        }

        if (this.shouldTintToolbar() && this.toolbar != null) {
            this.toolbar.setBackgroundColor(this.requireContext().getResources().getColor(R.color.colorMailbox, this.requireContext().getTheme()));
        }

        MessageListAdapter pagerAdapter;
        Context context;
        // A message with a positive id seeds one page, so it shows at once. A null message or an
        // id of 0 starts with an empty list until loadCallback fills it.
        if ((this.message != null ? this.message.getId() : 0L) > 0L) {
            context = this.requireContext();
            FragmentManager fragmentManager = this.getChildFragmentManager();
            fragmentManager.getClass();
            Lifecycle lifecycle = this.getLifecycle();
            lifecycle.getClass();
            pagerAdapter = new MessageListAdapter(context, fragmentManager, lifecycle, this.isTablet, this.initialPosition, new XwMessageMetadata[]{this.message.getMetadata()});
        } else {
            context = this.requireContext();
            FragmentManager pagerAdapterFragmentManager = this.getChildFragmentManager();
            pagerAdapterFragmentManager.getClass();
            Lifecycle pagerAdapterLifecycle = this.getLifecycle();
            pagerAdapterLifecycle.getClass();
            pagerAdapter = new MessageListAdapter(context, pagerAdapterFragmentManager, pagerAdapterLifecycle, this.isTablet, this.initialPosition, new XwMessageMetadata[0]);
        }

        this.adapter = pagerAdapter;
        if (this.viewPager != null) {
            // One page on each side of the current one is kept created, so the neighbours are
            // ready to swipe to.
            this.viewPager.setOffscreenPageLimit(1);
        }

        if (this.viewPager != null) {
            this.viewPager.setAdapter(this.adapter);
        }

        // The pager's first child is its internal RecyclerView
        try {
            View pagerChild;
            if (this.viewPager != null) {
                pagerChild = this.viewPager.getChildAt(0);
            } else {
                pagerChild = null;
            }

            // getClass() throws on a missing child; the exception is caught below together with a
            // failed cast, and only item animation is affected.
            pagerChild.getClass();
            ((RecyclerView) pagerChild).setItemAnimator(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.viewPager != null) {
            // Registered after setAdapter, and loadCallback also calls this callback directly.
            this.viewPager.registerOnPageChangeCallback(this.pageChangeListener);
        }

        long accountId;
        // Without a signed-in user both loads run with account id 0.
        if (BaseApplication.getCurrentUser() != null) {
            accountId = BaseApplication.getCurrentUser().getId();
        } else {
            accountId = 0L;
        }

        this.loadMessages(accountId, this.folderId, this.messageUuid, this.initialPosition);
        // Each StatsCollector value fills one folder id and then rebuilds the menu: setPeakValue
        // sets unarchive, setCurrentValue sets trash, setAverageValue sets spam and setMinValue
        // sets archive. The menu is skipped when the toolbar is missing.
        this.loadMetadata(accountId, this.metadataListener = new StatsCollector.Listener() {

            @Override
            public void setPeakValue(long value) {
                MessageDetailFragment2.this.setUnarchiveFolderIdFromCallback(value);
                if (MessageDetailFragment2.this.toolbar != null) {
                    Menu menu = MessageDetailFragment2.this.toolbar.getMenu();
                    menu.getClass();
                    MessageDetailFragment2.this.onPrepareOptionsMenu(menu);
                }
            }

            @Override
            public void setCurrentValue(long value) {
                MessageDetailFragment2.this.setTrashFolderIdFromCallback(value);
                if (MessageDetailFragment2.this.toolbar != null) {
                    Menu menu = MessageDetailFragment2.this.toolbar.getMenu();
                    menu.getClass();
                    MessageDetailFragment2.this.onPrepareOptionsMenu(menu);
                }
            }

            @Override
            public void setAverageValue(long value) {
                MessageDetailFragment2.this.setSpamFolderIdFromCallback(value);
                if (MessageDetailFragment2.this.toolbar != null) {
                    Menu menu = MessageDetailFragment2.this.toolbar.getMenu();
                    menu.getClass();
                    MessageDetailFragment2.this.onPrepareOptionsMenu(menu);
                }
            }

            @Override
            public void setMinValue(long value) {
                MessageDetailFragment2.this.setArchiveFolderIdFromCallback(value);
                if (MessageDetailFragment2.this.toolbar != null) {
                    Menu menu = MessageDetailFragment2.this.toolbar.getMenu();
                    menu.getClass();
                    MessageDetailFragment2.this.onPrepareOptionsMenu(menu);
                }
            }
        });
    }

    /**
     * After the base class attaches the menu, the adapter is notified so that every page is bound
     * again.
     */
    @Override
    public void attachToolbarMenu() {
        super.attachToolbarMenu();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Decides which items show, based on currentPage's message (not the message from the
     * arguments), the permissions, the layout and the folder ids. Without a signed-in user only
     * the group is made visible, and the items keep their earlier state.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        menu.getClass();
        menu.setGroupVisible(R.id.menu_mailbox_detail, true);
        XwUser currentUser = BaseApplication.getCurrentUser();
        if (currentUser != null) {
            XwMessage message = this.currentPage != null ? this.currentPage.getMessage() : null;
            // A single variable is reused for every item lookup below; each item is skipped if the
            // menu lacks it.
            MenuItem uiModeItem = menu.findItem(R.id.menu_modules_detail);
            if (uiModeItem != null) {
                uiModeItem.setVisible(this.isTablet);
            }

            // The title and icon both flip with the read state, so the item always offers the
            // opposite action.
            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_unseen);
            if (uiModeItem != null) {
                uiModeItem.setVisible(message != null && this.permissions != null && this.permissions.canUpdate());
                if (message != null) {
                    uiModeItem.setTitle(this.requireContext().getResources().getString(message.isRead() ? R.string.actionMailboxMarkUnread : R.string.actionMailboxMarkRead));
                    uiModeItem.setIcon(message.isRead() ? R.drawable.va_ic_email_unread_black_32dp : R.drawable.va_ic_email_read_black_32dp);
                }
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_flag);
            if (uiModeItem != null) {
                uiModeItem.setVisible(message != null && this.permissions != null && this.permissions.canUpdate());
                if (message != null) {
                    uiModeItem.setTitle(this.requireContext().getResources().getString(message.isFlagged() ? R.string.actionMailboxMarkNotFavorite : R.string.actionMailboxMarkFavorite));
                }
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_move);
            if (uiModeItem != null) {
                uiModeItem.setVisible(message != null && this.permissions != null && this.permissions.canMove());
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_archive);
            if (uiModeItem != null) {
                // Archive and unarchive exclude each other. Example: with archiveFolderId 7 and
                // folderId 7 only unarchive shows; with folderId 3 only archive shows; while
                // archiveFolderId is still 0 neither shows.
                uiModeItem.setVisible(message != null && this.permissions != null && this.permissions.canMove() && this.archiveFolderId > 0L && this.archiveFolderId != this.folderId);
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_unarchive);
            if (uiModeItem != null) {
                uiModeItem.setVisible(message != null && this.permissions != null && this.permissions.canMove() && this.archiveFolderId > 0L && this.archiveFolderId == this.folderId);
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_spam);
            if (uiModeItem != null) {
                // Spam is hidden when the folder being shown is the spam folder itself.
                uiModeItem.setVisible(message != null && this.permissions != null && this.permissions.canMove() && this.spamFolderId > 0L && this.spamFolderId != this.folderId);
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_delete);
            if (uiModeItem != null) {
                uiModeItem.setVisible(message != null && this.permissions != null && this.permissions.canDelete());
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_unsubscribe);
            if (uiModeItem != null) {
                // Besides update permission, unsubscribe needs the message's hasValidDraftAddress
                // check to pass.
                uiModeItem.setVisible(message != null && message.hasValidDraftAddress() && this.permissions != null && this.permissions.canUpdate());
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_print);
            if (uiModeItem != null) {
                uiModeItem.setVisible(message != null);
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_reply);
            if (uiModeItem != null) {
                uiModeItem.setVisible(message != null && this.permissions != null && this.permissions.canCreate());
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_reply_all);
            if (uiModeItem != null) {
                uiModeItem.setVisible(message != null && this.permissions != null && this.permissions.canCreate());
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_forward);
            if (uiModeItem != null) {
                uiModeItem.setVisible(message != null && this.permissions != null && this.permissions.canCreate());
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_ui_mode);
            if (uiModeItem != null) {
                // Shown only in multi-pane layout, with a message and a page whose
                // isDarkModeEnabled is true. The title is computed separately from the message and
                // the layout alone.
                uiModeItem.setVisible(this.currentPage != null && this.currentPage != null && this.currentPage.isDarkModeEnabled() && message != null && this.isMultiPane());
                uiModeItem.setTitle(message != null && this.isMultiPane() && !message.isDeleted() ? R.string.actionApplyLightMode : R.string.actionApplyDarkMode);
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_export);
            if (uiModeItem != null) {
                // Export also requires the current user to belong to the group that containsGroup
                // checks for.
                uiModeItem.setVisible(this.currentPage != null && message != null && currentUser.containsGroup("6"));
            }

            uiModeItem = menu.findItem(R.id.menu_mailbox_detail_settings);
            if (uiModeItem != null) {
                uiModeItem.setVisible(true);
            }

        }
    }

    /**
     * Shows the pager first (the empty state is turned off), then submits the search or folder
     * variant of MessageLoadTask to the API executor. Results arrive through loadCallback;
     * requireContext means this must run while the fragment is attached.
     */
    public final void loadMessages(long accountId, long folderId, String messageUuid, int position) {
        this.updateEmptyState(false);
        Future future = this.getMailboxApi().getExecutorService().submit(this.hasSearchResults() ? new MessageLoadTask(this.requireContext(), accountId, this.searchResults, messageUuid, position, this.loadCallback) : new MessageLoadTask(this.requireContext(), accountId, folderId, messageUuid, position, this.loadCallback));
        (new Thread(() -> {
            try {
                future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }

        })).start();
    }

    /**
     * Returns false when there is no pager, so selections made before the view exists are ignored.
     */
    public final boolean isPageActive(int position) {
        return this.viewPager != null && this.viewPager.getCurrentItem() == position;
    }

    /**
     * Each call creates a new printer with a fresh XwWebView and replaces the reference to the
     * previous one.
     */
    public final void printMessageDocument(@NonNull XwMessage message, @NonNull PrintManager printManager, @NonNull MessagePrinter.PrintJobListener callback) {
        message.getClass();
        printManager.getClass();
        callback.getClass();
        this.printer = new MessagePrinter(this.requireContext(), callback, new XwWebView(this.requireContext(), null));
        this.printer.printMessage(printManager, message);
    }

    /**
     * Same submit-and-wait pattern as loadMessages; the folder ids reach the fragment through the
     * listener's four setters.
     */
    private void loadMetadata(long accountId, StatsCollector.Listener listener) {
        Future future = this.getMailboxApi().getExecutorService().submit(new StatsCollector(accountId, listener));
        (new Thread(() -> {
            try {
                future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }

        })).start();
    }

    /**
     * Maps the shortcuts Ctrl+P, Ctrl+Shift+R, Ctrl+R, Ctrl+Shift+F, Ctrl+U and Ctrl+Q, plus the
     * bare Del key code (Android's backspace key), to the methods above. Any other key, including
     * plain Ctrl+F, goes to the base class.
     */
    @Override
    public boolean onKeyDownUnsupported(int keyCode, @NonNull KeyEvent event) {
        event.getClass();
        // The Ctrl+Shift checks must stay ahead of the plain Ctrl check for the same key code.
        // Otherwise Ctrl+Shift+R would match reply instead of reply-all.
        if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_P) {
            return this.printMessage();
        } else if (event.isCtrlPressed() && event.isShiftPressed() && keyCode == KeyEvent.KEYCODE_R) {
            return this.replyMessage(true);
        } else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_R) {
            return this.replyMessage(false);
        } else if (event.isCtrlPressed() && event.isShiftPressed() && keyCode == KeyEvent.KEYCODE_F) {
            return this.forwardMessage();
        } else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_U) {
            return this.markRead(true);
        } else if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_Q) {
            return this.markRead(false);
        } else {
            return keyCode == KeyEvent.KEYCODE_DEL ? this.deleteMessage() : super.onKeyDownUnsupported(keyCode, event);
        }
    }

    /**
     * Supplies host; the menu actions, page scrolling and moves that need host are skipped until
     * this has been called.
     */
    public final void setCallbacks(@NonNull MailboxFragment callbacks) {
        callbacks.getClass();
        this.host = callbacks;
    }

    /**
     * Only stores the id. The next reloadMessages or loadMessages call, and the archive and spam
     * rules in onPrepareOptionsMenu, pick it up.
     */
    public final void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public final int getMessageCount() {
        return this.adapter != null ? this.adapter.getMetadataCount() : 0;
    }

    /**
     * Called by onPageSelected and by the pages themselves. Offscreen neighbour pages are ignored
     * because they fail isPageActive. The method returns true only when it asked the page to mark
     * the message read, which needs a body, scheduleMarkRead and an unread message.
     */
    public final boolean selectMessage(@NonNull MessagePageFragment page, int position, @NonNull XwMessage message, boolean scrollToMessages, boolean scheduleMarkRead) {
        page.getClass();
        message.getClass();
        boolean scheduleRead = false;
        if (this.isPageActive(position) && page.isAdded()) {
            this.currentPage = page;
            if (message.hasBody() && scheduleMarkRead && !message.isRead()) {
                if (this.currentPage != null) {
                    this.currentPage.updateStarOrRead(true);
                }

                scheduleRead = true;
            }

            if (this.toolbar != null) {
                Menu menu = this.toolbar.getMenu();
                menu.getClass();
                this.onPrepareOptionsMenu(menu);
            }
        }

        return scheduleRead;
    }

    /**
     * A failed fetch still makes the active page current, so menu actions target it, but the menu
     * is not re-prepared here.
     */
    public final void onMessageFetchFailed(@NonNull MessagePageFragment page, int position, @Nullable String errorMessage) {
        page.getClass();
        if (this.isPageActive(position) && page.isAdded()) {
            this.currentPage = page;
        }

    }

    /**
     * Same rule as onMessageFetchFailed, for errors reported by the API.
     */
    public final void onMessageApiError(@NonNull MessagePageFragment page, int position, @NonNull XwApiError error) {
        page.getClass();
        error.getClass();
        if (this.isPageActive(position) && page.isAdded()) {
            this.currentPage = page;
        }

    }

    @Nullable
    public final String getMessageUuid(int offset, @NonNull String folderId) {
        folderId.getClass();
        if (this.adapter != null) {
            XwMessageMetadata metadata = this.adapter.getAdjacentMetadata(offset, folderId);
            if (metadata != null) {
                return metadata.getUuid();
            }
        }

        return null;
    }

    /**
     * Returns the message from the arguments, which can differ from currentPage's message after
     * swiping.
     */
    public final XwMessage getMessage() {
        return this.message;
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * Writes the keys that onCreate reads; the tablet flag and permissions go under the base
         * classes' keys.
         */
        public final MessageDetailFragment2 create(boolean isTablet, long primaryFolderId, @NonNull String messageUuid, @Nullable XwMessage message, int initialPosition, @Nullable XwModule.Permissions permissions) {
            messageUuid.getClass();
            MessageDetailFragment2 fragment = new MessageDetailFragment2();
            Bundle arguments = new Bundle();
            arguments.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
            arguments.putParcelable(BasePermissionFragment.PERMISSIONS_KEY, permissions);
            arguments.putLong(".folder_id", primaryFolderId);
            arguments.putString(".message_id", messageUuid);
            arguments.putParcelable(".message_object", message);
            arguments.putInt(".position", initialPosition);
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * Stores no folder id, so onCreate falls back to 0 in search mode.
         */
        public final MessageDetailFragment2 createSearch(boolean isTablet, @Nullable String[] searchResults, @NonNull String messageUuid, @Nullable XwMessage message, int initialPosition, @Nullable XwModule.Permissions permissions) {
            messageUuid.getClass();
            MessageDetailFragment2 fragment = new MessageDetailFragment2();
            Bundle arguments = new Bundle();
            arguments.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
            arguments.putParcelable(BasePermissionFragment.PERMISSIONS_KEY, permissions);
            arguments.putStringArray(".search_results", searchResults);
            arguments.putString(".message_id", messageUuid);
            arguments.putParcelable(".message_object", message);
            arguments.putInt(".position", initialPosition);
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * Folder variant with folder 0, an empty message id, no message object and position 0.
         */
        public final MessageDetailFragment2 createDefault(boolean isTablet, @Nullable XwModule.Permissions permissions) {
            return this.create(isTablet, 0L, "", null, 0, permissions);
        }

    }

}
