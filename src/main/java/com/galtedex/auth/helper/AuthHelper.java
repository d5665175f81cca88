/*
 * Moves authentication data between the app and Provider's content tables, and pushes it to other
 * apps as an ACTION_URL_PUSH broadcast. Writes use an update-then-insert pattern: each writer
 * first tries update and inserts only when no row changed. refreshAuthInfo chains these steps: it
 * stores the user and URL pairs, updates the shared AddressData through CIBNAddressHelper, then
 * broadcasts. AuthConstant.mIsNeedStoreInfo decides whether the provider is written and the user
 * broadcast is sent. The fixed URL and the address JSON live in AddressSharedPerference instead.
 */
package com.galtedex.auth.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.galtedex.auth.constants.AuthConstant;
import com.galtedex.auth.entity.AuthUserInfo;
import com.galtedex.auth.entity.AuthUserInfoGray;
import com.galtedex.auth.entity.URLData;
import com.galtedex.auth.entity.UserMsg;
import com.galtedex.auth.operation.AddressSharedPerference;
import com.galtedex.auth.operation.AuthManager;
import com.galtedex.auth.provider.Provider;
import com.galtedex.auth.utils.AuthLog;

import java.util.List;

public class AuthHelper {
	public static final String TAG = AuthManager.TAG;

	/**
	 * Used as the action for both broadcasts below. The intent's extras are keyed by stored
	 * pramKey values, which CIBNAddressHelper.parse reads back by these same key names.
	 */
	public static final String ACTION_URL_PUSH = "android.intent.action.ACTION_URL_PUSH";

	public static final String SPECIALACT_URL = "SPECIALACT_URL";

	// CIBN地址
	public static final String CIBN_URL = "CIBN_URL";
	// 广告系统地址
	public static final String ADS_URL = "ADS_URL";
	// 搜索地址
	public static final String SEARCH_URL = "SEARCH_URL";
	// 应用商店地址
	public static final String APP_URL = "APP_URL";
	// 自更新地址
	public static final String APP_UPDATE_URL = "APP_UPDATE_URL";
	// 点播地址
	public static final String ISS_URL = "ISS_URL";
	
	public static final String IUC_URL = "IUC_URL";

	
	public static final String EPG_URL = "EPG_URL";

	/**
	 * Returns false at once for a null userMsg. Otherwise the update has no selection, so it
	 * rewrites every row the provider matches. Only when that changes zero rows is a new row
	 * inserted, and the result is true if either step wrote something.
	 */
	public static boolean updateCibnInfo(Context context, UserMsg userMsg) {
		boolean retVal = false;
		if (null != userMsg) {
			ContentValues values = new ContentValues();
			values.put("state", userMsg.getState());
			values.put("userId", userMsg.getUserId());
			values.put("password", userMsg.getPassword());
			values.put("accountId", userMsg.getAccountId());
			values.put("regionId", userMsg.getRegionId());
			values.put("templateId", userMsg.getTemplateId());
			values.put("token", userMsg.getToken());
			values.put("resultCode", userMsg.getResultCode());
			values.put("customerCategory",
					userMsg.getCustomerCategory());

			int rowsUpdate = context.getContentResolver().update(
					Provider.CIBNColumns.CONTENT_URI, values, null, null);
			if (rowsUpdate > 0)
				retVal = true;
			else {
				Uri uri = context.getContentResolver().insert(
						Provider.CIBNColumns.CONTENT_URI, values);
				if (null != uri)
					retVal = true;
			}
		}
		return retVal;
	}

	/**
	 * Uses the same update-then-insert steps as updateCibnInfo, but against the user table with
	 * the AuthUserInfo fields.
	 */
	public static boolean updateUserInfo(Context context, AuthUserInfo userInfo) {
		boolean retVal = false;
		if (null != userInfo) {
			ContentValues values = new ContentValues();
			values.put("userName", userInfo.getUserName());
			values.put("userCode", userInfo.getUserCode());
			values.put("passwd", userInfo.getPasswd());
			values.put("bindDeviceNo", userInfo.getBindDeviceNo());
			values.put("createTime", userInfo.getCreateTime());
			values.put("email", userInfo.getEmail());
			values.put("token", userInfo.getToken());
			values.put("gray", userInfo.getGray());
			values.put("userGray", userInfo.isUserGray());
			values.put("loginTime", userInfo.getLoginTime());
			values.put("logo", userInfo.getLogo());
			values.put("mac", userInfo.getMac());
			values.put("phone", userInfo.getPhone());
			values.put("remark", userInfo.getRemark());
			values.put("sign", userInfo.getSign());
			values.put("bossUserId", userInfo.getBossUserId());
			values.put("synced", userInfo.getSynced());
			values.put("nickName", userInfo.getNickName());
			int rowsUpdate = context.getContentResolver().update(
					Provider.UserColumns.CONTENT_URI, values, null, null);
			if (rowsUpdate > 0)
				retVal = true;
			else {
				Uri uri = context.getContentResolver().insert(
						Provider.UserColumns.CONTENT_URI, values);
				if (null != uri)
					retVal = true;
			}
		}
		return retVal;
	}

