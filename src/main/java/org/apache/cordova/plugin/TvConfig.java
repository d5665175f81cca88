/*
 * Bridges a web page to a channel service bound through an Android Intent action. Each getPlayUrl,
 * setCurrChannel or getRanking call from the page binds a fresh MyConnection that carries the
 * action and its arguments, and onServiceConnected performs that one request and then unbinds.
 * Results go back asynchronously through callback ids that the page passes as the first argument,
 * stored in mUrlCallBackId and mRankCallBackId, and each result is sent with keepCallback set so
 * the id stays usable. The service binder, the latest channel info and the last ranking signature
 * are fields shared by the plugin and all its connections.
 */
package org.apache.cordova.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.galtedex.logicnumber.mode.AppPic;
import com.galtedex.logicnumber.stpservice.ILogicService;
import com.galtedex.logicnumber.stpservice.LogicInfo;
import com.galtedex.logicnumber.stpservice.Ranking;
import com.google.gson.JsonObject;

import java.util.List;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solvivo.engine.MKit;
import org.solvivo.lib.MKActivity;

public class TvConfig extends CordovaPlugin
{
	private static final String TAG = "TvConfig";
	private static final String LOAD_DEFAULT_IMAGE = "load_default_image";

	/**
	 * Taken from MKActivity in the constructor rather than from initialize; every bind and unbind
	 * goes through this context.
	 */
	private Context mContext = null;
	/**
	 * Set by each onServiceConnected and cleared by onServiceDisconnected, so it only ever holds
	 * the binder of the most recent connection.
	 */
	private ILogicService mILogicService = null;
	private LogicInfo mLogicInfo = null;
	/**
	 * Replaced by every bind request, so disconnect can only unbind the connection created last.
	 */
	private MyConnection myConnection = null;
	/**
	 * Signature of the last ranking sent, built from each entry's name, logic number and first
	 * picture id; a new ranking with the same signature is not sent again.
	 */
	private String lastRank = null;

	/**
	 * Callback ids supplied by the page; play URL replies and ranking replies are routed
	 * separately through them.
	 */
	private String mUrlCallBackId = null;
	private String mRankCallBackId = null;

	public TvConfig()
	{
		mContext = MKActivity.getInstance().getContext();
		myConnection = new MyConnection();
	}

	@Override
	public boolean execute(String action, CordovaArgs data,
			CallbackContext callbackContext) throws JSONException
	{
		Log.d(TAG, "action = " + action);
		// 让本次jscallback结束
		callbackContext.success();

		// The real replies for GET_URL and GET_RANKING arrive later through the stored ids,
		// because bindService returns before the service is connected.
		if (tag.GET_URL.equals(action))
		{
			mUrlCallBackId = data.getString(0);
			getLogicInfo();
		} else if (tag.DISCONNECT.equals(action))
		{
			disconnect();
		} else if (tag.SET_CURRCHANNEL.equals(action))
		{
			String url = data.getString(0);
			setCurrentChannel(url);
		} else if (tag.GET_RANKING.equals(action))
		{
			mRankCallBackId = data.getString(0);
			// Argument order for ranking is callback id, entry count, then the time zone string.
			int count = data.getInt(1);
			// 数据格式为逗号分隔的数字, 如:"2,3"
			String zone = data.getString(2);
			int[] timeZone = null;
			// Worked example: "2,3" becomes {2, 3}; an empty value, or one without a comma such as
			// "5", leaves timeZone null, and that null is passed on to the service.
			if (!TextUtils.isEmpty(zone) && zone.contains(","))
			{
				String[] time = zone.split(",");
				int i = 0;
				timeZone = new int[time.length];
				for (String t : time)
				{
					// Integer.valueOf throws NumberFormatException on a part that is not a whole
					// number, and that exception leaves execute.
					timeZone[i] = Integer.valueOf(t);
					++i;
				}
			}

			RankBean rankbean = new RankBean();
			rankbean.count = count;
			rankbean.timeZone = timeZone;

			getRanking(rankbean);
		}

		return true;
	}

	/**
	 * Only starts the bind; the URL itself is read in onServiceConnected. If bindService reports
	 * failure, an empty JSON object is sent so the page still gets a reply.
	 */
	private void getLogicInfo()
	{
		Intent mIntent = new Intent("com.galtedex.ls.channelService");
		myConnection = new MyConnection();
		myConnection.setConnectAction(tag.GET_URL);
		boolean isBindSuccess = mContext.bindService(mIntent, myConnection,
				Context.BIND_AUTO_CREATE);
		Log.d(TAG, "getLogicInfo ; isBindSuccess = " + isBindSuccess);

		if (!isBindSuccess)
		{
			JSONObject object = new JSONObject();
			sendMsgToJS(object);
		}
	}

