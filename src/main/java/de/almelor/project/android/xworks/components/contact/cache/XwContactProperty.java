/*
 * Holds one typed entry of a contact, such as a phone number, address or event, and lets it move
 * between Android components through a Parcel and be compared by a recycler diff. Address entries
 * keep their parts as fields of a JSON object inside data, so each street, zip code, city and
 * country accessor parses that string and each setter writes it back. Labels are strings wrapped
 * as "_$!<NAME>!$_", with several joined by commas. The nested ContactLabel turns them into JSON
 * arrays, localized display text, or the list of choices for a data type. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them.
 */
package de.almelor.project.android.xworks.components.contact.cache;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateUtils;

public class XwContactProperty implements IXwDiffableItem
{
	/**
	 * getId returns this value rather than any id of the property itself.
	 */
	public long contactId;
	public long timestamp;
	public int type;
	public String data;
	public String note;
	public String key;
	public int sortOrder;
	public boolean primary;
	public boolean enabled;
	public String label;

	public XwContactProperty()
	{

	}

	/**
	 * Booleans travel as ints, and any value above zero counts as true.
	 */
	public XwContactProperty(Parcel in)
	{
		contactId = in.readLong();
		timestamp = in.readLong();
		type = in.readInt();
		data = in.readString();
		note = in.readString();
		key = in.readString();
		sortOrder = in.readInt();
		primary = in.readInt() > 0;
		enabled = in.readInt() > 0;
		label = in.readString();
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setContactId(long _contactId)
	{
		this.contactId = _contactId;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public void setContactLabel(ContactLabel contactLabel)
	{
		label = contactLabel.toString();
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setSortOrder(int _sortOrder)
	{
		this.sortOrder = _sortOrder;
	}

	public void setPrimary(boolean primary)
	{
		this.primary = primary;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setData(String data)
	{
		this.data = data;
	}

	/**
	 * Prefers the explicit label and falls back to one built from key, so a property whose label
	 * was never set still has a label.
	 */
	public ContactLabel getContactLabel()
	{
		if(null != label)
			return new ContactLabel(label);

		return getLabelFromKey();
	}

	// type 22 is an address whose data holds a JSON object
	public void setCity(String city)
	{
		if(type != 22)
			return;

		// Parses data, sets the one field and serializes it again; if data is not valid JSON, the
		// exception is printed and data stays unchanged.
		try
		{
			JSONObject obj = new JSONObject(data);
			obj.put("city", city);

			data = obj.toString();
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}
	}

	public String getLabel()
	{
		return label;
	}

	public void setCountry(String country)
	{
		if(type != 22)
			return;

		try
		{
			JSONObject obj = new JSONObject(data);
			obj.put("country", country);

			data = obj.toString();
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}
	}

	public ContactLabel getLabelFromKey()
	{
		return new ContactLabel(key);
	}

	public void setStreet(String street)
	{
		if(type != 22)
			return;

		try
		{
			JSONObject obj = new JSONObject(data);
			obj.put("street", street);

			data = obj.toString();
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}
	}

	public String getData()
	{
		return data;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * True only when a label is set and differs from key ignoring case, e.g. label "_$!<WORK>!$_"
	 * against key "_$!<HOME>!$_".
	 */
	public boolean isLabelChanged()
	{
		return label != null && !label.equalsIgnoreCase(key);
	}

	/**
	 * Equality rests on type, key and data, with nulls compared safely; timestamp, note, label,
	 * sortOrder and the flags are ignored.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(this == o)
			return true;
		if(o == null || getClass() != o.getClass())
			return false;
		XwContactProperty that = (XwContactProperty)o;
		return type == that.type && (key != null && key.equals(that.key) || (key == null && that.key == null)) && (data != null && data.equals(that.data) || (data == null && that.data == null));
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public long getId()
	{
		return contactId;
	}

	public int getType()
	{
		return type;
	}

	public boolean isPrimary()
	{
		return primary;
	}

	/**
	 * Hashes type and key only, a subset of what equals compares, so equal properties hash alike.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(type, key);
	}

	public void setZipCode(String zipCode)
	{
		if(type != 22)
			return;

		try
		{
			JSONObject obj = new JSONObject(data);
			obj.put("zipCode", zipCode);

			data = obj.toString();
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}
	}

	public String getCity()
	{
		if(type != 22)
			return "";

		// A missing field yields the default "", and a stored "null" in any letter case is also
		// mapped to "".
		try
		{
			JSONObject obj = new JSONObject(data);
			String value = obj.optString("city", "");
			if(value.equalsIgnoreCase("null"))
				value = "";

			return value;
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}

		return "";
	}

	public String getCountry()
	{
		if(type != 22)
			return "";

		try
		{
			JSONObject obj = new JSONObject(data);
			String value = obj.optString("country", "");
			if(value.equalsIgnoreCase("null"))
				value = "";

			return value;
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}

		return "";
	}

	public String getStreet()
	{
		if(type != 22)
			return "";

		try
		{
			JSONObject obj = new JSONObject(data);
			String value = obj.optString("street", "");
			if(value.equalsIgnoreCase("null"))
				value = "";

			return value;
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}

		return "";
	}

	public String getZipCode()
	{
		if(type != 22)
			return "";

		try
		{
			JSONObject obj = new JSONObject(data);
			String value = obj.optString("zipCode", "");
			if(value.equalsIgnoreCase("null"))
				value = "";

			return value;
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}

		return "";
	}

	public String getDisplayValue()
	{
		if(type == 22)
		{
			// Builds the street line, then "zip city", then country, with the "null" default
			// marking a missing part. For street "Main 1", zipCode "12345", city "Town" and no
			// country the result is "Main 1\n12345 Town".
			try
			{
				JSONObject obj = new JSONObject(data);
				String street = obj.optString("street", "null");
				String city = obj.optString("city", "null");
				String zipCode = obj.optString("zipCode", "null");
				String country = obj.optString("country", "null");

				StringBuilder sb = new StringBuilder();
				sb.append(street.equalsIgnoreCase("null") ? "" : street);

				if(!zipCode.equalsIgnoreCase("null"))
				{
					if(!street.equalsIgnoreCase("null"))
						sb.append("\n");

					sb.append(zipCode);
				}

				// City follows the zip code on the same line after a space; without a zip code it
				// starts a new line only if a street was written.
				if(!city.equalsIgnoreCase("null"))
				{
					if(!zipCode.equalsIgnoreCase("null"))
						sb.append(" ");
					else if(!street.equalsIgnoreCase("null"))
						sb.append("\n");

					sb.append(city);
				}

				// Country gets its own line unless nothing came before it.
				if(!country.equalsIgnoreCase("null"))
				{
					if(sb.length() > 0)
						sb.append("\n");

					sb.append(country);
				}

				return sb.toString();
			}
			catch(JSONException ex)
			{
				ex.printStackTrace();
				// On unparsable JSON the raw data string is shown instead.
				return data;
			}
		}
		// type 16 is an event whose data holds a time in milliseconds
		else if(type == 16)
		{
			try
			{
				// Empty or missing data yields "", and a non-numeric value is caught below and
				// also yields "".
				if(data != null && !data.isEmpty())
					return DateUtils.formatRelativeDate(Long.parseLong(data), false, false);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			return "";
		}
		else
			return data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeLong(contactId);
		dest.writeLong(timestamp);
		dest.writeInt(type);
		dest.writeString(data);
		dest.writeString(note);
		dest.writeString(key);
		dest.writeInt(sortOrder);
		dest.writeInt(primary ? 1 : 0);
		dest.writeInt(enabled ? 1 : 0);
		dest.writeString(label);
	}

	public void setEnabled(boolean _enabled)
	{
		enabled = _enabled;
	}

	/**
	 * Called by the diff with the older item, which is cast to this class. A null key, label or
	 * data on this side skips that check, so only the fields set here must match the old item.
	 */
	@Override
	public boolean areContentsTheSame(IXwDiffableItem oldItem)
	{
		XwContactProperty o = (XwContactProperty)oldItem;
		if(key != null && !key.equals(o.key))
			return false;

		if(label != null && !label.equals(o.label))
			return false;

		return data == null || data.equals(o.data);
	}

	/**
	 * Wraps a raw label string that may join several "_$!<NAME>!$_" entries with commas.
	 */
	public static class ContactLabel
	{
		public final String value;

		public ContactLabel(String value)
		{
			this.value = value;
		}

		public JSONArray toJsonArray()
		{
			String[] labels = value == null ? new String[]{} : value.split(",");
			if(labels == null || labels.length == 0)
			{
				return new JSONArray();
			}
			else
			{
				JSONArray array = new JSONArray();
				for(String label : labels)
				{
					// Each comma part must contain ">!$_"; the four-character prefix "_$!<" is cut
					// off and the name up to that marker is kept. For
					// "_$!<FAX_HOME>!$_,_$!<CELL>!$_" the array is ["FAX","HOME","CELL"].
					String v = label.substring(4, label.indexOf(">!$_"));
					if(v.equalsIgnoreCase("FAX_HOME"))
					{
						array.put("FAX");
						array.put("HOME");
					}
					else if(v.equalsIgnoreCase("FAX_WORK"))
					{
						array.put("FAX");
						array.put("WORK");
					}
					else if(v.equalsIgnoreCase("NULL"))
					{
						// an empty label is not written
					}
					else
						array.put(v);
				}

				return array;
			}
		}

		/**
		 * With forWriting the raw value is returned untouched. Otherwise only the first comma part
		 * is shown, unless the whole value contains FAX, in which case FAX_HOME, FAX_WORK or FAX
		 * is chosen by whether HOME or WORK also appears.
		 */
		public String toDisplayName(boolean forWriting, Resources resources)
		{
			if(forWriting)
				return value;

			String[] labels = value == null ? new String[]{} : value.split(",");
			// A null value falls back to the NULL label, which maps to the lblContactsNone
			// resource.
			String label = labels.length > 0 ? labels[0] : "_$!<NULL>!$_";

			if(value != null)
			{
				if(value.contains("FAX"))
				{
					if(value.contains("HOME"))
						label = "_$!<FAX_HOME>!$_";
					else if(value.contains("WORK"))
						label = "_$!<FAX_WORK>!$_";
					else
						label = "_$!<FAX>!$_";
				}
			}

			// Example: "_$!<FAX>!$_,_$!<WORK>!$_" becomes FAX_WORK here and maps to
			// lblContactsFaxWork; a name with no matching case, such as "PAGER", is returned as
			// plain text.
			String r = label.substring(4, label.indexOf(">!$_"));

			if(r.equalsIgnoreCase("WORK"))
				return resources.getString(R.string.lblContactsWork);

			if(r.equalsIgnoreCase("HOME"))
				return resources.getString(R.string.lblContactsHome);

			if(r.equalsIgnoreCase("DEFAULT"))
				return resources.getString(R.string.lblContactsOther);

			if(r.equalsIgnoreCase("CELL"))
				return resources.getString(R.string.lblContactsMobile);

			if(r.equalsIgnoreCase("BIRTHDAY"))
				return resources.getString(R.string.lblContactsBirthday);

			if(r.equalsIgnoreCase("ANNIVERSARY"))
				return resources.getString(R.string.lblContactsAnniversary);

			if(r.equalsIgnoreCase("FAX"))
				return resources.getString(R.string.lblContactsFax);

			if(r.equalsIgnoreCase("FAX_HOME"))
				return resources.getString(R.string.lblContactsFaxHome);

			if(r.equalsIgnoreCase("FAX_WORK"))
				return resources.getString(R.string.lblContactsFaxWork);

			if(r.equalsIgnoreCase("NULL"))
				return resources.getString(R.string.lblContactsNone);

			return r;
		}

		@Override
		public String toString()
		{
			return value;
		}

		/**
		 * Events omit BIRTHDAY when the contact already has one, phones add CELL and the fax
		 * variants, and every other type gets HOME, WORK and DEFAULT.
		 */
		public static ContactLabel[] getLabelsFor(XwContact contact, int _dataType)
		{
			switch(_dataType)
			{
				// event
				case 16:
					return contact.hasBirthday() ? new ContactLabel[]{
							new ContactLabel("_$!<ANNIVERSARY>!$_"),
							new ContactLabel("_$!<DEFAULT>!$_")
					} : new ContactLabel[]{
							new ContactLabel("_$!<BIRTHDAY>!$_"),
							new ContactLabel("_$!<ANNIVERSARY>!$_"),
							new ContactLabel("_$!<DEFAULT>!$_")
					};

				// phone
				case 19:
					return new ContactLabel[]{
							new ContactLabel("_$!<HOME>!$_"),
							new ContactLabel("_$!<WORK>!$_"),
							new ContactLabel("_$!<CELL>!$_"),
							new ContactLabel("_$!<FAX>!$_"),
							new ContactLabel("_$!<FAX_HOME>!$_"),
							new ContactLabel("_$!<FAX_WORK>!$_"),
							new ContactLabel("_$!<DEFAULT>!$_")
					};

				default:
					break;
			}

			return new ContactLabel[]{
					new ContactLabel("_$!<HOME>!$_"),
					new ContactLabel("_$!<WORK>!$_"),
					new ContactLabel("_$!<DEFAULT>!$_")
			};
		}
	}

	/**
	 * Android uses this to recreate instances from a Parcel; newArray only allocates an empty
	 * array of the given size.
	 */
	public static final Parcelable.Creator<XwContactProperty> CREATOR = new Parcelable.Creator<XwContactProperty>()
	{
		@Override
		public XwContactProperty createFromParcel(Parcel in)
		{
			return new XwContactProperty(in);
		}

		@Override
		public XwContactProperty[] newArray(int size)
		{
			return new XwContactProperty[size];
		}
	};
}
