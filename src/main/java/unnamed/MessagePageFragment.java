/*
 * Shows one message as a page inside a parent MessageDetailFragment2, rendering it as a text
 * bubble for SMS and MMS, as HTML in a web view for other types, or with both body views hidden
 * for fax. onCreate reads the metadata and page index from the arguments, and onViewCreated hides
 * every header control before it calls loadMessage. The result comes back through mailboxListener
 * to bindMessage, which fills the header, body, banners and attachment grid. Flag, read, move and
 * delete first change the local MessageTable, then ask the lazily built ActivityContext to sync,
 * and then let the list fragment reload. The web view's tag holds the uuid being rendered, and
 * needsRender and loadContent compare against it, so a repeated or outdated render is skipped.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.animation.Animator;
import android.animation.LayoutTransition;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.print.PrintManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.IXwAccount;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.components.calendarevent.model.XwCalendarModel;
import de.almelor.project.android.xworks.components.contact.cache.XwContact;
import de.almelor.project.android.xworks.components.contact.cache.XwContactProperty;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.components.folder.cache.XwFolder;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;
import de.almelor.project.android.xworks.components.message.detail.model.XwMessageMetadata;
import de.almelor.project.android.xworks.components.message.model.XwConversationList;
import de.almelor.project.android.xworks.components.message.model.XwMessageTemplate;
import de.almelor.project.android.xworks.components.message.model.XwRecipient;
import de.almelor.project.android.xworks.components.messagefolder.cache.XwMessageFolder;
import de.almelor.project.android.xworks.components.modules.cache.ModuleTable;
import de.almelor.project.android.xworks.components.modules.cache.XwModule;
import de.almelor.project.android.xworks.components.preferences.cache.XwUserPreferenceSet;
import de.almelor.project.android.xworks.intent.model.XwImportFileIntent;
import de.almelor.project.android.xworks.intent.model.XwImportMessageAttachmentIntent;
import de.almelor.project.android.xworks.recycler.XwRecyclerView;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.view.XwContactImageView;
import de.almelor.project.android.xworks.view.XwGridLayoutManager;
import de.almelor.project.android.xworks.view.web.XwWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * The listener overrides further down each dismiss the sheet or dialog they receive and then pass
 * the choice to the same move, download and RSVP methods that the page's own buttons use.
 */
public final class MessagePageFragment extends BasePermissionFragment implements ItemListener, MessageAttachmentListener, RsvpBottomSheetListener {

	/**
	 * Builds pages with an argument bundle whose keys match the ones onCreate reads back.
	 */
	public static final MessagePageFragment.Factory companion = new MessagePageFragment.Factory(null);
	public static final int MAX_PREVIEW_ITEMS;
	public static final String TAG;
	/**
	 * Position of this page, taken from the ".index" argument. It is given to the list's
	 * selectMessage and onMessageFetchFailed, and after a move or delete it is the position whose
	 * uuid the list should select next.
	 */
	public int messageIndex;
	/**
	 * Read from the ".uuid" argument in onCreate and handed to loadMessage from onViewCreated; a
	 * null value makes loadMessage show an error.
	 */
	public XwMessageMetadata metadata;
	public XwMessage message;
	/**
	 * True when the metadata argument is missing or incomplete. It is passed to the list's
	 * selectMessage, and bindMessage clears it once that call returns true.
	 */
	public boolean pendingRefresh;
	/**
	 * Set from BaseApplication.getCurrentUser() in onViewCreated. Many methods dereference it
	 * without a null check, so they assume the view has already been created.
	 */
	public XwUser user;
	public ScrollView scrollView;
	public View unsubscribeView;
	public View eventInvitationView;
	public View conversationDetailsView;
	public XwWebView webView;
	public XwRecyclerView attachmentList;
	public ImageView answeredIcon;
	public ImageView expandIcon;
	public ImageButton flaggedButton;
	public ImageButton replyMenuButton;
	public ImageButton replyButton;
	public TextView subjectView;
	public TextView senderView;
	public XwContactImageView senderImage;
	public TextView recipientView;
	public TextView dateView;
	public TextView shortBodyView;
	public TextView contentNotAvailableView;
	public View imagesView;
	/**
	 * Null until getMailboxApi first builds it.
	 */
	public ActivityContext mailboxApi;
	/**
	 * Reset to false in onViewCreated. bindMessage re-applies it with a 50 ms fade each time a
	 * message with a body is bound.
	 */
	public boolean detailsExpanded;
	/**
	 * Recomputed in bindMessage from the first sender's address. It picks the background of the
	 * SMS and MMS bubble.
	 */
	public boolean isOwnMessage;
	/**
	 * Set by onSenderBlocked and cleared by reloadMessage when it starts a fetch. It lets a
	 * message that already has a body be fetched again.
	 */
	public boolean forceReload;