	/**
	 * Matches on pramKey, so each key keeps at most one row written here. For example, the first
	 * call for key ADS_URL updates 0 rows and inserts; a later call with a new pramValue updates
	 * that row in place.
	 */
	public static boolean updateEveryUrlInfo(Context context, URLData urlData) {
		boolean retVal = false;
		if (null != urlData) {
			ContentValues values = new ContentValues();
			values.put("pramKey", urlData.getPramKey());
			values.put("pramValue", urlData.getPramValue());
			values.put("rank", urlData.getRank());
			values.put("remark", urlData.getRemark());
			values.put("version", urlData.getVersion());
			int rowsUpdate = context.getContentResolver().update(
					Provider.UrlColumns.CONTENT_URI, values, "pramKey=?",
					new String[] { urlData.getPramKey() });
			if (rowsUpdate > 0)
				retVal = true;
			else {
				Uri uri = context.getContentResolver().insert(
						Provider.UrlColumns.CONTENT_URI, values);
				if (null != uri)
					retVal = true;
			}
		}

		return retVal;
	}

	/**
	 * Stores each pair only when mIsNeedStoreInfo is set, but always passes the list to
	 * CIBNAddressHelper.parseAndUpdate. Returns true whatever the individual writes returned.
	 */
	public static boolean updateUrlInfo(Context context,
			List<URLData> listUrlInfo) {
		if (AuthConstant.mIsNeedStoreInfo) {
			for (URLData info : listUrlInfo) {
				updateEveryUrlInfo(context, info);
			}
		}

		CIBNAddressHelper.parseAndUpdate(context, listUrlInfo);

		return true;
	}
	
	/**
	 * Deletes every URL row; an already empty table yields false.
	 */
	public static boolean clearUrlInfo(Context context)
	{
		int deleteCount = context.getContentResolver().delete(Provider.UrlColumns.CONTENT_URI, null, null);
		
		return deleteCount > 0 ? true:false;
	}

