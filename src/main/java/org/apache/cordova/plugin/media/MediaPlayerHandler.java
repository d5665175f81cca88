/*
 * Bridges media-player calls from JavaScript to player objects kept in a map keyed by the id that
 * JavaScript chooses. execute reads the action name and positional arguments and runs a private
 * helper for that action. Every helper looks up the player by id and either forwards the call or
 * returns ERR_NOT_INITIALIZED when there is no player. One of the two sendMsgToJs overloads then
 * turns the helper's status code, or its result object, into a success or error callback. Only
 * "create" adds entries to the map, and only "release" removes them, so a player can be used only
 * between those two calls.
 */
package org.apache.cordova.plugin.media;

import android.annotation.SuppressLint;

import java.io.IOException;
import java.util.HashMap;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.FileHelper;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class receives media player api calls from JavaScript, forwards them to the
 * MediaPlayer registered under the given id and returns the result.
 *
 * Result codes: -100 means success, -99 means no player with that id;
 * any other code is reported to JavaScript as an error of code + 99.
 */
@SuppressLint("NewApi")
public class MediaPlayerHandler extends CordovaPlugin {
    public static final String TAG = "MediaPlayerHandler";
    
    // Map of ID to associated MediaPlayer object
    HashMap<String, MediaPlayer> players;
    
    /**
     * The map starts empty, so every action except "create" reports ERR_NOT_INITIALIZED until a
     * player has been created under the id it names.
     */
    public MediaPlayerHandler() {
        this.players = new HashMap<String, MediaPlayer>();
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    	super.initialize(cordova, webView);
    }

