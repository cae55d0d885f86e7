/*
 * Keeps ad offers, sign-in records, alarm schedules and app-open records in a SQLite file reached
 * through a shared OfferDbHelper, and stores every column value as ciphertext from DesCipher keyed
 * on the database file name. The static methods get the singleton through getInstance, take a
 * writable handle from getWritableDb, run their queries or writes, and close the handle in a
 * finally block. Writes go through encrypt and reads through decrypt, and filters compare
 * encrypted values, so lookups rely on encrypt giving the same ciphertext for the same input.
 * toAdValues builds AdInfoMore rows and toSignInValues builds sign_in_table rows from an Offer.
 * Failures inside the try blocks are caught, so callers see an empty list, null or an unchanged
 * table.
 */
package jyad.qhog.qshw.offers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jyad.qhog.qshw.offers.util.StringUtils;

/**
 * Only the private constructor exists, so the one instance comes from getInstance and the work is
 * done by the static methods.
 */
public class OfferDatabase
{
  /**
   * Both singletons are created lazily by getInstance and shared by every caller for the life of
   * the process.
   */
  private static OfferDatabase instance = null;
  private static OfferDbHelper dbHelper = null;
  /**
   * The defaults are encrypted once at class load and placed in the CREATE TABLE defaults, so a
   * column left out of an insert still holds ciphertext that decrypt can read.
   */
  private static String emptyValue = encrypt(" ");
  private static String zeroValue = encrypt("0");
  private static String defaultWaitTime = encrypt("2");
  private static String defaultShowNum = encrypt("5");
  private static String defaultStatus = encrypt("1");
  private static String defaultScoreProlong = encrypt("30");
  final static String createUnUploadTableSql = "CREATE TABLE IF NOT EXISTS AdInfoUnUpload(id text primary key, randomCode text default '" + emptyValue + "', adType text default '" + emptyValue + "', status text default '" + defaultStatus + "');";
  /**
   * Rows are keyed by encrypted offer id; toAdValues writes the package name into both remarks and
   * pn, and addscore stays at its encrypted "0" default until markAdAddScore sets it to encrypted
   * "1".
   */
  final static String createAdInfoMoreTableSql = "CREATE TABLE IF NOT EXISTS AdInfoMore(id text primary key, clickeffectContent text default '" + emptyValue + "', styleTitle text default '" + emptyValue + "', styleText text default '" + emptyValue + "', stylePicUrl text default '" + emptyValue + "', desc text default '" + emptyValue + "', scores text default '" + emptyValue + "', status text default '" + emptyValue + "', randomCode text default '" + emptyValue + "', pn text default '" + emptyValue + "', remarks text default '" + emptyValue + "', score_prolong text default '" + defaultScoreProlong + "',showNum text default '" + defaultShowNum + "', showTime text default '" + zeroValue + "', waitTime text default '" + defaultWaitTime + "', signinscore String default '" + zeroValue + "',signinnum text default '" + zeroValue + "',signinalready text default '" + zeroValue + "',lastsignintime text default '" + zeroValue + "',addscore text default '" + zeroValue + "');";
  /**
   * Holds the same offer columns as AdInfoMore except pn, showNum, showTime and waitTime, plus the
   * sign-in counters and the last sign-in time.
   */
  final static String createSignInTableSql = "CREATE TABLE IF NOT EXISTS sign_in_table(id text primary key, clickeffectContent text default '" + emptyValue + "', styleTitle text default '" + emptyValue + "', styleText text default '" + emptyValue + "', stylePicUrl text default '" + emptyValue + "', desc text default '" + emptyValue + "', scores text default '" + emptyValue + "', status text default '" + emptyValue + "', randomCode text default '" + emptyValue + "', remarks text default '" + emptyValue + "', score_prolong text default '" + defaultScoreProlong + "',addscore text default '" + zeroValue + "',signinscore String default '" + zeroValue + "',signinnum text default '" + zeroValue + "',signinalready text default '" + zeroValue + "',lastsignintime text default '" + zeroValue + "');";
  /**
   * Keyed by encrypted package name; saveAlarm creates or resets a row, and updateAlarm later
   * changes only alarm_alreadyshow and alarm_nowDate.
   */
  final static String createAlarmTableSql = "CREATE TABLE IF NOT EXISTS table_alarm(alarm_packname text primary key, alarm_shownum text default '" + zeroValue + "', alarm_showtime text default '" + zeroValue + "', alarm_waitTime text default '" + zeroValue + "', alarm_nowDate text default '" + emptyValue + "', alarm_alreadyshow text default '" + emptyValue + "');";
  /**
   * The table has no primary key, so each insertPackage call adds a new row even for a package
   * already present.
   */
  final static String createPackageTableSql = "CREATE TABLE IF NOT EXISTS tabel_package(appname text default '" + emptyValue + "', open_time text default '" + emptyValue + "', appPackage text default '" + emptyValue + "');";
  /**
   * Replaced on every getWritableDb call, so it only refers to the most recently handed-out
   * handle.
   */
  private SQLiteDatabase database = null;

