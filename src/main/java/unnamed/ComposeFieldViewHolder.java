/*
 * Binds one row of a message compose form to a ComposeFieldModel and passes the row's user input
 * to a ComposeFieldListener. bindItem reads the model's type code and sets up one kind of row: a
 * sender alias spinner, an attachment entry, the subject or plain body editor, a to/cc/bcc chip
 * field, an HTML body web view, or an inline recipient suggestion list. After binding, the holder
 * registers itself as the text watcher, focus, click, spinner, drag and recipient-field delegate.
 * Those callbacks then read the model stored by the latest bindItem call. Each listener call is
 * skipped when no listener was given.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.common.search.XwSearchExpression;
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;
import de.almelor.project.android.xworks.components.message.cache.XwMessageRecipient;
import de.almelor.project.android.xworks.components.message.compose.view.XwComposeMessageEditText;
import de.almelor.project.android.xworks.components.message.compose.view.XwComposeRecipientEditText;
import de.almelor.project.android.xworks.components.message.compose.view.XwComposeSubjectEditText;
import de.almelor.project.android.xworks.components.message.model.XwConversationList;
import de.almelor.project.android.xworks.components.message.model.XwRecipient;
import de.almelor.project.android.xworks.recycler.XwPageRecyclerView;
import de.almelor.project.android.xworks.view.web.XwWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements many callback interfaces so that one instance can be registered on every widget of
 * its row. Callbacks report the row through getBindingAdapterPosition, which is
 * RecyclerView.NO_POSITION while the holder is not bound.
 */
