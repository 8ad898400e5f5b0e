/*
 * Keeps one user's preferences in an in-memory map and writes changes to a SQLCipher database on
 * background threads. The save methods first put a new XwUserPreference into the map. They then
 * start a thread that persists it through UserPreferenceTable inside a transaction and,
 * optionally, posts a callback to a Handler; saveAllAsync writes the whole map in one transaction.
 * Reads never touch the database: getValue and getValueByKey look up the map and let
 * XwUserPreference.parseValue convert the string, falling back to the caller's default. Helpers
 * built on these keep a JSON array of ids under key 2050, build a signature and derive enabled
 * account types from numeric flags.
 */
package de.almelor.project.android.xworks.components.preferences.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONArray;

import unnamed.BaseApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FeatureFlags;
import unnamed.Objects2;
import unnamed.PreferenceType;
import unnamed.StringUtils;
import unnamed.UserPreferenceTable;

public final class XwUserPreferenceSet implements Parcelable {
  public static final Companion Companion = new Companion(null);

  public static final int MAX_DEPTH = 8;

  public static final Creator<XwUserPreferenceSet> CREATOR = new Creator<XwUserPreferenceSet>() {
    @Override
    public XwUserPreferenceSet createFromParcel(Parcel parcel) {
      parcel.getClass();
      return new XwUserPreferenceSet(parcel, null);
    }

    @Override
    public XwUserPreferenceSet[] newArray(int size) {
      return new XwUserPreferenceSet[size];
    }
  };

  public long userId;

  /**
   * Keyed by the preference key string: numeric keys appear as their decimal text ("2050"), other
   * keys as given. The LinkedHashMap keeps insertion order, which filterByPrefix and saveAll
   * follow.
   */
  public Map<String, XwUserPreference> preferences = new LinkedHashMap();

  public XwUserPreferenceSet() {
  }

  public XwUserPreferenceSet(Parcel parcel, DefaultConstructorMarker marker) {
    this(parcel);
  }

  public XwUserPreferenceSet(Parcel parcel) {
    this();
    // Only userId is parceled; the preferences map is not written, so a set rebuilt from a Parcel
    // starts with an empty map.
    this.userId = parcel.readLong();
  }