  private OfferDatabase()
  {
  }

  /**
   * status is always written as NOT_INSTALLED, so when saveAdInfoList updates an existing offer
   * its status goes back to that value. addscore and lastsignintime are not set, so an insert
   * takes the column defaults and an update leaves them unchanged. Integer counters are turned
   * into strings by concatenation before encryption.
   */
  private static ContentValues toAdValues(Offer offer)
  {
    ContentValues values = new ContentValues();
    values.put("id", encrypt(offer.getId()));
    values.put("clickeffectContent", encrypt(offer.getDownloadUrl()));
    values.put("styleTitle", encrypt(offer.getName()));
    values.put("styleText", encrypt(offer.getDescription()));
    values.put("stylePicUrl", encrypt(offer.getIconUrl()));
    values.put("desc", encrypt(offer.getExtraInfo()));
    values.put("scores", encrypt(offer.getScore()));
    values.put("status", encrypt("NOT_INSTALLED"));
    values.put("randomCode", encrypt(offer.getCategory()));
    values.put("remarks", encrypt(offer.getPackageName()));
    values.put("score_prolong", encrypt(offer.getRequiredSeconds()));
    values.put("pn", encrypt(offer.getPackageName()));
    values.put("showNum", encrypt(offer.getShowNum()));
    values.put("showTime", encrypt(offer.getShowTime()));
    values.put("waitTime", encrypt(offer.getWaitTime()));
    values.put("signinalready", encrypt("" + offer.getSignedInNum()));
    values.put("signinnum", encrypt("" + offer.getSignInNum()));
    values.put("signinscore", encrypt(offer.getBadgeText()));
    return values;
  }

  // Stored values are encrypted with the database file name as key.
  private static String decrypt(String value)
  {
    String decrypted = DesCipher.decryptFromString(value, "offers_winad.db");
    // Mapping a failed decryption to "" keeps null out of the setters, but fields later passed to
    // Integer.parseInt or Long.parseLong then throw NumberFormatException.
    return decrypted == null ? "" : decrypted;
  }

  /**
   * Null or empty input, as judged by StringUtils.isEmpty, is replaced by a single space, so an
   * empty field is stored the same way as the emptyValue column default.
   */
  private static String encrypt(String value)
  {
    String str = value;
    if (StringUtils.isEmpty(value)) {
      str = " ";
    }
    return DesCipher.encrypt(str, "offers_winad.db");
  }

  /**
   * The helper is built only on the first call, with that call's context and schema version 13;
   * contexts passed later are not used for it.
   */
  static OfferDatabase getInstance(Context context)
  {
    if (dbHelper == null) {
      dbHelper = new OfferDbHelper(context, "offers_winad.db", null, 13);
    }
    if (instance == null) {
      instance = new OfferDatabase();
    }
    return instance;
  }

