/*
 * Defines the SQLite schema of the app's droidpl2.db database and seeds a country lookup table
 * with names and calling codes. onCreate builds seven tables and two indexes in one pass, then
 * calls createExtras and insertCountries. onUpgrade rebuilds ad and country from scratch on every
 * upgrade, refills country, and creates restart_package and web_ad only when oldVersion is below 2
 * or below 3, leaving rows in the other tables alone. Both paths must create country before
 * insertCountries runs, because that method only inserts and never creates the table.
 */
package com.lanravex.android.droidpl2.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lanravex.android.droidpl2.util.DebugLog;

/**
 * Holds the table definitions for both a fresh install and an upgrade. The CREATE TABLE text for
 * ad, country, restart_package and web_ad appears in both onCreate and onUpgrade, so a column
 * change to one of them has to be made in both places for new and upgraded databases to end up
 * with the same columns.
 */
public class DatabaseHelper extends BaseDatabaseHelper
{
    /**
     * Log tag taken from the simple class name, so every DebugLog call in this class is tagged
     * DatabaseHelper.
     */
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Context handed to the constructor and kept on the instance; it has package-private access,
     * so other classes in this package can read it.
     */
    Context context;

    /**
     * Passes the database file name and the schema number up to the superclass, then keeps the
     * context.
     */
    public DatabaseHelper(Context context)
    {
        // The 3 is the schema number that onUpgrade's branches are keyed to. Its checks for
        // oldVersion below 2 and below 3 cover every step up to this value, so a database already
        // at 3 needs neither branch.
        super(context, "droidpl2.db", null, 3);

        // Assigned after super returns, because Java requires the superclass constructor call to
        // come first in a constructor.
        this.context = context;
    }

    /**
     * Builds the full current schema and then seeds country. Each statement is a plain CREATE
     * TABLE or CREATE INDEX without IF NOT EXISTS, so if any of these tables already exists, the
     * first clash raises an SQLException and the remaining statements, including the country
     * seeding, don't run.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // These three banner lines mark the start of schema creation in the DebugLog output; they
        // don't touch the database.
        DebugLog.debug(TAG, "################################################################");
        DebugLog.debug(TAG, "######################### DB onCreate ##########################");
        DebugLog.debug(TAG, "################################################################");

        // lockgroup rows get idx from AUTOINCREMENT, so SQLite never hands out an idx that was
        // used before, even after the row holding it is deleted. key and regdate are free TEXT,
        // with no format enforced by the schema.
        db.execSQL(
                " CREATE TABLE lockgroup(" +
                        "idx INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " name TEXT," +
                        " filecount INTEGER," +
                        " directorycount INTEGER," +
                        " sourcepath TEXT," +
                        " destpath TEXT," +
                        " key TEXT," +
                        " regdate TEXT)"
        );

        // applock keeps enabled and fakeenabled as INTEGER flags. SQLite doesn't limit them to 0
        // and 1, so whatever integer a caller writes is stored as given.
        db.execSQL(
                " CREATE TABLE applock(" +
                        "idx INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " name TEXT," +
                        " packagename TEXT," +
                        " classname TEXT," +
                        " enabled INTEGER," +
                        " fakeenabled INTEGER," +
                        " passwordmethod TEXT," +
                        " regdate TEXT)"
        );

        // Same ad definition as in onUpgrade. enable is an INTEGER flag, and imageresourceid and
        // imagefilename are separate columns, both nullable because no column here is NOT NULL.
        db.execSQL(
                " CREATE TABLE ad(" +
                        "idx INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " name TEXT," +
                        " imageresourceid INTEGER," +
                        " imagefilename TEXT," +
                        " link TEXT," +
                        " enable INTEGER)"
        );

        // uid is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite rowid. A
        // caller may supply its own uid. If it doesn't, SQLite assigns one above the current
        // largest, which can reuse the number of a deleted top row. Inserting a uid that already
        // exists fails on the key.
        db.execSQL(
                " CREATE TABLE cache_image(" +
                        "uid INTEGER PRIMARY KEY," +
                        " fullName TEXT," +
                        " fileSize INTEGER)"
        );

        // Non-unique index that speeds queries filtering cache_image on fullName; two rows with
        // the same fullName are still allowed.
        db.execSQL(" CREATE INDEX cache_image_fullname_index ON cache_image(fullName)");

        // country has no primary key or uniqueness constraint, so every insert adds a row even
        // when its values repeat an earlier row's. Rows are told apart only by the implicit rowid.
        db.execSQL(
                " CREATE TABLE country(" +
                        "countryCode TEXT," +
                        " countryName TEXT," +
                        " countryNameKo TEXT," +
                        " countryPhone TEXT)"
        );

        // Plain, non-unique index on countryCode. A unique index would not fit: four seeded rows
        // share one countryCode value, so it would reject some of insertCountries' rows.
        db.execSQL(" CREATE INDEX country_countycode_index ON country(countryCode)");

        // restart_package is keyed on packageName, so it holds at most one row per package.
        // Inserting a second row with the same name fails on the primary key unless the caller
        // updates or replaces the row.
        db.execSQL(
                " CREATE TABLE restart_package(" +
                        "packageName TEXT PRIMARY KEY," +
                        " enabled INTEGER)"
        );

        // web_ad is keyed on name, one row per name; length, linkurl, md5 and imagefilename carry
        // no constraints.
        db.execSQL(
                " CREATE TABLE web_ad(" +
                        "name TEXT PRIMARY KEY," +
                        " length INTEGER," +
                        " linkurl TEXT," +
                        " md5 TEXT," +
                        " imagefilename TEXT)"
        );

        // Runs after every table is in place and before seeding; onUpgrade ends its rebuild of ad
        // and country with the same two calls in the same order.
        createExtras(db);
        // Must follow the CREATE TABLE country above, since insertCountries only inserts into that
        // table.
        insertCountries(db);
    }

    /**
     * Brings an older database up to the current schema. ad and country are dropped and rebuilt on
     * every upgrade, whatever oldVersion is, so their existing rows are lost and country is
     * refilled by insertCountries. lockgroup, applock and cache_image are never touched here and
     * keep their rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Logs the old and new numbers, which shows which oldVersion branches below will fire for
        // this database.
        DebugLog.debug(TAG, "################################################################");
        DebugLog.debug(TAG, "########################## DB Upgrade ##########################");
        DebugLog.debug(TAG, "################################################################");
        DebugLog.debug(TAG, "## onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
        DebugLog.debug(TAG, "################################################################");

        // Drops ad together with all its rows. Unlike the country drop below, this drop has no try
        // block, so if ad is missing the SQLException leaves onUpgrade here and none of the later
        // steps run.
        db.execSQL(" DROP TABLE ad");

        // An SQLException from dropping country is caught and ignored, so the upgrade goes on
        // whether or not country existed. The CREATE below then succeeds, provided any existing
        // country table was removed.
        try
        {
            db.execSQL(" DROP TABLE country");
        }
        catch (SQLException e)
        {
        }

        // Recreated with the same columns as in onCreate, so ad is empty after every upgrade.
        db.execSQL(
                " CREATE TABLE ad(" +
                        "idx INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " name TEXT," +
                        " imageresourceid INTEGER," +
                        " imagefilename TEXT," +
                        " link TEXT," +
                        " enable INTEGER)"
        );

        // country comes back empty, so the insertCountries call below yields one copy of each
        // seeded row instead of appending a second set to the old rows.
        db.execSQL(
                " CREATE TABLE country(" +
                        "countryCode TEXT," +
                        " countryName TEXT," +
                        " countryNameKo TEXT," +
                        " countryPhone TEXT)"
        );

        // Same order as onCreate: createExtras first, then the country seed into the newly created
        // table.
        createExtras(db);
        insertCountries(db);

        // Version ladder keyed on oldVersion. Example: a database at 1 matches both 1 < 2 and 1 <
        // 3, so it gets restart_package and then web_ad; a database at 2 skips this block and gets
        // only web_ad. The tests are separate ifs rather than else-ifs, so an older database
        // passes through every later step.
        if (oldVersion < 2)
        {
            // Same definition as in onCreate. It is created only for databases below 2, because
            // one at 2 or above already has the table and a second plain CREATE TABLE would throw.
            db.execSQL(
                    " CREATE TABLE restart_package(" +
                            "packageName TEXT PRIMARY KEY," +
                            " enabled INTEGER)"
            );

        }

        // Reached by every database below 3, including one that just took the step above.
        if (oldVersion < 3)
        {
            // Same web_ad definition as in onCreate; skipped when oldVersion is 3 or more, for the
            // same reason as restart_package.
            db.execSQL(
                    " CREATE TABLE web_ad(" +
                            "name TEXT PRIMARY KEY," +
                            " length INTEGER," +
                            " linkurl TEXT," +
                            " md5 TEXT," +
                            " imagefilename TEXT)"
            );
        }
    }

    /**
     * Hook called after table creation in both onCreate and onUpgrade; its body runs no
     * statements, so both calls leave the database unchanged.
     */
    private void createExtras(SQLiteDatabase db)
    {
    }