  // region Parcelable
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.getClass();
    parcel.writeLong(this.userId);
  }
  // endregion

  public final long getUserId() {
    return userId;
  }

  public final void setUserId(long userId) {
    this.userId = userId;
  }

  public final void setValue(int key, String value) {
    // Mask 12 sets bits 4 and 8, so saveValue$default replaces handler and afterSave with null and
    // no callback runs.
    saveValue$default(this, key, value, null, null, 12, null);
  }

  public static void saveValue$default(XwUserPreferenceSet set, int key, String value, Handler handler, Runnable afterSave, int defaultsMask, Object marker) {
    if ((defaultsMask & 4) != 0) {
      handler = null;
    }
    if ((defaultsMask & 8) != 0) {
      afterSave = null;
    }
    set.saveValue(key, value, handler, afterSave);
  }

  public final void saveValue(int key, String value, Handler handler, Runnable afterSave) {
    XwUserPreference pref = new XwUserPreference();
    pref.setUserId(this.userId);
    pref.setKey(String.valueOf(key));
    pref.setValue(value);
    // The map is updated before the thread starts, so getValue on this set sees the new value at
    // once, even before or without a successful database write.
    this.preferences.put(String.valueOf(key), pref);

    new Thread(() -> saveOneAsync(pref, handler, afterSave)).start();
  }

  public static void saveOneAsync(XwUserPreference pref, Handler handler, Runnable afterSave) {
    SQLiteDatabase db = BaseApplication.getWritableDatabase2();
    UserPreferenceTable prefTable = new UserPreferenceTable();

    try {
      // Each call opens its own transaction; if savePreference throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the write back.
      db.beginTransaction();
      prefTable.savePreference(db, pref);
      db.setTransactionSuccessful();
    }
    catch(Exception ex) {
      // Handle exception
      ex.printStackTrace();
    }
    finally {
      db.endTransaction();
    }

    // The callback is posted after the transaction ends, whether or not the save succeeded, and
    // only when both handler and afterSave are given.
    if(handler != null && afterSave != null)
      handler.post(afterSave);
  }

  public final void saveRawValue(String key, String value, Handler handler, Runnable afterSave) {
    key.getClass();
    XwUserPreference pref = new XwUserPreference();
    pref.setUserId(this.userId);
    // Unlike saveValue, the key is used as given, so dotted keys of the kind filterByPrefix
    // matches can be stored.
    pref.setKey(key);
    pref.setValue(value);
    this.preferences.put(key, pref);

    new Thread(() -> saveOneAsyncAlt(pref, handler, afterSave)).start();
  }

  public static void saveOneAsyncAlt(XwUserPreference pref, Handler handler, Runnable afterSave) {
    SQLiteDatabase db = BaseApplication.getWritableDatabase2();
    UserPreferenceTable prefTable = new UserPreferenceTable();

    try {
      db.beginTransaction();
      prefTable.savePreference(db, pref);
      db.setTransactionSuccessful();
    }
    catch(Exception ex) {
      // Handle exception
      ex.printStackTrace();
    }
    finally {
      db.endTransaction();
    }

    if(handler != null && afterSave != null)
      handler.post(afterSave);
  }

  public final void saveAllAsync(SQLiteDatabase db, UserPreferenceTable prefTable) {
    db.getClass();
    prefTable.getClass();

    // Halt if empty
    if(this.preferences.isEmpty()) return;

    // Save all values async
    new Thread(() -> saveAll(db, this, prefTable)).start();
  }

  public static void saveAll(SQLiteDatabase db, XwUserPreferenceSet xwUserPreferenceSet, UserPreferenceTable prefTable) {
    try {
      // All entries are written in one transaction, so a failure on any entry rolls back every
      // write in the batch.
      db.beginTransaction();

      // Iterate preferences and save to database
      for(Map.Entry<String, XwUserPreference> pref : xwUserPreferenceSet.preferences.entrySet()) {
        prefTable.savePreference(db, pref.getValue());
      }

      db.setTransactionSuccessful();
    }
    catch(Exception ex) {
      // Handle exception
      ex.printStackTrace();
    }
    finally {
      db.endTransaction();
    }
  }

  public final void putAll(List where) {
    where.getClass();
    for(XwUserPreference pref : (List<XwUserPreference>) where) {
      // A later entry with the same key replaces the earlier one.
      this.preferences.put(pref.getKey(), pref);
    }
  }

  public final XwUserPreferenceSet filterByPrefix(String prefix) {
    prefix.getClass();
    XwUserPreferenceSet uPerfs = new XwUserPreferenceSet();
    uPerfs.userId = this.userId;
    Map source = this.preferences;
    Map filtered = new LinkedHashMap();
    for(Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
      String token = (String) entry.getKey();

      // Only keys that start with the prefix followed by a dot match: prefix "messaging" picks
      // "messaging.sendAddress" but not "messaging" itself or "messagingX".
      if(StringUtils.startsWith$default(token, prefix + ".", false, 2, null)) {
        Object entryKey = entry.getKey();
        filtered.put(entryKey, entry.getValue());
      }
    }

    List values = new ArrayList(filtered.size());
    for(Map.Entry item : (Set<Map.Entry>) filtered.entrySet()) {
      values.add((XwUserPreference) item.getValue());
    }
    // The result holds the same XwUserPreference objects as this set, not copies, in the source
    // order.
    uPerfs.putAll((List<XwUserPreference>) values);
    return uPerfs;
  }

  public final void setCalendarIds(List<? extends XwCalendar> where) {
    where.getClass();
    try {
      // New array
      JSONArray ids = new JSONArray();

      // Iterate where and add calendar id
      for(XwCalendar cal : where) {
        // The stored array replaces any earlier list under key 2050; an empty list stores "[]".
        ids.put(cal.getId());
      }

      // Update record
      this.saveValue(2050, ids.toString(), null, null);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public final void addId(long id) {
    // Get ids
    try {
      JSONArray ids = (JSONArray) getValue(2050, new JSONArray("[]"), PreferenceType.ARRAY);

      if(ids == null) ids = new JSONArray();
      // Ids are appended without a duplicate check, so adding the same id twice stores it twice.
      ids.put(id);
      this.saveValue(2050, ids.toString(), null, null);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public final List getIds() {
    List ids = new ArrayList();
    try {
      // Get ids
      JSONArray where = (JSONArray) getValue(2050, new JSONArray("[]"), PreferenceType.ARRAY);
      if(where == null) where = new JSONArray();
      int l = where.length();
      for(int i = 0; i < l; i++) {
        // optLong returns 0 for entries that are not numbers, so those and any zero or negative
        // ids are skipped: [5, "x", -1, 7] yields [5, 7].
        if(where.optLong(i, 0) > 0) {
          ids.add(Long.valueOf(where.getLong(i)));
        }
      }
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
    return ids;
  }

  public final String getSignatureText() {
    return (String) getValue(1028, null, PreferenceType.STRING);
  }

  /** The sender address chosen in the mailbox settings (messaging.sendAddress), or null. */
  public final String getDefaultAddress() {
    return (String) getValueByKey("messaging.sendAddress", null, PreferenceType.STRING);
  }

  public final String getSignatureHtml() {
    return (String) getValue(1029, null, PreferenceType.STRING);
  }

  public final String getDefaultSignature(Context context) {
    context.getClass();
    String text = getSignatureHtml();
    String format = String.format(context.getResources().getString(R.string.lblMailboxSettingsSignatureF), Arrays.copyOf(new Object[]{context.getString(R.string.appName)}, 1));
    // When no HTML signature is stored, the result is a resource format string filled with the app
    // name; the text signature under 1028 is not consulted.
    return text == null ? format : text;
  }

  public final Set getEnabledAccountTypes(XwUser user) {
    user.getClass();
    Set set = new HashSet();
    // Keys 257 and 258 default to 1, so those types count as enabled when never set, while 259 and
    // 260 default to 0. For example, an empty map with the cloud flag off and a user in group "4"
    // gives {"mailbox"}.
    Integer num = (Integer) getValue(257, 1, PreferenceType.NUMERIC);
    if((num != null ? num.intValue() : 0) > 0) {
      set.add("mailbox");
    }
    if(FeatureFlags.isCloudEnabled()) {
      Integer num2 = (Integer) getValue(258, 1, PreferenceType.NUMERIC);
      if((num2 != null ? num2.intValue() : 0) > 0 && user.containsGroup("6")) {
        set.add("cloud");
      }
    }
    Integer num3 = (Integer) getValue(259, 0, PreferenceType.NUMERIC);
    if((num3 != null ? num3.intValue() : 0) > 0 && user.containsGroup("4")) {
      set.add("calendar");
    }
    Integer num4 = (Integer) getValue(260, 0, PreferenceType.NUMERIC);
    if((num4 != null ? num4.intValue() : 0) > 0) {
      set.add("system");
    }
    return set;
  }

  public final XwUserPreference getPreference(int key) {
    String valueOf = String.valueOf(key);
    XwUserPreference existingPref = this.preferences.get(valueOf);
    if(existingPref != null) return existingPref;
    // New item
    XwUserPreference newPref = new XwUserPreference();
    newPref.setKey(String.valueOf(key));
    return newPref;
  }

  /**
   * The preference itself, as getPreference gives it.
   */
  public final XwUserPreference getValue(int key) {
    return getPreference(key);
  }

  /**
   * The preference as a switch shows it: its number, or the default its reader uses when unset.
   */
  public final XwUserPreference getNumericPreference(int key, int defaultValue) {
    XwUserPreference shown = new XwUserPreference();
    // The default is an int, so the text is never "null": an unset or unparsable value becomes the
    // default's text, e.g. default 1 gives "1". The returned object has only value set.
    shown.setValue(String.valueOf(getValue(key, defaultValue, PreferenceType.NUMERIC)));
    return shown;
  }

  public final Object getValue(int key, Object defaultValue, PreferenceType type) {
    type.getClass();
    try {
      // Get stored preference
      XwUserPreference existingPref = this.preferences.get(String.valueOf(key));
      if(existingPref == null) return defaultValue;

      // Parse value
      return existingPref.parseValue(defaultValue, type);
    }
    catch(Exception ex) {
      // Handle exception
      ex.printStackTrace();
    }
    return defaultValue;
  }

  public final Object getValueByKey(String key, Object defaultValue, PreferenceType type) {
    key.getClass();
    type.getClass();
    try {
      // Get stored preference
      XwUserPreference existingPref = this.preferences.get(key);
      if(existingPref == null) return defaultValue;

      // Parse value
      return existingPref.parseValue(defaultValue, type);
    }
    catch(Exception ex) {
      // Handle exception
      ex.printStackTrace();
    }
    return defaultValue;
  }

  @Override
  public boolean equals(Object other) {
    if(this == other) return true;
    if(other == null || !Objects2.areEqual(XwUserPreferenceSet.class, other.getClass())) return false;

    // Compare object
    XwUserPreferenceSet item = (XwUserPreferenceSet) other;
    // Two sets are equal whenever their userIds match, regardless of their preferences.
    return userId == item.userId;
  }

  @Override
  public int hashCode() {
    return Objects.hash(userId);
  }

  /**
   * Companion object
   */
  public static final class Companion {
    // Constructor
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    // Constructor
    public Companion() {
    }
  }

}
