package jyad.qhog.qshw.offers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens offers_winad.db and creates its tables from OfferDatabase's statements.
 */
class OfferDbHelper extends SQLiteOpenHelper {

    OfferDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(OfferDatabase.createUnUploadTableSql);
        db.execSQL(OfferDatabase.createAdInfoMoreTableSql);
        db.execSQL(OfferDatabase.createSignInTableSql);
        db.execSQL(OfferDatabase.createAlarmTableSql);
        db.execSQL(OfferDatabase.createPackageTableSql);
    }

    // the statements only create missing tables
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