	/**
	 * Reads only the first row and fills just these five fields; the rest of AuthUserInfo keeps
	 * its defaults. Returns null when the query gives no cursor or no rows. getColumnIndexOrThrow
	 * throws if a column is missing from the projection.
	 */
	public static AuthUserInfo getAuthUserInfo(Context context) {
		String[] projection = { "userCode", "userName",
				"passwd", "token", "mac" };

		Cursor cursor = context.getContentResolver().query(
				Provider.UserColumns.CONTENT_URI, projection, null, null, null);
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				AuthUserInfo userInfo = new AuthUserInfo();
				userInfo.setUserCode(cursor.getString(cursor
						.getColumnIndexOrThrow("userCode")));
				userInfo.setUserName(cursor.getString(cursor
						.getColumnIndexOrThrow("userName")));
				userInfo.setPasswd(cursor.getString(cursor
						.getColumnIndexOrThrow("passwd")));
				userInfo.setToken(cursor.getString(cursor
						.getColumnIndexOrThrow("token")));
				userInfo.setMac(cursor.getString(cursor
						.getColumnIndexOrThrow("mac")));

				cursor.close();

				return userInfo;
			}
			cursor.close();
		}

		return null;
	}

	/**
	 * Returns the first row matching pramKey with only key and value filled, so rank, remark and
	 * version stay unset. Returns null when nothing matches.
	 */
	public static URLData getUrlInfo(Context context, String pramKey) {
		String[] projection = { "pramKey", "pramValue" };
		Cursor cursor = context.getContentResolver().query(
				Provider.UrlColumns.CONTENT_URI, projection, "pramKey=?",
				new String[] { pramKey }, null);
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				URLData info = new URLData();
				info.setPramKey(cursor.getString(cursor
						.getColumnIndexOrThrow("pramKey")));
				info.setPramValue(cursor.getString(cursor
						.getColumnIndexOrThrow("pramValue")));

				cursor.close();

				return info;
			}
			cursor.close();
		}

		return null;
	}

	/**
	 * Builds one intent from the first user row's name and code plus every stored URL pair. URL
	 * extras are added after the user extras, so a pramKey of "userName" or "userCode" would
	 * replace that value.
	 */
	public static void broadcastUserInfo(Context context) {
		Intent intent = new Intent(ACTION_URL_PUSH);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		String userName = null;
		String userCode = null;
		boolean hasValue = false;

		String[] userInfoPrject = { "userName", "userCode" };

		Cursor userInfoCursor = context.getContentResolver().query(
				Provider.UserColumns.CONTENT_URI, userInfoPrject, null, null, null);
		if (null != userInfoCursor) {
			if (userInfoCursor.moveToFirst()) {
				userName = userInfoCursor.getString(userInfoCursor
						.getColumnIndexOrThrow("userName"));
				userCode = userInfoCursor.getString(userInfoCursor
						.getColumnIndexOrThrow("userCode"));

				intent.putExtra("userName", userName);
				intent.putExtra("userCode", userCode);

				hasValue = true;
			}
			userInfoCursor.close();
		}

		String[] urlPrject = { "pramKey", "pramValue" };
		Cursor cursor = context.getContentResolver().query(
				Provider.UrlColumns.CONTENT_URI, urlPrject, null, null, null);
		if (null != cursor) {
			while (cursor.moveToNext()) {

				String pramKey = cursor.getString(cursor
						.getColumnIndexOrThrow("pramKey"));
				String pramValue = cursor.getString(cursor
						.getColumnIndexOrThrow("pramValue"));
				intent.putExtra(pramKey, pramValue);

				hasValue = true;
			}

			cursor.close();
		}

		// Nothing is sent when both tables gave no row.
		if (hasValue) {
			context.sendBroadcast(intent);
			AuthLog.d(TAG, "UserInfo intent = " + intent.getExtras().toString());
		}
	}

	/**
	 * Sends only the URL pairs and reports whether any row existed, and so whether a broadcast
	 * went out.
	 */
	public static boolean broadcastIEPGInfo(Context context) {
		Intent intent = new Intent(ACTION_URL_PUSH);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		String[] pramsProjection = { "pramKey", "pramValue" };
		boolean hasValue = false;
		Cursor cursor = context.getContentResolver().query(
				Provider.UrlColumns.CONTENT_URI, pramsProjection, null, null, null);
		if (null != cursor) {
			while (cursor.moveToNext()) {

				String pramKey = cursor.getString(cursor
						.getColumnIndexOrThrow("pramKey"));
				String pramValue = cursor.getString(cursor
						.getColumnIndexOrThrow("pramValue"));
				intent.putExtra(pramKey, pramValue);

				hasValue = true;
			}
			cursor.close();
		}

		if (hasValue) {
			context.sendBroadcast(intent);
			AuthLog.d(TAG, "IEPGInfo intent = " + intent.getExtras().toString());
		}

		return hasValue;
	}

	/**
	 * A null argument skips storing. Even then, when mIsNeedStoreInfo is set, broadcastUserInfo
	 * still runs and sends whatever the provider already holds.
	 */
	public static void refreshAuthInfo(Context context,
			AuthUserInfoGray authUserInfoGray) {
		if (null != authUserInfoGray) {
			if (AuthConstant.mIsNeedStoreInfo) {
				updateUserInfo(context, authUserInfoGray.getUser());
			}
			updateUrlInfo(context, authUserInfoGray.getParamInfoList());
		}
		if (AuthConstant.mIsNeedStoreInfo) {
			broadcastUserInfo(context);
		}
	}

	/**
	 * Falls back to a built-in default address when the stored value is null or empty, so callers
	 * never receive an empty string.
	 */
	public static String getFixedUrl(Context context) {

		String fixedUrl = AddressSharedPerference.getFixedUrl(context);

		if (TextUtils.isEmpty(fixedUrl))
			fixedUrl = "http://auth-center.example:80";
		return fixedUrl;
	}

	public static void setFixedUrl(Context context, String fixedUrl) {
		AddressSharedPerference.saveFixedUrl(context, fixedUrl);
	}

	/**
	 * Returns the JSON string that CIBNAddressHelper.parseAndUpdate saves after serializing the
	 * shared AddressData.
	 */
	public static String getAddressUrls(Context context) {
		return AddressSharedPerference.getAddressdUrls(context);
	}

	public static void setAddressUrls(Context context, String addressUrls) {
		AddressSharedPerference.saveAddressUrls(context, addressUrls);
	}
}