    /**
     * In every action, index 0 of args is the player id and the remaining values are read by
     * position; a missing or mistyped argument makes the JSONArray getter throw JSONException,
     * which leaves execute without sending any callback.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean ret = false;

        if (action.equals("create")) {
            String id = args.getString(0);
            MediaPlayer p = new MediaPlayer(this, id, args.getJSONObject(1));
            // put replaces any entry already stored under the same id, so later calls with that id
            // reach the new player.
            this.players.put(id, p);
            // Unlike the other actions, "create" skips sendMsgToJs: it always reports success and
            // returns the player's position and size fields together with the create action code.
            JSONObject obj = new JSONObject();
            obj.put("width", p.mWidth);
            obj.put("height", p.mHeight);
            obj.put("x", p.mX);
            obj.put("y", p.mY);
            obj.put("action", MediaPlayer.ACTION_CREATE);
        	callbackContext.success(obj);
        	ret = true;

        } else if (action.equals("startPlaying")) {
        	try {
        		int res = this.startPlaying(args.getString(0), FileHelper.stripFileProtocol(args.getString(1)));
        		this.sendMsgToJs(res, MediaPlayer.ACTION_PLAY, callbackContext);
			} catch (IOException e) {
				e.printStackTrace();
				// The IOException code is sent as it is, without the TRANSFORM_ERR_ANDROID_TO_JS
				// shift that sendMsgToJs applies; other runtime exceptions from playOrReplay are
				// not caught here.
				callbackContext.error(MediaPlayer.ERR_IOEXCEPTION);
			}
        	ret = true;
        	
        } else if (action.equals("pausePlaying")) {
        	int res = this.pausePlaying(args.getString(0));
        	ret = true;
        	this.sendMsgToJs(res, MediaPlayer.ACTION_PAUSE, callbackContext);
        	
        } else if (action.equals("resumePlaying")) {
        	int res = this.resumePlaying(args.getString(0));
        	ret = true;
        	this.sendMsgToJs(res, MediaPlayer.ACTION_RESUME, callbackContext);
        	
        } else if (action.equals("stopPlaying")) {
        	int res = this.stopPlaying(args.getString(0));
        	ret = true;
        	this.sendMsgToJs(res, MediaPlayer.ACTION_STOP, callbackContext);
        	
        } else if (action.equals("release")) {
        	int res = this.release(args.getString(0));
        	ret = true;
        	this.sendMsgToJs(res, MediaPlayer.ACTION_RELEASE, callbackContext);
        	
        } else if (action.equals("seekTo")) {
        	try {
        		int res = this.seekTo(args.getString(0), args.getInt(1));
        		this.sendMsgToJs(res, MediaPlayer.ACTION_SEEKTO, callbackContext);
        	} catch (IllegalStateException e) {
        		e.printStackTrace();
        		// As with the IOException above, this error code goes out unshifted.
        		callbackContext.error(MediaPlayer.ERR_ILLEGALSTATEEXCETION);
        	}
        	ret = true;
        	
        } else if (action.equals("setCoordinate")) {
        	int res = this.setCoordinate(args.getString(0), args.getInt(1), args.getInt(2));
        	ret = true;
        	this.sendMsgToJs(res, MediaPlayer.ACTION_SET_POSITION, callbackContext);
        	
        }  else if (action.equals("setSize")) {
        	int res = this.setSize(args.getString(0), args.getInt(1), args.getInt(2));
        	ret = true;
        	this.sendMsgToJs(res, MediaPlayer.ACTION_SET_SIZE, callbackContext);
        	
        }  else if (action.equals("getDuration")) {
        	// The two query actions return a JSON object rather than a bare status code, so they
        	// use the JSONObject overload of sendMsgToJs.
        	JSONObject obj = this.getDuration(args.getString(0));
        	ret = true;
        	this.sendMsgToJs(obj, MediaPlayer.ACTION_GET_DURATION, callbackContext);
        	
        } else if (action.equals("getCurrentPosition")) {
        	JSONObject obj = this.getCurrentPosition(args.getString(0));
        	ret = true;
        	this.sendMsgToJs(obj, MediaPlayer.ACTION_GET_PLAYINGTIME, callbackContext); 
        	
        }  else if (action.equals("setVolume")) {
        	int res = this.setVolume(args.getString(0), args.getInt(1));
        	ret = true;
        	this.sendMsgToJs(res, MediaPlayer.ACTION_SET_VOLUME, callbackContext);
        	
        } else if (action.equals("setLoop")) {
        	int res = this.setLoop(args.getString(0), args.getBoolean(1));
        	ret = true;
        	this.sendMsgToJs(res, MediaPlayer.ACTION_SET_LOOP, callbackContext);
        	
        } else if (action.equals("setVisible")) {
            int res = this.setVisible(args.getString(0), args.getBoolean(1));
            ret = true;
            this.sendMsgToJs(res, MediaPlayer.ACTION_SET_VISIBLE, callbackContext);
       }
        
        // Stays false only when the action name matches no branch, which tells the Cordova caller
        // that the action was not handled.
        return ret;
    }
    
    /**
     * On success JavaScript receives only the action constant, which tells it which request
     * finished; any other status is shifted by TRANSFORM_ERR_ANDROID_TO_JS before being sent as
     * the error.
     */
    private void sendMsgToJs(int res, int action, CallbackContext callbackContext) {
    	if (res == MediaPlayer.SUCCESS) {
    		callbackContext.success(action);
    	} else {
    		callbackContext.error(res + MediaPlayer.TRANSFORM_ERR_ANDROID_TO_JS);
    	}
    }
    
    private void sendMsgToJs(JSONObject obj, int action, CallbackContext callbackContext) throws JSONException {
    	// getInt throws JSONException when "code" is absent; both getDuration and
    	// getCurrentPosition always set it.
    	int code = obj.getInt("code");
    	if (code == MediaPlayer.SUCCESS) {
    		// The action is added to the same object, so a successful reply carries "code",
    		// "value" and "action" together.
    		obj.put("action", action);
    		callbackContext.success(obj);
    	} else {
    		callbackContext.error(code + MediaPlayer.TRANSFORM_ERR_ANDROID_TO_JS);
    	}
    }
    
    /**
     * Start or replay the given file.
     *
     * @param id                player id
     * @param file              file path
     * @return                  status code
     * @throws IOException 
     * @throws RuntimeException 
     */
    private int startPlaying(String id, String file) throws IOException, RuntimeException {
    	// Every forwarding helper below follows the same pattern: a missing id yields
    	// ERR_NOT_INITIALIZED, and otherwise the player's own status code is returned unchanged.
    	MediaPlayer audio = this.players.get(id);
        return (audio == null) ? MediaPlayer.ERR_NOT_INITIALIZED : audio.playOrReplay(file);
    }
    
   private int pausePlaying(String id) {
	   MediaPlayer audio = this.players.get(id);
       return (audio == null) ? MediaPlayer.ERR_NOT_INITIALIZED : audio.pausePlaying();
   }
   
   private int stopPlaying(String id) {
	   MediaPlayer audio = this.players.get(id);
       return (audio == null) ? MediaPlayer.ERR_NOT_INITIALIZED : audio.stopPlaying();
   }
   