public final class ComposeFieldViewHolder extends RecyclerView.ViewHolder implements
    AdapterView.OnItemSelectedListener, TextWatcher,
    XwComposeRecipientEditText.Delegate,
    RecipientAdapter.RecipientEventListener,
    View.OnFocusChangeListener, View.OnClickListener, View.OnDragListener {

  public final Context context;
  /**
   * May be null; every use below checks it first. Several values then fall back to defaults, such
   * as cursor 0 or the user's default address.
   */
  public final ComposeFieldListener listener;
  /**
   * Views are looked up by id in the constructor; a row layout may lack any of them, so each one
   * is null-checked or type-tested before use.
   */
  public TextView titleView;
  public TextView labelView;
  public ImageView iconView;
  public ImageButton removeButton;
  public AppCompatSpinner senderSpinner;
  /**
   * The concrete class of this view decides which bindItem branches apply; for example, only an
   * XwComposeSubjectEditText is filled by the subject case.
   */
  public View inputView;

  public XwPageRecyclerView inlineRecyclerView;
  public XwWebView webView;

  /**
   * Set by bindItem and read by the later callbacks; onFocusChange skips its work while this is
   * still null.
   */
  public ComposeFieldModel model;

  /**
   * Only looks up views; no listener is attached until bindItem, since the listeners to attach
   * depend on the model's type.
   */
  public ComposeFieldViewHolder(@NonNull final Context context,
                         @Nullable final ComposeFieldListener listener, @NonNull final View itemView) {

    super(itemView);

    this.context = context;
    this.listener = listener;

    this.titleView = itemView.findViewById(R.id.lbl_title);
    this.labelView = itemView.findViewById(R.id.lbl_label);
    this.iconView = itemView.findViewById(R.id.icon_view);
    this.removeButton = itemView.findViewById(R.id.btn_remove);
    this.senderSpinner = itemView.findViewById(R.id.cbx_sender);
    this.inputView = itemView.findViewById(R.id.tfd_compose);
    this.inlineRecyclerView = itemView.findViewById(R.id.inline_recycler_view);
    this.webView = itemView.findViewById(R.id.web_view);
  }

  /**
   * Runs on every bind of a recycled holder. When the model has no user, only the label is set.
   * isEditable affects only the cc and bcc rows.
   */
  public void bindItem(@NonNull final ComposeFieldModel model, @NonNull final Resources resources, final boolean isEditable) {

    this.model = model;

    this.itemView.setHapticFeedbackEnabled(false);

    // Recipient fields send chip drag events back to this holder.
    if (this.inputView instanceof XwComposeRecipientEditText) {
      ((XwComposeRecipientEditText) this.inputView).setChipDragListener(this);
    } else if (this.inputView instanceof XwComposeMessageEditText) {
      ((XwComposeMessageEditText) this.inputView).setupContentReceiver();
    }

    // The label is set before the type switch; the attachment case and the collapsed cc case
    // overwrite it afterwards.
    if (this.labelView != null) {
      this.labelView.setText(model.getLabel(resources));
    }

    final XwUser user = model.getUser();

    if (user != null) {

      final ComposeDraft draft = model.getDraft();

      switch (model.getType()) {

        case 0: // sender

          // Aliases are read from the database for this user on every bind, on the calling thread.
          final List<String> aliases = new AliasDao().getAliases(BaseApplication.getReadableDatabase2(), user.getId());
          final ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context, R.layout.list_item_mailbox_compose_sender_spinner_display, aliases);

          adapter.setDropDownViewResource(R.layout.list_item_mailbox_compose_sender_spinner_dropdown);

          if (this.senderSpinner != null) {
            this.senderSpinner.setAdapter(adapter);
          }

          // Without a listener the user's default address is preselected; otherwise the listener's
          // current choice is used.
          final String selectedSender = this.listener == null ? user.getPreferences().getDefaultAddress() : this.listener.getSelectedSender();

          if (this.senderSpinner != null) {
            // indexOf returns -1 for a sender that is not among the aliases, and max(0, -1) then
            // falls back to the first alias.
            this.senderSpinner.setSelection(MathUtils.max(0, aliases.indexOf(selectedSender)));
          }
          if (this.senderSpinner != null) {
            this.senderSpinner.setOnItemSelectedListener(this);
          }
          if (this.senderSpinner != null) {
            // The tag marks the spinner as bound; onItemSelected ignores selections while the tag
            // is not a ComposeFieldModel.
            this.senderSpinner.setTag(model);
          }

          break;

        case 50: // attachment

          // The value is used only when it is an XwMessageAttachment; otherwise nothing in the row
          // is changed.
          final Object value = model.getValue();
          final CloudFileIcons icons = new CloudFileIcons();

          if (value instanceof XwMessageAttachment) {

            final XwMessageAttachment attachment = (XwMessageAttachment) value;

            if (this.titleView != null) {
              this.titleView.setText(attachment.getFileName());
            }

            if (this.labelView != null) {
              // The label line is reused for the file size, replacing the model label set above.
              this.labelView.setText(FileUtils2.formatSize(attachment.getSize(), true));
            }

            if (this.iconView != null) {
              // The icon is chosen from both the MIME type and the file extension.
              this.iconView.setImageResource(icons.getIconResource(this.context, attachment.getContentType(), attachment.getExtension()));
            }

            if (this.removeButton != null) {
              this.removeButton.setOnClickListener(this);
            }

            if (this.removeButton != null) {
              // The remove icon is tinted with the title's current text color so the two match;
              // with no title view the tint is cleared.
              this.removeButton.setImageTintList(this.titleView == null ? null : ColorStateList.valueOf(this.titleView.getCurrentTextColor()));
            }
          }

          break;

        case 32: // subject

          if (this.inputView instanceof XwComposeSubjectEditText) {

            final XwComposeSubjectEditText subjectView = (XwComposeSubjectEditText) this.inputView;

            // Removing this watcher first keeps setText from reporting the bound text back through
            // onTextChanged. It also stops repeated binds from registering the watcher twice.
            subjectView.removeTextChangedListener(this);

            if (draft != null) {

              final String subject = draft.getSubject();

              if (subject != null) {

                subjectView.setText(subject);

                // The saved cursor is restored only when it lies inside the new text. With a
                // 10-character subject, 10 is applied, while 0 or 11 leave the cursor where
                // setText put it.
                final int cur = this.listener == null ? 0 : this.listener.getSubjectCursorPosition();
                if (cur > 0 && cur <= subjectView.length()) {
                  subjectView.setSelection(cur);
                }
              }
            }

            subjectView.addTextChangedListener(this);
            subjectView.setOnFocusChangeListener(this);
          }

          break;

        case 16: // to
        case 18: // cc
        case 20: // bcc

          // Each recipient field tags itself with the key it passes to draft.getRecipients: 1 for
          // to, 3 for cc, 2 for bcc.
          if (this.inputView instanceof XwComposeRecipientEditText) {

            final XwComposeRecipientEditText recipientView;

            List<XwRecipient> recipients;

            switch (model.getType()) {
              case 16:
                recipientView = (XwComposeRecipientEditText) this.inputView;
                recipientView.setTag(1);
                // Chips are loaded from the draft only while the field is empty, so rebinding a
                // field that already holds text does not add the draft recipients again.
                if (draft != null && recipientView.getText().toString().length() == 0) {
                  recipients = draft.getRecipients(1);
                  recipientView.setDelegate(this);
                  if (!recipients.isEmpty()) {
                    recipientView.setInitialText(recipients);
                  }
                }
                recipientView.setOnFocusChangeListener(this);
                break;

              case 18:
                recipientView = (XwComposeRecipientEditText) this.inputView;
                recipientView.setTag(3);
                recipients = draft == null ? null : draft.getRecipients(3);
                if (recipients == null) {
                  recipients = new ArrayList<>();
                }
                // A cc row is shown and enabled when the form is editable or the draft already has
                // cc recipients. Otherwise it is made invisible, which keeps its space, and the
                // whole row becomes a tap target.
                recipientView.setEnabled(isEditable || !recipients.isEmpty());
                recipientView.setVisibility(isEditable || !recipients.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                if (isEditable || !recipients.isEmpty()) {
                  if (draft != null && recipientView.getText().toString().length() == 0) {
                    recipientView.setDelegate(this);
                    if (!recipients.isEmpty()) {
                      recipientView.setInitialText(recipients);
                    }
                  }
                  recipientView.setOnFocusChangeListener(this);
                } else {
                  /*
                   * collapsed row: a click expands it.
                   */
                  this.itemView.setOnClickListener(this);
                  // The collapsed row shows a combined cc/bcc label; a tap on it reaches onClick,
                  // which reports onFieldClicked.
                  if (this.labelView != null) {
                    this.labelView.setText(R.string.lblCcBcc);
                  }
                }
                break;

              case 20:
                recipientView = (XwComposeRecipientEditText) this.inputView;
                recipientView.setTag(2);
                recipients = draft == null ? null : draft.getRecipients(2);
                if (recipients == null) {
                  recipients = new ArrayList<>();
                }
                // Bcc follows the same visibility rule as cc, but when hidden it sets no click
                // listener and keeps its label.
                recipientView.setEnabled(isEditable || !recipients.isEmpty());
                recipientView.setVisibility(isEditable || !recipients.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                if (isEditable || !recipients.isEmpty()) {
                  if (draft != null && recipientView.getText().toString().length() == 0) {
                    recipientView.setDelegate(this);
                    if (!recipients.isEmpty()) {
                      recipientView.setInitialText(recipients);
                    }
                  }
                  recipientView.setOnFocusChangeListener(this);
                }
                break;
            }
          }

          break;

        case 49: // html body

          // Without a draft the web view is left as it was.
          if (draft != null) {

            final String html = draft.getHtml();

            final StoreWebViewClient webViewClient = new StoreWebViewClient(this.context, new DefaultWebViewCallbacks());

            // Web view calls must run on the main thread, so the setup is wrapped in a runnable
            // and dispatched by the thread check below.
            final Runnable configureWebView = new Runnable() {
              @Override
              public void run() {

                if (webView != null) {
                  webView.setBackgroundColor(context.getResources().getColor(R.color.colorBackground, context.getTheme()));
                }

                if (webView != null) {
                  // Opening and closing an empty document clears whatever an earlier bind showed
                  // before the new HTML loads.
                  webView.loadUrl("javascript:document.open();document.close();");
                }

                if (webView != null) {
                  webView.setFocusable(false);
                }

                if (webView != null) {
                  webView.setHorizontalScrollBarEnabled(false);
                }

                if (webView != null) {
                  webView.setVerticalScrollBarEnabled(false);
                }

                if (webView != null) {
                  webView.setWebViewClient(webViewClient);
                }

                if (webView != null) {
                  webView.setWebChromeClient(new ContextWebChromeClient(context));
                }

                if (webView != null) {
                  // Loading is posted rather than run inline, so it follows the settings and the
                  // clearing script in the view's queue.
                  webView.post(() -> loadHtmlContent("file:///android_asset/html/", html));
                }
              }
            };

            // On the main thread the setup runs at once. Elsewhere it is posted to the web view,
            // or to a main-thread handler when the row has no web view, in which case each step
            // inside does nothing.
            if (Objects2.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
              configureWebView.run();
            } else if (this.webView != null) {
              this.webView.post(configureWebView);
            } else {
              new Handler(Looper.getMainLooper()).post(configureWebView);
            }
          }

          break;

        case 48: // text body

          if (this.inputView instanceof XwComposeMessageEditText) {

            final XwComposeMessageEditText bodyText = (XwComposeMessageEditText) this.inputView;

            // The model label serves as the hint of the body editor.
            bodyText.setHint(model.getLabel(resources));

            // Follows the same detach, fill, restore-cursor and reattach order as the subject
            // case, using the listener's message cursor position.
            bodyText.removeTextChangedListener(this);

            if (draft != null) {

              final String body = draft.getMessageText();

              if (body != null) {

                bodyText.setText(body);

                final int cur = this.listener == null ? 0 : this.listener.getMessageCursorPosition();
                if (cur > 0 && cur <= bodyText.length()) {
                  bodyText.setSelection(cur);
                }
              }
            }

            bodyText.addTextChangedListener(this);
            bodyText.setOnFocusChangeListener(this);
          }

          break;

        case 17: // inline selection lists
        case 19:
        case 21:

          if (this.inlineRecyclerView != null) {

            // For these types the model value is the list of suggested recipients to show.
            final List<XwMessageRecipient> items = (List<XwMessageRecipient>) model.getValue();
            final RecipientAdapter recipientAdapter;
            // An adapter installed by an earlier bind is reused, so bindList can compare the old
            // and new query. A new adapter first gets a vertical LinearLayoutManager.
            final Object activeAdapter = this.inlineRecyclerView == null ? null : this.inlineRecyclerView.getAdapter();
            if (activeAdapter instanceof RecipientAdapter) {
              recipientAdapter = (RecipientAdapter) activeAdapter;
            } else {
              recipientAdapter = new RecipientAdapter(this.context, this);
              if (this.inlineRecyclerView != null) {
                this.inlineRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
              }
              if (this.inlineRecyclerView != null) {
                this.inlineRecyclerView.setHasFixedSize(true);
              }
              if (this.inlineRecyclerView != null) {
                this.inlineRecyclerView.setAdapter(recipientAdapter);
              }
            }
            // The previous query is captured before setQueryText replaces it; bindList receives
            // the old and the new query as search expressions.
            final XwSearchExpression previousQuery = new XwSearchExpression(recipientAdapter.getQueryText());
            recipientAdapter.setQueryText(this.model.getQuery());
            if (this.inlineRecyclerView != null) {
              recipientAdapter.bindList(items, this.inlineRecyclerView, previousQuery, new XwSearchExpression(recipientAdapter.getQueryText()), true);
            }
            // The first suggestion is preselected, or none (NO_POSITION) when the list is empty.
            recipientAdapter.setSelection(items.isEmpty() ? RecyclerView.NO_POSITION : 0);
            if (this.listener != null) {
              // The listener learns the row position, field type, query and suggestion count, for
              // example 0 when nothing matches.
              this.listener.onSelectionListBound(getBindingAdapterPosition(), this.model.getType(), this.model.getQuery(), items.size());
            }
          }

          break;
      }
    }
  }

  /**
   * Only onTextChanged does work; the other two TextWatcher methods are empty.
   */
  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

  }

  /**
   * Reports the full text after each edit, together with the caret position. A collapsed selection
   * at 5 sends 5, while a range from 3 to 7 sends RecyclerView.NO_POSITION.
   */
  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    if (this.listener != null && this.inputView instanceof EditText) {

      final EditText editor = (EditText) this.inputView;

      final int position = editor.getSelectionStart() == editor.getSelectionEnd() ? editor.getSelectionStart() : RecyclerView.NO_POSITION;
      this.listener.onFieldTextChanged(this.model, s.toString(), position, this.itemView, getBindingAdapterPosition());
    }
  }

  @Override
  public void afterTextChanged(final Editable editable) {

  }

  /**
   * Two sources reach here: the collapsed cc row's itemView and the attachment remove button. The
   * remove report also carries the model type.
   */
  @Override
  public void onClick(final View v) {

    if (Objects2.areEqual(v, this.itemView)) {
      if (this.listener != null) {
        this.listener.onFieldClicked(this.model, this.itemView, getBindingAdapterPosition());
      }
    } else if (v.getId() == R.id.btn_remove) {
      if (this.listener != null) {
        this.listener.onRemoveClicked(this.model, getBindingAdapterPosition(), this.model.getType());
      }
    }
  }

  /**
   * Forwards the alias string at the chosen position; it relies on the tag set in the sender case.
   */
  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {

    final Object tag = this.senderSpinner == null ? null : this.senderSpinner.getTag();
    if (tag instanceof ComposeFieldModel) {
      final Adapter spinnerAdapter = this.senderSpinner == null ? null : this.senderSpinner.getAdapter();
      final Object alias = spinnerAdapter == null ? null : spinnerAdapter.getItem(position);
      if (alias instanceof String && this.listener != null) {
        this.listener.onSenderSelected((String) alias);
      }
    }
  }

  @Override
  public void onNothingSelected(final AdapterView<?> parent) {

  }

  /**
   * Moves recipient chips between recipient fields. Only recipient fields take part in a drag, and
   * they highlight their row while the drag hovers. On drop they take over the dragged addresses
   * and remove them from the field that onDragStarted recorded.
   */
  @Override
  public boolean onDrag(final View v, final DragEvent event) {

    switch (event.getAction()) {

      // Returning true here is what makes the view receive the later events of this drag.
      case DragEvent.ACTION_DRAG_STARTED:
        /*
         * only process events when started on a recipient field.
         */
        return v instanceof XwComposeRecipientEditText;

      case DragEvent.ACTION_DROP:
        /*
         * only process events when dropped on a recipient field.
         */
        if (!(v instanceof XwComposeRecipientEditText)) {
          return false;
        } else {
          final ClipData clip = event.getClipData();
          final String label = clip == null || clip.getDescription() == null || clip.getDescription().getLabel() == null ? null : clip.getDescription().getLabel().toString();
          // Only the text of the first clip item is used.
          final String text = clip == null || clip.getItemCount() <= 0 ? null : clip.getItemAt(0).getText().toString();
          /*
           * dropped any text?
           */
          if (text != null) {
            /*
             * create a text segment, to find available email addresses to process.
             */
            final XwConversationList list = new XwConversationList(text);
            /*
             * add list items to recipient field.
             */
            for (final XwConversationList.Item item : list.extractItems()) {
              /*
               * for each item in text, create a recipient object for commit.
               */
              final XwMessageRecipient recipient = new XwMessageRecipient();
              // Each address found in the dropped text becomes a recipient, with the normalized
              // address and the item's label as display name.
              recipient.setAddress(item.getNormalizedEmail());
              recipient.setDisplayName(item.label);
              // Addresses already in the target field are skipped, so such a drop neither
              // duplicates a chip nor removes it from the source.
              if (((XwComposeRecipientEditText) this.inputView).isNewRecipient(recipient)) {
                ((XwComposeRecipientEditText) this.inputView).commitRecipient(recipient, false);
                /*
                 * remove the recipient from the field the drag started in.
                 */
                final XwComposeRecipientEditText dragSourceView = this.listener == null ? null : this.listener.getDragSourceField();
                // The drag source is held by the listener because the drag may start in another
                // row. With no source recorded, the chip is only added.
                if (dragSourceView != null) {
                  dragSourceView.removeChipsFor(recipient);
                }
              }
            }
          }
          /*
           * accept this event
           */
          return true;
        }

      // The parent, not the field itself, is recolored while the drag is over the field.
      case DragEvent.ACTION_DRAG_ENTERED:
        /*
         * only process events when started on a recipient field.
         */
        if (!(v instanceof XwComposeRecipientEditText)) {
          return false;
        } else {
          /*
           * highlight the field's parent while the drag is over it
           */
          ((View) v.getParent()).setBackgroundColor(v.getContext().getResources().getColor(R.color.colorBackgroundSelected, v.getContext().getTheme()));
          return false;
        }

      case DragEvent.ACTION_DRAG_EXITED:
        /*
         * only process events when started on a recipient field.
         */
        if (!(v instanceof XwComposeRecipientEditText)) {
          return false;
        } else {
          /*
           * reset background color when the drag leaves the field
           */
          ((View) v.getParent()).setBackgroundColor(v.getContext().getResources().getColor(R.color.colorBackground, v.getContext().getTheme()));
          return false;
        }

      // Clearing the drag source when the drag ends, whether dropped or cancelled, keeps a later
      // drop from removing chips from a stale field. getResult is true when the drop was accepted,
      // as the drop branch above does.
      case DragEvent.ACTION_DRAG_ENDED:
        /*
         * only process events when started on a recipient field.
         */
        if (!(v instanceof XwComposeRecipientEditText)) {
          return false;
        } else {
          /*
           * reset background
           */
          ((View) v.getParent()).setBackgroundColor(v.getContext().getResources().getColor(R.color.colorBackground, v.getContext().getTheme()));
          if (this.listener != null) {
            this.listener.setDragSourceField(null);
          }
          /*
           * event processed status
           */
          return event.getResult();
        }
    }

    // Other drag actions, such as ACTION_DRAG_LOCATION, are not handled.
    return false;
  }

  /**
   * Only EditText views report. Gaining focus sends onFieldFocused and losing it sends
   * onFieldFocusLost, each with the current text.
   */
  @Override
  public void onFocusChange(@NonNull final View v, final boolean hasFocus) {

    if (this.model != null && this.listener != null) {

      if (hasFocus && v instanceof EditText) {

        this.listener.onFieldFocused(this.model, ((EditText) v).getText().toString(), this.itemView, getBindingAdapterPosition());
      } else if (v instanceof EditText) {

        this.listener.onFieldFocusLost(this.model, ((EditText) v).getText().toString(), this.itemView, getBindingAdapterPosition());
      }
    }
  }

  /**
   * Search text from the recipient field takes the same onFieldTextChanged path as typed text,
   * trimmed and with NO_POSITION as the caret; a null query stays null.
   */
  @Override
  public void onQueryText(final String query) {

    if (this.listener != null) {
      this.listener.onFieldTextChanged(this.model, query == null ? null : query.trim(), RecyclerView.NO_POSITION, this.itemView, getBindingAdapterPosition());
    }
  }

  /**
   * Chips are dragged within the row's root view, which must be a ViewGroup for this cast to hold.
   */
  @Override
  public ViewGroup getDragContainer() {
    return (ViewGroup) this.itemView;
  }

  @Nullable
  @Override
  public XwMessageRecipient findRecipientByText(@NonNull final String text) {

    /*
     * a valid address was typed in: create the recipient from the text, else ask the listener.
     */
    if (new EmailValidator(text).isValid()) {

      final XwMessageRecipient recipient = new XwMessageRecipient();
      recipient.setAddress(text.trim().toLowerCase(Locale.getDefault()));
      return recipient;
    }

    if (this.listener != null) {

      final XwMessageRecipient recipient = this.listener.getSuggestedRecipient();

      if (recipient == null) {
        Toast.makeText(this.context, R.string.errorInvalidEmail, Toast.LENGTH_SHORT).show();
      } else {
        /*
         * validate the address.
         */
        if (new EmailValidator(recipient.getAddress() == null ? "" : recipient.getAddress()).isValid()) {
          return recipient;
        }
        Toast.makeText(this.context, R.string.errorInvalidEmail, Toast.LENGTH_SHORT).show();
      }
    }
    /*
     * no fitting recipient found, or address is invalid
     */
    return null;
  }

  /**
   * Rebuilds the field's whole recipient list for the listener on each change. The cc and bcc
   * flags follow the model type, so a to field sets neither flag.
   */
  @Override
  public void onRecipientsChanged(@NonNull final List recipients, final int position) {

    if (this.listener != null) {

      final List<XwRecipient> selectedRecipients = new ArrayList<>();

      for (final XwMessageRecipient recipient : (List<XwMessageRecipient>) recipients) {
        /*
         * for each recipient, create an entry for the listener.
         */
        final XwRecipient selectedRecipient = new XwRecipient();
        selectedRecipient.setName(recipient.getName());
        selectedRecipient.setAddress(recipient.getAddress());
        selectedRecipient.setFontWeight(700);
        selectedRecipient.setCc(this.model.getType() == 18);
        selectedRecipient.setBcc(this.model.getType() == 20);

        selectedRecipients.add(selectedRecipient);
      }

      this.listener.updateRecipients(selectedRecipients, this.model.getType(), getBindingAdapterPosition());
    }
  }

  /**
   * Rejects a tapped suggestion whose address fails validation, with a toast; otherwise the
   * suggestion is added to this field.
   */
  @Override
  public void onRecipientClicked(@NonNull final XwMessageRecipient recipient, @NonNull final View view, final int position) {

    if (this.listener != null) {

      if (!new EmailValidator(recipient.getAddress() == null ? "" : recipient.getAddress()).isValid()) {

        Toast.makeText(this.context, R.string.errorInvalidEmail, Toast.LENGTH_SHORT).show();
      } else {

        // A suggestion whose display name equals the add-recipient action text is added with no
        // display name.
        if (Objects2.areEqual(this.context.getResources().getString(R.string.actionAddRecipient), recipient.getDisplayName())) {
          recipient.setDisplayName(null);
        }

        this.listener.addRecipient(recipient, this.model.getType(), getBindingAdapterPosition());
      }
    }
  }

  @Override
  public boolean consumeRecipient(@NonNull final XwMessageRecipient recipient) {
    // A recipient the field already holds is taken as handled, so no second chip is made.
    return !shouldReplaceChip(recipient);
  }

  /**
   * True when there is no listener, or when the listener does not already hold this recipient for
   * this field type and position.
   */
  public boolean shouldReplaceChip(@NonNull final XwMessageRecipient recipient) {
    return this.listener == null || !this.listener.hasRecipient(recipient, this.model.getType(), getBindingAdapterPosition());
  }

  /**
   * Starting a chip drag reports a click on the form item at adapter position 2, passing focus
   * there. It also records the source field, so a drop elsewhere can remove the chip from it.
   */
  @Override
  public void onDragStarted(@NonNull final XwComposeRecipientEditText field) {

    if (this.listener != null) {

      final RecyclerView.Adapter adapter = getBindingAdapter();

      if (adapter instanceof ComposeFieldAdapter) {

        final ComposeFieldModel item = ((ComposeFieldAdapter) adapter).getItemModel(2);
        /*
         * pass focus to target field.
         */
        this.listener.onFieldClicked(item, this.itemView, 2);

        this.listener.setDragSourceField(field);
      }
    }
  }

  /**
   * The boolean result of clearPending is ignored.
   */
  @Override
  public void onPendingCleared() {

    if (this.listener != null) {
      this.listener.clearPending();
    }
  }

  /**
   * Returns the row's input view, or null when its layout has none.
   */
  public View getComposeView() {
    return this.inputView;
  }

  /**
   * The asset folder serves as both base URL and history URL, so relative references in the draft
   * HTML resolve against bundled assets.
   */
  private void loadHtmlContent(final String baseURL, final String html) {

    if (this.webView != null) {
      this.webView.loadDataWithBaseURL(baseURL, html, "text/html", "UTF-8", baseURL);
    }
  }

  /**
   * Implemented by the form host. The field parameters that this class passes carry the model type
   * codes used in bindItem.
   */
  public interface ComposeFieldListener {

    XwMessageRecipient getSuggestedRecipient();

    void onFieldFocused(@NonNull ComposeFieldModel item, @NonNull String value, @NonNull View view, int position);

    void setDragSourceField(final XwComposeRecipientEditText activeField);

    void onFieldTextChanged(@NonNull ComposeFieldModel item, @Nullable String value, int position, @NonNull View view, int index);

    void onSelectionListBound(int index, int field, @Nullable String query, int count);

    void onFieldFocusLost(@NonNull ComposeFieldModel item, @NonNull String value, @NonNull View view, int position);

    void updateRecipients(@NonNull List<XwRecipient> recipients, int field, int position);

    void addRecipient(@NonNull XwMessageRecipient recipient, int field, int position);

    void onSenderSelected(@NonNull String value);

    /**
     * Cursor positions are applied only when they are greater than 0 and not past the end of the
     * restored text.
     */
    int getMessageCursorPosition();

    void onRemoveClicked(@NonNull ComposeFieldModel item, int position, int field);

    @Nullable
    String getSelectedSender();

    /**
     * Its answer decides both consumeRecipient and shouldReplaceChip.
     */
    boolean hasRecipient(@NonNull XwMessageRecipient recipient, int field, int position);

    int getSubjectCursorPosition();

    void onFieldAction(int cursor, int action, @NonNull String value);

    boolean clearPending();

    /**
     * Set by onDragStarted, read on drop, and cleared when the drag ends on a recipient field.
     */
    XwComposeRecipientEditText getDragSourceField();

    void onFieldClicked(@NonNull ComposeFieldModel item, @NonNull View view, int position);

    void onRecipientFieldAction(int value, int field, @NonNull String recipient);
  }
}
