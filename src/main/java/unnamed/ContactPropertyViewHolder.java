/*
 * Binds one contact property to a recycled list row of up to five text fields and two icons, and
 * writes edits back. bindProperty picks hints, icons and values by the property type, and
 * registers this holder as the text, click, dropdown and date listener. Name, company and note
 * edits go into the shared contact object, while the other edits go into the bound property
 * itself. After a stored change the row's listener hears of it through onPropertyUpdated, and the
 * close icon reports through onPropertyAction.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.contact.cache.XwContact;
import de.almelor.project.android.xworks.components.contact.cache.XwContactProperty;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Displays one {@link XwContactProperty}. */
public class ContactPropertyViewHolder
    extends BaseViewHolder
    implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
    DatePickerDialog.OnDateSetListener {

  public final Context context;
  public final ImageView leadingIcon, trailingIcon;
  public final TextInputLayout primaryLayout, secondaryLayout, thirdLayout, fourthLayout,
      fifthLayout;

  /**
   * May be null; onClick and onTextChanged then return at once, so edits are neither stored nor
   * reported.
   */
  public final ContactPropertyListener listener;

  /**
   * Name, company and note edits are written straight into this contact rather than into the bound
   * property.
   */
  public XwContact contact;
  public final CloudFileIcons fileIcons;

  /**
   * The type argument is not stored, and views the inflated layout lacks come back null from
   * findViewById.
   */
  public ContactPropertyViewHolder(Context ctx, int type, View itemView,
                                   XwContact xwContact, ContactPropertyListener listener,
                                   CloudFileIcons fileIcons) {
    super(itemView);

    this.fileIcons = fileIcons;
    context = ctx;
    this.listener = listener;
    this.contact = xwContact;
    primaryLayout = itemView.findViewById(R.id.tfd_1);
    secondaryLayout = itemView.findViewById(R.id.tfd_2);
    leadingIcon = itemView.findViewById(R.id.icon_leading);
    trailingIcon = itemView.findViewById(R.id.icon_trailing);

    thirdLayout = itemView.findViewById(R.id.tfd_3);
    fourthLayout = itemView.findViewById(R.id.tfd_4);
    fifthLayout = itemView.findViewById(R.id.tfd_5);
  }

  @Override
  public void bind(Parcelable item, int i, int selCount, Resources res) {
    // Entry point from the base class; the item must be an XwContactProperty or null, or the cast
    // throws.
    bindProperty((XwContactProperty) item, i, selCount, res);
  }

  /**
   * The base bind runs before the null check, so a null property still reaches it, and then the
   * views are left as they were.
   */
  public void bindProperty(XwContactProperty property, int i, int selCount, Resources res) {
    super.bind(property, i, selCount, res);
    if (property == null) {
      return;
    }
    switch (property.getType()) {
      // Types 2 and 3 share the two-field layout: 3 shows company and job title, and 2 shows first
      // and last name, both read from the contact rather than the property.
      case 2:
      case 3:
        if (property.getType() == 3) {
          leadingIcon.setImageResource(R.drawable.va_ic_job_black_32dp);
          trailingIcon.setImageBitmap(null);

          primaryLayout.setHint(res.getString(R.string.lblContactsCompany));
          primaryLayout.getEditText().setText(contact.getCompany());
          secondaryLayout.setHint(res.getString(R.string.lblContactsJobPosition));
          secondaryLayout.getEditText().setText(contact.getJobTitle());
        } else {
          leadingIcon.setImageResource(R.drawable.va_ic_person_black_32dp);
          trailingIcon.setImageBitmap(null);

          primaryLayout.setHint(res.getString(R.string.lblContactsFirstName));
          primaryLayout.getEditText().setText(contact.getFirstName());
          secondaryLayout.setHint(res.getString(R.string.lblContactsLastName));
          secondaryLayout.getEditText().setText(contact.getLastName());
        }

        // Removing before adding keeps one registration of this watcher per field when a recycled
        // holder is bound again; adding alone would make each edit report once per earlier bind.
        primaryLayout.getEditText().removeTextChangedListener(this);
        primaryLayout.getEditText().addTextChangedListener(this);

        secondaryLayout.getEditText().removeTextChangedListener(this);
        secondaryLayout.getEditText().addTextChangedListener(this);
        break;

      // Type 4 is the note, a single field read from the contact.
      case 4:
        leadingIcon.setImageResource(R.drawable.va_ic_info_black_32dp);
        trailingIcon.setImageBitmap(null);

        primaryLayout.setHint(res.getString(R.string.lblContactsNote));
        primaryLayout.getEditText().setText(contact.getNote());

        primaryLayout.getEditText().removeTextChangedListener(this);
        primaryLayout.getEditText().addTextChangedListener(this);
        break;

      default:
        // Disabled properties show a close icon whose tap goes to onPropertyAction; enabled ones
        // show no icon and drop its click listener.
        if (property.isEnabled()) {
          trailingIcon.setImageBitmap(null);
          trailingIcon.setOnClickListener(null);
        } else {
          trailingIcon.setImageResource(R.drawable.va_ic_close_black_32dp);
          trailingIcon.setOnClickListener(this);
        }

        secondaryLayout.setHint(res.getString(R.string.lblContactsLabel));
        // A new label adapter is made on each bind, but it is attached only when the second field
        // is an AutoCompleteTextView.
        final ContactLabelAdapter adapter = new ContactLabelAdapter(context);

        switch (property.getType()) {
          // Type 22 is an address spread over street, zip, city and country fields, each with its
          // own watcher, while the label stays in the second field.
          case 22:
            leadingIcon.setImageResource(R.drawable.va_ic_location_black_32dp);
            primaryLayout.setHint(res.getString(R.string.lblContactsStreet));
            primaryLayout.getEditText().setLines(1);

            thirdLayout.setHint(res.getString(R.string.lblContactsZipCode));
            thirdLayout.getEditText().setLines(1);

            fourthLayout.setHint(res.getString(R.string.lblContactsCity));
            fourthLayout.getEditText().setLines(1);

            fifthLayout.setHint(res.getString(R.string.lblContactsCountry));
            fifthLayout.getEditText().setLines(1);

            primaryLayout.getEditText().setText(property.getStreet());
            primaryLayout.getEditText().setFocusable(true);
            primaryLayout.getEditText().setOnClickListener(null);

            thirdLayout.getEditText().setText(property.getZipCode());
            fourthLayout.getEditText().setText(property.getCity());
            fifthLayout.getEditText().setText(property.getCountry());

            thirdLayout.getEditText().removeTextChangedListener(this);
            thirdLayout.getEditText().addTextChangedListener(this);

            fourthLayout.getEditText().removeTextChangedListener(this);
            fourthLayout.getEditText().addTextChangedListener(this);

            fifthLayout.getEditText().removeTextChangedListener(this);
            fifthLayout.getEditText().addTextChangedListener(this);
            break;

          case 17:
            leadingIcon.setImageResource(R.drawable.va_ic_email_black_32dp);
            primaryLayout.setHint(res.getString(R.string.lblContactsEmail));
            primaryLayout.getEditText().setLines(1);
            primaryLayout.getEditText().setText(property.getDisplayValue());
            primaryLayout.getEditText().setFocusable(true);
            primaryLayout.getEditText().setOnClickListener(null);
            break;

          case 19:
            leadingIcon.setImageResource(R.drawable.va_ic_phone_black_32dp);
            primaryLayout.setHint(res.getString(R.string.lblContactsPhone));
            primaryLayout.getEditText().setLines(1);
            primaryLayout.getEditText().setText(property.getDisplayValue());
            primaryLayout.getEditText().setFocusable(true);
            primaryLayout.getEditText().setOnClickListener(null);
            break;

          case 18:
            leadingIcon.setImageResource(R.drawable.va_ic_internet_black_32dp);
            primaryLayout.setHint(res.getString(R.string.lblContactsUrl));
            primaryLayout.getEditText().setLines(1);
            primaryLayout.getEditText().setText(property.getDisplayValue());
            primaryLayout.getEditText().setFocusable(true);
            primaryLayout.getEditText().setOnClickListener(null);
            break;

          // Type 16 is a date: the field is not focusable and a tap opens the picker in onClick,
          // so its text changes only through onDateSet.
          case 16:
            leadingIcon.setImageResource(R.drawable.va_ic_event_black_32dp);
            primaryLayout.setHint(res.getString(R.string.lblContactsDate));
            primaryLayout.getEditText().setLines(1);
            primaryLayout.getEditText().setText(property.getDisplayValue());
            primaryLayout.getEditText().setFocusable(false);
            primaryLayout.getEditText().setOnClickListener(this);
            break;

          // Any other type shows the raw display value under a literal hint instead of a string
          // resource.
          default:
            leadingIcon.setImageBitmap(null);
            primaryLayout.setHint("Property");
            primaryLayout.getEditText().setLines(1);
            primaryLayout.getEditText().setText(property.getDisplayValue());
            primaryLayout.getEditText().setFocusable(true);
            primaryLayout.getEditText().setOnClickListener(null);
            break;
        }

        EditText edt = secondaryLayout.getEditText();
        // The label field is filled from the property's label whether or not a dropdown gets
        // attached below.
        edt.setText(property.getContactLabel().toDisplayName(false, res));
        if (edt instanceof AutoCompleteTextView) {
          AutoCompleteTextView ac = (AutoCompleteTextView) edt;

          // With threshold 1 suggestions may show after one character, and the offered labels
          // depend on both the contact and the property type.
          ac.setThreshold(1);
          adapter.setLabels(XwContactProperty.ContactLabel.getLabelsFor(
              contact, property.getType()));

          ac.setAdapter(adapter);
          ac.setOnItemClickListener(this);
          // The label field is made non-focusable, so labels change through the dropdown and
          // onItemClick rather than typed text.
          edt.setFocusable(false);
        }

        // Only removed, not added again, so label text changes never reach onTextChanged;
        // onItemClick reports them instead.
        secondaryLayout.getEditText().removeTextChangedListener(this);

        primaryLayout.getEditText().removeTextChangedListener(this);
        primaryLayout.getEditText().addTextChangedListener(this);
        break;
    }
  }

  /**
   * Replaces the contact that later name, company and note edits write into; the visible fields
   * are not refreshed.
   */
  public void setContact(XwContact contact) {
    this.contact = contact;
  }

  @Override
  public void onClick(View view) {
    // Without a listener taps are ignored, so the date picker does not open either.
    if (listener == null) {
      return;
    }

    // Only the close icon and the date field register this click listener, so any other view id is
    // handled as the date field.
    if (view.getId() == R.id.icon_trailing) {
      listener.onPropertyAction(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
    } else {
      // The picker starts at the stored date, read as epoch milliseconds; if the data is null or
      // not a number the exception is only logged and the picker opens on the current date.
      Calendar c = Calendar.getInstance(Locale.getDefault());

      try {
        final String data = ((XwContactProperty) boundItem).getData();
        c.setTime(new Date(Long.parseLong(data)));
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is needed.
      int year = c.get(Calendar.YEAR);
      int month = c.get(Calendar.MONTH);
      int day = c.get(Calendar.DAY_OF_MONTH);

      DatePickerDialog picker = new DatePickerDialog(context,
          R.style.XwTheme_PickerDialog_Overlay, this, year, month, day);
      picker.show();
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (listener == null) {
      return;
    }

    // All fields share this one watcher, so focus decides which value the text belongs to; text
    // set by code on an unfocused field does not write anything.
    switch (((XwContactProperty) boundItem).getType()) {
      case 2:
        if (primaryLayout.hasFocus()) {
          // First and last name keep their surrounding spaces, while company, job title and note
          // are trimmed.
          contact.setFirstName(s.toString());
        } else if (secondaryLayout.hasFocus()) {
          contact.setLastName(s.toString());
        }
        // Types 2 to 4 report an update even when none of their fields had focus.
        listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
        break;

      case 3:
        if (primaryLayout.hasFocus()) {
          contact.setCompany(s.toString().trim());
        } else if (secondaryLayout.hasFocus()) {
          contact.setJobTitle(s.toString().trim());
        }
        listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
        break;

      case 4:
        if (primaryLayout.hasFocus()) {
          contact.setNote(s.toString().trim());
        }
        listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
        break;

      // Address parts are written to the property, and an update is reported only when one of the
      // four fields had focus.
      case 22:
        if (primaryLayout.hasFocus()) {
          ((XwContactProperty) boundItem).setStreet(s.toString().trim());
          listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
        } else if (thirdLayout != null && thirdLayout.hasFocus()) {
          ((XwContactProperty) boundItem).setZipCode(s.toString().trim());
          listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
        } else if (fourthLayout != null && fourthLayout.hasFocus()) {
          ((XwContactProperty) boundItem).setCity(s.toString().trim());
          listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
        } else if (fifthLayout != null && fifthLayout.hasFocus()) {
          ((XwContactProperty) boundItem).setCountry(s.toString().trim());
          listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
        }
        break;

      case 17:
        if (primaryLayout.hasFocus()) {
          boolean ok;
          String input = s.toString().trim();

          // Email, phone and URL text is stored even when it does not match; the pattern only
          // drives the error shown on the field, and empty text counts as valid.
          Matcher m = EMAIL_PATTERN.matcher(s);
          ok = m.matches() || input.isEmpty();

          ((XwContactProperty) boundItem).setData(input);
          listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
          // Turning the error off also clears an earlier error once the text becomes valid or
          // empty.
          primaryLayout.setErrorEnabled(!ok);

          if (!ok) {
            primaryLayout.setError(
                context.getResources().getString(R.string.STR_InvalidInput));
          }
        }
        break;

      case 19:
        if (primaryLayout.hasFocus()) {
          boolean ok;
          String input = s.toString().trim();

          Matcher m = PHONE_PATTERN.matcher(s);
          ok = m.matches() || input.isEmpty();

          ((XwContactProperty) boundItem).setData(input);
          listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
          primaryLayout.setErrorEnabled(!ok);
          if (!ok) {
            primaryLayout.setError(
                context.getResources().getString(R.string.STR_InvalidInput));
          }
        }
        break;

      case 18:
        if (primaryLayout.hasFocus()) {
          boolean ok;
          String input = s.toString().trim();

          Matcher m = URL_PATTERN.matcher(s);
          ok = m.matches() || input.isEmpty();

          ((XwContactProperty) boundItem).setData(input);
          listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
          primaryLayout.setErrorEnabled(!ok);
          if (!ok) {
            primaryLayout.setError(
                context.getResources().getString(R.string.STR_InvalidInput));
          }
        }
        break;

      // Other types store the trimmed text as data when the main field has focus; the date field
      // cannot take focus, so onDateSet's own setText writes nothing here.
      default:
        if (primaryLayout.hasFocus()) {
          ((XwContactProperty) boundItem).setData(s.toString().trim());
          listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
        }
        break;
    }
  }

  /**
   * Required by TextWatcher; all work happens in onTextChanged.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // No-op
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // No-op
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // The adapter is the label adapter attached in bindProperty, so the cast holds for this
    // holder's dropdown.
    ContactLabelAdapter adapter = (ContactLabelAdapter) adapterView.getAdapter();
    XwContactProperty.ContactLabel label = adapter.getItem(i);

    // The label field has no watcher, so this setText does not reach onTextChanged.
    secondaryLayout.getEditText().setText(label.toDisplayName(false, context.getResources()));
    ((XwContactProperty) boundItem).setContactLabel(label);
    listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
  }

  @Override
  public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
    // Starts from the current moment and replaces only day, month and year, so the stored
    // milliseconds keep the current time of day.
    Calendar c = Calendar.getInstance(Locale.getDefault());
    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    c.set(Calendar.MONTH, month);
    c.set(Calendar.YEAR, year);

    long dataL = c.getTimeInMillis();
    ((XwContactProperty) boundItem).setData(String.valueOf(dataL));
    // The date field is not focusable, so this setText stores no data through onTextChanged.
    primaryLayout.getEditText().setText(((XwContactProperty) boundItem).getDisplayValue());
    listener.onPropertyUpdated(this.itemView, (XwContactProperty) boundItem, getBoundPosition());
  }

  /**
   * onPropertyUpdated follows stored edits, and onPropertyAction comes only from the close icon of
   * a disabled property.
   */
  public interface ContactPropertyListener {
    void onPropertyUpdated(View v, XwContactProperty property, int adapterPosition);

    void onPropertyAction(View v, XwContactProperty property, int adapterPosition);
  }

  /**
   * Android's built-in patterns; matches() needs the whole text to fit, not just a part of it.
   */
  public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;
  public static final Pattern URL_PATTERN = android.util.Patterns.WEB_URL;
  public static final Pattern PHONE_PATTERN = android.util.Patterns.PHONE;
}
