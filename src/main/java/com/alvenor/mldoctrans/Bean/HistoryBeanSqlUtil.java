/*
 * Stores conversion history in the history table of history.db through a lazily created singleton.
 * The singleton opens the database with MyApp's application context. Inserts and deletes go
 * through the writable database. Every read goes through query, which maps each row back to a
 * HistoryBean by column position. getInstance needs that context, so it must not be called before
 * the application's onCreate has run.
 */
package com.alvenor.mldoctrans.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvenor.mldoctrans.AD.MyApp;
import com.alvenor.mldoctrans.DocTool.FileToolEnum;

import java.util.ArrayList;
import java.util.List;

// History records in an SQLite table.
public class HistoryBeanSqlUtil {
    private static final String T = "history";
    private static HistoryBeanSqlUtil mInstance;
    private final SQLiteOpenHelper mHelper;

    private HistoryBeanSqlUtil(Context context) {
        // Version 1 with an empty onUpgrade: raising the version would leave the existing table
        // unchanged.
        mHelper = new SQLiteOpenHelper(context, "history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + T + " (id INTEGER PRIMARY KEY AUTOINCREMENT, historyID TEXT,"
                        + " srcPath TEXT, desPath TEXT, type TEXT, time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int o, int n) {
            }
        };
    }

    public static synchronized HistoryBeanSqlUtil getInstance() {
        if (mInstance == null) {
            mInstance = new HistoryBeanSqlUtil(MyApp.getContext());
        }
        return mInstance;
    }

    public void add(HistoryBean bean) {
        ContentValues v = new ContentValues();
        v.put("historyID", bean.getHistoryID());
        v.put("srcPath", bean.getSrcPath());
        v.put("desPath", bean.getDesPath());
        v.put("type", bean.getType());
        v.put("time", bean.getTime());
        // id is not put, so SQLite assigns the next AUTOINCREMENT key; the row id that insert
        // returns is ignored.
        mHelper.getWritableDatabase().insert(T, null, v);
    }

    public List<HistoryBean> searchAll() {
        return query(null, null);
    }

    public List<HistoryBean> searchAll(FileToolEnum fileToolEnum) {
        // Matches on the enum's name(), e.g. "PDF_PNG", not on its display label, so stored type
        // values must use the constant name.
        return query("type=?", new String[]{fileToolEnum.name()});
    }

    public void delAll() {
        mHelper.getWritableDatabase().delete(T, null, null);
    }

    public void delByPath(String desPath) {
        mHelper.getWritableDatabase().delete(T, "desPath=?", new String[]{desPath});
    }

    public void delByID(String historyID) {
        mHelper.getWritableDatabase().delete(T, "historyID=?", new String[]{historyID});
    }

    // Newest first.
    private List<HistoryBean> query(String where, String[] args) {
        List<HistoryBean> list = new ArrayList<>();
        // A null column list returns every column in table order, which the positional getters
        // below rely on: 0 id, 1 historyID, 2 srcPath, 3 desPath, 4 type, 5 time.
        Cursor c = mHelper.getReadableDatabase().query(T, null, where, args, null, null, "id DESC");
        try {
            while (c.moveToNext()) {
                list.add(new HistoryBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5)));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
