/*
 * Generates QR code bitmaps on request from JavaScript and hands them back as string ids. The
 * 'create' action parses the first argument as a JSON object with width, height and an optional
 * icon. It fills a QrBean and builds a QrControl with a QrListener bound to the caller's
 * CallbackContext, storing each control in mBarControlList. When a control calls back with a
 * Bitmap, the listener registers it through MKJNIBitmap.putBitmap and sends the returned id to
 * JavaScript. The 'release' action calls onDestroy on each stored control.
 */
package org.apache.cordova.plugin;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.galtedex.barcode.bean.QrBean;
import com.galtedex.barcode.inteface.QrCallBack;
import com.galtedex.barcode.tools.QrControl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;
import org.solvivo.engine.MKit;
import org.solvivo.lib.MKActivity;
import org.solvivo.lib.MKJNIBitmap;

//二维码插件：生成二维码


public class QRCode extends CordovaPlugin {
	private static final String TAG = "ORCodePlugin";
	private Context mContext = null;
	/**
	 * Only createQRCode appends to this list, and releaseQRCode calls onDestroy on each entry
	 * without removing it.
	 */
	private List<QrControl> mBarControlList = new ArrayList<QrControl>();


	public QRCode() {
		// Both getImageFromAssetsFile and every QrControl use this context.
		mContext = MKActivity.getInstance().getActivity();
	}

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) {
		boolean boolAction = true;

		// Parse errors are answered here with a JSON_EXCEPTION status. A successful 'create' gets
		// no reply here; QrListener sends it later.
		if (action.equals("create"))
		{
			try
			{
				createQRCode(args, callbackContext);
			}
			catch (JSONException ex)
			{
				Log.e(TAG, "ORCodePlugin Error: JSONException!!");//JSONException异常处理

				PluginResult pluginResult = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
				callbackContext.sendPluginResult(pluginResult);
			}
			
		}
		else if (action.equals("release"))
		{
			// Success is reported before the controls are destroyed. Unknown actions also get
			// success, but execute returns false for them.
			callbackContext.success();
			releaseQRCode();
		}
		else
		{
			callbackContext.success();
			boolAction = false;
		}

		return boolAction;
	}

	private void createQRCode(CordovaArgs args, CallbackContext callbackContext) throws JSONException
	{
		JSONObject jsonObj = new JSONObject(args.getString(0));
       
		final QrBean mQrBean = new QrBean();

		mQrBean.spanX = jsonObj.getInt("width");
		mQrBean.spanY = jsonObj.getInt("height");

		// A missing or JSON-null "icon" leaves centerIcon null. Otherwise the value is an asset
		// path, and a failed read also yields null.
		mQrBean.centerIcon = jsonObj.isNull("icon") ? null : getImageFromAssetsFile(jsonObj.getString("icon"));
	
		// 创建QRcodeControl二维码控制类实例
		mBarControlList.add(new QrControl(mContext,new QrListener(callbackContext),mQrBean));
	}

	class QrListener implements QrCallBack
	{
		private CallbackContext qrCallContext = null;//异步回调上下文
		public QrListener(CallbackContext callbackContext){
			qrCallContext = callbackContext;
		}

		@Override
		public void onCallBack(Bitmap qrCodeBitamp) {
			String quCodeId = MKJNIBitmap.putBitmap(qrCodeBitamp);
			Log.i(TAG, "ORCodePlugin: callBack success!!");
			PluginResult pluginResult = new PluginResult(
				                   PluginResult.Status.OK, quCodeId);

			// Keeping the callback open lets the same JavaScript callback id receive further
			// results after this one.
			pluginResult.setKeepCallback(true);
			qrCallContext.sendPluginResult(pluginResult);
			
			(MKit.getInstance()).notifyRetrieveJsMessages();
		}

	}

	//释放资源
	private void releaseQRCode()
	{
		for(Integer i = 0; i < mBarControlList.size(); i++)
		{
			mBarControlList.get(i).onDestroy();
		}
	}

	//读取assets下的图标
	private Bitmap getImageFromAssetsFile(String fileName)
	{

		Bitmap imageBitmap = null;

		AssetManager mAssetManager = mContext.getAssets();
		try 
		{
			InputStream mInputStream = mAssetManager.open(fileName);
			imageBitmap = BitmapFactory.decodeStream(mInputStream);
			mInputStream.close();
		} catch (IOException e)
		{
			Log.e(TAG, "ORCodePlugin Error: IOException!!");//IOException异常处理

			e.printStackTrace();
		}
	    
		return imageBitmap;
	}
}
