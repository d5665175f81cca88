package com.galtedex.auth.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <pre>
 *         创建数据库DB
				以下两个是IUC配置信息持久化
					--galtedexAuth.db,用于保存授权信息<br>
		    --_id,自增主键，用于数据唯一标识
		    --userName,用户名，预留
		    --passwd,密码，要加密，预留
		    --userCode,用户唯一识别id
		    --nickName,用户别名，预留
		    --logo,用户logo，预留
		    --sign,用户sign，预留
		    --email,用户email，预留
		    --phone,用户phone，预留
		    --bindDeviceNo,绑定设备的设备号，预留
		    --remark,用户服务器返回备注信息，预留
		    --token,用户在服务器注册后获取的token
		    --mac,用户在服务器注册时所用的Mac地址，每次注册成功后保存
		    --synced=YES/NO,是否向服务器同步数据
		    --gray,用户在IUC服务器注册时所用的region信息，包括IP地址和token等
		    ----userGray,是否灰度用户,灰度用户和非灰度用户走不同的注册路线.<br>
		                 0=非灰度用户.1=灰度用户
	 * </pre>
 */

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "galtedexAuth.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
		 * 数据库持久数据设计：<br>
				    --userName,用户名，预留
				    --passwd,密码，要加密，预留
				    --userCode,用户唯一识别id
				    --nickName,用户别名，预留
				    --logo,用户logo，预留
				    --sign,用户sign，预留
				    --email,用户email，预留
				    --phone,用户phone，预留
				    --bindDeviceNo,绑定设备的设备号，预留
				    --remark,用户服务器返回备注信息，预留
				    --token,用户在服务器注册后获取的token
				    --mac,用户在服务器注册时所用的Mac地址，每次注册成功后保存
				    --synced=YES/NO,是否向服务器同步数据
				    --gray,用户在IUC服务器注册时所用的region信息，包括IP地址和token等
		 */
		db.execSQL("CREATE TABLE " + "userInfo" + " ("
				+ "_id INTEGER PRIMARY KEY," +
				"userName TEXT," +
				"passwd TEXT," +
				"userCode TEXT," +
				"loginTime TEXT," +
				"createTime TEXT," +
				"bossUserId TEXT," +
				"nickName TEXT," +
				"logo TEXT," +
				"sign TEXT," +
				"email TEXT," +
				"phone TEXT," +
				"bindDeviceNo TEXT," +
				"remark TEXT," +
				"token TEXT," +
				"mac TEXT," +
				"synced TEXT," +
				"gray TEXT," +
				"userGray INTEGER" +
				");");
		
		db.execSQL("CREATE TABLE " + "urlInfo" + " ("
				+ "_id INTEGER PRIMARY KEY," +
				"pramKey TEXT," +
				"pramValue TEXT," +
				"remark TEXT," +
				"rank TEXT," +
				"version TEXT" +
				");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + "userInfo");
		db.execSQL("DROP TABLE IF EXISTS " + "urlInfo");
		onCreate(db);
	}

}