	/**
	 * Unbinds whatever connection myConnection currently holds; the IllegalArgumentException
	 * thrown for a connection that is not bound is logged and ignored.
	 */
	private void disconnect()
	{
		try
		{
			mContext.unbindService(myConnection);
		} catch (IllegalArgumentException e)
		{
			// not bound: each action unbinds as soon as it is done
			Log.e(TAG, "disconnect : " + e.getMessage());
		}
		Log.d(TAG, "disconnect ServiceConnection");
	}

	/**
	 * Same bind pattern as getLogicInfo, with the RankBean stored on the connection; a failed bind
	 * answers the rank callback with an empty array.
	 */
	private void getRanking(RankBean rankbean)
	{
		Intent mIntent = new Intent("com.galtedex.ls.channelService");
		myConnection = new MyConnection();
		myConnection.setConnectAction(tag.GET_RANKING);
		myConnection.setRankBean(rankbean);
		boolean isBindSuccess = mContext.bindService(mIntent, myConnection,
				Context.BIND_AUTO_CREATE);
		Log.d(TAG, "getRanking ; isBindSuccess = " + isBindSuccess);

		if (!isBindSuccess)
		{
			JSONArray arrary = new JSONArray();
			sendJSONObjectToJS(arrary);
		}
	}

	/**
	 * No reply is sent to the page and the bind result is not checked; the URL travels on the
	 * connection object, not in the empty Bundle put on the Intent.
	 */
	private void setCurrentChannel(String url)
	{
		Bundle bundle = new Bundle();
		Intent mIntent = new Intent("com.galtedex.ls.channelService");
		mIntent.putExtras(bundle);
		myConnection = new MyConnection();
		myConnection.setConnectAction(tag.SET_CURRCHANNEL);
		myConnection.setUrl(url);
		mContext.bindService(mIntent, myConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Needs a stored mUrlCallBackId; without one the result is only logged. After queuing the
	 * result, MKit is told to retrieve pending JS messages.
	 */
	private void sendMsgToJS(JSONObject arg)
	{
		if (TextUtils.isEmpty(mUrlCallBackId))
		{
			Log.e(TAG, "sendMsgToJS() : mUrlCallBackId is null !");
		} else
		{
			PluginResult resultinfo = new PluginResult(
					PluginResult.Status.OK, arg);
			resultinfo.setKeepCallback(true);
			webView.sendPluginResult(resultinfo, mUrlCallBackId);
			MKit.getInstance().notifyRetrieveJsMessages();
			Log.d(TAG, "send msg to js ! msg = " + arg);
		}
	}

	/**
	 * Ranking counterpart of sendMsgToJS, keyed by mRankCallBackId.
	 */
	private void sendJSONObjectToJS(JSONArray arrary)
	{
		if (TextUtils.isEmpty(mRankCallBackId))
		{
			Log.e(TAG, "sendJSONObjectToJS() : mRankCallBackId is null !");
		} else
		{
			PluginResult resultinfo = new PluginResult(
					PluginResult.Status.OK, arrary);
			resultinfo.setKeepCallback(true);
			webView.sendPluginResult(resultinfo, mRankCallBackId);
			MKit.getInstance().notifyRetrieveJsMessages();
		}
	}

	/**
	 * One instance per request: its setters must be called before bindService, because
	 * onServiceConnected reads mAction, mUrl and mBean to decide what to do.
	 */
	private class MyConnection implements ServiceConnection
	{
		private String mAction = null;
		private String mUrl = null;
		private RankBean mBean = null;

		private MyConnection()
		{
			mAction = null;
			mUrl = null;
		}

		/**
		 * @param action
		 *            the action to set
		 */
		public void setConnectAction(String action)
		{
			mAction = action;
		}

		/**
		 * @param url
		 *            the url to set
		 */
		public void setUrl(String url)
		{
			mUrl = url;
		}

		public void setRankBean(RankBean rankbean)
		{
			mBean = rankbean;
		}

		@Override
		public void onServiceConnected(ComponentName comp, IBinder binder)
		{
			try
			{
				mILogicService = ILogicService.Stub.asInterface(binder);

				if (null == mILogicService)
				{
					Log.e(TAG, "mILogicService = null !");
				} else
				{
					Log.d(TAG, "onServiceConnected action = " + mAction);
					// Each branch unbinds in its finally block, so a binding lasts for a single
					// request.
					if (tag.GET_URL.equals(mAction))
					{
						try
						{
							String url = "";
							int logicNum = 0;
							mLogicInfo = mILogicService.getCurrChannel();
							if (mLogicInfo != null)
							{
								url = mLogicInfo.getElement();
								logicNum = mLogicInfo.getLogicNum();
								Log.d(TAG, "mLogicInfo.getElement() = " + url);
								if (TextUtils.isEmpty(url))
								{
									url = mLogicInfo.getAppUrl();
									Log.d(TAG, "mLogicInfo.getAppUrl() = "
											+ url);
									url = "dvb://" + url;
								}
							}
							url = null == url ? "" : url;
							JSONObject object = new JSONObject();
							try
							{
								object.put("url", url);
								object.put("logicNum", logicNum);
							} catch (JSONException e)
							{
								Log.e(TAG, "" + e.getMessage());
							}
							sendMsgToJS(object);

						} catch (RemoteException e)
						{
							Log.e(TAG, "RemoteException:" + e.getMessage());
						} finally
						{
							mContext.unbindService(this);
						}
					} else if (tag.SET_CURRCHANNEL.equals(mAction))
					{
						try
						{
							if (TextUtils.isEmpty(mUrl))
							{
								Log.e(TAG, "setCurrChannel erro ! the url = "
										+ mUrl);
							} else
							{
								Log.d(TAG, "setCurrChannel  the url = " + mUrl);
								mILogicService.setCurrChannel(mUrl);
							}
						} catch (RemoteException e)
						{
							Log.e(TAG, "RemoteException:" + e.getMessage());
						} finally
						{
							mContext.unbindService(this);
						}
					} else if (tag.GET_RANKING.equals(mAction))
					{
						try
						{
							// When the service returns no rankings the array stays empty, and the
							// empty array is still sent.
							JSONArray array = new JSONArray();
							if (null == mBean)
							{
								Log.e(TAG, "the RankBean is null !");
								sendJSONObjectToJS(array);
								// This return still runs the finally block, so the connection is
								// unbound.
								return;
							}
							List<Ranking> rankings = mILogicService.getRanking(
									mBean.count, mBean.timeZone);
							if (rankings == null || rankings.isEmpty())
							{
								Log.e(TAG, "moui,rankings is null !");
							} else
							{
								Log.d(TAG, "rankings.size  = "
										+ rankings.size());
								StringBuffer buffer = new StringBuffer();
								JsonObject object = null;
								String name = null;
								String picId = null;
								double duration = 0;
								// Rankings that are null or carry no LogicInfo are skipped; each
								// kept entry becomes a Gson JsonObject with name, logicNum,
								// duration and, when a picture exists, picId.
								for (Ranking ranking : rankings)
								{
									object = new JsonObject();

									if (null == ranking)
									{
										continue;
									}

									LogicInfo info = ranking.getLogicInfo();
									if (null == info)
									{
										continue;
									}
									name = info.getAppName();
									int logicNum = info.getLogicNum();
									duration = ranking.getDuration();
									object.addProperty("name", name);
									object.addProperty("logicNum", logicNum);
									object.addProperty("duration", duration);

									buffer.append("[");
									buffer.append(name);
									buffer.append("@");
									buffer.append(logicNum);

									List<AppPic> listPic = info.getAppPicList();

									if (null != listPic && !listPic.isEmpty())
									{
										// 只取第一张非空图片
										for (AppPic appPic : listPic)
										{
											if (null == appPic)
											{
												continue;
											}
											picId = appPic.getUrl();
											if (TextUtils.isEmpty(picId))
											{
												// An empty picture URL is replaced by
												// LOAD_DEFAULT_IMAGE, which the page receives as
												// picId.
												picId = LOAD_DEFAULT_IMAGE;
											}

											Log.d(TAG, "appPic.type = "
													+ appPic.type + " ; url = "
													+ picId);

											buffer.append("@");
											buffer.append(picId);
											buffer.append("]");
											object.addProperty("picId", picId);

											break;
										}
									}

									// The Gson object is turned into text and parsed back as an
									// org.json JSONObject so it can go into the org.json array
									// sent to the page.
									array.put(new JSONObject(object.toString()));

								}
								String rank = buffer.toString();
								// An unchanged signature returns before sending, so the page is
								// only told about changed rankings; the finally block still
								// unbinds.
								if (!TextUtils.isEmpty(lastRank)
										&& lastRank.equals(rank))
								{
									Log.d(TAG,
											"the ranks of tv are the same of last ones, no need update !");
									return;
								} else
								{
									lastRank = rank;
								}
							}

							sendJSONObjectToJS(array);
						} catch (RemoteException e)
						{
							Log.e(TAG, "RemoteException:" + e.getMessage());
						} finally
						{
							mContext.unbindService(this);
						}
					}
				}

			} catch (Exception e)
			{
				// Catches anything else thrown in the callback, such as a JSONException from
				// reparsing an entry, and only logs it.
				Log.e(TAG, "Exception:" + e.getMessage());
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0)
		{
			// Clears the shared binder; any later request binds again and sets it anew.
			mILogicService = null;
		}
	}

	/**
	 * Action names the page passes to execute.
	 */
	private class tag
	{
		private static final String GET_URL = "getPlayUrl";
		private static final String DISCONNECT = "disconnect";
		private static final String SET_CURRCHANNEL = "setCurrChannel";
		private static final String GET_RANKING = "getRanking";
	}

	/**
	 * count and timeZone are handed unchanged to the service's getRanking.
	 */
	private class RankBean
	{
		public int count;
		public int[] timeZone;
	}
}