    /**
     * Fills country with one row per block, listed in countryName order. A single ContentValues is
     * reused: each put on countryCode, countryName or countryPhone replaces the previous value
     * under that key, so every row carries exactly those three columns. countryNameKo is never
     * put, so it is NULL in every row. insert reports a failed row through its return value rather
     * than by throwing, and the next row is still attempted.
     */
    private void insertCountries(SQLiteDatabase db)
    {
        // Countries
        ContentValues cv = new ContentValues();

        // First row. In a freshly created table AF gets rowid 1, and each later successful insert
        // takes the next rowid, so rowid order matches this listing.
        cv.put("countryCode", "AF");
        cv.put("countryName", "Afghanistan");
        cv.put("countryPhone", "93");
        // The null second argument of insert only matters when the ContentValues is empty, which
        // can't happen here because all three keys are set before the first call and stay set.
        db.insert("country", null, cv);

        cv.put("countryCode", "AL");
        cv.put("countryName", "Albania");
        cv.put("countryPhone", "355");
        db.insert("country", null, cv);

        cv.put("countryCode", "DZ");
        cv.put("countryName", "Algeria");
        cv.put("countryPhone", "213");
        db.insert("country", null, cv);

        cv.put("countryCode", "AS");
        cv.put("countryName", "American Samoa");
        cv.put("countryPhone", "1684");
        // countryPhone is TEXT, so '1684' and '1' are different strings: a query with countryPhone
        // = '1' returns Canada, Puerto Rico and United States but not this row. Matching a dialled
        // number by prefix needs LIKE or substr.
        db.insert("country", null, cv);

        cv.put("countryCode", "AD");
        cv.put("countryName", "Andorra");
        cv.put("countryPhone", "376");
        db.insert("country", null, cv);

        cv.put("countryCode", "AO");
        cv.put("countryName", "Angola");
        cv.put("countryPhone", "244");
        db.insert("country", null, cv);

        cv.put("countryCode", "AI");
        cv.put("countryName", "Anguilla");
        cv.put("countryPhone", "1264");
        db.insert("country", null, cv);

        cv.put("countryCode", "AQ");
        cv.put("countryName", "Antarctica");
        cv.put("countryPhone", "672");
        // AQ stores 672, the same countryPhone as the Norfolk Island row further down, so a lookup
        // by phone value can return more than one country.
        db.insert("country", null, cv);

        cv.put("countryCode", "AG");
        cv.put("countryName", "Antigua and Barbuda");
        cv.put("countryPhone", "1268");
        db.insert("country", null, cv);

        cv.put("countryCode", "AR");
        cv.put("countryName", "Argentina");
        cv.put("countryPhone", "54");
        db.insert("country", null, cv);

        cv.put("countryCode", "AM");
        cv.put("countryName", "Armenia");
        cv.put("countryPhone", "374");
        db.insert("country", null, cv);

        cv.put("countryCode", "AW");
        cv.put("countryName", "Aruba");
        cv.put("countryPhone", "297");
        db.insert("country", null, cv);

        cv.put("countryCode", "AU");
        cv.put("countryName", "Australia");
        cv.put("countryPhone", "61");
        // 61 is also stored for the Christmas Island and Cocos (Keeling) Islands rows below, three
        // rows in all with this countryPhone.
        db.insert("country", null, cv);

        cv.put("countryCode", "AT");
        cv.put("countryName", "Austria");
        cv.put("countryPhone", "43");
        db.insert("country", null, cv);

        cv.put("countryCode", "AZ");
        cv.put("countryName", "Azerbaijan");
        cv.put("countryPhone", "994");
        db.insert("country", null, cv);

        cv.put("countryCode", "BS");
        cv.put("countryName", "Bahamas");
        cv.put("countryPhone", "1242");
        db.insert("country", null, cv);

        cv.put("countryCode", "BH");
        cv.put("countryName", "Bahrain");
        cv.put("countryPhone", "973");
        db.insert("country", null, cv);

        cv.put("countryCode", "BD");
        cv.put("countryName", "Bangladesh");
        cv.put("countryPhone", "880");
        db.insert("country", null, cv);

        cv.put("countryCode", "BB");
        cv.put("countryName", "Barbados");
        cv.put("countryPhone", "1246");
        db.insert("country", null, cv);

        cv.put("countryCode", "BY");
        cv.put("countryName", "Belarus");
        cv.put("countryPhone", "375");
        db.insert("country", null, cv);

        cv.put("countryCode", "BE");
        cv.put("countryName", "Belgium");
        cv.put("countryPhone", "32");
        db.insert("country", null, cv);

        cv.put("countryCode", "BZ");
        cv.put("countryName", "Belize");
        cv.put("countryPhone", "501");
        db.insert("country", null, cv);

        cv.put("countryCode", "BJ");
        cv.put("countryName", "Benin");
        cv.put("countryPhone", "229");
        db.insert("country", null, cv);

        cv.put("countryCode", "BM");
        cv.put("countryName", "Bermuda");
        cv.put("countryPhone", "1441");
        db.insert("country", null, cv);

        cv.put("countryCode", "BT");
        cv.put("countryName", "Bhutan");
        cv.put("countryPhone", "975");
        db.insert("country", null, cv);

        cv.put("countryCode", "BO");
        cv.put("countryName", "Bolivia");
        cv.put("countryPhone", "591");
        db.insert("country", null, cv);

        cv.put("countryCode", "BA");
        cv.put("countryName", "Bosnia and Herzegovina");
        cv.put("countryPhone", "387");
        db.insert("country", null, cv);

        cv.put("countryCode", "BW");
        cv.put("countryName", "Botswana");
        cv.put("countryPhone", "267");
        db.insert("country", null, cv);

        cv.put("countryCode", "BR");
        cv.put("countryName", "Brazil");
        cv.put("countryPhone", "55");
        db.insert("country", null, cv);

        cv.put("countryCode", "IO");
        cv.put("countryName", "British Indian Ocean Territory");
        cv.put("countryPhone", ""); // unassigned
        // An empty string is stored here, not NULL, because put receives a String; a query testing
        // countryPhone IS NULL won't match this row, and the same holds for the JE, SJ and EH
        // rows.
        db.insert("country", null, cv);

        cv.put("countryCode", "VG");
        cv.put("countryName", "British Virgin Islands");
        cv.put("countryPhone", "1284");
        db.insert("country", null, cv);

        cv.put("countryCode", "BN");
        cv.put("countryName", "Brunei");
        cv.put("countryPhone", "673");
        db.insert("country", null, cv);

        cv.put("countryCode", "BG");
        cv.put("countryName", "Bulgaria");
        cv.put("countryPhone", "359");
        db.insert("country", null, cv);

        cv.put("countryCode", "BF");
        cv.put("countryName", "Burkina Faso");
        cv.put("countryPhone", "226");
        db.insert("country", null, cv);

        cv.put("countryCode", "MM");
        cv.put("countryName", "Burma (Myanmar)");
        cv.put("countryPhone", "95");
        db.insert("country", null, cv);

        cv.put("countryCode", "BI");
        cv.put("countryName", "Burundi");
        cv.put("countryPhone", "257");
        db.insert("country", null, cv);

        cv.put("countryCode", "KH");
        cv.put("countryName", "Cambodia");
        cv.put("countryPhone", "855");
        db.insert("country", null, cv);

        cv.put("countryCode", "CM");
        cv.put("countryName", "Cameroon");
        cv.put("countryPhone", "237");
        db.insert("country", null, cv);

        cv.put("countryCode", "CA");
        cv.put("countryName", "Canada");
        cv.put("countryPhone", "1");
        // Canada stores 1, as do the Puerto Rico and United States rows further down, so
        // countryPhone alone doesn't pick out one row.
        db.insert("country", null, cv);

        cv.put("countryCode", "CV");
        cv.put("countryName", "Cape Verde");
        cv.put("countryPhone", "238");
        db.insert("country", null, cv);

        cv.put("countryCode", "KY");
        cv.put("countryName", "Cayman Islands");
        cv.put("countryPhone", "1345");
        db.insert("country", null, cv);

        cv.put("countryCode", "CF");
        cv.put("countryName", "Central African Republic");
        cv.put("countryPhone", "236");
        db.insert("country", null, cv);

        cv.put("countryCode", "TD");
        cv.put("countryName", "Chad");
        cv.put("countryPhone", "235");
        db.insert("country", null, cv);

        cv.put("countryCode", "CL");
        cv.put("countryName", "Chile");
        cv.put("countryPhone", "56");
        db.insert("country", null, cv);

        cv.put("countryCode", "CN");
        cv.put("countryName", "China");
        cv.put("countryPhone", "86");
        db.insert("country", null, cv);

        cv.put("countryCode", "CX");
        cv.put("countryName", "Christmas Island");
        cv.put("countryPhone", "61"); // (same as Australia)
        db.insert("country", null, cv);

        cv.put("countryCode", "CC");
        cv.put("countryName", "Cocos (Keeling) Islands");
        cv.put("countryPhone", "61"); // (same as Australia)
        db.insert("country", null, cv);

        cv.put("countryCode", "CO");
        cv.put("countryName", "Colombia");
        cv.put("countryPhone", "57");
        db.insert("country", null, cv);

        cv.put("countryCode", "KM");
        cv.put("countryName", "Comoros");
        cv.put("countryPhone", "269");
        db.insert("country", null, cv);

        cv.put("countryCode", "CK");
        cv.put("countryName", "Cook Islands");
        cv.put("countryPhone", "682");
        db.insert("country", null, cv);

        cv.put("countryCode", "CR");
        cv.put("countryName", "Costa Rica");
        cv.put("countryPhone", "506");
        db.insert("country", null, cv);

        cv.put("countryCode", "HR");
        cv.put("countryName", "Croatia");
        cv.put("countryPhone", "385");
        db.insert("country", null, cv);

        cv.put("countryCode", "CU");
        cv.put("countryName", "Cuba");
        cv.put("countryPhone", "53");
        db.insert("country", null, cv);

        cv.put("countryCode", "CY");
        cv.put("countryName", "Cyprus");
        cv.put("countryPhone", "357");
        db.insert("country", null, cv);

        cv.put("countryCode", "CZ");
        cv.put("countryName", "Czech Republic");
        cv.put("countryPhone", "420");
        db.insert("country", null, cv);

        cv.put("countryCode", "CD");
        cv.put("countryName", "Democratic Republic of the Congo");
        cv.put("countryPhone", "243");
        db.insert("country", null, cv);

        cv.put("countryCode", "DK");
        cv.put("countryName", "Denmark");
        cv.put("countryPhone", "45");
        db.insert("country", null, cv);

        cv.put("countryCode", "DJ");
        cv.put("countryName", "Djibouti");
        cv.put("countryPhone", "253");
        db.insert("country", null, cv);

        cv.put("countryCode", "DM");
        cv.put("countryName", "Dominica");
        cv.put("countryPhone", "1767");
        db.insert("country", null, cv);

        cv.put("countryCode", "DO");
        cv.put("countryName", "Dominican Republic");
        cv.put("countryPhone", "1809");
        db.insert("country", null, cv);

        cv.put("countryCode", "EC");
        cv.put("countryName", "Ecuador");
        cv.put("countryPhone", "593");
        db.insert("country", null, cv);

        cv.put("countryCode", "EG");
        cv.put("countryName", "Egypt");
        cv.put("countryPhone", "20");
        // Stored phone values range in length from empty up to four characters, such as '20' here
        // and '1684' for American Samoa, so code reading them should not assume a fixed width.
        db.insert("country", null, cv);

        cv.put("countryCode", "SV");
        cv.put("countryName", "El Salvador");
        cv.put("countryPhone", "503");
        db.insert("country", null, cv);

        cv.put("countryCode", "GQ");
        cv.put("countryName", "Equatorial Guinea");
        cv.put("countryPhone", "240");
        db.insert("country", null, cv);

        cv.put("countryCode", "ER");
        cv.put("countryName", "Eritrea");
        cv.put("countryPhone", "291");
        db.insert("country", null, cv);

        cv.put("countryCode", "EE");
        cv.put("countryName", "Estonia");
        cv.put("countryPhone", "372");
        db.insert("country", null, cv);

        cv.put("countryCode", "ET");
        cv.put("countryName", "Ethiopia");
        cv.put("countryPhone", "251");
        db.insert("country", null, cv);

        cv.put("countryCode", "FK");
        cv.put("countryName", "Falkland Islands");
        cv.put("countryPhone", "500");
        db.insert("country", null, cv);

        cv.put("countryCode", "FO");
        cv.put("countryName", "Faroe Islands");
        cv.put("countryPhone", "298");
        db.insert("country", null, cv);

        cv.put("countryCode", "FJ");
        cv.put("countryName", "Fiji");
        cv.put("countryPhone", "679");
        db.insert("country", null, cv);

        cv.put("countryCode", "FI");
        cv.put("countryName", "Finland");
        cv.put("countryPhone", "358");
        db.insert("country", null, cv);

        cv.put("countryCode", "FR");
        cv.put("countryName", "France");
        cv.put("countryPhone", "33");
        db.insert("country", null, cv);

        cv.put("countryCode", "PF");
        cv.put("countryName", "French Polynesia");
        cv.put("countryPhone", "689");
        db.insert("country", null, cv);

        cv.put("countryCode", "GA");
        cv.put("countryName", "Gabon");
        cv.put("countryPhone", "241");
        db.insert("country", null, cv);

        cv.put("countryCode", "GM");
        cv.put("countryName", "Gambia");
        cv.put("countryPhone", "220");
        db.insert("country", null, cv);

        cv.put("countryCode", "");
        cv.put("countryName", "Gaza Strip");
        cv.put("countryPhone", "970");
        // First of four rows sharing one countryCode value, with Kosovo, Norfolk Island and West
        // Bank; a lookup by countryCode for that value returns all four, so countryName is what
        // tells them apart.
        db.insert("country", null, cv);

        cv.put("countryCode", "GE");
        cv.put("countryName", "Georgia");
        cv.put("countryPhone", "995");
        db.insert("country", null, cv);

        cv.put("countryCode", "DE");
        cv.put("countryName", "Germany");
        cv.put("countryPhone", "49");
        db.insert("country", null, cv);

        cv.put("countryCode", "GH");
        cv.put("countryName", "Ghana");
        cv.put("countryPhone", "233");
        db.insert("country", null, cv);

        cv.put("countryCode", "GI");
        cv.put("countryName", "Gibraltar");
        cv.put("countryPhone", "350");
        db.insert("country", null, cv);

        cv.put("countryCode", "GR");
        cv.put("countryName", "Greece");
        cv.put("countryPhone", "30");
        db.insert("country", null, cv);

        cv.put("countryCode", "GL");
        cv.put("countryName", "Greenland");
        cv.put("countryPhone", "299");
        db.insert("country", null, cv);

        cv.put("countryCode", "GD");
        cv.put("countryName", "Grenada");
        cv.put("countryPhone", "1473");
        db.insert("country", null, cv);

        cv.put("countryCode", "GU");
        cv.put("countryName", "Guam");
        cv.put("countryPhone", "1671");
        db.insert("country", null, cv);

        cv.put("countryCode", "GT");
        cv.put("countryName", "Guatemala");
        cv.put("countryPhone", "502");
        db.insert("country", null, cv);

        cv.put("countryCode", "GN");
        cv.put("countryName", "Guinea");
        cv.put("countryPhone", "224");
        db.insert("country", null, cv);

        cv.put("countryCode", "GW");
        cv.put("countryName", "Guinea-Bissau");
        cv.put("countryPhone", "245");
        db.insert("country", null, cv);

        cv.put("countryCode", "GY");
        cv.put("countryName", "Guyana");
        cv.put("countryPhone", "592");
        db.insert("country", null, cv);

        cv.put("countryCode", "HT");
        cv.put("countryName", "Haiti");
        cv.put("countryPhone", "509");
        db.insert("country", null, cv);

        cv.put("countryCode", "VA");
        cv.put("countryName", "Holy See (Vatican City)");
        cv.put("countryPhone", "39");
        // Holy See stores 39, the same countryPhone as the Italy row below.
        db.insert("country", null, cv);

        cv.put("countryCode", "HN");
        cv.put("countryName", "Honduras");
        cv.put("countryPhone", "504");
        db.insert("country", null, cv);

        cv.put("countryCode", "HK");
        cv.put("countryName", "Hong Kong");
        cv.put("countryPhone", "852");
        db.insert("country", null, cv);

        cv.put("countryCode", "HU");
        cv.put("countryName", "Hungary");
        cv.put("countryPhone", "36");
        db.insert("country", null, cv);

        cv.put("countryCode", "IS");
        cv.put("countryName", "Iceland");
        cv.put("countryPhone", "354");
        db.insert("country", null, cv);

        cv.put("countryCode", "IN");
        cv.put("countryName", "India");
        cv.put("countryPhone", "91");
        db.insert("country", null, cv);

        cv.put("countryCode", "ID");
        cv.put("countryName", "Indonesia");
        cv.put("countryPhone", "62");
        db.insert("country", null, cv);

        cv.put("countryCode", "IR");
        cv.put("countryName", "Iran");
        cv.put("countryPhone", "98");
        db.insert("country", null, cv);

        cv.put("countryCode", "IQ");
        cv.put("countryName", "Iraq");
        cv.put("countryPhone", "964");
        db.insert("country", null, cv);

        cv.put("countryCode", "IE");
        cv.put("countryName", "Ireland");
        cv.put("countryPhone", "353");
        db.insert("country", null, cv);

        cv.put("countryCode", "IM");
        cv.put("countryName", "Isle of Man");
        cv.put("countryPhone", "44"); // (same as UK)
        db.insert("country", null, cv);

        cv.put("countryCode", "IL");
        cv.put("countryName", "Israel");
        cv.put("countryPhone", "972");
        db.insert("country", null, cv);

        cv.put("countryCode", "IT");
        cv.put("countryName", "Italy");
        cv.put("countryPhone", "39");
        db.insert("country", null, cv);

        cv.put("countryCode", "CI");
        cv.put("countryName", "Ivory Coast");
        cv.put("countryPhone", "225");
        db.insert("country", null, cv);

        cv.put("countryCode", "JM");
        cv.put("countryName", "Jamaica");
        cv.put("countryPhone", "1876");
        db.insert("country", null, cv);

        cv.put("countryCode", "JP");
        cv.put("countryName", "Japan");
        cv.put("countryPhone", "81");
        db.insert("country", null, cv);

        cv.put("countryCode", "JE");
        cv.put("countryName", "Jersey");
        cv.put("countryPhone", "");
        // Stored as empty text, like the IO, SJ and EH rows.
        db.insert("country", null, cv);

        cv.put("countryCode", "JO");
        cv.put("countryName", "Jordan");
        cv.put("countryPhone", "962");
        db.insert("country", null, cv);

        cv.put("countryCode", "KZ");
        cv.put("countryName", "Kazakhstan");
        cv.put("countryPhone", "7"); // (same as Russia)
        db.insert("country", null, cv);

        cv.put("countryCode", "KE");
        cv.put("countryName", "Kenya");
        cv.put("countryPhone", "254");
        db.insert("country", null, cv);

        cv.put("countryCode", "KI");
        cv.put("countryName", "Kiribati");
        cv.put("countryPhone", "686");
        db.insert("country", null, cv);

        cv.put("countryCode", "");
        cv.put("countryName", "Kosovo");
        cv.put("countryPhone", "381");
        // Shares countryPhone 381 with the Serbia row, and its countryCode value with the Gaza
        // Strip row above.
        db.insert("country", null, cv);

        cv.put("countryCode", "KW");
        cv.put("countryName", "Kuwait");
        cv.put("countryPhone", "965");
        db.insert("country", null, cv);

        cv.put("countryCode", "KG");
        cv.put("countryName", "Kyrgyzstan");
        cv.put("countryPhone", "996");
        db.insert("country", null, cv);

        cv.put("countryCode", "LA");
        cv.put("countryName", "Laos");
        cv.put("countryPhone", "856");
        db.insert("country", null, cv);

        cv.put("countryCode", "LV");
        cv.put("countryName", "Latvia");
        cv.put("countryPhone", "371");
        db.insert("country", null, cv);

        cv.put("countryCode", "LB");
        cv.put("countryName", "Lebanon");
        cv.put("countryPhone", "961");
        db.insert("country", null, cv);

        cv.put("countryCode", "LS");
        cv.put("countryName", "Lesotho");
        cv.put("countryPhone", "266");
        db.insert("country", null, cv);

        cv.put("countryCode", "LR");
        cv.put("countryName", "Liberia");
        cv.put("countryPhone", "231");
        db.insert("country", null, cv);

        cv.put("countryCode", "LY");
        cv.put("countryName", "Libya");
        cv.put("countryPhone", "218");
        db.insert("country", null, cv);

        cv.put("countryCode", "LI");
        cv.put("countryName", "Liechtenstein");
        cv.put("countryPhone", "423");
        db.insert("country", null, cv);

        cv.put("countryCode", "LT");
        cv.put("countryName", "Lithuania");
        cv.put("countryPhone", "370");
        db.insert("country", null, cv);

        cv.put("countryCode", "LU");
        cv.put("countryName", "Luxembourg");
        cv.put("countryPhone", "352");
        db.insert("country", null, cv);

        cv.put("countryCode", "MO");
        cv.put("countryName", "Macau");
        cv.put("countryPhone", "853");
        db.insert("country", null, cv);

        cv.put("countryCode", "MK");
        cv.put("countryName", "Macedonia");
        cv.put("countryPhone", "389");
        db.insert("country", null, cv);

        cv.put("countryCode", "MG");
        cv.put("countryName", "Madagascar");
        cv.put("countryPhone", "261");
        db.insert("country", null, cv);

        cv.put("countryCode", "MW");
        cv.put("countryName", "Malawi");
        cv.put("countryPhone", "265");
        db.insert("country", null, cv);

        cv.put("countryCode", "MY");
        cv.put("countryName", "Malaysia");
        cv.put("countryPhone", "60");
        db.insert("country", null, cv);

        cv.put("countryCode", "MV");
        cv.put("countryName", "Maldives");
        cv.put("countryPhone", "960");
        db.insert("country", null, cv);

        cv.put("countryCode", "ML");
        cv.put("countryName", "Mali");
        cv.put("countryPhone", "223");
        db.insert("country", null, cv);

        cv.put("countryCode", "MT");
        cv.put("countryName", "Malta");
        cv.put("countryPhone", "356");
        db.insert("country", null, cv);

        cv.put("countryCode", "MH");
        cv.put("countryName", "Marshall Islands");
        cv.put("countryPhone", "692");
        db.insert("country", null, cv);

        cv.put("countryCode", "MR");
        cv.put("countryName", "Mauritania");
        cv.put("countryPhone", "222");
        db.insert("country", null, cv);

        cv.put("countryCode", "MU");
        cv.put("countryName", "Mauritius");
        cv.put("countryPhone", "230");
        db.insert("country", null, cv);

        cv.put("countryCode", "YT");
        cv.put("countryName", "Mayotte");
        cv.put("countryPhone", "262");
        db.insert("country", null, cv);

        cv.put("countryCode", "MX");
        cv.put("countryName", "Mexico");
        cv.put("countryPhone", "52");
        db.insert("country", null, cv);

        cv.put("countryCode", "FM");
        cv.put("countryName", "Micronesia");
        cv.put("countryPhone", "691");
        db.insert("country", null, cv);

        cv.put("countryCode", "MD");
        cv.put("countryName", "Moldova");
        cv.put("countryPhone", "373");
        db.insert("country", null, cv);

        cv.put("countryCode", "MC");
        cv.put("countryName", "Monaco");
        cv.put("countryPhone", "377");
        db.insert("country", null, cv);

        cv.put("countryCode", "MN");
        cv.put("countryName", "Mongolia");
        cv.put("countryPhone", "976");
        db.insert("country", null, cv);

        cv.put("countryCode", "ME");
        cv.put("countryName", "Montenegro");
        cv.put("countryPhone", "382");
        db.insert("country", null, cv);

        cv.put("countryCode", "MS");
        cv.put("countryName", "Montserrat");
        cv.put("countryPhone", "1664");
        db.insert("country", null, cv);

        cv.put("countryCode", "MA");
        cv.put("countryName", "Morocco");
        cv.put("countryPhone", "212");
        db.insert("country", null, cv);

        cv.put("countryCode", "MZ");
        cv.put("countryName", "Mozambique");
        cv.put("countryPhone", "258");
        db.insert("country", null, cv);

        cv.put("countryCode", "NA");
        cv.put("countryName", "Namibia");
        cv.put("countryPhone", "264");
        db.insert("country", null, cv);

        cv.put("countryCode", "NR");
        cv.put("countryName", "Nauru");
        cv.put("countryPhone", "674");
        db.insert("country", null, cv);

        cv.put("countryCode", "NP");
        cv.put("countryName", "Nepal");
        cv.put("countryPhone", "977");
        db.insert("country", null, cv);

        cv.put("countryCode", "NL");
        cv.put("countryName", "Netherlands");
        cv.put("countryPhone", "31");
        db.insert("country", null, cv);

        cv.put("countryCode", "AN");
        cv.put("countryName", "Netherlands Antilles");
        cv.put("countryPhone", "599");
        db.insert("country", null, cv);

        cv.put("countryCode", "NC");
        cv.put("countryName", "New Caledonia");
        cv.put("countryPhone", "687");
        db.insert("country", null, cv);

        cv.put("countryCode", "NZ");
        cv.put("countryName", "New Zealand");
        cv.put("countryPhone", "64");
        db.insert("country", null, cv);

        cv.put("countryCode", "NI");
        cv.put("countryName", "Nicaragua");
        cv.put("countryPhone", "505");
        db.insert("country", null, cv);

        cv.put("countryCode", "NE");
        cv.put("countryName", "Niger");
        cv.put("countryPhone", "227");
        db.insert("country", null, cv);

        cv.put("countryCode", "NG");
        cv.put("countryName", "Nigeria");
        cv.put("countryPhone", "234");
        db.insert("country", null, cv);

        cv.put("countryCode", "NU");
        cv.put("countryName", "Niue");
        cv.put("countryPhone", "683");
        db.insert("country", null, cv);

        cv.put("countryCode", "");
        cv.put("countryName", "Norfolk Island");
        cv.put("countryPhone", "672");
        // Norfolk Island repeats the countryCode value of the Gaza Strip, Kosovo and West Bank
        // rows and the countryPhone of the AQ row, so neither column alone identifies it.
        db.insert("country", null, cv);

        cv.put("countryCode", "KP");
        cv.put("countryName", "North Korea");
        cv.put("countryPhone", "850");
        db.insert("country", null, cv);

        cv.put("countryCode", "MP");
        cv.put("countryName", "Northern Mariana Islands");
        cv.put("countryPhone", "1670");
        db.insert("country", null, cv);

        cv.put("countryCode", "NO");
        cv.put("countryName", "Norway");
        cv.put("countryPhone", "47");
        db.insert("country", null, cv);

        cv.put("countryCode", "OM");
        cv.put("countryName", "Oman");
        cv.put("countryPhone", "968");
        db.insert("country", null, cv);

        cv.put("countryCode", "PK");
        cv.put("countryName", "Pakistan");
        cv.put("countryPhone", "92");
        db.insert("country", null, cv);

        cv.put("countryCode", "PW");
        cv.put("countryName", "Palau");
        cv.put("countryPhone", "680");
        db.insert("country", null, cv);

        cv.put("countryCode", "PA");
        cv.put("countryName", "Panama");
        cv.put("countryPhone", "507");
        db.insert("country", null, cv);

        cv.put("countryCode", "PG");
        cv.put("countryName", "Papua New Guinea");
        cv.put("countryPhone", "675");
        db.insert("country", null, cv);

        cv.put("countryCode", "PY");
        cv.put("countryName", "Paraguay");
        cv.put("countryPhone", "595");
        db.insert("country", null, cv);

        cv.put("countryCode", "PE");
        cv.put("countryName", "Peru");
        cv.put("countryPhone", "51");
        db.insert("country", null, cv);

        cv.put("countryCode", "PH");
        cv.put("countryName", "Philippines");
        cv.put("countryPhone", "63");
        db.insert("country", null, cv);

        cv.put("countryCode", "PN");
        cv.put("countryName", "Pitcairn Islands");
        cv.put("countryPhone", "870");
        db.insert("country", null, cv);

        cv.put("countryCode", "PL");
        cv.put("countryName", "Poland");
        cv.put("countryPhone", "48");
        db.insert("country", null, cv);

        cv.put("countryCode", "PT");
        cv.put("countryName", "Portugal");
        cv.put("countryPhone", "351");
        db.insert("country", null, cv);

        cv.put("countryCode", "PR");
        cv.put("countryName", "Puerto Rico");
        cv.put("countryPhone", "1");
        // Second of the three rows storing countryPhone 1, after Canada and before United States.
        db.insert("country", null, cv);

        cv.put("countryCode", "QA");
        cv.put("countryName", "Qatar");
        cv.put("countryPhone", "974");
        db.insert("country", null, cv);

        cv.put("countryCode", "CG");
        cv.put("countryName", "Republic of the Congo");
        cv.put("countryPhone", "242");
        db.insert("country", null, cv);

        cv.put("countryCode", "RO");
        cv.put("countryName", "Romania");
        cv.put("countryPhone", "40");
        db.insert("country", null, cv);

        cv.put("countryCode", "RU");
        cv.put("countryName", "Russia");
        cv.put("countryPhone", "7");
        // Russia stores 7, shared with the Kazakhstan row above.
        db.insert("country", null, cv);

        cv.put("countryCode", "RW");
        cv.put("countryName", "Rwanda");
        cv.put("countryPhone", "250");
        db.insert("country", null, cv);

        cv.put("countryCode", "BL");
        cv.put("countryName", "Saint Barthelemy");
        cv.put("countryPhone", "590");
        db.insert("country", null, cv);

        cv.put("countryCode", "SH");
        cv.put("countryName", "Saint Helena");
        cv.put("countryPhone", "290");
        db.insert("country", null, cv);

        cv.put("countryCode", "KN");
        cv.put("countryName", "Saint Kitts and Nevis");
        cv.put("countryPhone", "1869");
        db.insert("country", null, cv);

        cv.put("countryCode", "LC");
        cv.put("countryName", "Saint Lucia");
        cv.put("countryPhone", "1758");
        db.insert("country", null, cv);

        cv.put("countryCode", "MF");
        cv.put("countryName", "Saint Martin");
        cv.put("countryPhone", "1599");
        db.insert("country", null, cv);

        cv.put("countryCode", "PM");
        cv.put("countryName", "Saint Pierre and Miquelon");
        cv.put("countryPhone", "508");
        db.insert("country", null, cv);

        cv.put("countryCode", "VC");
        cv.put("countryName", "Saint Vincent and the Grenadines");
        cv.put("countryPhone", "1784");
        db.insert("country", null, cv);

        cv.put("countryCode", "WS");
        cv.put("countryName", "Samoa");
        cv.put("countryPhone", "685");
        db.insert("country", null, cv);

        cv.put("countryCode", "SM");
        cv.put("countryName", "San Marino");
        cv.put("countryPhone", "378");
        db.insert("country", null, cv);

        cv.put("countryCode", "ST");
        cv.put("countryName", "Sao Tome and Principe");
        cv.put("countryPhone", "239");
        db.insert("country", null, cv);

        cv.put("countryCode", "SA");
        cv.put("countryName", "Saudi Arabia");
        cv.put("countryPhone", "966");
        db.insert("country", null, cv);

        cv.put("countryCode", "SN");
        cv.put("countryName", "Senegal");
        cv.put("countryPhone", "221");
        db.insert("country", null, cv);

        cv.put("countryCode", "RS");
        cv.put("countryName", "Serbia");
        cv.put("countryPhone", "381");
        // Serbia stores 381, shared with the Kosovo row above.
        db.insert("country", null, cv);

        cv.put("countryCode", "SC");
        cv.put("countryName", "Seychelles");
        cv.put("countryPhone", "248");
        db.insert("country", null, cv);

        cv.put("countryCode", "SL");
        cv.put("countryName", "Sierra Leone");
        cv.put("countryPhone", "232");
        db.insert("country", null, cv);

        cv.put("countryCode", "SG");
        cv.put("countryName", "Singapore");
        cv.put("countryPhone", "65");
        db.insert("country", null, cv);

        cv.put("countryCode", "SK");
        cv.put("countryName", "Slovakia");
        cv.put("countryPhone", "421");
        db.insert("country", null, cv);

        cv.put("countryCode", "SI");
        cv.put("countryName", "Slovenia");
        cv.put("countryPhone", "386");
        db.insert("country", null, cv);

        cv.put("countryCode", "SB");
        cv.put("countryName", "Solomon Islands");
        cv.put("countryPhone", "677");
        db.insert("country", null, cv);

        cv.put("countryCode", "SO");
        cv.put("countryName", "Somalia");
        cv.put("countryPhone", "252");
        db.insert("country", null, cv);

        cv.put("countryCode", "ZA");
        cv.put("countryName", "South Africa");
        cv.put("countryPhone", "27");
        db.insert("country", null, cv);

        cv.put("countryCode", "KR");
        cv.put("countryName", "South Korea");
        cv.put("countryPhone", "82");
        db.insert("country", null, cv);

        cv.put("countryCode", "ES");
        cv.put("countryName", "Spain");
        cv.put("countryPhone", "34");
        db.insert("country", null, cv);

        cv.put("countryCode", "LK");
        cv.put("countryName", "Sri Lanka");
        cv.put("countryPhone", "94");
        db.insert("country", null, cv);

        cv.put("countryCode", "SD");
        cv.put("countryName", "Sudan");
        cv.put("countryPhone", "249");
        db.insert("country", null, cv);

        cv.put("countryCode", "SR");
        cv.put("countryName", "Suriname");
        cv.put("countryPhone", "597");
        db.insert("country", null, cv);

        cv.put("countryCode", "SJ");
        cv.put("countryName", "Svalbard");
        cv.put("countryPhone", "");
        // Stored as empty text, so this row has no usable phone value.
        db.insert("country", null, cv);

        cv.put("countryCode", "SZ");
        cv.put("countryName", "Swaziland");
        cv.put("countryPhone", "268");
        db.insert("country", null, cv);

        cv.put("countryCode", "SE");
        cv.put("countryName", "Sweden");
        cv.put("countryPhone", "46");
        db.insert("country", null, cv);

        cv.put("countryCode", "CH");
        cv.put("countryName", "Switzerland");
        cv.put("countryPhone", "41");
        db.insert("country", null, cv);

        cv.put("countryCode", "SY");
        cv.put("countryName", "Syria");
        cv.put("countryPhone", "963");
        db.insert("country", null, cv);

        cv.put("countryCode", "TW");
        cv.put("countryName", "Taiwan");
        cv.put("countryPhone", "886");
        db.insert("country", null, cv);

        cv.put("countryCode", "TJ");
        cv.put("countryName", "Tajikistan");
        cv.put("countryPhone", "992");
        db.insert("country", null, cv);

        cv.put("countryCode", "TZ");
        cv.put("countryName", "Tanzania");
        cv.put("countryPhone", "255");
        db.insert("country", null, cv);

        cv.put("countryCode", "TH");
        cv.put("countryName", "Thailand");
        cv.put("countryPhone", "66");
        db.insert("country", null, cv);

        cv.put("countryCode", "TL");
        cv.put("countryName", "Timor-Leste");
        cv.put("countryPhone", "670");
        db.insert("country", null, cv);

        cv.put("countryCode", "TG");
        cv.put("countryName", "Togo");
        cv.put("countryPhone", "228");
        db.insert("country", null, cv);

        cv.put("countryCode", "TK");
        cv.put("countryName", "Tokelau");
        cv.put("countryPhone", "690");
        db.insert("country", null, cv);

        cv.put("countryCode", "TO");
        cv.put("countryName", "Tonga");
        cv.put("countryPhone", "676");
        db.insert("country", null, cv);

        cv.put("countryCode", "TT");
        cv.put("countryName", "Trinidad and Tobago");
        cv.put("countryPhone", "1868");
        db.insert("country", null, cv);

        cv.put("countryCode", "TN");
        cv.put("countryName", "Tunisia");
        cv.put("countryPhone", "216");
        db.insert("country", null, cv);

        cv.put("countryCode", "TR");
        cv.put("countryName", "Turkey");
        cv.put("countryPhone", "90");
        db.insert("country", null, cv);

        cv.put("countryCode", "TM");
        cv.put("countryName", "Turkmenistan");
        cv.put("countryPhone", "993");
        db.insert("country", null, cv);

        cv.put("countryCode", "TC");
        cv.put("countryName", "Turks and Caicos Islands");
        cv.put("countryPhone", "1649");
        db.insert("country", null, cv);

        cv.put("countryCode", "TV");
        cv.put("countryName", "Tuvalu");
        cv.put("countryPhone", "688");
        db.insert("country", null, cv);

        cv.put("countryCode", "UG");
        cv.put("countryName", "Uganda");
        cv.put("countryPhone", "256");
        db.insert("country", null, cv);

        cv.put("countryCode", "UA");
        cv.put("countryName", "Ukraine");
        cv.put("countryPhone", "380");
        db.insert("country", null, cv);

        cv.put("countryCode", "AE");
        cv.put("countryName", "United Arab Emirates");
        cv.put("countryPhone", "971");
        db.insert("country", null, cv);

        cv.put("countryCode", "GB");
        cv.put("countryName", "United Kingdom");
        cv.put("countryPhone", "44");
        db.insert("country", null, cv);

        cv.put("countryCode", "US");
        cv.put("countryName", "United States");
        cv.put("countryPhone", "1");
        // Third row with countryPhone 1. A query by phone value '1' returns Canada, Puerto Rico
        // and United States, in rowid order when read by a plain table scan.
        db.insert("country", null, cv);

        cv.put("countryCode", "UY");
        cv.put("countryName", "Uruguay");
        cv.put("countryPhone", "598");
        db.insert("country", null, cv);

        cv.put("countryCode", "VI");
        cv.put("countryName", "US Virgin Islands");
        cv.put("countryPhone", "1340");
        // This listing is alphabetical ignoring case, but SQLite's default BINARY collation ranks
        // 'S' (83) below 'n' (110). ORDER BY countryName therefore puts US Virgin Islands ahead of
        // United Arab Emirates, while COLLATE NOCASE keeps this listing's order.
        db.insert("country", null, cv);

        cv.put("countryCode", "UZ");
        cv.put("countryName", "Uzbekistan");
        cv.put("countryPhone", "998");
        db.insert("country", null, cv);

        cv.put("countryCode", "VU");
        cv.put("countryName", "Vanuatu");
        cv.put("countryPhone", "678");
        db.insert("country", null, cv);

        cv.put("countryCode", "VE");
        cv.put("countryName", "Venezuela");
        cv.put("countryPhone", "58");
        db.insert("country", null, cv);

        cv.put("countryCode", "VN");
        cv.put("countryName", "Vietnam");
        cv.put("countryPhone", "84");
        db.insert("country", null, cv);

        cv.put("countryCode", "WF");
        cv.put("countryName", "Wallis and Futuna");
        cv.put("countryPhone", "681");
        db.insert("country", null, cv);

        cv.put("countryCode", "");
        cv.put("countryName", "West Bank");
        cv.put("countryPhone", "970");
        // West Bank matches the Gaza Strip row in both countryCode and countryPhone 970, so the
        // two rows differ only in countryName.
        db.insert("country", null, cv);

        cv.put("countryCode", "EH");
        cv.put("countryName", "Western Sahara");
        cv.put("countryPhone", "");
        // Stored as empty text, like IO, JE and SJ.
        db.insert("country", null, cv);

        cv.put("countryCode", "YE");
        cv.put("countryName", "Yemen");
        cv.put("countryPhone", "967");
        db.insert("country", null, cv);

        cv.put("countryCode", "ZM");
        cv.put("countryName", "Zambia");
        cv.put("countryPhone", "260");
        db.insert("country", null, cv);

        cv.put("countryCode", "ZW");
        cv.put("countryName", "Zimbabwe");
        cv.put("countryPhone", "263");
        // Last row: a freshly created country table ends with 237 rows, one per insert in this
        // method, provided none fails.
        db.insert("country", null, cv);
    }
}
