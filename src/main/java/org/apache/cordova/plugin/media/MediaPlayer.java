/*
 * Plays video with an Android media player that draws onto a SurfaceView laid over the activity's
 * frame layout, and reports state changes, successes and errors to JavaScript through the plugin
 * callback whose id is the player id. The constructor reads position, size and scaling from the
 * options, then posts initialize() to the UI thread, where the surface and player are built and
 * this object is registered as their listener. The public calls check the shared STATE before
 * touching the player and return SUCCESS or an error code, while changes to the view are posted to
 * the UI thread. Player callbacks (prepared, seek complete, completion, error) move the state
 * forward and send events. Every state change goes through setState, so JavaScript is told of each
 * transition.
 */
package org.apache.cordova.plugin.media;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.cordova.api.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;
import org.solvivo.engine.MKit;
import org.solvivo.lib.MKActivity;

@SuppressLint("NewApi")
public class MediaPlayer implements
		android.view.SurfaceHolder.Callback,
		android.media.MediaPlayer.OnPreparedListener,
		android.media.MediaPlayer.OnCompletionListener,
		android.media.MediaPlayer.OnSeekCompleteListener,
		android.media.MediaPlayer.OnVideoSizeChangedListener,
		android.media.MediaPlayer.OnErrorListener {
	public static final String TAG = "MediaPlayer";

	// args
	public static final int ACTION_CREATE = 0;
	/**
	 * Action codes; ACTION_PLAY and ACTION_SEEKTO are also sent back as the "action" field of
	 * success events.
	 */
	public static final int ACTION_PLAY = 1;
	public static final int ACTION_PAUSE = 2;
	public static final int ACTION_STOP = 3;
	public static final int ACTION_RESUME = 4;
	public static final int ACTION_SEEKTO = 5;
	public static final int ACTION_GET_DURATION = 6;
	public static final int ACTION_GET_PLAYINGTIME = 7;
	public static final int ACTION_SET_POSITION = 8;
	public static final int ACTION_SET_SIZE = 9;
	public static final int ACTION_SET_VOLUME = 10;
	public static final int ACTION_RELEASE = 11;
	public static final int ACTION_SET_LOOP = 12;
	public static final int ACTION_SET_VISIBLE = 13;

	// type
	public static final int MEDIA_STATUS = 1;
	/**
	 * Values of the "type" field in every event sent to JavaScript.
	 */
	public static final int MEDIA_SUCCESS = 2;
	public static final int MEDIA_ERROR = 9;

	/**
	 * Error codes are offsets from -99: ERR_UNKNOWN is -98, ERR_SERVER_DIED -97, ERR_INVALID_ARGS
	 * -96, ERR_NO_SRC -95, ERR_IOEXCEPTION -94, ERR_INVALID_OPERATION -93, ERR_RUNTIMEEXCEPTION
	 * -92 and ERR_ILLEGALSTATEEXCETION -91.
	 */
	private static final int ERROR_START_CODE = -99;
	// error
	public static final int ERR_NOT_INITIALIZED = ERROR_START_CODE;
	public static final int ERR_INVALID_ARGS = ERROR_START_CODE + 3;
	public static final int ERR_NO_SRC = ERROR_START_CODE + 4;
	public static final int ERR_INVALID_OPERATION = ERROR_START_CODE + 6;
	public static final int ERR_IOEXCEPTION = ERROR_START_CODE + 5;
	public static final int ERR_RUNTIMEEXCEPTION = ERROR_START_CODE + 7;
	public static final int ERR_ILLEGALSTATEEXCETION = ERROR_START_CODE + 8;
	public static final int ERR_UNKNOWN = ERROR_START_CODE + 1;
	public static final int ERR_SERVER_DIED = ERROR_START_CODE + 2;

	// Transform Util
	public static final int TRANSFORM_ERR_ANDROID_TO_JS = 99;

	/**
	 * Returned by the public calls on success; -100 is below every error code, so callers can tell
	 * it apart from any of them.
	 */
	public static final int SUCCESS = -100;
	/**
	 * The ordinal is sent to JavaScript as "status" (NONE 0, STARTING 1, RUNNING 2, PAUSED 3,
	 * STOPPED 4), so reordering these values changes what the page receives.
	 */
	public enum STATE {
		MEDIA_NONE, MEDIA_STARTING, MEDIA_RUNNING, MEDIA_PAUSED, MEDIA_STOPPED
	};

	private STATE state;
	private String mId;
	private MediaPlayerHandler handler;
	private android.media.MediaPlayer mPlayer;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mHolder;
	private String filePath = "";
	/**
	 * Seek target in seconds, stored while the source is still preparing and applied in
	 * onPrepared.
	 */
	private int seekOnPrepared = 0;
	/**
	 * Length in whole seconds; -1 while a source prepared asynchronously has not finished
	 * preparing.
	 */
	private int duration = -1;
	/**
	 * Set by playOrReplay so that the next seek completion counts as a restart instead of a plain
	 * seek.
	 */
	private boolean isReplay = false;

	/**
	 * Position and size in the caller's design units, turned into screen pixels by rateX and
	 * rateY.
	 */
	public int mWidth = 0, mHeight = 0, mX = 0, mY = 0;
	/**
	 * Design-to-screen ratios, e.g. a solutionWidth of 1920 on a 1280 px wide display gives 1.5,
	 * so a width of 640 becomes 960 px.
	 */
	public float rateX = 1, rateY = 1;
	public boolean onTop = false;

	public MediaPlayer(MediaPlayerHandler handler, String id, JSONObject options) {
		state = STATE.MEDIA_NONE;
		mId = id;
		this.handler = handler;
		Point point = new Point();
		this.handler.cordova.getActivity()
				.getWindowManager().getDefaultDisplay().getSize(point);

		// Missing keys fall back to full screen at the origin with no scaling. If a present key
		// has the wrong type, the exception is caught and the fields from that key onward keep
		// their defaults.
		try {
			rateX = options.has("solutionWidth") ? (float) options
					.getInt("solutionWidth")
					/ point.x
					: 1;
			rateY = options.has("solutionHeight") ? (float) options
					.getInt("solutionHeight")
					/ point.y
					: 1;
			mWidth = options.has("width") ? options.getInt("width") : point.x;
			mHeight = options.has("height") ? options.getInt("height")
					: point.y;
			mX = options.has("x") ? options.getInt("x") : 0;
			mY = options.has("y") ? options.getInt("y") : 0;
			onTop = options.has("onTop") ? options.getBoolean("onTop") : false;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// The surface and mPlayer exist only after this Runnable has run, so every method that
		// uses them depends on it. Exceptions from the reflective lookup in initialize() are only
		// printed here.
		handler.cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					initialize();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		});
		// This runs on the calling thread and sends status 0 to JavaScript, possibly before
		// initialize() has run.
		setState(STATE.MEDIA_NONE);
	}


	/**
	 * 初始化页面
	 * 
	 * @Title: initialize
	 * @return:void
	 */
	private void initialize() throws ClassNotFoundException,
			NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		mSurfaceView = new SurfaceView(handler.cordova.getContext());

		// The layout size and position are scaled by the rates, but the buffer size set below uses
		// the unscaled mWidth and mHeight.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(Math.round(mWidth
				* rateX), Math.round(mHeight * rateY));
		mSurfaceView.setLayoutParams(lp);
		mSurfaceView.setX(Math.round(mX * rateX));
		mSurfaceView.setY(Math.round(mY * rateY));

		mSurfaceView.setFocusableInTouchMode(false);
		mSurfaceView.setFocusable(false);
		mHolder = mSurfaceView.getHolder();
		mHolder.setFormat(PixelFormat.RGBA_8888);
		mHolder.setFixedSize(mWidth, mHeight);
		// Registering this object as the holder callback lets surfaceCreated attach the player
		// once the surface really exists.
		mHolder.addCallback(this);
		mPlayer = new android.media.MediaPlayer();
		mPlayer.setOnVideoSizeChangedListener(this);
		mPlayer.setOnSeekCompleteListener(this);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnErrorListener(this);

		MKActivity.getInstance().framelayout.addView(mSurfaceView);
		// Looks up the named class at runtime and calls its setDisplay with the new surface. A
		// missing class or method throws to the constructor's Runnable, and mPlayer has already
		// been created by then.
		Class<?> manager = Class.forName("androidx.video.VideoOutManager"); //$NON-NLS-1$
		Method method = manager.getMethod("setDisplay", SurfaceView.class); //$NON-NLS-1$
		Object obj = new Object();
		method.invoke(obj, mSurfaceView);

		// With onTop true the surface is stacked above the window, so it is not hidden behind
		// other views.
		mSurfaceView.setZOrderMediaOverlay(onTop);
		mSurfaceView.setZOrderOnTop(onTop);
	}
	
	/**
	 * reset() sends the player back to its idle state so a new data source can be set. The display
	 * and listeners are then registered again.
	 */
	private void resetMediaPlayer(){
		mPlayer.reset();
		mPlayer.setDisplay(mHolder);
		mPlayer.setOnVideoSizeChangedListener(this);
		mPlayer.setOnSeekCompleteListener(this);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnErrorListener(this);
	}

	/**
	 * 播放新视频或重播当前视频
	 * 
	 * @Title: playOrReplay
	 * @throws IOException
	 * @throws RuntimeException
	 * @return:int
	 */
	public int playOrReplay(String filePath) throws IOException,
			RuntimeException {
		// Same path: MEDIA_NONE loads it, RUNNING or PAUSED restarts from 0, STOPPED restarts and
		// clears any pending seek. MEDIA_STARTING matches no case, so the call does nothing and
		// still returns SUCCESS.
		if (this.filePath.equals(filePath)) {
			switch (state) {
			case MEDIA_NONE:
				startPlaying(this.filePath);
				break;
			case MEDIA_RUNNING:
			case MEDIA_PAUSED:
				// The state stays as it is until onSeekComplete sees isReplay, then it switches to
				// RUNNING and sends ACTION_PLAY.
				this.isReplay = true;
				seekToPlaying(0);
				this.mPlayer.start();
				break;
			case MEDIA_STOPPED:
				this.isReplay = true;
				this.seekToPlaying(0);
				this.mPlayer.start();
				this.seekOnPrepared = 0;
				break;
			}
		} else {
			// A player that has had a source must be reset before a new one is set. A fresh player
			// in MEDIA_NONE needs no reset.
			if (this.state != STATE.MEDIA_NONE) {
				this.resetMediaPlayer();
			}
			this.filePath = filePath;

			startPlaying(this.filePath);
		}
		return SUCCESS;
	}

	/**
	 * 开始播放视频
	 * 
	 * @Title: startPlaying
	 * @throws IOException
	 * @throws RuntimeException
	 * @return:void
	 */
	private void startPlaying(String file) throws IOException, RuntimeException {
		isReplay = false;
		this.setState(STATE.MEDIA_STARTING);
		// A leading "@" marks an app asset: "@video/intro.mp4" opens the asset "video/intro.mp4"
		// and plays the byte range its descriptor gives.
		if (file.startsWith("@")) {
			String f = file.substring(1);
			AssetFileDescriptor fd = handler.cordova.getContext().getAssets()
					.openFd(f);
			this.mPlayer.setDataSource(fd.getFileDescriptor(),
					fd.getStartOffset(), fd.getLength());
			this.mPlayer.prepare();
			duration = getDurationInSeconds();
		} else {
			File fp = new File(file);
			// Existing files are opened and prepared synchronously, so the duration is known at
			// once. Any other string, such as a URL, goes to setDataSource as is and is prepared
			// in the background.
			if (fp.exists()) {
				FileInputStream fileInputStream = new FileInputStream(file);
				this.mPlayer.setDataSource(fileInputStream.getFD());
				fileInputStream.close();
				this.mPlayer.prepare();
				duration = getDurationInSeconds();
			} else {
				duration = -1;
				this.mPlayer.setDataSource(file);
				// Preparation finishes in onPrepared, which starts playback and sets the duration.
				this.mPlayer.prepareAsync();
			}
		}
		
	}

	/**
	 * 暂停播放
	 * 
	 * @Title: pausePlaying
	 * @return:int
	 */
	public int pausePlaying() {
		int result = SUCCESS;
		// Only a running player can pause. Any other state returns ERR_INVALID_OPERATION (-93) and
		// sends no event.
		if (this.state == STATE.MEDIA_RUNNING) {
			this.mPlayer.pause();
			this.setState(STATE.MEDIA_PAUSED);
		} else {
			result = ERR_INVALID_OPERATION;
		}
		return result;
	}

	/**
	 * 继续播放视频
	 * 
	 * @Title: resumePlaying
	 * @return:int
	 */
	public int resumePlaying() {
		int result = SUCCESS;
		// Only a paused player can resume; a stopped one is restarted through playOrReplay
		// instead.
		if (this.state == STATE.MEDIA_PAUSED) {
			this.mPlayer.start();
			this.setState(STATE.MEDIA_RUNNING);
		} else {
			result = ERR_INVALID_OPERATION;
		}
		return result;
	}

	/**
	 * 停止播放视频
	 * 
	 * @Title: stopPlaying
	 * @return:int
	 */
	public int stopPlaying() {
		int result = SUCCESS;
		// Because the player is only paused, STOPPED keeps it prepared, and playOrReplay can seek
		// to 0 and start again without preparing the source again.
		if (this.state == STATE.MEDIA_RUNNING || this.state == STATE.MEDIA_PAUSED) {
			this.mPlayer.pause(); // 停止的话，为了再次播放，其实就是暂停的配置
			this.setState(STATE.MEDIA_STOPPED);
		} else {
			result = ERR_INVALID_OPERATION;
		}
		return result;
	}

	/**
	 * 释放资源
	 * 
	 * @Title: release
	 * @return:int
	 */
	public int release() {
		int result = SUCCESS;
		// stop() is called only from the states where playback has begun. reset() and release()
		// always run, and afterwards mPlayer is null.
		if (this.state == STATE.MEDIA_RUNNING || this.state == STATE.MEDIA_PAUSED) {
			this.mPlayer.stop();
		}
		this.mPlayer.reset();
		this.mPlayer.release();
		this.mPlayer = null;
		
		this.setState(STATE.MEDIA_NONE);
		
		// 移除MediaPlayer
		handler.cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MKActivity.getInstance().framelayout.removeView(mSurfaceView);
				mSurfaceView = null;
			}
		});
		
		return result;
	}

	/**
	 * seekTo 方法
	 * 
	 * @Title: seekToPlaying
	 * @throws IllegalStateException
	 * @return:int
	 */
	public int seekToPlaying(int seconds) throws IllegalStateException {
		int result = SUCCESS;
		// Seconds become milliseconds, e.g. 90 becomes 90000. While the source is preparing, the
		// target is kept for onPrepared; in MEDIA_NONE the call is rejected.
		if (this.state != STATE.MEDIA_STARTING && this.state != STATE.MEDIA_NONE) {
			this.mPlayer.seekTo(seconds * 1000);
		} else if (this.state == STATE.MEDIA_STARTING) {
			this.seekOnPrepared = seconds;
		} else {
			result = ERR_INVALID_OPERATION;
		}
		return result;
	}

	/**
	 * 获取改视频，其实就是duration
	 * 
	 * @Title: getDuration
	 * @return:int
	 */
	public int getDuration() {
		int result = -1;
		// Returns the cached value, so it is -1 while an asynchronous prepare is still running.
		if (this.state != STATE.MEDIA_NONE) {
			result = this.duration;
		} else {
			result = ERR_INVALID_OPERATION;
		}
		return result;
	}

	/**
	 * 获取视频的时间，s为单位
	 * 
	 * @Title: getDurationInSeconds
	 * @return:int
	 */
	private int getDurationInSeconds() {
		// Integer division drops the fraction, e.g. 125400 ms gives 125.
		int result = this.mPlayer.getDuration() / 1000;
		return result;
	}

	/**
	 * 获取当前播放进度，已s为单位
	 * 
	 * @Title: getCurrentPosition
	 * @return:int
	 */
	public int getCurrentPosition() {
		int result = -1;
		if (this.state == STATE.MEDIA_RUNNING || this.state == STATE.MEDIA_PAUSED) {
			// Truncated to whole seconds like the duration, e.g. 3999 ms reports 3.
			result = this.mPlayer.getCurrentPosition() / 1000;
		} else {
			result = ERR_INVALID_OPERATION;
		}
		return result;
	}

	/**
	 * 设置声音 (0-100)
	 * 
	 * @Title: setVolume
	 * @return:int
	 */
	public int setVolume(int volume) {
		// Maps 0–100 to the player's 0.0–1.0 gain on both channels, e.g. 50 becomes 0.5.
		this.mPlayer.setVolume(volume / 100f, volume / 100f);
		return SUCCESS;
	}

	/**
	 * 设置视频播放位置
	 * 
	 * @Title: setCoordinate
	 * @return:int
	 */
	public int setCoordinate(int x, int y) {
		mX = x;
		mY = y;
		// Final copies let the anonymous Runnable capture the values. The rates are applied when
		// it runs on the UI thread.
		final int local_x = x; 
		final int local_y = y;
		handler.cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSurfaceView.setX(Math.round(local_x * rateX));
				mSurfaceView.setY(Math.round(local_y * rateY));
			}
		});
		
		return SUCCESS;
	}

	/**
	 * 设置视频尺寸
	 * 
	 * @Title: setSize
	 * @return:int
	 */
	public int setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
		final int local_width = width; 
		final int local_height = height;
		handler.cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The view is hidden while its layout params and buffer size change, then shown
				// again only if it was visible before.
				boolean isVisible = mSurfaceView.getVisibility() == SurfaceView.VISIBLE ; 
				if(isVisible){
					mSurfaceView.setVisibility(SurfaceView.INVISIBLE);
				}
				android.view.ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
				lp.width = Math.round(local_width * rateX);
				lp.height = Math.round(local_height * rateY);
				mSurfaceView.setLayoutParams(lp);
				// The buffer gets the scaled pixel size here, while initialize() used the unscaled
				// one.
				mSurfaceView.getHolder().setFixedSize(lp.width, lp.height);
				
				if(isVisible){
					mSurfaceView.setVisibility(SurfaceView.VISIBLE);
				}
			}
		});
		
		return SUCCESS;
	}

	/**
	 * 设置是否循环播放
	 * 
	 * @Title: setLoop
	 * @return:int
	 */
	public int setLoop(boolean flag) {
		this.mPlayer.setLooping(flag);
		return SUCCESS;
	}

	/*
	 * 更新状态值 @Title: setState
	 * 
	 * @return:void
	 */
	public void setState(STATE state) {
		this.state = state;
		// Every transition sends the new ordinal to JavaScript, including repeats of the same
		// state.
		this.sendMsgToJsForStatus(state.ordinal());
	}

	/**
	 * 设置可见
	 * 
	 * @Title: setVisible
	 * @return:int
	 */
	public int setVisible(boolean flag) {
		final boolean local_flag = flag; 
		handler.cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mSurfaceView.setVisibility(local_flag ? View.VISIBLE : View.INVISIBLE);
			}
		});
		return SUCCESS;
	}

	/**
	 * 向前台发送状态事件
	 * 
	 * @Title: sendMsgToJsForStatus
	 * @return:void
	 */
	private void sendMsgToJsForStatus(int status) {
		try {
			JSONObject statusInfo = new JSONObject();
			statusInfo.put("type",MEDIA_STATUS);
			statusInfo.put("id",this.mId);
			statusInfo.put("status",status);
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, statusInfo);
			// keepCallback leaves the callback for mId open, so later events reach the same
			// JavaScript handler. The payload is {type: 1, id, status}.
			pluginResult.setKeepCallback(true);
			handler.webView.sendPluginResult(pluginResult, this.mId);
			MKit.getInstance().notifyRetrieveJsMessages();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向前台发送操作成功事件
	 * 
	 * @Title: sendMsgToJsForSuccess
	 * @return:void
	 */
	private void sendMsgToJsForSuccess(int action) {
		try {
			JSONObject success = new JSONObject();
			success.put("type",MEDIA_SUCCESS);
			success.put("id",this.mId);
			success.put("action",action);
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, success);
			pluginResult.setKeepCallback(true);
			// The payload is {type: 2, id, action}, sent to the same kept callback.
			handler.webView.sendPluginResult(pluginResult, this.mId);
			MKit.getInstance().notifyRetrieveJsMessages();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向前台发送操作成功事件
	 * 
	 * @Title: sendMsgToJsForSuccess
	 * @return:void
	 */
	private void sendMsgToJsForSuccess(int action, int value) {
		try {
			JSONObject success = new JSONObject();
			success.put("type",MEDIA_SUCCESS);
			success.put("id",this.mId);
			success.put("action",action);
			// Same as the one-argument form plus a "value" field. This form does not call
			// notifyRetrieveJsMessages.
			success.put("value",value);
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, success);
			pluginResult.setKeepCallback(true);
			handler.webView.sendPluginResult(pluginResult, this.mId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 向前台发送操作错误事件
	 * 
	 * @Title: sendMsgToJsForError
	 * @return:void
	 */
	private void sendMsgToJsForError(int errCode) {
		try {
			JSONObject error = new JSONObject();
			error.put("type",MEDIA_ERROR);
			error.put("id",this.mId);
			error.put("value",errCode);
			// Sent with ERROR status as {type: 9, id, value: errCode}.
			PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, error);
			pluginResult.setKeepCallback(true);
			handler.webView.sendPluginResult(pluginResult, this.mId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 当Surface第一次创建后会立即调用该函数。程序可以在该函数中做些和绘制界面相关的初始化工作，一般情况下都是在另外的线程来绘制界面，所以不在本函数中做太多事。
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated");
		// The player is attached only when the holder reports a surface, because a holder without
		// one cannot show video yet.
		mPlayer.setDisplay(holder);
	}

	/*
	 * 当Surface的状态（大小和格式）发生变化的时候会调用该函数， 在surfaceCreated调用后该函数至少
	 * 会被调用一次。
	 * 
	 * @see
	 * android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder
	 * , int, int, int)
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d(TAG, "surfaceChanged:" + width + '-' + height);
	}

	/*
	 * 当Surface被摧毁前会调用该函数，该函数被调用后就不能继续使用Surface了，一般在该函数中来清理使用的资源。
	 * 
	 * @see
	 * android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder
	 * )
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "surfaceDestroyed");
	}

	/*
	 * MediaPlayer已经准备好，就可以调用start()开始播放了。
	 * 
	 * @see
	 * android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media
	 * .MediaPlayer)
	 */
	@Override
	public void onPrepared(android.media.MediaPlayer mp) {
		Log.d(TAG, "onPrepared");
		// The completion listener is set here, not in initialize(), so completion events are
		// reported only once a source has been prepared.
		mPlayer.setOnCompletionListener(this);
		mPlayer.start();
		// The state is RUNNING before the pending seek, so seekToPlaying seeks directly instead of
		// storing the target again. A pending seek of 0 is skipped.
		this.setState(STATE.MEDIA_RUNNING);
		this.sendMsgToJsForSuccess(ACTION_PLAY);
		if (this.seekOnPrepared != 0) {
			this.seekToPlaying(this.seekOnPrepared);
			this.seekOnPrepared = 0;
		}
		duration = getDurationInSeconds();
	}

	@Override
	public void onCompletion(android.media.MediaPlayer mp) {
		this.setState(STATE.MEDIA_STOPPED);
	}

	@Override
	public void onSeekComplete(android.media.MediaPlayer mp) {
		Log.d(TAG, "onSeekComplete");
		// A restart from playOrReplay becomes a play event. Any other seek completion reports
		// ACTION_SEEKTO.
		if (this.isReplay) {
			this.isReplay = false;
			this.setState(STATE.MEDIA_RUNNING);
			this.sendMsgToJsForSuccess(ACTION_PLAY);
		} else {
			this.sendMsgToJsForSuccess(ACTION_SEEKTO);
		}
	}

	@Override
	public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
		Log.d(TAG, "onVideoSizeChanged:" + width + '-' + height);
	}

	@Override
	public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
		Log.d(TAG, "onError:" + what + '-' + extra);
		// Only the unknown and server-died errors reach JavaScript. Returning false lets Android
		// then call the completion listener, if one is set, which marks the player STOPPED.
		if (what == android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN) {
			this.sendMsgToJsForError(ERR_UNKNOWN);
		} else if (what == android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			this.sendMsgToJsForError(ERR_SERVER_DIED);
		}
		return false;
	}
}