  public static void deleteSignInById(Context context, String id)
  {
    // The handle is taken outside the try, so a failure to open the database reaches the caller,
    // while a failing delete is swallowed.
    SQLiteDatabase db = getInstance(context).getWritableDb();
    try
    {
      db.delete("sign_in_table", "id=?", new String[] { encrypt(id) });
      return;
    }
    catch (Exception e) {}finally
    {
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * The new status is encrypted and the row is found by its encrypted id; if no row has that id,
   * nothing changes and no error is raised.
   */
  public static final void updateAdStatus(Context context, String id, String status)
  {
    SQLiteDatabase db = null;
    ContentValues values = new ContentValues();
    try
    {
      db = getInstance(context).getWritableDb();
      values.clear();
      values.put("status", encrypt(status));
      db.update("AdInfoMore", values, String.format("%s = '%s'", new Object[] { "id", encrypt(id) }), null);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * Reads every stored package name, decrypts it and deletes the rows whose package is absent from
   * ads. For example, with ads = [a] and rows for packages a and b, only the b row is removed. The
   * delete passes the stored ciphertext unchanged, so it matches exactly the rows being read.
   */
  public static void removeSignInNotIn(Context context, ArrayList<String> ads)
  {
    Cursor cursor = null;
    SQLiteDatabase db;
    db = getInstance(context).getWritableDb();
    try
    {
      cursor = db.query("sign_in_table", new String[] { "remarks" }, null, null, null, null, null);
      if ((cursor != null) && (cursor.getCount() != 0))
      {
        cursor.moveToFirst();
        // The loop bound comes from the count taken before any deletes, so rows deleted during the
        // loop do not shorten it.
        for (int i = 0; i < cursor.getCount(); i++)
        {
          if (!ads.contains(decrypt(cursor.getString(0)))) {
            db.delete("sign_in_table", "remarks=?", new String[] { cursor.getString(0) });
          }
          cursor.moveToNext();
        }
      }
      if (cursor != null) {
        cursor.close();
      }
      return;
    }
    catch (Exception e) {}finally
    {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * Upserts offers into AdInfoMore: one query finds which encrypted ids already exist, then each
   * offer is updated if its id was found and inserted otherwise. A null or empty list returns
   * before the database is opened.
   */
  static void saveAdInfoList(Context context, List<Offer> offers, int flag)
  {
    if ((offers == null) || (offers.size() == 0)) {
      return;
    }
    StringBuilder builder = new StringBuilder();
    for (Offer offer : offers) {
      builder.append("'").append(encrypt(offer.getId())).append("',");
    }
    // Drops the trailing comma; two offers with ids x and y give "'E(x)','E(y)'", where E is
    // encrypt, ready for the IN clause.
    String ids = builder.toString().substring(0, builder.length() - 1);
    SQLiteDatabase db = null;
    try
    {
      db = getInstance(context).getWritableDb();
      Cursor cursor = db.query("AdInfoMore", new String[] { "id" }, "id in (" + ids + ")", null, null, null, null);
      HashMap<String, Integer> existingIds = new HashMap<String, Integer>();
      if ((cursor != null) && (cursor.getCount() > 0))
      {
        cursor.moveToFirst();
        do
        {
          // The map is used only as a set of encrypted ids already present; the stored Integer
          // value is never read.
          existingIds.put(cursor.getString(cursor.getColumnIndex("id")), Integer.valueOf(0));
        }
        while (cursor.moveToNext());
      }
      cursor.close();
      for (Offer offer : offers)
      {
        ContentValues values = toAdValues(offer);
        // The offer id is encrypted again so it can be compared with the ciphertext read back from
        // the id column.
        if (existingIds.containsKey(encrypt(offer.getId()))) {
          db.update("AdInfoMore", values, String.format("%s = '%s'", new Object[] { "id", encrypt(offer.getId()) }), null);
        } else {
          db.insert("AdInfoMore", null, values);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * A null offer is ignored. If the id is already present the primary key rejects the insert, and
   * updateSignIn is the method for changing an existing row.
   */
  public static void insertSignIn(Context context, Offer offer)
  {
    if (offer == null) {
      return;
    }
    SQLiteDatabase db = getInstance(context).getWritableDb();
    try
    {
      db.insert("sign_in_table", null, toSignInValues(offer));
      return;
    }
    catch (Exception e) {}finally
    {
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * Only the two progress columns are rewritten; the row must already exist, normally created by
   * saveAlarm, or the update matches nothing.
   */
  public static void updateAlarm(Context context, AlarmInfo alarm)
  {
    SQLiteDatabase db = null;
    try
    {
      db = getInstance(context).getWritableDb();
      ContentValues cv = new ContentValues();
      cv.put("alarm_alreadyshow", encrypt(alarm.alreadyShow));
      cv.put("alarm_nowDate", encrypt(alarm.nowDate));
      db.update("table_alarm", cv, String.format("%s = '%s'", new Object[] { "alarm_packname", encrypt(alarm.packName) }), null);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * In OfferRecord, the first field holds the package, the second the app name and the third the
   * open time, and each value is encrypted before the insert.
   */
  public static void insertPackage(Context context, OfferRecord record)
  {
    SQLiteDatabase db = null;
    try
    {
      db = getInstance(context).getWritableDb();
      ContentValues values = new ContentValues();
      values.put("appname", encrypt(record.getSecond()));
      values.put("appPackage", encrypt(record.getFirst()));
      values.put("open_time", encrypt(record.getThird()));
      db.insert("tabel_package", null, values);
      values.clear();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * status is always INSTALLED, and lastsignintime is set to the current time in milliseconds, so
   * each insertSignIn or updateSignIn call stamps the row with the moment of the write.
   */
  private static ContentValues toSignInValues(Offer offer)
  {
    ContentValues values = new ContentValues();
    values.put("id", encrypt(offer.getId()));
    values.put("clickeffectContent", encrypt(offer.getDownloadUrl()));
    values.put("styleTitle", encrypt(offer.getName()));
    values.put("styleText", encrypt(offer.getDescription()));
    values.put("stylePicUrl", encrypt(offer.getIconUrl()));
    values.put("desc", encrypt(offer.getExtraInfo()));
    values.put("scores", encrypt(offer.getScore()));
    values.put("status", encrypt("INSTALLED"));
    values.put("randomCode", encrypt(offer.getCategory()));
    values.put("remarks", encrypt(offer.getPackageName()));
    values.put("lastsignintime", encrypt("" + System.currentTimeMillis()));
    values.put("signinalready", encrypt("" + offer.getSignedInNum()));
    values.put("signinnum", encrypt("" + offer.getSignInNum()));
    values.put("signinscore", encrypt(offer.getBadgeText()));
    values.put("score_prolong", encrypt(offer.getRequiredSeconds()));
    return values;
  }

  /**
   * Rebuilds an Offer from each sign-in row, reading the scores column into badgeText and
   * signinscore into score. The sign-in counters and last sign-in time are parsed as numbers.
   */
  static ArrayList<Offer> getSignInList(Context context)
  {
    ArrayList<Offer> list = new ArrayList<Offer>();
    SQLiteDatabase db = getInstance(context).getWritableDb();
    Cursor cursor = null;
    try
    {
      cursor = db.query("sign_in_table", null, null, null, null, null, null);
      if ((cursor != null) && (cursor.getCount() > 0))
      {
        cursor.moveToFirst();
        do
        {
          Offer offer = new Offer();
          offer.setId(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
          offer.setDownloadUrl(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("clickeffectContent"))));
          offer.setName(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("styleTitle"))));
          offer.setDescription(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("styleText"))));
          offer.setIconUrl(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("stylePicUrl"))));
          offer.setExtraInfo(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("desc"))));
          offer.setBadgeText(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("scores"))));
          offer.setStatus(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("status"))));
          offer.setCategory(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("randomCode"))));
          offer.setPackageName(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("remarks"))));
          offer.setRequiredSeconds(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("score_prolong"))));
          offer.setScore(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("signinscore"))));
          // An unparsable counter throws here; the catch ends the loop, so the list holds only the
          // rows read before the bad one.
          offer.setSignInNum(Integer.parseInt(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("signinnum")))));
          offer.setSignedInNum(Integer.parseInt(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("signinalready")))));
          // Concatenating with "" turns a null column into the text "null" before it is decrypted.
          offer.setLastSignTime(Long.parseLong(decrypt("" + cursor.getString(cursor.getColumnIndexOrThrow("lastsignintime")))));
          list.add(offer);
        }
        while (cursor.moveToNext());
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    return list;
  }

  /**
   * Finds AdInfoMore rows whose package matches and whose status is encrypted "DOWNLOADED", a
   * value set through updateAdStatus; toAdValues never writes it itself.
   */
  public static Offer getDownloadedAd(Context context, String packageName)
  {
    ArrayList<Offer> list = new ArrayList<Offer>();
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try
    {
      db = getInstance(context).getWritableDb();
      cursor = db.query("AdInfoMore", null, String.format("%s = '%s' AND %s = '%s'", new Object[] { "remarks", encrypt(packageName), "status", encrypt("DOWNLOADED") }), null, null, null, null);
      if ((cursor != null) && (cursor.getCount() > 0))
      {
        cursor.moveToFirst();
        do
        {
          Offer offer = new Offer();
          offer.setId(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("id"))));
          offer.setDownloadUrl(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("clickeffectContent"))));
          offer.setName(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("styleTitle"))));
          offer.setDescription(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("styleText"))));
          offer.setIconUrl(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("stylePicUrl"))));
          offer.setExtraInfo(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("desc"))));
          offer.setBadgeText(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("scores"))));
          offer.setStatus(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("status"))));
          offer.setCategory(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("randomCode"))));
          offer.setPackageName(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("remarks"))));
          offer.setRequiredSeconds(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("score_prolong"))));
          offer.setShowNum(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("showNum"))));
          offer.setShowTime(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("showTime"))));
          offer.setWaitTime(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("waitTime"))));
          offer.setScore(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("signinscore"))));
          offer.setSignInNum(Integer.parseInt(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("signinnum")))));
          offer.setSignedInNum(Integer.parseInt(decrypt(cursor.getString(cursor.getColumnIndexOrThrow("signinalready")))));
          list.add(offer);
        }
        while (cursor.moveToNext());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    // Only the first matching row is returned; null means no match or a failure during the query
    // or parsing.
    return list.size() == 0 ? null : list.get(0);
  }

  /**
   * First removes every offer flagged by markAdAddScore, then for each package checks for a row
   * whose status is not INSTALLED. If one exists, all rows for that package are deleted, INSTALLED
   * ones included; for example, package p with one INSTALLED row and one DOWNLOADED row loses
   * both.
   */
  public static void removeNotInstalledAds(Context context, ArrayList<String> packageNames)
  {
    Cursor cursor = null;
    SQLiteDatabase db = getInstance(context).getWritableDb();
    try
    {
      db.delete("AdInfoMore", "addscore=?", new String[] { encrypt("1") });
      for (int i = 0; i < packageNames.size(); i++)
      {
        String packageName = packageNames.get(i);
        cursor = db.query("AdInfoMore", null, String.format("%s = '%s' And %s != '%s'", new Object[] { "remarks", encrypt(packageName), "status", encrypt("INSTALLED") }), null, null, null, null);
        if ((cursor != null) && (cursor.getCount() != 0)) {
          db.delete("AdInfoMore", "remarks=?", new String[] { encrypt(packageName) });
        }
        // Closing inside the loop releases each per-package cursor before the variable is
        // reassigned; the finally block only handles the last one.
        if (cursor != null) {
          cursor.close();
        }
      }
    }
    catch (Exception e) {}finally
    {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * Matches the row by encrypted id and rewrites it from toSignInValues, which also resets status
   * to INSTALLED and refreshes lastsignintime; a null offer is ignored.
   */
  public static void updateSignIn(Context context, Offer offer)
  {
    SQLiteDatabase db;
    if (offer == null) {
      return;
    }
    db = getInstance(context).getWritableDb();
    try
    {
      db.update("sign_in_table", toSignInValues(offer), String.format("%s = '%s'", new Object[] { "id", encrypt(offer.getId()) }), null);
      return;
    }
    catch (Exception e) {}finally
    {
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * Each row becomes an OfferRecord with the package in first, the app name in second and the open
   * time in third, matching insertPackage.
   */
  public static ArrayList<OfferRecord> getPackages(Context context)
  {
    SQLiteDatabase db = null;
    ArrayList<OfferRecord> list = new ArrayList<OfferRecord>();
    Cursor cursor = null;
    try
    {
      db = getInstance(context).getWritableDb();
      cursor = db.query("tabel_package", null, null, null, null, null, null);
      if ((cursor != null) && (cursor.getCount() != 0))
      {
        OfferRecord record;
        cursor.moveToFirst();
        do
        {
          record = new OfferRecord();
          record.setSecond(decrypt(cursor.getString(cursor.getColumnIndex("appname"))));
          record.setFirst(decrypt(cursor.getString(cursor.getColumnIndex("appPackage"))));
          record.setThird(decrypt(cursor.getString(cursor.getColumnIndex("open_time"))));
          list.add(record);
        }
        while (cursor.moveToNext());
      }
      if (cursor != null) {
        cursor.close();
      }
      // Returning from inside the try still runs the finally block, which closes the handle before
      // the list reaches the caller.
      return list;
    }
    catch (Exception e) {}finally
    {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    return list;
  }

  /**
   * Sets addscore to encrypted "1" for the offer with this id, which makes the row a target of the
   * first delete in removeNotInstalledAds.
   */
  public static final void markAdAddScore(Context context, String id)
  {
    SQLiteDatabase db = null;
    ContentValues values = new ContentValues();
    try
    {
      db = getInstance(context).getWritableDb();
      values.clear();
      values.put("addscore", encrypt("1"));
      db.update("AdInfoMore", values, String.format("%s = '%s'", new Object[] { "id", encrypt(id) }), null);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * Creates or resets the alarm row for the offer's package, taking the show count, show time and
   * wait time from the offer. The package is checked with an IN clause of one quoted ciphertext,
   * built the same way as the id list in saveAdInfoList.
   */
  public static void saveAlarm(Context context, Offer offer)
  {
    SQLiteDatabase db = null;
    StringBuilder builder;
    builder = new StringBuilder();
    builder.append("'").append(encrypt(offer.getPackageName())).append("',");
    String s = builder.toString();
    if (StringUtils.isNotEmpty(s)) {
      try
      {
        // Strips the trailing comma, leaving one quoted ciphertext for the IN clause.
        s = s.substring(0, s.length() - 1);
      }
      catch (Exception e)
      {
        s = null;
      }
    }
    if (s != null)
    {
      try
      {
        db = getInstance(context).getWritableDb();
        Cursor cursor = db.query("table_alarm", new String[] { "alarm_packname" }, "alarm_packname in (" + s + ")", null, null, null, null);
        HashMap<String, Integer> existingPackages = new HashMap<String, Integer>();
        if ((cursor != null) && (cursor.getCount() > 0))
        {
          cursor.moveToFirst();
          do
          {
            existingPackages.put(cursor.getString(cursor.getColumnIndex("alarm_packname")), Integer.valueOf(0));
          }
          while (cursor.moveToNext());
        }
        cursor.close();
        // The lookup handle is closed and a new one is taken before the write, so each handle is
        // paired with its own close.
        db.close();
        db = getInstance(context).getWritableDb();
        ContentValues values = new ContentValues();
        values.put("alarm_packname", encrypt(offer.getPackageName()));
        values.put("alarm_shownum", encrypt(offer.getShowNum()));
        values.put("alarm_showtime", encrypt(offer.getShowTime()));
        values.put("alarm_waitTime", encrypt(offer.getWaitTime()));
        // These two progress columns are reset to their encrypted defaults on every save, so
        // saving the same offer again restarts its alarm progress.
        values.put("alarm_nowDate", emptyValue);
        values.put("alarm_alreadyshow", zeroValue);
        // The key is encrypted again to compare with the ciphertext read from alarm_packname.
        if (!existingPackages.containsKey(encrypt(offer.getPackageName()))) {
          db.insert("table_alarm", null, values);
        } else {
          db.update("table_alarm", values, String.format("%s = '%s'", new Object[] { "alarm_packname", encrypt(offer.getPackageName()) }), null);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        if (db != null) {
          db.close();
        }
      }
    }
  }

  /**
   * Reads every alarm row and decrypts each column into the AdInfo-style fields of AlarmInfo; no
   * values are parsed, so a column that fails to decrypt becomes "" rather than ending the loop.
   */
  public static ArrayList<AlarmInfo> getAlarms(Context context)
  {
    ArrayList<AlarmInfo> list = new ArrayList<AlarmInfo>();
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try
    {
      db = getInstance(context).getWritableDb();
      cursor = db.rawQuery(String.format("select * from %s ", new Object[] { "table_alarm" }), null);
      if ((cursor != null) && (cursor.getCount() > 0))
      {
        cursor.moveToFirst();
        do
        {
          AlarmInfo alarm = new AlarmInfo();
          alarm.packName = decrypt(cursor.getString(cursor.getColumnIndexOrThrow("alarm_packname")));
          alarm.showNum = decrypt(cursor.getString(cursor.getColumnIndexOrThrow("alarm_shownum")));
          alarm.alreadyShow = decrypt(cursor.getString(cursor.getColumnIndexOrThrow("alarm_alreadyshow")));
          alarm.showTime = decrypt(cursor.getString(cursor.getColumnIndexOrThrow("alarm_showtime")));
          alarm.waitTime = decrypt(cursor.getString(cursor.getColumnIndexOrThrow("alarm_waitTime")));
          alarm.nowDate = decrypt(cursor.getString(cursor.getColumnIndexOrThrow("alarm_nowDate")));
          list.add(alarm);
        }
        while (cursor.moveToNext());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
      if (db != null) {
        db.close();
      }
    }
    return list;
  }

  /**
   * A null where clause deletes every row of the named table; the name goes into the statement as
   * given, so it must be one of the tables created above.
   */
  public static void clearTable(Context context, String tableName)
  {
    SQLiteDatabase db = null;
    try
    {
      db = getInstance(context).getWritableDb();
      db.delete(tableName, null, null);
      return;
    }
    catch (Exception e) {}finally
    {
      if (db != null) {
        db.close();
      }
    }
  }

  /**
   * A new reference is requested from the helper on each call; every method here pairs the call
   * with db.close() in its finally block.
   */
  SQLiteDatabase getWritableDb()
  {
    this.database = dbHelper.getWritableDatabase();
    // each caller closes its own reference, so a close on one thread leaves the others' open
    this.database.acquireReference();
    return this.database;
  }
}