	/**
	 * Receives every result of the mailbox API; getMailboxApi attaches it when the API object is
	 * first created. Each callback returns early once isAdded() is false.
	 */
	public final LoadListener mailboxListener = new ImageLoaderListener() {
		// Always runs on the main thread, because onMessageLoaded arranges that. Only an error
		// that arrives with a cached result is shown as a status and passed to the list. Any other
		// combination stores the message, even a null one, and binds it. A cached result also
		// rebuilds the options menu when the context is MainActivity.
		public static void handleLoadResult(MessagePageFragment v, XwApiError error, boolean isFromCache, XwMessage message) {
			if (v.isAdded()) {
				if (error != null && isFromCache) {
					MessagePageFragment.showStatus(v, error.getMessage());
					MessageDetailFragment2 xz = MessagePageFragment.getListFragment(v);
					if (xz != null) {
						xz.onMessageApiError(v, v.getMessageIndex(), error);
						return;
					}
				} else {
					MessagePageFragment.setMessage(v, message);
					WebView view = MessagePageFragment.getWebView(v);
					if (view != null) {
						// Empties the document currently in the web view, so the previous body
						// does not stay on screen while the new message is bound.
						view.loadUrl("javascript:document.open();document.close();");
					}
					MessagePageFragment.refreshMessage(v, message, isFromCache);
					if (isFromCache && MessagePageFragment.getContext(v) instanceof MainActivity) {
						((MainActivity) MessagePageFragment.getContext(v)).invalidateOptionsMenu();
					}
				}
			}
		}

		@Override
		public void onStatusUpdated(XwApiError error) {
			if (MessagePageFragment.this.isAdded()) {
				// A failed status change, or one that arrives when the page holds no message, only
				// shows a toast. Otherwise the page is rebound as a cached result and the list
				// refreshed, and both steps are skipped when there is no list fragment.
				if (error != null || MessagePageFragment.this.getMessage() == null) {
					Toast.makeText(MessagePageFragment.getContext(MessagePageFragment.this), R.string.lblActionError, Toast.LENGTH_SHORT).show();
					return;
				}
				MessageDetailFragment2 xz = MessagePageFragment.getListFragment(MessagePageFragment.this);
				if (xz != null) {
					MessagePageFragment v = MessagePageFragment.this;
					MessagePageFragment.refreshMessage(v, v.getMessage(), true);
					xz.refreshList();
				}
			}
		}

		@Override
		public void onMessagesDeleted(List messages, boolean process, XwApiError error) {
			if (MessagePageFragment.this.isAdded()) {
				if (error != null) {
					// The delete was applied to the local cache before the server call. On failure
					// the cache manager reverts DELETE for the current message, and the list is
					// refreshed either way.
					MessageCacheManager.getInstance().revert(MessageAction2.DELETE, new XwMessage[]{MessagePageFragment.this.getMessage()});
					Toast.makeText(MessagePageFragment.getContext(MessagePageFragment.this), R.string.lblActionError, Toast.LENGTH_SHORT).show();
				}
				MessageDetailFragment2 xz = MessagePageFragment.getListFragment(MessagePageFragment.this);
				if (xz != null) {
					xz.refreshList();
				}
			}
		}

		@Override
		public void onRsvpResult(XwCalendarEvent event, RsvpStatus rsvp, XwApiError error) {
			if (!MessagePageFragment.this.isAdded()) {
				return;
			}
			MessagePageFragment v = MessagePageFragment.this;
			if (error == null) {
				Toast.makeText(MessagePageFragment.getContext(v), R.string.lblCalendarRsvpReplySuccess, Toast.LENGTH_SHORT).show();
				return;
			}
			Context context = MessagePageFragment.getContext(v);
			String string = MessagePageFragment.getContext(MessagePageFragment.this).getResources().getString(R.string.lblActionErrorF);
			// lblActionErrorF is formatted with the error object in the default locale.
			Toast.makeText(context, String.format(Locale.getDefault(), string, error), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onMessagesMoved(List messages, boolean process, XwApiError error) {
			if (MessagePageFragment.this.isAdded()) {
				if (error != null) {
					// Same pattern as onMessagesDeleted, reverting MOVE instead of DELETE for the
					// current message.
					MessageCacheManager.getInstance().revert(MessageAction2.MOVE, new XwMessage[]{MessagePageFragment.this.getMessage()});
					Toast.makeText(MessagePageFragment.getContext(MessagePageFragment.this), R.string.lblActionError, Toast.LENGTH_SHORT).show();
				}
				MessageDetailFragment2 xz = MessagePageFragment.getListFragment(MessagePageFragment.this);
				if (xz != null) {
					xz.refreshList();
				}
			}
		}

		@Override
		public void onMessageLoaded(XwMessage message, boolean isFromCache, XwApiError error) {
			// Callbacks may arrive on another thread. On the main looper the result is handled at
			// once. Otherwise it is posted through the web view, or through a new main-thread
			// Handler when onDestroyView has already set webView to null.
			Runnable action = () -> handleLoadResult(MessagePageFragment.this, error, isFromCache, message);
			if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
				action.run();
				return;
			}
			View view = MessagePageFragment.getWebView(MessagePageFragment.this);
			if (view != null) {
				view.post(action);
				return;
			}
			new Handler(Looper.getMainLooper()).post(action);
		}

		@Override
		public void onFileDownloaded(File file, XwApiError error) {
			// A downloaded file is offered in the import sheet. A null file is ignored whether or
			// not error is set.
			if (MessagePageFragment.this.isAdded() && file != null) {
				MessagePageFragment.importFile(MessagePageFragment.this, file);
			}
		}

		@Override
		public void onUnsubscribed(XwApiError error) {
			if (MessagePageFragment.this.isAdded()) {
				MessagePageFragment v = MessagePageFragment.this;
				if (error != null) {
					Context context = MessagePageFragment.getContext(v);
					String string = MessagePageFragment.getContext(MessagePageFragment.this).getResources().getString(R.string.lblActionErrorF);
					Toast.makeText(context, String.format(Locale.getDefault(), string, error), Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(MessagePageFragment.getContext(v), R.string.lblMailboxUnsubscribeNewsletterSuccess, Toast.LENGTH_SHORT).show();
				XwMessage message = MessagePageFragment.this.getMessage();
				if (message != null) {
					// Same steps as onUnsubscribeIgnored: setDraft(true) sets the flag that
					// isDraft() reads back, setUnsubscribeIgnore stores it for this uuid and
					// account, and the banner is hidden.
					message.setDraft(true);
					View view = MessagePageFragment.getUnsubscribeView(MessagePageFragment.this);
					if (view != null) {
						view.setVisibility(View.GONE);
					}
					new MessageTable().setUnsubscribeIgnore(message.getUuid(), message.getAccountId(), message.isDraft());
				}
			}
		}
	};

	/**
	 * Handed to the web view in onViewCreated. onZoomChanged has an empty body, so zoom changes
	 * have no effect here.
	 */
	public final XwWebView.ZoomListener zoomDelegate = MessagePageFragment::onZoomChanged;

	/**
	 * Created on the first getCalendarHelper call, which only bindAttachments makes.
	 * createCalendarHelper wraps getContext() in requireNonNull, so that first call throws
	 * NullPointerException if getContext() yields null then.
	 */
	public final ValueHolder6 calendarHelper = LazyFactory.create(() -> createCalendarHelper(this));

	/**
	 * Receives the events that the calendar helper loads for an invitation's time range, a load
	 * that bindAttachments starts. It turns them into a conflict count on the invitation banner.
	 */
	public final CalendarEventCallback calendarListener = new EventApiListener() {
		public static final void onConflictRsvpClicked(MessagePageFragment v, XwMessage message, XwCalendarEvent event, EventConflicts conflicts, View view) {
			MessagePageFragment.showRsvp(v, message, event, conflicts.getConflicts());
		}

		@Override
		public void onEventsLoaded(List events, boolean process, Calendar calendar, XwApiError error) {
			if (MessagePageFragment.this.isAdded() && error == null) {
				XwMessage message = MessagePageFragment.this.getMessage();
				if (message != null) {
					MessagePageFragment v = MessagePageFragment.this;
					View view = MessagePageFragment.getEventInvitationView(v);
					if (view != null) {
						// bindAttachments stores the invitation event as the RSVP button's tag,
						// and only does so for unanswered messages. When no event tag is present,
						// nothing on the banner changes.
						View rsvpButton = (Button) view.findViewById(R.id.btn_rsvp);
						if (rsvpButton != null) {
							Object tag = rsvpButton.getTag();
							XwCalendarEvent event;
							if (tag instanceof XwCalendarEvent) {
								event = (XwCalendarEvent) tag;
							} else {
								event = null;
							}
							if (event != null) {
								EventConflicts conflicts = new EventConflicts(events, event);
								XwCalendarEvent invitation = event;
								// Replaces the click handler set in bindAttachments, so the RSVP
								// sheet now receives the computed conflict list instead of an
								// empty one.
								rsvpButton.setOnClickListener(clicked -> onConflictRsvpClicked(v, message, invitation, conflicts, clicked));
								TextView info = (TextView) view.findViewById(R.id.lbl_event_info);
								if (info != null) {
									// The conflict count is passed both as the plural quantity and
									// as the format argument; for example, 2 conflicts select the
									// plural form for 2, filled with 2. With no conflicts the
									// no-conflict text is shown instead.
									info.setText(!conflicts.getConflicts().isEmpty()
											? v.getResources().getQuantityString(R.plurals.pluralsConflictF, conflicts.getConflictCount(), conflicts.getConflictCount())
											: v.getResources().getString(R.string.lblCalendarRsvpNoConflict));
								}
							}
						}
					}
				}
			}
		}
	};

	/**
	 * Download callbacks for downloadAttachment. The untyped overrides cast to XwMessageAttachment
	 * and DownloadSource and forward to the handle methods below.
	 */
	public final DownloadCallback attachmentListener = new DownloadCallback() {
		@Override
		public void onDownloadError(Object attachment, XwApiError error) {
			handleFailed((XwMessageAttachment) attachment, error);
		}

		@Override
		public void onDownloadComplete(Object attachment, File file, Object action) {
			handleCompleted((XwMessageAttachment) attachment, file, (DownloadSource) action);
		}

		@Override
		public void onDownloadProgress(Object attachment, int progress) {
			handleProgress((XwMessageAttachment) attachment, progress);
		}

		public void handleFailed(XwMessageAttachment attachment, XwApiError error) {
			if (MessagePageFragment.this.isAdded()) {
				// dismissDialogs closes the progress dialog that downloadAttachment opened. A null
				// error only closes it, without a toast.
				MessagePageFragment.this.dismissDialogs();
				if (error != null) {
					Toast.makeText(MessagePageFragment.getContext(MessagePageFragment.this), R.string.lblActionError, Toast.LENGTH_SHORT).show();
				}
			}
		}

		public void handleCompleted(XwMessageAttachment attachment, File file, DownloadSource action) {
			if (MessagePageFragment.this.isAdded()) {
				MessagePageFragment.this.dismissDialogs();
				// A completed download whose file does not exist counts as a failure. VIEW opens
				// the file and DOWNLOAD saves it; any other action does nothing after the dialog
				// is closed.
				if (!file.exists()) {
					Toast.makeText(MessagePageFragment.getContext(MessagePageFragment.this), R.string.lblActionError, Toast.LENGTH_SHORT).show();
					return;
				}
				switch (action) {
					case VIEW: {
						FileUtils2.openFile(file, MessagePageFragment.getContext(MessagePageFragment.this));
						return;
					}
					case DOWNLOAD: {
						FileUtils2.saveFile(file, MessagePageFragment.getContext(MessagePageFragment.this));
						return;
					}
					default:
						break;
				}
			}
		}

		public void handleProgress(XwMessageAttachment attachment, int progress) {
			if (MessagePageFragment.this.isAdded()) {
				// For example, progress 40 is passed as the bar value and is also formatted into
				// lblDownloadProgressPercentF in the default locale.
				MessageDialog dialog = MessagePageFragment.getProgressDialog(MessagePageFragment.this);
				if (dialog != null) {
					String string = MessagePageFragment.getContext(MessagePageFragment.this).getString(R.string.lblDownloadProgressPercentF);
					dialog.updateProgress(progress, String.format(Locale.getDefault(), string, Integer.valueOf(progress)));
				}
			}
		}
	};

	static {
		MAX_PREVIEW_ITEMS = 8;
		TAG = MessagePageFragment.class.getSimpleName();
	}

	/**
	 * The static helpers from here on take the page as v and forward to its fields or instance
	 * methods. The listeners and lambdas in this class call through them.
	 */
	public static final ScrollView getScrollView(MessagePageFragment v) {
		return v.scrollView;
	}

	public static final void onOpenUriClicked(MessagePageFragment v, Intent intent, PopupWindow window, View view) {
		// Any exception from startActivity, such as no app accepting the intent, is only printed.
		// The popup is dismissed in every case.
		try {
			v.requireContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		window.dismiss();
	}

	public static final View getUnsubscribeView(MessagePageFragment v) {
		return v.unsubscribeView;
	}

	public static final XwWebView getWebView(MessagePageFragment v) {
		return v.webView;
	}

	public static void expandDetailsDefault(MessagePageFragment v, boolean isAnimated, long duration, int mask, Object marker) {
		// Bit 2 of mask replaces duration with 200 ms. toggleDetails passes mask 2 and duration 0,
		// so its fade lasts 200 ms.
		v.expandDetails(isAnimated, (mask & 2) != 0 ? 200L : duration);
	}

	public static final void importFile(MessagePageFragment v, File file) {
		v.showImportSheet(file);
	}

	public static final void setMessage(MessagePageFragment v, XwMessage message) {
		v.message = message;
	}

	public static final void onCopyAddressClicked(MessagePageFragment v, XwConversationList.Item item, PopupWindow window, View view) {
		// The clip label is the participant's name, and the copied text is item.toString().
		Object systemService = v.getContext().getSystemService("clipboard");
		((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(item.name, item.toString()));
		window.dismiss();
	}

	public static final void openAttachment(MessagePageFragment v, XwMessageAttachment attachment) {
		v.showAttachmentActions(attachment);
	}

	public static final void onContactClicked(MessagePageFragment v, XwUser user, XwConversationList.Item item, XwContact contact, PopupWindow window, View view) {
		v.openContact(user, item, contact);
		window.dismiss();
	}

	public static final void showUriPopup(MessagePageFragment v, View view, Intent intent) {
		v.showUriPopup(view, intent);
	}

	public static final void onComposeClicked(MessagePageFragment v, XwConversationList.Item item, PopupWindow window, View view) {
		// Composing needs create permission; without it a toast appears and the popup stays open.
		// With USE_DRAFT_BUILDER the participant goes in as an XwMessageRecipient of a CREATE
		// template; otherwise it goes in as an XwRecipient to sendMessage with action code 1.
		XwModule.Permissions permissions = v.permissions;
		if (permissions != null && permissions.canCreate()) {
			MessagingHelper helper = new MessagingHelper(v.requireContext());
			if (BuildFlags.USE_DRAFT_BUILDER) {
				List list = new ArrayList<>();
				XwMessageRecipient recipient = new XwMessageRecipient();
				recipient.setAddress(item.getNormalizedEmail());
				recipient.setDisplayName(item.name);
				list.add(recipient);
				FragmentActivity activity = v.requireActivity();
				helper.sendTemplateMessage((MainActivity) activity, MessageAction.CREATE, MessageType.EMAIL, null, null, list);
			} else {
				List list = new ArrayList<>();
				XwRecipient recipient = new XwRecipient();
				recipient.setAddress(item.getNormalizedEmail());
				recipient.setName(item.name);
				list.add(recipient);
				FragmentActivity activity = v.requireActivity();
				helper.sendMessage((MainActivity) activity, 1, MessageType.EMAIL, null, list);
			}
			window.dismiss();
			return;
		}
		Toast.makeText(v.requireContext(), R.string.lblHintMissingPermission, Toast.LENGTH_SHORT).show();
	}

	public static final void showRsvp(MessagePageFragment v, XwMessage message, XwCalendarEvent event, List conflicts) {
		v.showRsvpDialog(message, event, conflicts);
	}

	public static final void showStatus(MessagePageFragment v, String error) {
		v.showErrorStatus(error);
	}

	public static void showRsvpDialogDefault(MessagePageFragment v, XwMessage message, XwCalendarEvent event, List conflicts, int mask, Object marker) {
		// Bit 4 of mask replaces conflicts with a new empty list. onRsvpClicked passes mask 4 and
		// null, so the first RSVP sheet opens without conflicts until calendarListener rewires the
		// button.
		v.showRsvpDialog(message, event, (mask & 4) != 0 ? new ArrayList<>() : conflicts);
	}

	public static final void showUnsubscribeDialog(MessagePageFragment v, View view) {
		String title = v.requireContext().getResources().getString(R.string.actionUnsubscribe);
		String text = v.requireContext().getResources().getString(R.string.lblMailboxUnsubscribeNewsletterConfirm);
		String yes = v.requireContext().getResources().getString(R.string.lblYes);
		String no = v.requireContext().getResources().getString(R.string.lblNo);
		// Confirmation is handled by an UnsubscribeConfirmListener bound to this page. The dialog
		// is configured and given its owner activity before show().
		ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(v.requireContext(), title, text, yes, no);
		dialog.setListener(new UnsubscribeConfirmListener(v));
		dialog.configure(dialog, v);
		dialog.setOwnerActivity(v.requireActivity());
		dialog.show();
	}

	public static final void onUnsubscribeIgnored(XwMessage message, View view, View clicked) {
		// Hides the banner and stores the ignore state. setDraft(true) sets the flag that
		// isDraft() returns for setUnsubscribeIgnore, keyed by the message uuid and account id.
		message.setDraft(true);
		view.setVisibility(View.GONE);
		new MessageTable().setUnsubscribeIgnore(message.getUuid(), message.getAccountId(), message.isDraft());
	}

	public static final void onSenderBlocked(XwMessage message, MessagePageFragment v, View view) {
		// Marks images as loaded for this uuid and user, sets forceReload, hides the web view and
		// drops the body. Clearing the tag makes needsRender true, and forceReload meets the
		// second condition, so reloadMessage fetches again when a network is present. Because
		// isSynced() is now true, that fetch uses LOW priority, and bindMessage then keeps the
		// images banner hidden.
		MessageTable table = new MessageTable();
		String uuid = message.getUuid();
		table.setImagesLoaded(uuid, v.user.getId(), true);
		v.forceReload = true;
		View web = v.webView;
		if (web != null) {
			web.setVisibility(View.INVISIBLE);
		}
		message.setSynced(true);
		message.setBody(null);
		v.clearWebViewTag();
		v.reloadMessage();
	}

	public static void showErrorStatus$default(MessagePageFragment v, String error, int mask, Object marker) {
		// Bit 1 of mask forces a null error, which showLoadingMessage turns into the plain loading
		// text.
		v.showErrorStatus((mask & 1) != 0 ? null : error);
	}

	public static void bindAttachments$default(MessagePageFragment v, XwMessage message, List attachments, XwMessageAttachment attachment, int mask, Object marker) {
		// Bit 4 of mask drops attachment to null; bindMessage calls this with mask 4.
		v.bindAttachments(message, attachments, (mask & 4) != 0 ? null : attachment);
	}

	public static final void onRsvpClicked(MessagePageFragment v, XwMessage message, XwCalendarEvent event, View view) {
		showRsvpDialogDefault(v, message, event, null, 4, null);
	}

	public static EventLoader createCalendarHelper(MessagePageFragment v) {
		EventLoader loader = new EventLoader(Objects.requireNonNull(v.getContext()));
		loader.setListener(v.calendarListener);
		return loader;
	}

	public static void updateStarOrRead(MessagePageFragment v, boolean read) {
		// Runs from an action that the instance overload posts, so the message and isAdded() are
		// checked again here. The read state is set, written with updateStatuses and synced as
		// ImapFlag.READ with the previous value !read. this.message is then replaced by the copy
		// that findWithAttachments reads for the same uuid.
		if (v.message != null && v.isAdded()) {
			boolean previous = !read;
			XwMessage message = v.message;
			if (message != null) {
				message.setRead(read);
			}
			XwMessage message1 = v.message;
			if (message1 != null) {
				List list = ListUtils.singletonList(message1);
				new MessageTable().updateStatuses(list);
				v.getMailboxApi().syncFlag(list, ImapFlag.READ, previous);
			}
			MessageTable table = new MessageTable();
			SQLiteDatabase database = BaseApplication.getReadableDatabase2();
			long id = v.user.getId();
			XwMessage message2 = v.message;
			v.message = table.findWithAttachments(database, id, message2 != null ? message2.getUuid() : null);
		}
	}

	// Undo of a move: puts the messages back into their source folder.
	public static void finishMove(AtomicInteger actionId, MessageTable table, long sourceFolderId, MessageDetailFragment2 xz, XwUser user, String uuid, int index, MessagePageFragment v, long targetFolderId) {
		// take is given the id that performMove stored in actionId; when no batch comes back,
		// nothing is undone. Otherwise the table move, the list reload that reselects the original
		// uuid and index, and syncMove from the target folder back to the source follow.
		MessageBatch action = MessageCacheManager.getInstance().take(actionId.get());
		if (action != null) {
			table.moveMessages(action.getMessages(), sourceFolderId);
			if (xz != null) {
				xz.loadMessages(user.getId(), sourceFolderId, uuid, index);
			}
			if (xz != null) {
				xz.refreshList();
			}
			v.getMailboxApi().syncMove(action.getMessages(), targetFolderId, sourceFolderId);
		}
	}

	public static void onRecipientClicked(MessagePageFragment v, TextView view, XwUser user, XwConversationList.Item item, int key, View clicked) {
		v.showRecipientPopup(view, user, item, key);
	}

	private final EventLoader getCalendarHelper() {
		return (EventLoader) calendarHelper.getValue();
	}

	/**
	 * Created lazily with requireContext() and mailboxListener attached, then reused, so every server call of
	 * this page reports to mailboxListener.
	 */
	private final ActivityContext getMailboxApi() {
		ActivityContext api = this.mailboxApi;
		if (api != null) {
			return api;
		}
		(this.mailboxApi = new ActivityContext(requireContext())).setListener(mailboxListener);
		return this.mailboxApi;
	}

	public static void onReplyClicked(MessagePageFragment v, View view) {
		v.replyToMessage(v.message, false);
	}

	/**
	 * Work action of the move snackbar. The local move comes first; then the batch is stored and
	 * its id written into actionId, which the undo lambda reads later. That is why both lambdas
	 * share one AtomicInteger created before either runs.
	 */
	public static void performMove(MessageTable table, List messages, long targetFolderId, AtomicInteger actionId, MessagePageFragment v, String uuid, long sourceFolderId) {
		table.moveMessages(messages, targetFolderId);
		actionId.set(MessageCacheManager.getInstance().store(MessageAction2.MOVE, messages));
		MessageDetailFragment2 xz = v.getListFragment();
		String nextUuid;
		if (xz != null) {
			// The list chooses the uuid to select at messageIndex once the moved message has left,
			// and the source folder is reloaded with it before the server is told.
			nextUuid = xz.getMessageUuid(v.messageIndex, uuid);
		} else {
			nextUuid = null;
		}
		MessageDetailFragment2 xz1 = v.getListFragment();
		if (xz1 != null) {
			xz1.loadMessages(v.user.getId(), sourceFolderId, nextUuid, v.messageIndex);
		}
		MessageDetailFragment2 xz2 = v.getListFragment();
		if (xz2 != null) {
			xz2.refreshList();
		}
		v.getMailboxApi().syncMove(messages, sourceFolderId, targetFolderId);
	}

	public static void collapseDetailsDefault(MessagePageFragment v, boolean isAnimated, long duration, int mask, Object marker) {
		// Bit 2 of mask replaces duration with 200 ms, the same rule as expandDetailsDefault.
		v.collapseDetails(isAnimated, (mask & 2) != 0 ? 200L : duration);
	}

	public static void loadMessageHtml(MessagePageFragment v, StoreWebViewClient client, XwMessage message) {
		WebView view = v.webView;
		if (view != null) {
			view.setWebViewClient(client);
		}
		String content = message.getBody();
		WebView view1 = v.webView;
		if (view1 != null) {
			view1.loadDataWithBaseURL("file:///android_asset/html/", content, "text/html", "UTF-8",
					"file:///android_asset/html/");
		}
	}

	/**
	 * Work action of the delete snackbar, reached through a BackgroundTaskRunnable built with
	 * these same arguments. After the local step it stores a DELETE batch for undo, reloads the
	 * list at messageIndex with the next uuid, and calls syncDelete with both folder ids.
	 */
	public static void performDelete(long sourceFolderId, long targetFolderId, MessageTable table, Context context, MessagePageFragment v, List messages, AtomicInteger actionId, String uuid) {
		// Deleting inside the target folder removes the messages for good, otherwise they are moved there.
		if (sourceFolderId == targetFolderId) {
			table.deleteMessages(context, v.user.getId(), messages);
		} else {
			table.moveMessages(messages, targetFolderId);
		}
		actionId.set(MessageCacheManager.getInstance().store(MessageAction2.DELETE, messages));
		MessageDetailFragment2 xz = v.getListFragment();
		String nextUuid;
		if (xz != null) {
			nextUuid = xz.getMessageUuid(v.messageIndex, uuid);
		} else {
			nextUuid = null;
		}
		MessageDetailFragment2 xz1 = v.getListFragment();
		if (xz1 != null) {
			xz1.loadMessages(v.user.getId(), sourceFolderId, nextUuid, v.messageIndex);
		}
		MessageDetailFragment2 xz2 = v.getListFragment();
		if (xz2 != null) {
			xz2.refreshList();
		}
		v.getMailboxApi().syncDelete(messages, sourceFolderId, targetFolderId);
	}

	// Undo of a delete: puts the messages back into their source folder.
	public static void onDeleteConfirmed(AtomicInteger actionId, MessageTable table, long sourceFolderId, MessageDetailFragment2 xz, XwUser user, String uuid, int index, MessagePageFragment v, long targetFolderId) {
		// Same undo steps as finishMove, reading the batch stored by performDelete. The messages
		// are moved from targetFolderId back to sourceFolderId, both in the table and through
		// syncMove.
		MessageBatch action = MessageCacheManager.getInstance().take(actionId.get());
		if (action != null) {
			table.moveMessages(action.getMessages(), sourceFolderId);
			if (xz != null) {
				xz.loadMessages(user.getId(), sourceFolderId, uuid, index);
			}
			if (xz != null) {
				xz.refreshList();
			}
			v.getMailboxApi().syncMove(action.getMessages(), targetFolderId, sourceFolderId);
		}
	}

	public static void onZoomChanged(XwWebView view, int oldScale, int newScale) {}

	public static final void onSenderClicked(MessagePageFragment v, View view) {
		v.toggleDetails(true);
	}

	public static void onFlagClicked(MessagePageFragment v, View view) {
		v.onToggleFlag();
	}

	public static final void showReplyMenu(ImageButton button, View view) {
		// Opens the context menu registered for the reply-menu button at the button's pivot point;
		// onCreateContextMenu fills it.
		view.showContextMenu(button.getPivotX(), button.getPivotY());
	}

	// Every attachment takes a single grid cell.
	public static int spanSizeFor(int position) {
		return 1;
	}

	public static final void refreshMessage(MessagePageFragment v, XwMessage message, boolean isFromCache) {
		// isFromCache becomes bindMessage's animated flag, which only reaches the list's
		// selectMessage.
		v.bindMessage(message, isFromCache);
	}

	public static final void onDeleteRequested(MessagePageFragment v, long sourceFolderId, long targetFolderId, XwMessage message) {
		v.deleteMessage(sourceFolderId, targetFolderId, message);
	}

	public static final void onAttachmentChanged(MessagePageFragment v, XwMessage message, List attachments, XwMessageAttachment attachment) {
		v.bindAttachments(message, attachments, attachment);
	}

	public static final Context getContext(MessagePageFragment v) {
		// requireContext throws IllegalStateException when the fragment is not attached. The
		// callbacks above call this only after isAdded() returns true.
		return v.requireContext();
	}

	public static final View getConversationDetailsView(MessagePageFragment v) {
		return v.conversationDetailsView;
	}

	public static final MessageDetailFragment2 getListFragment(MessagePageFragment v) {
		return v.getListFragment();
	}

	public static final MessageDialog getProgressDialog(MessagePageFragment v) {
		// Returns the inherited errorDialog field; handleProgress updates the dialog held there.
		return v.errorDialog;
	}

	public static final View getEventInvitationView(MessagePageFragment v) {
		return v.eventInvitationView;
	}

	public static final void onCopyUriClicked(MessagePageFragment v, Intent intent, PopupWindow window, View view) {
		// String.valueOf would give the text "null" for missing data, but showUriPopup returns
		// before building the popup when the data is null.
		Object systemService = v.getContext().getSystemService("clipboard");
		((ClipboardManager) systemService)
				.setPrimaryClip(ClipData.newPlainText("uri", String.valueOf(intent.getData())));
		window.dismiss();
	}

	public final void expandDetails(boolean isAnimated, long duration) {
		// Rotates the expand icon to -180 degrees over the system short animation time. It then
		// rebuilds the details box from scratch, calling removeAllViews first so repeated calls do
		// not stack rows. It reads this.message's date and size without a null check, so it needs
		// a non-null message.
		detailsExpanded = true;
		int animTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
		View icon = expandIcon;
		if (icon != null) {
			ViewPropertyAnimator animator = icon.animate();
			if (animator != null) {
				ViewPropertyAnimator animator1 = animator.rotation(-180.0F);
				if (animator1 != null) {
					ViewPropertyAnimator animator2 = animator1.setDuration(animTime);
					if (animator2 != null) {
						ViewPropertyAnimator animator3 = animator2.setInterpolator(new AccelerateDecelerateInterpolator());
						if (animator3 != null) {
							animator3.start();
						}
					}
				}
			}
		}
		View details = conversationDetailsView;
		if (details != null) {
			ViewGroup expander = (LinearLayout) details.findViewById(R.id.conversation_box);
			if (expander != null) {
				expander.removeAllViews();
				Typeface font = ResourcesCompat.getFont(requireContext(), R.font.app_font);
				if ((this.message != null ? this.message.getFrom() : null) != null) {
					String senders = this.message.getFrom();
					// Each header string is parsed by XwConversationList, and extractItems is
					// called before size(). A row is added only when at least one item results, so
					// an empty header adds nothing.
					XwConversationList recipients = new XwConversationList(Objects.requireNonNull(senders));
					recipients.extractItems();
					if (recipients.size() > 0) {
						LinearLayout row = new LinearLayout(requireContext());
						row.setOrientation(LinearLayout.HORIZONTAL);
						// Each row splits a weight sum of 1 into 0.2 for the label and 0.8 for a
						// vertical column of entries, so the label takes a fifth of the width.
						row.setWeightSum(1.0F);
						expander.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						TextView label = new TextView(requireContext());
						label.setTextAppearance(R.style.XwTheme_Subtitle);
						label.setTypeface(font, Typeface.NORMAL);
						label.setText(R.string.STR_From);
						LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
						labelParams.weight = 0.2F;
						row.addView(label, labelParams);
						LinearLayout column = new LinearLayout(requireContext());
						column.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
						columnParams.weight = 0.8F;
						row.addView(column, columnParams);
						int count = recipients.size();
						for (int i = 0; i < count; i++) {
							XwConversationList.Item item = recipients.getItem(i);
							// The number passed here is kept as the recipient popup's key: 1 for
							// From and To, 2 for Cc, 3 for Bcc. mine is false, so isOwnMessage is
							// left unchanged.
							TextView entry = createRecipientView(user, item, 1, false);
							LinearLayout.LayoutParams entryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							if (entry != null) {
								column.addView(entry, entryParams);
							}
						}
					}
				}
				if ((this.message != null ? this.message.getRecipients() : null) != null) {
					String to = this.message.getRecipients();
					XwConversationList recipients = new XwConversationList(Objects.requireNonNull(to));
					recipients.extractItems();
					if (recipients.size() > 0) {
						LinearLayout row = new LinearLayout(requireContext());
						row.setOrientation(LinearLayout.HORIZONTAL);
						row.setWeightSum(1.0F);
						expander.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						TextView label = new TextView(requireContext());
						label.setTextAppearance(R.style.XwTheme_Subtitle);
						label.setText(R.string.STR_To);
						LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
						labelParams.weight = 0.2F;
						row.addView(label, labelParams);
						LinearLayout column = new LinearLayout(requireContext());
						column.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
						columnParams.weight = 0.8F;
						row.addView(column, columnParams);
						int count = recipients.size();
						for (int i = 0; i < count; i++) {
							XwConversationList.Item item = recipients.getItem(i);
							TextView entry = createRecipientView(user, item, 1, false);
							LinearLayout.LayoutParams entryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							if (entry != null) {
								column.addView(entry, entryParams);
							}
						}
					}
				}
				if ((this.message != null ? this.message.getCc() : null) != null) {
					String cc = this.message.getCc();
					XwConversationList recipients = new XwConversationList(Objects.requireNonNull(cc));
					recipients.extractItems();
					if (recipients.size() > 0) {
						LinearLayout row = new LinearLayout(requireContext());
						row.setOrientation(LinearLayout.HORIZONTAL);
						row.setWeightSum(1.0F);
						expander.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						TextView label = new TextView(requireContext());
						label.setTextAppearance(R.style.XwTheme_Subtitle);
						label.setText(R.string.STR_To_CC);
						LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
						labelParams.weight = 0.2F;
						row.addView(label, labelParams);
						LinearLayout column = new LinearLayout(requireContext());
						column.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
						columnParams.weight = 0.8F;
						row.addView(column, columnParams);
						int count = recipients.size();
						for (int i = 0; i < count; i++) {
							XwConversationList.Item item = recipients.getItem(i);
							TextView entry = createRecipientView(user, item, 2, false);
							LinearLayout.LayoutParams entryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							if (entry != null) {
								column.addView(entry, entryParams);
							}
						}
					}
				}
				if ((this.message != null ? this.message.getBcc() : null) != null) {
					String bcc = this.message.getBcc();
					XwConversationList recipients = new XwConversationList(Objects.requireNonNull(bcc));
					recipients.extractItems();
					if (recipients.size() > 0) {
						LinearLayout row = new LinearLayout(requireContext());
						row.setOrientation(LinearLayout.HORIZONTAL);
						row.setWeightSum(1.0F);
						expander.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						TextView label = new TextView(requireContext());
						label.setTextAppearance(R.style.XwTheme_Subtitle);
						label.setText(R.string.STR_To_BCC);
						LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
						labelParams.weight = 0.2F;
						row.addView(label, labelParams);
						LinearLayout column = new LinearLayout(requireContext());
						column.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
						columnParams.weight = 0.8F;
						row.addView(column, columnParams);
						int count = recipients.size();
						for (int i = 0; i < count; i++) {
							XwConversationList.Item item = recipients.getItem(i);
							TextView entry = createRecipientView(user, item, 3, false);
							LinearLayout.LayoutParams entryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							if (entry != null) {
								column.addView(entry, entryParams);
							}
						}
					}
				}
				// The date and size rows are always added, after any address rows. The date uses
				// formatRelativeDate with its last flag true, whereas the collapsed header uses
				// false.
				LinearLayout dateRow = new LinearLayout(requireContext());
				dateRow.setOrientation(LinearLayout.HORIZONTAL);
				dateRow.setWeightSum(1.0F);
				expander.addView(dateRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				TextView dateLabel = new TextView(requireContext());
				dateLabel.setTextAppearance(R.style.XwTheme_Subtitle);
				dateLabel.setText(R.string.lblMessageDate);
				LinearLayout.LayoutParams dateLabelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
				dateLabelParams.weight = 0.2F;
				dateRow.addView(dateLabel, dateLabelParams);
				LinearLayout dateColumn = new LinearLayout(requireContext());
				dateColumn.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams dateColumnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
				dateColumnParams.weight = 0.8F;
				dateRow.addView(dateColumn, dateColumnParams);
				TextView dateValue = new TextView(requireContext());
				dateValue.setTextAppearance(R.style.XwTheme_Subtitle);
				dateValue.setTypeface(font, Typeface.NORMAL);
				dateValue.setText(DateUtils.formatRelativeDate(this.message.getDate(), false, true));
				dateValue.setText(DateUtils.formatRelativeDate(this.message.getDate(), false, true));
				dateColumn.addView(dateValue, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				LinearLayout sizeRow = new LinearLayout(requireContext());
				sizeRow.setOrientation(LinearLayout.HORIZONTAL);
				sizeRow.setWeightSum(1.0F);
				expander.addView(sizeRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				TextView sizeLabel = new TextView(requireContext());
				sizeLabel.setTextAppearance(R.style.XwTheme_Subtitle);
				sizeLabel.setText(R.string.STR_Size);
				LinearLayout.LayoutParams sizeLabelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
				sizeLabelParams.weight = 0.2F;
				sizeRow.addView(sizeLabel, sizeLabelParams);
				LinearLayout sizeColumn = new LinearLayout(requireContext());
				sizeColumn.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams sizeColumnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
				sizeColumnParams.weight = 0.8F;
				sizeRow.addView(sizeColumn, sizeColumnParams);
				TextView sizeValue = new TextView(requireContext());
				sizeValue.setTextAppearance(R.style.XwTheme_Subtitle);
				sizeValue.setTypeface(font, Typeface.NORMAL);
				sizeValue.setText(FileUtils2.formatSize(this.message.getSize(), true));
				sizeColumn.addView(sizeValue, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				View detailsView = conversationDetailsView;
				if (detailsView != null) {
					detailsView.setVisibility(View.VISIBLE);
				}
				// With animation, alpha is set to 0 when the fade starts and forced to 1 on end or
				// cancel, so an interrupted fade never leaves the box transparent.
				if (isAnimated) {
					View animatedView = conversationDetailsView;
					if (animatedView != null) {
						ViewPropertyAnimator animator = animatedView.animate();
						if (animator != null) {
							ViewPropertyAnimator animator1 = animator.alpha(1.0F);
							if (animator1 != null) {
								ViewPropertyAnimator animator2 = animator1.setDuration(duration);
								if (animator2 != null) {
									ViewPropertyAnimator animator3 = animator2.setListener(new Animator.AnimatorListener() {
										@Override
										public void onAnimationCancel(Animator animation) {
											View view = MessagePageFragment.getConversationDetailsView(MessagePageFragment.this);
											if (view != null) {
												view.setAlpha(1.0F);
											}
										}

										@Override
										public void onAnimationEnd(Animator animation) {
											View view = MessagePageFragment.getConversationDetailsView(MessagePageFragment.this);
											if (view != null) {
												view.setAlpha(1.0F);
											}
										}

										@Override
										public void onAnimationRepeat(Animator animation) {
										}

										@Override
										public void onAnimationStart(Animator animation) {
											View view = MessagePageFragment.getConversationDetailsView(MessagePageFragment.this);
											if (view != null) {
												view.setAlpha(0.0F);
											}
										}
									});
									if (animator3 != null) {
										animator3.start();
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public boolean isLoadingEnabled() {
		return false;
	}

	public final void showRecipientPopup(View view, XwUser user, XwConversationList.Item item, int key) {
		// Looks up an existing contact by user id and normalized address. The result, which may be
		// null, later decides in openContact whether to create a new contact or show the existing
		// one.
		XwContact contact = new ContactTable().findByUserAndValue(requireContext(), user.getId(), item.getNormalizedEmail());
		PopupWindow window = new PopupWindow(LayoutInflater.from(requireContext())
				.inflate(R.layout.popup_mailbox_recipient, null),
				(int) requireContext().getResources().getDimension(R.dimen.alertDialogWidth), -2);
		window.setBackgroundDrawable(ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.bg_dialog,
				requireContext().getTheme()));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		View contentView = window.getContentView();
		CloudFileIcons formatter = new CloudFileIcons();
		TextView senderLabel = (TextView) contentView.findViewById(R.id.lbl_sender);
		if (senderLabel != null) {
			senderLabel.setText(item.name);
		}
		TextView addressLabel = (TextView) contentView.findViewById(R.id.lbl_sender_address);
		if (addressLabel != null) {
			addressLabel.setText(item.getNormalizedEmail());
		}
		TextView shortLabel = (TextView) contentView.findViewById(R.id.lbl_sender_short);
		if (shortLabel != null) {
			// The name is split on single spaces and trailing empty parts are dropped. For
			// example, "Ann Lee " gives ["Ann", "Lee", ""], which is trimmed to ["Ann", "Lee"], so
			// the badge takes its initial from "Ann". item.name therefore needs at least one
			// non-empty part for the [0] index below.
			List words = new Regex(" ").split(item.name, 0);
			List nonEmptyWords;
			trim: {
				// drops trailing empty parts of the split name
				if (!words.isEmpty()) {
					ListIterator iterator = words.listIterator(words.size());
					while (iterator.hasPrevious()) {
						if (((String) iterator.previous()).length() != 0) {
							nonEmptyWords = CollectionsKt.take(words, iterator.nextIndex() + 1);
							break trim;
						}
					}
				}
				nonEmptyWords = CollectionsKt.emptyList();
			}
			shortLabel.setText(formatter.getInitial(formatter.getInitial(((String[]) nonEmptyWords.toArray(new String[0]))[0])));
			shortLabel.setTextColor(ColorStateList.valueOf(requireContext().getResources()
					.getColor(R.color.colorBackground, requireContext().getTheme())));
			formatter.setAlphabetTint(shortLabel);
		}
		MessagePageFragment v = this;
		// Each action is wired to both its icon and its label, so a tap on either does the same
		// thing.
		View.OnClickListener copyListener = clicked -> onCopyAddressClicked(v, item, window, clicked);
		contentView.findViewById(R.id.icon_action_copy).setOnClickListener(copyListener);
		contentView.findViewById(R.id.lbl_action_copy).setOnClickListener(copyListener);
		View.OnClickListener contactListener = clicked -> onContactClicked(v, user, item, contact, window, clicked);
		contentView.findViewById(R.id.icon_action_contact).setOnClickListener(contactListener);
		contentView.findViewById(R.id.lbl_action_contact).setOnClickListener(contactListener);
		View.OnClickListener composeListener = clicked -> onComposeClicked(v, item, window, clicked);
		contentView.findViewById(R.id.icon_action_compose).setOnClickListener(composeListener);
		contentView.findViewById(R.id.lbl_action_compose).setOnClickListener(composeListener);
		// The popup is shown below the clicked view, shifted left by largeElementSpacing and down
		// by smallElementSpacing. Gravity 1 is Gravity.CENTER_HORIZONTAL.
		window.showAsDropDown(view,
				-(int) requireContext().getResources().getDimension(R.dimen.largeElementSpacing),
				(int) requireContext().getResources().getDimension(R.dimen.smallElementSpacing), 1);
	}

	public final void showLoadingMessage(String error) {
		// Makes the loading layout visible and chooses the label text from the message size and
		// the error.
		CharSequence text = error;
		View view = getView();
		if (view != null) {
			view.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
			TextView label = (TextView) view.findViewById(R.id.lbl_loading_progress);
			if (label != null) {
				XwMessage message = this.message;
				if (message != null) {
					if (message.getSize() != 0L) {
						String formattedSize = FileUtils2.formatSize(this.message.getSize(), true);
						// 2097152 is 2 × 1024 × 1024 bytes. For example, a 3,000,000-byte message
						// is above it, so with no error it shows the large-message format filled
						// with the formatted size. With any error, even E_MESSAGE_NOT_FOUND, it
						// shows the generic loading error.
						if (this.message.getSize() > 2097152L) {
							String format = requireContext().getResources().getString(R.string.lblMailboxMessageLoadingLargeF);
							String largeText = String.format(Locale.getDefault(), format, formattedSize);
							String loading = requireContext().getResources().getString(R.string.lblMailboxMessageLoading);
							SpannableString spannable = new SpannableString(largeText);
							// The span starts where the lblMailboxMessageLoading text ends inside
							// the formatted string and runs to the end.
							int startIndex = largeText.indexOf(loading, 0);
							int endIndex = loading.length() + startIndex;
							// the part after the loading text is shown smaller
							spannable.setSpan(new RelativeSizeSpan(0.8F), endIndex, largeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							label.setText(error != null
									? requireContext().getResources().getString(R.string.lblMailboxMessageLoadingError)
									: spannable);
							return;
						}
						// For a size from 1 byte up to the limit: no error shows the loading text,
						// E_MESSAGE_NOT_FOUND (ignoring case) shows the not-found text, and any
						// other error shows the generic one.
						if (error == null) {
							label.setText(requireContext().getResources().getString(R.string.lblMailboxMessageLoading));
							return;
						}
						if (StringUtils.equals("E_MESSAGE_NOT_FOUND", error, true)) {
							label.setText(requireContext().getResources().getString(R.string.lblMailboxMessageNotFoundError));
							return;
						}
						label.setText(requireContext().getResources().getString(R.string.lblMailboxMessageLoadingError));
						return;
					}
				}
				// With no message, or a size of 0, the raw error string itself is shown, or the
				// loading text when error is null.
				if (error == null) {
					text = requireContext().getResources().getText(R.string.lblMailboxMessageLoading);
				}
				label.setText(text);
			}
		}
	}

	public final void showRsvpDialog(XwMessage message, XwCalendarEvent event, List conflicts) {
		String uuid = message.getUuid();
		// The sheet receives the uuid, event, conflicts and permissions, and is shown in the child
		// fragment manager, so it belongs to this page.
		BaseBottomSheetFragment sheet = MessageRsvpBottomSheet.Companion.newInstance(uuid, event, conflicts, getPermissions());
		sheet.show(getChildFragmentManager(), sheet.getClass().getName());
	}

	public final void moveCurrentMessage(long targetFolderId) {
		// Needs a loaded body and uses getSequence() as the source folder id. Any exception from
		// moveMessage is printed and swallowed. moveCurrentMessageToTarget and
		// moveCurrentMessageToFolder repeat these same steps.
		XwMessage message = this.message;
		if (message != null && message.hasBody()) {
			try {
				long folderId = this.message.getSequence();
				moveMessage(folderId, targetFolderId, this.message);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	public final TextView createRecipientView(XwUser user, XwConversationList.Item participant, int key, boolean mine) {
		// Returns null for a null participant, and the callers skip null entries.
		if (participant == null) {
			return null;
		}
		String recipientAddress = participant.getNormalizedEmail();
		String recipientName = participant.getName();
		SpannableString text = new SpannableString(participant.toString());
		// When the participant has a name, everything in toString() after the first
		// getName().length() characters is tinted gray. For example, with a 3-letter name the span
		// covers index 3 to the end, so the name keeps its normal color.
		if (participant.hasName()) {
			ForegroundColorSpan spanGray = new ForegroundColorSpan(requireContext().getResources()
					.getColor(R.color.colorGray, requireContext().getTheme()));
			text.setSpan(spanGray, recipientName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		Typeface font = ResourcesCompat.getFont(requireContext(), R.font.app_font);
		// Only a call with mine true and an address equal to the user's email, ignoring case, sets
		// isOwnMessage.
		if (mine && StringUtils.equals(recipientAddress, user.getEmail(), true)) {
			isOwnMessage = true;
		}
		TextView row = new TextView(requireContext());
		row.setTextAppearance(R.style.XwTheme_Subtitle);
		row.setTypeface(font, Typeface.NORMAL);
		row.setText(text);
		// A click opens the recipient popup anchored on this row, with the key the caller chose.
		row.setOnClickListener(clicked -> onRecipientClicked(this, row, user, participant, key, clicked));
		return row;
	}

	public final void moveCurrentMessageToTarget(long targetFolderId) {
		XwMessage message = this.message;
		if (message != null && message.hasBody()) {
			try {
				long folderId = this.message.getSequence();
				moveMessage(folderId, targetFolderId, this.message);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	@Override
	public void refresh() {
		isAdded();
	}

	public final void bindMessage(XwMessage message, boolean animated) {
		// There are three outcomes. Without a view, an error status is shown. A null message, or
		// one without a body, binds only the subject and shows the loading or offline text
		// depending on the network. A message with a body fills the whole page.
		View view = getView();
		Resources res = requireContext().getResources();
		if (view != null && res != null) {
			if (message != null && message.hasBody()) {
				MessageDetailFragment2 xz = getListFragment();
				// The list is asked to select this page's message; only a true result clears
				// pendingRefresh.
				if (xz != null && xz.selectMessage(this, messageIndex, message, animated, pendingRefresh)) {
					pendingRefresh = false;
				}
				hideLoading();
				MessageType type = message.getMessageType();
				isOwnMessage = false;
				String senderLabel = message.getFrom();
				if (senderLabel == null) {
					senderLabel = requireContext().getString(R.string.STR_Unknown);
				}
				XwConversationList sendersList = new XwConversationList(senderLabel);
				sendersList.extractItems();
				// The message is the user's own when its first sender has the user's address.
				isOwnMessage = sendersList.size() > 0 && StringUtils.equals(sendersList.getItem(0).getNormalizedEmail(), user.getEmail(), true);
				// The parsed list's toString() replaces the raw From header, so later readers of
				// getFrom(), such as expandDetails, see the normalized form. The recipients are
				// treated the same way below.
				message.setFrom(sendersList.toString());
				TextView sender = this.senderView;
				if (sender != null) {
					sender.setText(message.getFirstSender());
				}
				XwContactImageView image = this.senderImage;
				if (image != null) {
					image.setText(message.getFirstSender());
				}
				String recipientLabel = message.getRecipients();
				if (recipientLabel == null) {
					recipientLabel = requireContext().getString(R.string.STR_Unknown);
				}
				XwConversationList recipientsList = new XwConversationList(recipientLabel);
				recipientsList.extractItems();
				message.setRecipients(recipientsList.toString());
				TextView recipient = this.recipientView;
				if (recipient != null) {
					recipient.setText(message.getRecipientsLabel(res, false));
				}
				View senderRow = this.senderView;
				if (senderRow != null) {
					ViewGroup.LayoutParams layoutParams = senderRow.getLayoutParams();
					// The cast requires the sender view to sit directly in a ConstraintLayout.
					ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
					// An answered message shows the reply icon; otherwise a forwarded one shows
					// the forward icon. With either icon the left margin is 2.5 ×
					// largeElementSpacing, so 16 px gives 40 px. Without one, the icon is cleared
					// and hidden and the margin is 1 × largeElementSpacing.
					if (message.isAnswered()) {
						ImageView icon = answeredIcon;
						if (icon != null) {
							icon.setImageDrawable(ResourcesCompat.getDrawable(res,
									R.drawable.va_ic_reply_black_32dp, requireContext().getTheme()));
						}
						ImageView icon1 = answeredIcon;
						if (icon1 != null) {
							icon1.setVisibility(View.VISIBLE);
						}
						params.leftMargin = (int) (res.getDimension(R.dimen.largeElementSpacing) * 2.5F);
						senderRow.setLayoutParams(params);
					} else {
						boolean forwarded = message.isForwarded();
						ImageView icon = answeredIcon;
						if (forwarded) {
							if (icon != null) {
								icon.setImageDrawable(ResourcesCompat.getDrawable(res,
										R.drawable.va_ic_forward_black_32dp, requireContext().getTheme()));
							}
							ImageView icon1 = answeredIcon;
							if (icon1 != null) {
								icon1.setVisibility(View.VISIBLE);
							}
							params.leftMargin = (int) (res.getDimension(R.dimen.largeElementSpacing) * 2.5F);
							senderRow.setLayoutParams(params);
						} else {
							if (icon != null) {
								icon.setImageDrawable(null);
							}
							ImageView icon1 = answeredIcon;
							if (icon1 != null) {
								icon1.setVisibility(View.GONE);
							}
							params.leftMargin = (int) res.getDimension(R.dimen.largeElementSpacing);
							senderRow.setLayoutParams(params);
						}
					}
				}
				bindSubject(message);
				TextView date = this.dateView;
				if (date != null) {
					date.setText(DateUtils.formatRelativeDate(message.getDate(), false, false));
				}
				XwModule.Permissions modulePermissions = this.permissions;
				// The banner needs hasValidDraftAddress() and update permission. Its ignore button
				// hides it through onUnsubscribeIgnored, and a tap elsewhere on the banner opens
				// the confirmation dialog.
				boolean canUnsubscribe = message.hasValidDraftAddress() && modulePermissions != null && modulePermissions.canUpdate();
				View unsubscribe = unsubscribeView;
				if (unsubscribe != null) {
					if (canUnsubscribe && message.hasBody()) {
						unsubscribe.setVisibility(View.VISIBLE);
						MessagePageFragment v = this;
						unsubscribe.setOnClickListener(clicked -> showUnsubscribeDialog(v, clicked));
						View ignore = (ImageButton) unsubscribe.findViewById(R.id.btn_unsubscribe_ignore);
						if (ignore != null) {
							ignore.setOnClickListener(clicked -> onUnsubscribeIgnored(message, unsubscribe, clicked));
						}
					} else {
						unsubscribe.setVisibility(View.GONE);
					}
				}
				// The images banner appears only when the user's role is 1 or the sender is a
				// contact. The fetch priority from preference 1027 (0 when unset) must not be LOW,
				// isSynced() must be false and the body must be present. onSenderBlocked sets
				// isSynced(true), so after a tap the banner stays hidden.
				boolean allowed = this.user.getRole() == 1 || message.isFromContact();
				boolean isLocal = message.isSynced();
				Integer value = (Integer) this.user.getPreferences().getValue(1027, 0, PreferenceType.NUMERIC);
				FetchPriority priority = FetchPriority.Companion.fromValue(value != null ? value.intValue() : 0);
				View images = this.imagesView;
				if (images != null) {
					if (allowed && priority != FetchPriority.LOW && !isLocal && message.hasBody()) {
						images.setVisibility(View.VISIBLE);
						MessagePageFragment v = this;
						images.setOnClickListener(clicked -> onSenderBlocked(message, v, clicked));
					} else {
						images.setVisibility(View.GONE);
					}
				}
				// SMS and MMS bodies go into the text bubble, FAX hides both body views, and every
				// other type is rendered as HTML in the web view.
				if (type != MessageType.SMS && type != MessageType.MMS) {
					View shortBody = this.shortBodyView;
					if (type == MessageType.FAX) {
						if (shortBody != null) {
							shortBody.setVisibility(View.GONE);
						}
						View web = webView;
						if (web != null) {
							web.setVisibility(View.GONE);
						}
					} else {
						if (shortBody != null) {
							shortBody.setVisibility(View.GONE);
						}
						// The tag is set to the uuid before loadContent, which returns at once
						// unless the tag matches. The web view stays INVISIBLE until the page
						// finishes loading and fades in.
						if (webView != null && message.hasBody() && needsRender(message)) {
							contentNotAvailableView.setVisibility(View.GONE);
							webView.setTag(message.getUuid());
							webView.setVisibility(View.INVISIBLE);
							loadContent(message);
						}
					}
				} else {
					View web = webView;
					if (web != null) {
						web.setVisibility(View.GONE);
					}
					if (this.shortBodyView != null) {
						boolean loaded = message.hasBody();
						TextView shortBody = this.shortBodyView;
						if (loaded) {
							// isOwnMessage, set above from the first sender, picks the bubble
							// background: the own bubble for the user's messages, else the other's.
							shortBody.setBackgroundResource(isOwnMessage
									? R.drawable.default_speech_me
									: R.drawable.default_speech_other);
							this.shortBodyView.setText(message.getBody());
							this.shortBodyView.setVisibility(View.VISIBLE);
						} else {
							shortBody.setText(R.string.lblOfflineNoContentAvailable);
						}
					}
				}
				View attachments = attachmentList;
				// Attachments are bound only while the grid is not yet visible, so a repeated bind
				// does not rebuild it. All attachments are passed, with no single changed
				// attachment.
				if (attachments == null || attachments.getVisibility() != View.VISIBLE) {
					View attachments1 = attachmentList;
					if (attachments1 != null) {
						attachments1.setVisibility(View.GONE);
					}
					List atts = message.getAttachments();
					if (atts != null && !atts.isEmpty()) {
						bindAttachments$default(this, message, message.getAttachments(), null, 4, null);
					}
				}
				subjectView.setVisibility(View.VISIBLE);
				flaggedButton.setVisibility(View.VISIBLE);
				XwModule.Permissions replyPermissions = this.permissions;
				// Without create permission the reply buttons are INVISIBLE rather than GONE, so
				// the header keeps their space.
				replyButton.setVisibility(replyPermissions != null && replyPermissions.canCreate() ? View.VISIBLE : View.INVISIBLE);
				XwModule.Permissions menuPermissions = this.permissions;
				replyMenuButton.setVisibility(menuPermissions != null && menuPermissions.canCreate() ? View.VISIBLE : View.INVISIBLE);
				dateView.setVisibility(View.VISIBLE);
				senderImage.setVisibility(View.VISIBLE);
				senderView.setVisibility(View.VISIBLE);
				recipientView.setVisibility(View.VISIBLE);
				expandIcon.setVisibility(View.VISIBLE);
				// Re-applies the details state with a 50 ms fade; expandDetails rebuilds its rows
				// from the message now stored in the field.
				if (detailsExpanded) {
					expandDetails(true, 50L);
					return;
				}
				collapseDetails(true, 50L);
				return;
			}
			bindSubject(message);
			if (getViewModel().isNetworkConnected()) {
				showErrorStatus(null);
				return;
			}
			showErrorStatus(res.getString(R.string.lblOfflineNoContentAvailable));
			return;
		}
		String error;
		if (res == null || (error = res.getString(R.string.lblActionError)) == null) {
			// ":(" is the fallback text used when no string resource is available.
			error = ":(";
		}
		showErrorStatus(error);
	}

	public final void toggleDetails(boolean isAnimated) {
		// Ignored while no message is loaded. Each call flips the state with the 200 ms default
		// duration.
		if (message == null) {
			return;
		}
		if (detailsExpanded) {
			collapseDetailsDefault(this, isAnimated, 0L, 2, null);
			return;
		}
		expandDetailsDefault(this, isAnimated, 0L, 2, null);
	}

	@Override
	public void onItemAdded(XwMessageMoveBottomSheet dialog, long folderId, IXwFolder fsItem) {
		// The move sheet's pick. The sheet is always dismissed, but only an XwMessageFolder target
		// moves the message, from folderId to the picked folder's id.
		dialog.dismiss();
		XwMessage message = this.message;
		if (message != null && fsItem instanceof XwMessageFolder) {
			moveMessage(folderId, ((XwMessageFolder) fsItem).getId(), message);
		}
	}

	public final void onToggleFlag() {
		// Dereferences this.message directly, so it needs a loaded message; toggleFlagged then
		// checks the body and the permission.
		toggleFlagged(!this.message.isFlagged());
	}

	@Override
	public void onResult(FilterResult filterResult) {
		// Type 0 composes to the XwRecipient in the data. Type 1 dials and type 2 texts the
		// XwContactProperty's data, and type 3 opens the contact view for a participant with no
		// known contact. Any other type is ignored.
		int type = filterResult.getType();
		if (type != 0) {
			if (type == 1) {
				XwContactProperty property = (XwContactProperty) filterResult.getData();
				try {
					Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", property.getData(), null));
					// The dial and SMS intents are limited to the package that
					// BaseApplication.getAppPackageName() returns. A failure to start them is only
					// printed.
					intent.setPackage(BaseApplication.getAppPackageName());
					startActivity(intent);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			if (type == 2) {
				XwContactProperty property = (XwContactProperty) filterResult.getData();
				try {
					Intent intent = new Intent("android.intent.action.SENDTO",
							Uri.fromParts("smsto", property.getData(), null));
					intent.setPackage(BaseApplication.getAppPackageName());
					startActivity(intent);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			if (type == 3) {
				XwConversationList.Item participant = (XwConversationList.Item) filterResult.getData();
				openContact(user, participant, null);
				return;
			}
			return;
		}
		MessagingHelper helper = new MessagingHelper(requireContext());
		XwRecipient recipient = (XwRecipient) filterResult.getData();
		if (BuildFlags.USE_DRAFT_BUILDER) {
			List recipients = new ArrayList<>();
			XwMessageRecipient messageRecipient = new XwMessageRecipient();
			messageRecipient.setDisplayName(recipient.getName());
			messageRecipient.setAddress(recipient.getAddress());
			recipients.add(messageRecipient);
			FragmentActivity activity = requireActivity();
			helper.sendTemplateMessage((MainActivity) activity, MessageAction.CREATE, MessageType.EMAIL, null, null, recipients);
			return;
		}
		List recipients = new ArrayList<>();
		recipients.add(recipient);
		FragmentActivity activity = requireActivity();
		helper.sendMessage((MainActivity) activity, 1, MessageType.EMAIL, null, recipients);
	}

	public final void toggleReadState() {
		// Flips the read state, so a read message becomes unread and an unread one read, but only
		// when the body is loaded. The write goes through updateStarOrRead(boolean), which posts
		// it to the main looper.
		XwMessage message = this.message;
		if (message != null && message.hasBody()) {
			XwMessage current = this.message;
			updateStarOrRead(!(current != null && current.isRead()));
		}
	}

	public final void toggleLightMode() {
		// The message's deleted flag carries the force-light state, and shouldForceDark in
		// loadContent reads it. In multi-pane mode each call flips it; otherwise the call always
		// turns it off.
		boolean light;
		if (isMultiPane()) {
			light = !this.message.isDeleted();
		} else {
			light = false;
		}
		// The state is stored with setForceLightMode, and the background is set to white when on
		// and to colorBackground when off. loadContent then re-renders, but only while the web
		// view's tag still equals the uuid.
		MessageTable table = new MessageTable();
		if (light) {
			String uuid = this.message.getUuid();
			table.setForceLightMode(uuid, this.message.getAccountId(), true);
			this.message.setDeleted(true);
			webView.setBackgroundColor(ResourcesCompat.getColor(requireContext().getResources(), R.color.colorWhite,
					requireContext().getTheme()));
		} else {
			String uuid = this.message.getUuid();
			table.setForceLightMode(uuid, this.message.getAccountId(), false);
			this.message.setDeleted(false);
			webView.setBackgroundColor(ResourcesCompat.getColor(requireContext().getResources(), R.color.colorBackground,
					requireContext().getTheme()));
		}
		loadContent(this.message);
	}

	public final void bindSubject(XwMessage message) {
		View subject = this.subjectView;
		if (subject != null) {
			subject.setVisibility(View.VISIBLE);
		}
		CharSequence text;
		// An empty subject shows lblMessageMissingSubject, while a null subject or null message
		// sets null text. The star is refreshed from this.message, not from the argument.
		if (message != null && (text = message.getSubject()) != null && text.length() == 0) {
			TextView label = this.subjectView;
			if (label != null) {
				label.setText(requireContext().getResources().getString(R.string.lblMessageMissingSubject));
			}
		} else {
			TextView label = this.subjectView;
			if (label != null) {
				label.setText(message != null ? message.getSubject() : null);
			}
		}
		bindFlagButton(requireContext().getResources());
	}

	public final void moveCurrentMessageToFolder(long targetFolderId) {
		XwMessage message = this.message;
		if (message != null && message.hasBody()) {
			try {
				long folderId = this.message.getSequence();
				moveMessage(folderId, targetFolderId, this.message);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	public final void deleteCurrentMessage() {
		XwMessage message = this.message;
		if (message != null && message.hasBody()) {
			MessageDetailFragment2 xz = getListFragment();
			// The trash folder id comes from the list, or is 0 when there is no list.
			long trashFolderId = xz != null ? xz.getTrashFolderId() : 0L;
			Resources res = requireContext().getResources();
			XwMessage current = this.message;
			// messages already in that folder are removed for good, so ask first
			if (current != null && current.getSequence() == trashFolderId) {
				String title = res.getString(R.string.actionDelete);
				String text = res.getString(R.string.hintDeleteItem);
				String confirm = res.getString(R.string.actionDelete);
				String cancel = res.getString(R.string.actionCancel);
				ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(requireContext(), title, text, confirm, cancel);
				dialog.setListener(new ConfirmDialogListener() {
					@Override
					public void onResult(boolean confirmed, XwApiError error) {
						// The message is read again when the user confirms. Its sequence becomes
						// the source and trashFolderId the target; because the two are equal,
						// performDelete removes the rows instead of moving them.
						if (confirmed) {
							XwMessage selected = MessagePageFragment.this.getMessage();
							if (selected != null) {
								MessagePageFragment.onDeleteRequested(MessagePageFragment.this, selected.getSequence(), trashFolderId, selected);
							}
						}
					}
				});
				dialog.configure(dialog, this);
				dialog.setOwnerActivity(requireActivity());
				dialog.show();
				return;
			}
			XwMessage selected = this.message;
			if (selected != null) {
				deleteMessage(selected.getSequence(), trashFolderId, selected);
			}
		}
	}

	public final void unsubscribe() {
		XwMessage message = this.message;
		if (message != null) {
			// The unsubscribe path depends on the message's address: a mailto method opens a
			// compose screen, an address name of exactly "POST" calls the mailbox API, and
			// anything else opens the label as a URL.
			UnsubscribeMethod method = message.getAddress().getMethod();
			if (method != null && method.isMailto()) {
				// A new unsubscribe message is built from the address label. With
				// USE_DRAFT_BUILDER, its buildMailto recipients and its subject go into a CREATE
				// template; otherwise its reply recipients go to sendMessage with action code 1.
				XwMessage mailto = XwMessage.createUnsubscribe(requireContext().getResources(), message.getAddressLabel());
				DraftBuilder builder = new DraftBuilder();
				Context context = requireContext();
				MessagingHelper helper = new MessagingHelper(context);
				if (BuildFlags.USE_DRAFT_BUILDER) {
					MessageResult linkResult = builder.buildMailto(mailto, null, false);
					FragmentActivity activity = requireActivity();
					MainActivity mainActivity = (MainActivity) activity;
					String subject = mailto.getSubject();
					helper.sendTemplateMessage(mainActivity, MessageAction.CREATE, MessageType.EMAIL, null, new XwMessageTemplate(subject, null, null, null), linkResult.getRecipients());
				} else {
					Collection senders = (Collection) builder.getReplyRecipients(mailto, false, false);
					ArrayList recipients = new ArrayList<>(senders);
					FragmentActivity activity = requireActivity();
					helper.sendMessage((MainActivity) activity, 1, MessageType.EMAIL, mailto, recipients);
				}
			} else if (Objects.equals(message.getAddressName(), "POST")) {
				ActivityContext api = getMailboxApi();
				String url = message.getAddressLabel();
				// A null label is sent as an empty string. The call reports to mailboxListener
				// like every call made through getMailboxApi.
				String target = url == null ? "" : url;
				String httpMethod = message.getAddressName();
				api.sendUnsubscribe(target, httpMethod);
			} else {
				String url = message.getAddressLabel();
				IntentBuilder builder = new UrlIntentBuilder(url);
				// Any failure to build or start the URL intent is only printed.
				try {
					Intent intent = builder.build(requireContext());
					requireContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final void deleteMessage(long sourceFolderId, long targetFolderId, XwMessage message) {
		// Off tablet, preference 1033 above 0, or a list in layout mode 1, hands the message to
		// the list's postMessageSelected. On a tablet the preference is not read. Otherwise an
		// undo snackbar is shown on the list's view. Without a list fragment or its view, nothing
		// happens.
		XwUserPreferenceSet set = getUserPreferences();
		boolean delegateToList;
		if (!isTablet && set != null) {
			Integer value = (Integer) set.getValue(1033, 0, PreferenceType.NUMERIC);
			delegateToList = (value != null ? value.intValue() : 0) > 0;
		} else {
			delegateToList = false;
		}
		deleting: {
			if (!delegateToList) {
				if (!isTablet) {
					MessageDetailFragment2 xz = getListFragment();
					if (xz != null && xz.getLayoutMode() == 1) {
						break deleting;
					}
				}
				Fragment fragment = getListFragment();
				if (fragment != null) {
					View view = fragment.getView();
					if (view == null) {
						return;
					}
					Context context = requireContext();
					List messages = ListUtils.singletonList(message);
					String uuid = message.getUuid();
					MessageTable table = new MessageTable();
					AtomicInteger actionId = new AtomicInteger();
					MessageDetailFragment2 xz = getListFragment();
					XwUser currentUser = user;
					int index = messageIndex;
					MainActivity activity = (MainActivity) context;
					int size = messages.size();
					// The work action is built with performDelete's argument list, and the undo
					// lambda calls onDeleteConfirmed. Both share actionId, and the last snackbar
					// argument is true when source and target folder are the same.
					BackgroundTaskRunnable workAction = new BackgroundTaskRunnable(sourceFolderId, targetFolderId, table, context, this, messages, actionId, uuid);
					activity.showUndoSnackbar(view, R.string.actionDelete, size, workAction,
							() -> onDeleteConfirmed(actionId, table, sourceFolderId, xz, currentUser, uuid, index, this, targetFolderId), sourceFolderId == targetFolderId);
					return;
				}
				return;
			}
		}
		MessageDetailFragment2 xz = getListFragment();
		if (xz != null) {
			xz.postMessageSelected(message, targetFolderId);
		}
	}

	public final void showErrorStatus(String error) {
		// The web view is set to GONE after the status text; it comes back only through the
		// fade-in in loadContent.
		showLoadingMessage(error);
		View web = webView;
		if (web != null) {
			web.setVisibility(View.GONE);
		}
	}

	public final void bindAttachments(XwMessage message, List attachments, XwMessageAttachment attachment) {
		// With SUPPORTS_EVENT_INVITES, the first attachment whose calendar event list is non-empty
		// becomes the invitation. Every attachment scanned must return a non-null list, because
		// isEmpty() is called on it.
		if (BuildFlags.SUPPORTS_EVENT_INVITES) {
			Iterator iterator = attachments.iterator();
			Object found;
			List events;
			do {
				if (!iterator.hasNext()) {
					found = null;
					break;
				}
				found = iterator.next();
				events = ((XwMessageAttachment) found).getCalendarEvents();
			} while (events.isEmpty());
			XwMessageAttachment invitation = (XwMessageAttachment) found;
			if (invitation != null) {
				List invitationEvents = invitation.getCalendarEvents();
				if (invitationEvents != null) {
					XwCalendarEvent event = (XwCalendarEvent) CollectionsKt.firstOrNull(invitationEvents);
					if (event != null) {
						View view = eventInvitationView;
						if (view != null) {
							view.setVisibility(View.VISIBLE);
							// The banner title shows the event's start to end range, formatted
							// with formatDateTimeDayOfWeekShort.
							String title = new DateFormatter()
									.formatRange(getResources(), R.string.formatDateTimeDayOfWeekShort,
									event.getStartTime(), event.getEndTime());
							TextView titleLabel = (TextView) view.findViewById(R.id.lbl_event_title);
							if (titleLabel != null) {
								titleLabel.setText(title);
							}
							// Only an unanswered message gets the RSVP button. The event tag set
							// here is what calendarListener later reads to attach conflicts.
							if (!message.isAnswered()) {
								View rsvpButton = (Button) view.findViewById(R.id.btn_rsvp);
								if (rsvpButton != null) {
									rsvpButton.setVisibility(View.VISIBLE);
									rsvpButton.setTag(event);
									MessagePageFragment v = this;
									rsvpButton.setOnClickListener(clicked -> onRsvpClicked(v, message, event, clicked));
								}
							} else {
								View rsvpButton = (Button) view.findViewById(R.id.btn_rsvp);
								if (rsvpButton != null) {
									rsvpButton.setVisibility(View.GONE);
								}
							}
							// Loads the user's events over the invitation's time span, passing no
							// folder ids. The result arrives in calendarListener, which counts the
							// conflicts.
							XwCalendarModel model = XwCalendarModel.forRange(event.getStartCalendar(), event.getEndCalendar());
							EventLoader loader = getCalendarHelper();
							Long[] folderIds = new Long[0];
							loader.loadEvents(true, folderIds, model);
						}
					}
				}
			}
		}
		// The attachment grid is shown whether or not an invitation was found.
		showAttachmentList(attachments);
	}

	public final boolean isDarkModeEnabled() {
		// On API 29 and above only ALGORITHMIC_DARKENING counts, and below 29 only FORCE_DARK. For
		// example, API 33 with only FORCE_DARK supported returns false.
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= 29 && FeatureFlags.isSupported("ALGORITHMIC_DARKENING")) {
			return true;
		}
		return sdk < 29 && FeatureFlags.isSupported("FORCE_DARK");
	}

	public final void downloadAttachment(XwMessageAttachment attachment, DownloadSource action) {
		// The download starts before the progress dialog opens. attachmentListener closes the
		// dialog on error and on completion.
		getMailboxApi().downloadAttachment(attachment, action, attachmentListener);
		String text = requireContext().getResources().getString(R.string.lblDownload);
		showProgressDialog(text, false);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The message travels in the item's intent, which onCreateContextMenu attached. If it is
		// missing, replyToMessage and forwardMessage fall back to this.message.
		Intent intent = item.getIntent();
		XwMessage message;
		if (intent != null) {
			message = (XwMessage) intent.getParcelableExtra("message");
		} else {
			message = null;
		}
		int itemId = item.getItemId();
		// Item id 0 replies, 1 replies to all and 2 forwards; other ids go to the superclass.
		if (itemId != 0) {
			if (itemId != 1) {
				if (itemId != 2) {
					return super.onContextItemSelected(item);
				}
				forwardMessage(message);
				return true;
			}
			replyToMessage(message, true);
			return true;
		}
		replyToMessage(message, false);
		return true;
	}

	public final void showAttachmentList(List attachments) {
		// Reuses the adapter when the list already has an AttachmentAdapter. Otherwise it builds
		// the grid layout and adapter once, so later calls only update the items.
		RecyclerView view = attachmentList;
		RecyclerView.Adapter noAdapter = null;
		AttachmentAdapter adapter;
		if ((view != null ? view.getAdapter() : null) instanceof AttachmentAdapter) {
			RecyclerView view1 = attachmentList;
			adapter = (AttachmentAdapter) (view1 != null ? view1.getAdapter() : noAdapter);
		} else {
			// Every cell spans one column, and the column width is cloudGridItemSize.
			XwGridLayoutManager manager = new XwGridLayoutManager(requireContext(), MessagePageFragment::spanSizeFor);
			manager.setColumnWidth((int) requireContext().getResources().getDimension(R.dimen.cloudGridItemSize));
			RecyclerView view1 = attachmentList;
			if (view1 != null) {
				view1.setLayoutManager(manager);
			}
			adapter = new AttachmentAdapter(requireContext(), new AttachmentAdapter.Listener() {
				@Override
				public void onAttachmentClicked(View view, XwMessageAttachment attachment, int position) {
					if (attachment != null) {
						MessagePageFragment.openAttachment(MessagePageFragment.this, attachment);
					}
				}

				@Override
				public void onAttachmentUpdated(View view, XwMessageAttachment attachment, int position) {
					// Replaces the attachment with the same id in a new list; for example, ids [5,
					// 7] with an updated 7 give [old 5, new 7]. A non-empty result is bound again
					// through onAttachmentChanged, which reuses this adapter.
					if (attachment != null) {
						MessagePageFragment v = MessagePageFragment.this;
						XwMessage message = v.getMessage();
						if (message != null) {
							List current = message.getAttachments();
							ArrayList updated;
							if (current != null) {
								Iterable iterable = current;
								updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
								for (XwMessageAttachment item : (Iterable<XwMessageAttachment>) iterable) {
									if (item.getId() == attachment.getId()) {
										item = attachment;
									}
									updated.add(item);
								}
							} else {
								updated = null;
							}
							message.setAttachments(updated);
							List refreshed = message.getAttachments();
							if (refreshed != null && !refreshed.isEmpty()) {
								MessagePageFragment.onAttachmentChanged(v, message, message.getAttachments(), attachment);
							}
						}
					}
				}
			});
			RecyclerView view2 = attachmentList;
			if (view2 != null) {
				view2.setAdapter(adapter);
			}
		}
		XwRecyclerView rv = attachmentList;
		if (rv != null) {
			if (adapter != null) {
				adapter.updateItems(attachments, rv);
			}
			// The grid restarts from alpha 0 and fades in after a 500 ms delay on every call.
			rv.setAlpha(0.0F);
			rv.setVisibility(View.VISIBLE);
			rv.animate().alpha(1.0F).setStartDelay(500L).start();
		}
	}

	@Override
	public void onRsvpSheetClosed(MessageRsvpBottomSheet dialog) {
		dialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the page arguments: the tablet flag, the metadata under ".uuid" and the index
		// under ".index" (0 when absent). From TIRAMISU on, the typed getParcelable is used;
		// earlier, any other parcelable type counts as missing.
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
		Bundle bundle = getArguments();
		if (bundle != null) {
			isTablet = bundle.getBoolean(TabletFragment.IS_TABLET_KEY, false);
			XwMessageMetadata parcelable;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				parcelable = bundle.getParcelable(".uuid", XwMessageMetadata.class);
			} else {
				Parcelable legacy = bundle.getParcelable(".uuid");
				parcelable = legacy instanceof XwMessageMetadata ? (XwMessageMetadata) legacy : null;
			}
			metadata = parcelable;
			messageIndex = bundle.getInt(".index", 0);
			XwMessageMetadata current = metadata;
			pendingRefresh = !(current != null && current.isComplete());
		}
	}

	public final void fetchCurrentMessage() {
		// Fetches the current message at LOW priority; without a message nothing is sent.
		XwMessage message = this.message;
		if (message != null) {
			ActivityContext api = getMailboxApi();
			String uuid = message.getUuid();
			api.fetchMessage(uuid, FetchPriority.LOW);
		}
	}

	public final void loadMessage(XwMessageMetadata metadata) {
		// Needs a user with preferences and non-null metadata; otherwise it shows lblActionError
		// and reports E_USER_NOT_FOUND to the list.
		XwUser currentUser = this.user;
		if (currentUser != null) {
			if (currentUser.getPreferences() != null && metadata != null) {
				// Clearing the tag makes needsRender true, so the next bind renders again even for
				// the same uuid.
				clearWebViewTag();
				MessageDetailFragment2 xz = getListFragment();
				if (xz != null) {
					XwMessage current = xz.getMessage();
					if (current != null && Objects.equals(metadata.getUuid(), current.getUuid())) {
						// When the list already holds this message, it is bound at once as a
						// non-cache result, before the server load below.
						mailboxListener.onMessageLoaded(current, false, null);
					}
				}
				MessageDetailFragment2 xz1 = getListFragment();
				if (xz1 != null) {
					// Reports to the list with a null error before the load is started.
					xz1.onMessageFetchFailed(this, messageIndex, null);
				}
				Integer value = (Integer) this.user.getPreferences().getValue(1027, 0, PreferenceType.NUMERIC);
				FetchPriority priority = FetchPriority.Companion.fromValue(value != null ? value.intValue() : 0);
				// The first argument is true when the metadata is incomplete. The priority comes
				// from preference 1027, with 0 when unset.
				getMailboxApi().loadMessage(!metadata.isComplete(), metadata.getUuid(), metadata.getType(), priority);
				return;
			}
		}
		showErrorStatus(requireContext().getResources().getString(R.string.lblActionError));
		MessageDetailFragment2 xz = getListFragment();
		if (xz != null) {
			xz.onMessageFetchFailed(this, messageIndex, "E_USER_NOT_FOUND");
		}
	}

	public final void forwardMessage(XwMessage message) {
		// A null argument falls back to this.message, and nothing happens when both are null. With
		// USE_DRAFT_BUILDER the forward goes by uuid as a FORWARD template; otherwise the message
		// is passed to sendMessage with action code 3.
		if (message == null) {
			message = this.message;
			if (message == null) {
				return;
			}
		}
		XwMessage target = message;
		MessagingHelper helper = new MessagingHelper(requireContext());
		if (BuildFlags.USE_DRAFT_BUILDER) {
			FragmentActivity activity = requireActivity();
			helper.sendTemplateMessage((MainActivity) activity, MessageAction.FORWARD, MessageType.EMAIL, target.getUuid(), null, null);
			return;
		}
		FragmentActivity activity = requireActivity();
		helper.sendMessage((MainActivity) activity, 3, MessageType.EMAIL, target, null);
	}

	@Override
	public void onRsvpSubmitted(MessageRsvpBottomSheet dialog, XwMessage message, XwCalendarEvent event, RsvpStatus rsvp, String comment) {
		dialog.dismiss();
		// The sheet is closed before the RSVP is sent through the mailbox API, which reports to
		// onRsvpResult.
		getMailboxApi().sendRsvp(message, event, rsvp, comment);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Looks up the page's views once. senderView is assigned only when lbl_sender exists;
		// otherwise it stays null.
		View bubble = inflater.inflate(R.layout.fragment_message_detail_page, container, false);
		TextView senderLabel = null;
		if (bubble != null) {
			scrollView = (ScrollView) bubble.findViewById(R.id.scroll_view);
			webView = (XwWebView) bubble.findViewById(R.id.web_view);
			shortBodyView = (TextView) bubble.findViewById(R.id.mailbox_messagedetail_shortmessage_body);
			subjectView = (TextView) bubble.findViewById(R.id.lbl_subject);
			senderImage = (XwContactImageView) bubble.findViewById(R.id.lbl_sender_short);
			dateView = (TextView) bubble.findViewById(R.id.lbl_date);
			answeredIcon = (ImageView) bubble.findViewById(R.id.icon_answered);
			expandIcon = (ImageView) bubble.findViewById(R.id.icon_expand);
			flaggedButton = (ImageButton) bubble.findViewById(R.id.btn_flagged);
			replyButton = (ImageButton) bubble.findViewById(R.id.btn_reply);
			replyMenuButton = (ImageButton) bubble.findViewById(R.id.btn_reply_menu);
			attachmentList = (XwRecyclerView) bubble.findViewById(R.id.attachment_layout);
			recipientView = (TextView) bubble.findViewById(R.id.lbl_recipient);
			TextView sender = (TextView) bubble.findViewById(R.id.lbl_sender);
			if (sender != null) {
				ViewParent parent = sender.getParent();
				MessagePageFragment v = this;
				((ViewGroup) parent).setOnClickListener(clicked -> onSenderClicked(v, clicked));
				senderLabel = sender;
			}
			senderView = senderLabel;
			contentNotAvailableView = (TextView) bubble.findViewById(R.id.messagedetail_contentNotAvailable);
			imagesView = bubble.findViewById(R.id.lbl_images);
			conversationDetailsView = bubble.findViewById(R.id.view_conversation_details);
			unsubscribeView = bubble.findViewById(R.id.view_unsubscribe_newsletter);
			eventInvitationView = bubble.findViewById(R.id.view_respond_event_invitation);
		}
		if (container != null) {
			LayoutTransition layoutTransition = container.getLayoutTransition();
			if (layoutTransition != null) {
				// Stops the container's layout transitions from animating the parent views as
				// well.
				layoutTransition.setAnimateParentHierarchy(false);
			}
		}
		return bubble;
	}

	public final XwMessage getMessage() {
		return message;
	}

	/**
	 * Returns null whenever getParentFragment() is not a MessageDetailFragment2; every list step in this class is
	 * then skipped.
	 */
	public final MessageDetailFragment2 getListFragment() {
		// See the note above on what a null result means.
		Fragment fragment = getParentFragment();
		if (fragment instanceof MessageDetailFragment2) {
			return (MessageDetailFragment2) fragment;
		}
		return null;
	}

	@Override
	public void onDestroyView() {
		// The web view is destroyed and the field cleared, so later callbacks see null.
		// super.onDestroyView runs in finally even if destroy throws.
		try {
			XwWebView view = webView;
			if (view != null) {
				view.destroy();
			}
			webView = null;
		} catch (Exception e) {
			return;
		} finally {
			super.onDestroyView();
		}
	}

	public final int getMessageIndex() {
		return messageIndex;
	}

	public final void showImportSheet(File file) {
		XwImportFileIntent intent = XwImportFileIntent.companion.createFromFile(requireContext(), file);
		List intents = ListUtils.singletonList(intent);
		List groups = BaseApplication.getCurrentUser().getGroups();
		BaseBottomSheetFragment sheet = ImportFileActionBottomSheet.Companion.newInstance(intents, groups);
		sheet.show(getChildFragmentManager(), sheet.getClass().getName());
	}

	public final void collapseDetails(boolean isAnimated, long duration) {
		// Uses expandIcon and conversationDetailsView without null checks, so it needs a created
		// view. After the animated fade the alpha stays at 0; expandDetails resets it when its own
		// fade starts.
		detailsExpanded = false;
		int animTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
		expandIcon.animate().rotation(0.0F).setDuration(animTime).setInterpolator(new AccelerateDecelerateInterpolator())
				.start();
		View details = conversationDetailsView;
		if (!isAnimated) {
			details.setVisibility(View.GONE);
			return;
		}
		details.animate().alpha(0.0F).setDuration(duration).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animation) {
				MessagePageFragment.getConversationDetailsView(MessagePageFragment.this).setVisibility(View.GONE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				MessagePageFragment.getConversationDetailsView(MessagePageFragment.this).setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationStart(Animator animation) {
			}
		}).start();
	}

	@Override
	public XwModule.Permissions getPermissions() {
		// Takes the permissions of a MessageDetailFragment2 parent; without that parent, or when
		// its permissions are null, everything is allowed.
		Fragment fragment = getParentFragment();
		if (fragment instanceof MessageDetailFragment2) {
			XwModule.Permissions permissions = ((MessageDetailFragment2) fragment).permissions;
			if (permissions == null) {
				permissions = XwModule.Permissions.allowAll();
			}
			return permissions;
		}
		return XwModule.Permissions.allowAll();
	}

	public final void hideLoading() {
		View view = getView();
		if (view != null) {
			view.findViewById(R.id.loading_layout).setVisibility(View.GONE);
		}
	}

	public final boolean needsRender(XwMessage message) {
		// No body always needs rendering. Otherwise the page renders only when the tag is not the
		// same uuid string; for example, a tag of "a1" with uuid "a1" skips the render, and a null
		// tag forces it.
		if (!message.hasBody()) {
			return true;
		}
		Object tag = webView.getTag();
		return !(tag instanceof String) || !Objects.equals(tag, message.getUuid());
	}

	public final void loadContent(XwMessage message) {
		// Returns at once unless the web view's tag equals the uuid. This skips a render that is
		// no longer wanted after clearWebViewTag, or when another message has been bound since.
		String uuid = message.getUuid();
		View view = webView;
		if (!Objects.equals(uuid, view != null ? view.getTag() : null)) {
			return;
		}
		StoreWebViewClient client = new StoreWebViewClient(requireContext(), new StoreWebViewClient.Listener() {
			@Override
			public boolean overrideIntent(WebView view, Intent intent) {
				// Taps on links in the mail open the copy-or-open popup instead of leaving the
				// page.
				MessagePageFragment.showUriPopup(MessagePageFragment.this, view, intent);
				return true;
			}

			@Override
			public boolean shouldForceDark(WebView view) {
				// True only in multi-pane mode when the force-light flag (isDeleted) is set or
				// dark mode is not supported. A true result paints the background white in
				// onPageStateChanged.
				return MessagePageFragment.this.isMultiPane() && (message.isDeleted() || !MessagePageFragment.this.isDarkModeEnabled());
			}

			@Override
			public void onPageStateChanged(WebView view, boolean finished) {
				view.setBackgroundColor(ResourcesCompat.getColor(MessagePageFragment.getContext(MessagePageFragment.this).getResources(),
						shouldForceDark(view) ? R.color.colorWhite
						: R.color.colorBackground, MessagePageFragment.getContext(MessagePageFragment.this).getTheme()));
				// A finished page that is not yet visible fades in from alpha 0;
				// WebViewScrollListener is attached to that fade.
				if (finished && view.getVisibility() != View.VISIBLE) {
					view.setAlpha(0.0F);
					view.setVisibility(View.VISIBLE);
					view.animate().alpha(1.0F).setListener(new WebViewScrollListener(MessagePageFragment.this)).start();
				}
			}
		});
		// The HTML load runs on the main looper, or is posted through the web view or a
		// main-thread Handler, as in onMessageLoaded.
		Runnable action = () -> loadMessageHtml(this, client, message);
		if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
			action.run();
			return;
		}
		View view1 = webView;
		if (view1 != null) {
			view1.post(action);
			return;
		}
		new Handler(Looper.getMainLooper()).post(action);
	}

	public final void showMoveSheet() {
		// Needs a loaded body. The sheet gets the message's sequence as the current folder, its
		// single uuid, and the permissions (all allowed when none are set).
		XwMessage message = this.message;
		if (message != null && message.hasBody()) {
			XwMessage current = this.message;
			if (current != null) {
				long folderId = current.getSequence();
				String[] uuids = new String[1];
				uuids[0] = current.getUuid();
				XwModule.Permissions permissions = this.permissions;
				if (permissions == null) {
					permissions = XwModule.Permissions.allowAll();
				}
				BaseBottomSheetFragment sheet = XwMessageMoveBottomSheet.Companion.newInstance(folderId, uuids, permissions);
				sheet.show(getChildFragmentManager(), sheet.getClass().getName());
			}
		}
	}

	public final void moveMessage(long sourceFolderId, long targetFolderId, XwMessage message) {
		// Uses the same choice as deleteMessage: off tablet, preference 1033 above 0 or list
		// layout mode 1 hands the move to the list's postFolderUpdate. Otherwise an undo snackbar
		// runs performMove, and its undo runs finishMove, with a shared actionId.
		XwUserPreferenceSet set = getUserPreferences();
		boolean delegateToList;
		if (!isTablet && set != null) {
			Integer value = (Integer) set.getValue(1033, 0, PreferenceType.NUMERIC);
			delegateToList = (value != null ? value.intValue() : 0) > 0;
		} else {
			delegateToList = false;
		}
		moving: {
			if (!delegateToList) {
				if (!isTablet) {
					MessageDetailFragment2 xz = getListFragment();
					if (xz != null && xz.getLayoutMode() == 1) {
						break moving;
					}
				}
				Fragment fragment = getListFragment();
				if (fragment != null) {
					View view = fragment.getView();
					if (view == null) {
						return;
					}
					Context context = requireContext();
					List messages = ListUtils.singletonList(message);
					String uuid = message.getUuid();
					MessageTable table = new MessageTable();
					AtomicInteger actionId = new AtomicInteger();
					MessageDetailFragment2 xz = getListFragment();
					XwUser currentUser = user;
					int index = messageIndex;
					((MainActivity) context)
							.showUndoSnackbar(view, R.string.actionMove, messages.size(),
							() -> performMove(table, messages, targetFolderId, actionId, this, uuid, sourceFolderId),
							() -> finishMove(actionId, table, sourceFolderId, xz, currentUser, uuid, index, this, targetFolderId), false);
					return;
				}
				return;
			}
		}
		MessageDetailFragment2 xz = getListFragment();
		if (xz != null) {
			xz.postFolderUpdate(message, targetFolderId);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The three items carry the same intent holding this page's message. Their ids are read
		// back in onContextItemSelected.
		Intent intent = new Intent();
		intent.putExtra("message", message);
		menu.add(0, 0, 0, R.string.actionMailboxReply).setIntent(intent);
		menu.add(0, 1, 0, R.string.actionMailboxReplyAll).setIntent(intent);
		menu.add(0, 2, 0, R.string.actionMailboxForward).setIntent(intent);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onMessageLoaded(MessageAttachmentActionBottomSheet dialog) {
		dialog.dismiss();
	}

	public final void openContact(XwUser user, XwConversationList.Item participant, XwContact existingContact) {
		// Without a MessageDetailFragment2 parent nothing opens. The new fragment is added to the
		// parent's fragment manager in view_container_master and put on the back stack.
		Fragment it = getParentFragment();
		Fragment parent;
		if (it instanceof MessageDetailFragment2) {
			parent = (MessageDetailFragment2) it;
		} else {
			parent = null;
		}
		if (parent == null) {
			return;
		}
		XwModule module = new ModuleTable()
				.findByUid(BaseApplication.getReadableDatabase2(), "2", user.getId());
		// When no module row exists, every action is allowed.
		XwModule.Permissions perms = module == null ? XwModule.Permissions.allowAll() : module.getPermissions();
		FragmentManager fm = parent.getParentFragmentManager();
		// With no known contact and create permission, a new contact form is filled from the
		// participant, in the folder found for type 2 or folder 0 when there is none. With a known
		// contact and update permission, its detail page opens. Any other case shows the
		// missing-permission toast.
		if (existingContact == null && perms.canCreate()) {
			XwFolder folder = new FolderLookup().findFolder(requireContext(), BaseApplication.getReadableDatabase2(), user.getId(), 2L);
			ContactEditFragment editFragment = ContactEditFragment.newInstance(true, folder != null ? folder.getId() : 0L, -999L, participant);
			// The back-stack entry name is the fragment's simple class name followed by
			// ".message".
			String backStackName = editFragment.getClass().getSimpleName().concat(".message");
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.add(R.id.view_container_master, editFragment, editFragment.getClass().getName());
			transaction.addToBackStack(backStackName);
			transaction.setReorderingAllowed(true);
			transaction.commit();
			return;
		}
		if (existingContact != null && perms.canUpdate()) {
			ContactDetailFragment detailFragment = ContactDetailFragment.newInstance(true, existingContact.getFolderId(), existingContact.getId(), 0, existingContact.isStarred(), perms);
			String backStackName = detailFragment.getClass().getSimpleName().concat(".message");
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.add(R.id.view_container_master, detailFragment, detailFragment.getClass().getName());
			transaction.addToBackStack(backStackName);
			transaction.setReorderingAllowed(true);
			transaction.commit();
			return;
		}
		Toast.makeText(requireContext(), R.string.lblHintMissingPermission, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Printing needs a message, an requireContext() that is a BaseXwActivity, and a list fragment, which does
	 * the printing.
	 */
	public final void printMessage() {
		if (message != null && requireContext() instanceof BaseXwActivity) {
			Object systemService = requireActivity().getBaseContext().getSystemService("print");
			PrintManager pm = (PrintManager) systemService;
			MessageDetailFragment2 xz = getListFragment();
			if (xz != null) {
				xz.printMessageDocument(message, pm, new PrintAdapter());
			}
		}
	}

	public final void reloadMessage() {
		// Needs user preferences and a message. A synced message is always fetched at LOW
		// priority, whatever preference 1027 says.
		if (user.getPreferences() != null) {
			XwMessage message = this.message;
			if (message != null) {
				boolean isNetworkAvailable = getViewModel().isNetworkConnected();
				Integer value = (Integer) this.user.getPreferences().getValue(1027, 0, PreferenceType.NUMERIC);
				FetchPriority priority = FetchPriority.Companion.fromValue(value != null ? value.intValue() : 0);
				if (message.isSynced()) {
					priority = FetchPriority.LOW;
				}
				// A fetch is made only when rendering is needed, the body is missing or
				// forceReload is set, and a network is present. Every other case binds the stored
				// message as it is.
				boolean reload = needsRender(message) && (!message.hasBody() || forceReload);
				if (isNetworkAvailable && reload) {
					showLoadingMessage(null);
					forceReload = false;
					clearWebViewTag();
					ActivityContext api = getMailboxApi();
					String uuid = message.getUuid();
					MessageType type = message.getMessageType();
					api.loadMessage(true, uuid, type, priority);
					return;
				}
				bindMessage(message, false);
			}
		}
	}

	public final void replyToMessage(XwMessage message, boolean replyAll) {
		// A null argument falls back to this.message, and nothing happens when both are null.
		if (message == null) {
			message = this.message;
			if (message == null) {
				return;
			}
		}
		XwMessage target = message;
		DraftBuilder builder = new DraftBuilder();
		MessagingHelper helper = new MessagingHelper(requireContext());
		FolderLoader folderLoader = new FolderLoader();
		SQLiteDatabase database = BaseApplication.getReadableDatabase2();
		// True when the folder found for type 1 has the same id as the message's sequence. This
		// flag only affects the recipient list when the draft builder is not used.
		boolean inDefaultFolder = folderLoader.findFolderId(database, user.getId(), 1L) == target.getSequence();
		if (BuildFlags.USE_DRAFT_BUILDER) {
			FragmentActivity activity = requireActivity();
			// With USE_DRAFT_BUILDER the reply is built from the uuid. Otherwise the recipients
			// come from getReplyRecipients and go to sendMessage with code 4 for reply-all or 2
			// for reply.
			helper.sendTemplateMessage((MainActivity) activity, replyAll ? MessageAction.REPLY_ALL : MessageAction.REPLY, MessageType.EMAIL, target.getUuid(), null, null);
			return;
		}
		ArrayList recipients = new ArrayList<>((Collection) builder.getReplyRecipients(target, replyAll, inDefaultFolder));
		FragmentActivity activity = requireActivity();
		helper.sendMessage((MainActivity) activity, replyAll ? 4 : 2, MessageType.EMAIL, target, recipients);
	}

	@Override
	public void onItemRemoved(XwMessageMoveBottomSheet dialog, long folderId) {
		dialog.dismiss();
	}

	public final void clearWebViewTag() {
		View view = webView;
		if (view != null) {
			view.setTag(null);
		}
	}

	public final void bindFlagButton(Resources resources) {
		// Without the button nothing happens. A flagged message gets the filled star tinted
		// colorYellow; every other case, including a null message, gets the outline star tinted
		// colorTextPrimary.
		View button = flaggedButton;
		if (button == null) {
			return;
		}
		button.setVisibility(View.VISIBLE);
		XwMessage message = this.message;
		if (message != null) {
			if (message.isFlagged()) {
				flaggedButton.setImageResource(R.drawable.va_ic_star_filled_black_32dp);
				flaggedButton.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorYellow,
						requireContext().getTheme())));
				return;
			}
		}
		flaggedButton.setImageResource(R.drawable.va_ic_star_black_32dp);
		flaggedButton.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorTextPrimary,
				requireContext().getTheme())));
	}

	public final void toggleFlagged(boolean value) {
		// Needs a loaded body and update permission, and otherwise does nothing. Like the read
		// toggle, it sets the flag, writes it, syncs ImapFlag.FLAGGED with the previous value, and
		// reloads this.message from the table.
		XwMessage message = this.message;
		if (message != null && message.hasBody()) {
			XwModule.Permissions permissions = this.permissions;
			if (permissions != null && permissions.canUpdate()) {
				boolean previous = !value;
				XwMessage message1 = this.message;
				if (message1 != null) {
					message1.setFlagged(value);
				}
				XwMessage message2 = this.message;
				if (message2 != null) {
					List list = ListUtils.singletonList(message2);
					new MessageTable().updateStatuses(list);
					getMailboxApi().syncFlag(list, ImapFlag.FLAGGED, previous);
				}
				MessageTable table = new MessageTable();
				SQLiteDatabase database = BaseApplication.getReadableDatabase2();
				long id = user.getId();
				XwMessage message3 = this.message;
				this.message = table.findWithAttachments(database, id, message3 != null ? message3.getUuid() : null);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Resets every header and body view to hidden or empty, so nothing from the layout shows
		// before the first bind.
		super.onViewCreated(view, savedInstanceState);
		detailsExpanded = false;
		View web = webView;
		if (web != null) {
			web.setFocusable(false);
		}
		View web1 = webView;
		if (web1 != null) {
			web1.setHorizontalScrollBarEnabled(false);
		}
		View web2 = webView;
		if (web2 != null) {
			web2.setVerticalScrollBarEnabled(false);
		}
		WebView web3 = webView;
		if (web3 != null) {
			// Gives the web view its chrome client and the no-op zoom delegate, and turns off
			// focus and scroll bars.
			web3.setWebChromeClient(new ContextWebChromeClient(requireContext()));
		}
		XwWebView web4 = webView;
		if (web4 != null) {
			web4.setZoomDelegate(zoomDelegate);
		}
		WebView web5 = webView;
		if (web5 != null) {
			WebSettings settings = web5.getSettings();
			if (settings != null) {
				// Cached resources are used even when stale.
				settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
		}
		View images = this.imagesView;
		if (images != null) {
			images.setVisibility(View.GONE);
		}
		View unsubscribe = unsubscribeView;
		if (unsubscribe != null) {
			unsubscribe.setVisibility(View.GONE);
		}
		View invitation = eventInvitationView;
		if (invitation != null) {
			invitation.setVisibility(View.GONE);
		}
		View flagged = flaggedButton;
		if (flagged != null) {
			flagged.setVisibility(View.INVISIBLE);
		}
		View flagged1 = flaggedButton;
		if (flagged1 != null) {
			flagged1.setOnClickListener(clicked -> onFlagClicked(this, clicked));
		}
		View reply = replyButton;
		if (reply != null) {
			reply.setVisibility(View.INVISIBLE);
		}
		View reply1 = replyButton;
		if (reply1 != null) {
			reply1.setOnClickListener(clicked -> onReplyClicked(this, clicked));
		}
		ImageButton button = replyMenuButton;
		if (button != null) {
			button.setVisibility(View.INVISIBLE);
			button.setOnClickListener(clicked -> showReplyMenu(button, clicked));
			// Registering the button lets showReplyMenu open the context menu that
			// onCreateContextMenu builds.
			registerForContextMenu(button);
		}
		View subject = this.subjectView;
		if (subject != null) {
			subject.setVisibility(View.INVISIBLE);
		}
		TextView subject1 = this.subjectView;
		if (subject1 != null) {
			subject1.setText(null);
		}
		View date = this.dateView;
		if (date != null) {
			date.setVisibility(View.INVISIBLE);
		}
		TextView date1 = this.dateView;
		if (date1 != null) {
			date1.setText(null);
		}
		View image = this.senderImage;
		if (image != null) {
			image.setVisibility(View.INVISIBLE);
		}
		View sender = this.senderView;
		if (sender != null) {
			sender.setVisibility(View.INVISIBLE);
		}
		TextView sender1 = this.senderView;
		if (sender1 != null) {
			sender1.setText(null);
		}
		View recipient = this.recipientView;
		if (recipient != null) {
			recipient.setVisibility(View.INVISIBLE);
		}
		TextView recipient1 = this.recipientView;
		if (recipient1 != null) {
			recipient1.setText(null);
		}
		ImageView answered = answeredIcon;
		if (answered != null) {
			answered.setVisibility(View.INVISIBLE);
		}
		ImageView expand = expandIcon;
		if (expand != null) {
			expand.setVisibility(View.INVISIBLE);
		}
		View details = conversationDetailsView;
		if (details != null) {
			details.setVisibility(View.GONE);
		}
		View web6 = webView;
		if (web6 != null) {
			web6.setVisibility(View.GONE);
		}
		View shortBody = this.shortBodyView;
		if (shortBody != null) {
			shortBody.setVisibility(View.INVISIBLE);
		}
		View attachments = attachmentList;
		if (attachments != null) {
			attachments.setVisibility(View.INVISIBLE);
		}
		// requireNonNull throws here when there is no current user.
		XwUser currentUser = Objects.requireNonNull(BaseApplication.getCurrentUser());
		user = currentUser;
		// The loading text is shown first, then loadMessage starts with the metadata from the
		// arguments.
		showErrorStatus$default(this, null, 1, null);
		loadMessage(metadata);
	}

	/**
	 * Always posted to the main looper. When the content is not yet loaded, the update waits 250
	 * ms. The static version checks the message and isAdded() again when it runs.
	 */
	public final void updateStarOrRead(boolean value) {
		if (message == null) {
			return;
		}
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable action = () -> updateStarOrRead(this, value);
		XwMessage message = this.message;
		if (message != null && message.hasBody()) {
			handler.post(action);
			return;
		}
		handler.postDelayed(action, 250L);
	}

	@Override
	public void onAttachmentClicked(MessageAttachmentActionBottomSheet dialog, XwMessage message, XwMessageAttachment attachment, DownloadSource action) {
		// The sheet is always dismissed. COPY_TO_CLOUD opens the import sheet for this attachment,
		// VIEW and DOWNLOAD start a download, and any other action does nothing.
		dialog.dismiss();
		switch (action) {
			case COPY_TO_CLOUD: {
				XwImportMessageAttachmentIntent intent = XwImportMessageAttachmentIntent.companion.create(message, attachment);
				List intents = ListUtils.singletonList(intent);
				List groups = BaseApplication.getCurrentUser().getGroups();
				BaseBottomSheetFragment sheet = ImportFileActionBottomSheet.Companion.newInstance(intents, groups);
				sheet.show(getChildFragmentManager(), sheet.getClass().getName());
				return;
			}
			case VIEW:
			case DOWNLOAD:
				downloadAttachment(attachment, action);
				return;
		}
	}

	public final void showAttachmentActions(XwMessageAttachment attachment) {
		// The sheet looks the message up by its uuid, which an attachment row keeps as its name.
		String messageUuid = attachment.getName();
		List groups = BaseApplication.getCurrentUser().getGroups();
		BaseBottomSheetFragment sheet = MessageAttachmentActionBottomSheet.Companion.newInstance(messageUuid, attachment, groups, getPermissions());
		sheet.show(getChildFragmentManager(), sheet.getClass().getName());
	}

	public final void showUriPopup(View view, Intent intent) {
		// Links without data are ignored.
		if (intent.getData() == null) {
			return;
		}
		PopupWindow window = new PopupWindow(LayoutInflater.from(requireContext())
				.inflate(R.layout.popup_mailbox_content_action, null),
				(int) requireContext().getResources().getDimension(R.dimen.alertDialogWidth), -2);
		window.setBackgroundDrawable(ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.bg_dialog,
				requireContext().getTheme()));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		View contentView = window.getContentView();
		TextView uriLabel = (TextView) contentView.findViewById(R.id.lbl_uri);
		if (uriLabel != null) {
			uriLabel.setText(String.valueOf(intent.getData()));
		}
		MessagePageFragment v = this;
		View.OnClickListener copyListener = clicked -> onCopyUriClicked(v, intent, window, clicked);
		contentView.findViewById(R.id.icon_action_copy).setOnClickListener(copyListener);
		contentView.findViewById(R.id.lbl_action_copy).setOnClickListener(copyListener);
		View.OnClickListener openListener = clicked -> onOpenUriClicked(v, intent, window, clicked);
		contentView.findViewById(R.id.icon_action_open).setOnClickListener(openListener);
		contentView.findViewById(R.id.lbl_action_open).setOnClickListener(openListener);
		// Gravity 17 is Gravity.CENTER, so the popup appears in the middle of the window, whatever
		// view was tapped.
		window.showAtLocation(view, 17, 0, 0);
	}

	@Override
	public void onAccountStateChanged(IXwAccount account, boolean anonymousAccount) {
	}

	public static final class Factory {
		public Factory(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Stores the tablet flag, the index under ".index" and the metadata under ".uuid", the
		 * keys that onCreate reads.
		 */
		public final MessagePageFragment newInstance(boolean isTablet, int index, XwMessageMetadata metadata) {
			MessagePageFragment fragment = new MessagePageFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean(TabletFragment.IS_TABLET_KEY, isTablet);
			bundle.putInt(".index", index);
			bundle.putParcelable(".uuid", metadata);
			fragment.setArguments(bundle);
			return fragment;
		}

		public Factory() {}
	}
}
