package com.galtedex.auth.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.galtedex.auth.database.CIBNDatabaseHelper;
import com.galtedex.auth.database.DatabaseHelper;

/**
 * 授权信息的ContentProvider: userInfo、urlInfo(galtedexAuth.db), cibnInfo(cibnAuth.db)
 */
public class Provider extends ContentProvider {
	private static final String AUTHORITY = "com.zalmevia.auth.provider";
	private static final String[] TABLES = { "userInfo", "urlInfo", "cibnInfo" };
	private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		for (int i = 0; i < TABLES.length; i++) {
			sMatcher.addURI(AUTHORITY, TABLES[i], i);
		}
	}

	public static final class UserColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLES[0]);
	}

	public static final class UrlColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLES[1]);
	}

	public static final class CIBNColumns {
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLES[2]);
	}

	private DatabaseHelper mAuthHelper;
	private CIBNDatabaseHelper mCibnHelper;

	@Override
	public boolean onCreate() {
		mAuthHelper = new DatabaseHelper(getContext());
		mCibnHelper = new CIBNDatabaseHelper(getContext());
		return true;
	}

	private int match(Uri uri) {
		int code = sMatcher.match(uri);
		if (code < 0) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return code;
	}

	private SQLiteDatabase getDb(int code, boolean write) {
		SQLiteOpenHelper helper = code == 2 ? mCibnHelper : mAuthHelper;
		return write ? helper.getWritableDatabase() : helper.getReadableDatabase();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int code = match(uri);
		Cursor cursor = getDb(code, false).query(TABLES[code], projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.galtedex." + TABLES[match(uri)];
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int code = match(uri);
		long id = getDb(code, true).insert(TABLES[code], null, values);
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int code = match(uri);
		int count = getDb(code, true).delete(TABLES[code], selection, selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int code = match(uri);
		int count = getDb(code, true).update(TABLES[code], values, selection, selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}
}
