package com.galtedex.auth.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 不限量业务数据库创建
 */
public class CIBNDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "cibnAuth.db";
	private static final int DATABASE_VERSION = 1;

	public CIBNDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
		 *--cibnAuth.db,用于保存不限量业务信息，以便定时注册.<br>
		       --_id,自增主键，用于数据唯一标识
		       --state,不限量业务是否已经开通，1=已经开通，0=没有开通过
		       --accountId,不限量业务accountId，暂时没有
		       --userId,不限量业务userId，暂时没有
		       --password,不限量业务password，暂时没有
		       --customerCategory,不限量业务customerCategory，暂时没有
		       --regionId,用户所在区域信息
		       --templateId,用户模板信息
		       --resultCode,不限量业务注册过程返回ix状态码,1=IPTV用户，0=非定制产品用户,2=EPG模板信息有变,0=非委托类型用户，20=优酷产品，-1=不限量业务平台异常
		       --token,不限量业务token
		 */
		db.execSQL("CREATE TABLE " + "cibnInfo" + " ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "state INTEGER,"
				+ "accountId TEXT,"
				+ "userId TEXT,"
				+ "password TEXT,"
				+ "customerCategory TEXT,"
				+ "regionId TEXT,"
				+ "templateId TEXT,"
				+ "resultCode INTEGER,"
				+ "token TEXT"
				+ ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + "cibnInfo");
		onCreate(db);
	}

}