   private int resumePlaying(String id) {
	   MediaPlayer audio = this.players.get(id);
       return (audio == null) ? MediaPlayer.ERR_NOT_INITIALIZED : audio.resumePlaying();
   }

   private int seekTo(String id, int seekTo) throws IllegalStateException {
	   MediaPlayer audio = this.players.get(id);
       // The seek target is passed on without range checks; an IllegalStateException from the
       // player reaches execute, which reports it.
       return (audio == null) ? MediaPlayer.ERR_NOT_INITIALIZED : audio.seekToPlaying(seekTo);
   }

   /**
    * @param id            player id
    * @return              object with "code" and, on success, "value"
    */
   private JSONObject getCurrentPosition(String id) throws JSONException {
	   // The result is always an object that holds "code", so the caller can test the outcome
	   // before reading "value".
	   MediaPlayer audio = this.players.get(id);
	   JSONObject obj = new JSONObject();
       if (audio != null) {
    	   int ms = audio.getCurrentPosition();
    	   // The player's result is treated as a failure only when it equals ERR_INVALID_OPERATION
    	   // exactly; any other integer is reported as the position.
    	   if (ms == MediaPlayer.ERR_INVALID_OPERATION) {
    		   obj.put("code", MediaPlayer.ERR_INVALID_OPERATION);
    	   } else {
    		   obj.put("code", MediaPlayer.SUCCESS);
    		   obj.put("value", ms);
    	   }
       } else {
    	   obj.put("code", MediaPlayer.ERR_NOT_INITIALIZED);
       }
       return obj;
   }
   
   /**
    * @param id            player id
    * @return              object with "code" and, on success, "value"
    */
   private JSONObject getDuration(String id) throws JSONException {
	   // Built in the same way as getCurrentPosition: "value" is present only when the player's
	   // result is not ERR_INVALID_OPERATION.
	   MediaPlayer audio = this.players.get(id);
	   JSONObject obj = new JSONObject();
       if (audio != null) {
    	   int dur = audio.getDuration();
    	   if (dur == MediaPlayer.ERR_INVALID_OPERATION) {
    		   obj.put("code", MediaPlayer.ERR_INVALID_OPERATION);
    	   } else {
    		   obj.put("code", MediaPlayer.SUCCESS);
    		   obj.put("value", dur);
    	   }
       } else {
    	   obj.put("code", MediaPlayer.ERR_NOT_INITIALIZED);
       }
       return obj;
   }
   
   private int setVolume(String id, int volume) {
	   MediaPlayer audio = this.players.get(id);
       // The volume integer goes to the player as it is; any range check is left to the player.
       return (audio == null) ? MediaPlayer.ERR_NOT_INITIALIZED : audio.setVolume(volume);
   }
   
   /**
    * Removes the player from the map and releases it.
    */
   private int release(String id) {
	   MediaPlayer audio = this.players.get(id);
	   int res;
       if (audio != null) {
           // The entry is removed before release runs, so the id stops resolving even when release
           // returns an error, and later calls with it get ERR_NOT_INITIALIZED.
           this.players.remove(id);
           res = audio.release();
       } else {
    	   res = MediaPlayer.ERR_NOT_INITIALIZED;
       }
       return res;
   }
   
   private int setCoordinate(String id, int x, int y) {
	   MediaPlayer audio = this.players.get(id);
	   // Coordinates, size, looping and visibility are forwarded unchanged to the player, and its
	   // status code is returned for sendMsgToJs to translate.
	   return (audio == null) ? MediaPlayer.ERR_NOT_INITIALIZED : audio.setCoordinate(x, y);
   }
   
   private int setSize(String id, int width, int height) {
	   MediaPlayer audio = this.players.get(id);
	   return (audio == null) ? MediaPlayer.ERR_NOT_INITIALIZED : audio.setSize(width, height);
   }
   
   private int setLoop(String id, boolean bToLoop) {
	   MediaPlayer audio = this.players.get(id);
	   return (audio == null) ? MediaPlayer.ERR_NOT_INITIALIZED : audio.setLoop(bToLoop);
   }
   
   private int setVisible(String id, boolean bToShow) {
	   MediaPlayer audio = this.players.get(id);
	   return (audio == null) ? MediaPlayer.ERR_NOT_INITIALIZED : audio.setVisible(bToShow);
   }
}
