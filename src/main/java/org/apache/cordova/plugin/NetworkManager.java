/*
 * Reports network state to JavaScript and reads or writes per-interface IP settings. "start" holds
 * one callback open and registers a connectivity broadcast receiver; on each broadcast,
 * getNetworkStatus builds a connect/type/level object and sendUpdate pushes it through that
 * callback. "stop", onDestroy and onReset unregister through removeListener. retCallbackContext
 * and receiver are the shared state: start refuses while a callback is held, and sendUpdate does
 * nothing without one. getAll lists Java network interfaces with MAC, mask and subnet, while
 * getByIndex and setNetworkInfo read and write "dhcp.eth<index>.*" keys through
 * SystemPropertiesReflect.
 */
package org.apache.cordova.plugin;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManager extends CordovaPlugin
{
  private static final String TAG = "NetworkManager";

  /**
   * The callback held open by "start"; while it is non-null, a listener counts as active, and
   * "stop" clears it.
   */
  private CallbackContext retCallbackContext = null;

  @Override
  public boolean execute(String action, CordovaArgs data, CallbackContext callbackContext)
    throws JSONException
  {
      if (action.equals("start")) {
          Log.v(TAG, "start");
          // Only one listener is allowed, so a second start receives an error and the first
          // callback is kept.
          if (this.retCallbackContext != null) {
              callbackContext.error("NetworkManager Listener already running.");
          }
          else {
              // The marker result is sent with keep-callback set, so the JavaScript callback stays
              // registered for later status pushes.
              PluginResult result = new PluginResult(PluginResult.Status.OK, "*M-KIT:Listener:add*");
              result.setKeepCallback(true);
              callbackContext.sendPluginResult(result);
              // Assigned before the receiver is registered, because sendUpdate sends only when
              // this field is set.
              this.retCallbackContext = callbackContext;
              registerBroadCast();
          }
      } else
      if (action.equals("stop")) {
          Log.v(TAG, "stop");
          removeListener();
          // An empty object with keep-callback false is sent last. The field is cleared only
          // afterwards, because sendUpdate needs it non-null.
          sendUpdate(new JSONObject(), false);
          this.retCallbackContext = null;
          callbackContext.success();
      } else
      if (action.equals("disconnect")) {
          Log.v("TAG", "disconnect");
          callbackContext.success();
      } else
      if (action.equals("getAll")) {
          Log.v("TAG", "getAll");
          JSONArray infos = getAll();
          callbackContext.success(infos);
      } else
      if (action.equals("getByIndex")) {
          Log.v("TAG", "get");
          // The index comes from argument 0; if it is missing, JSONException leaves execute.
          JSONObject info = getByIndex(data.getInt(0));
          callbackContext.success(info);
      } else
      if (action.equals("getSignal")) {
          Log.v("TAG", "getSignal");
          int signal = getSignal(data.getInt(0));
          callbackContext.success(signal);
      } else
      if (action.equals("set")) {
          Log.v("TAG", "set");
          callbackContext.success();
          // Success is sent before any property is written.
          setNetworkInfo(data.getInt(0), data.getJSONObject(1));
      } else if ("connectAP".equals(action)) {
      	callbackContext.success();
      	JSONObject apInfoJO = data.getJSONObject(0);
      	if (null == apInfoJO) {
      		return false;
      	}
      	return false;
      } else {
          // Unknown actions are answered with success but reported as unhandled.
          callbackContext.success();
          return false;
      }
      return true;
  }

  /**
   * A null value means no receiver is registered. registerBroadCast and removeListener check it,
   * so registering and unregistering each happen at most once per cycle.
   */
  BroadcastReceiver receiver = null;

  private void registerBroadCast()
  {
    if (receiver == null) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

      this.receiver = new BroadcastReceiver()
      {
        public void onReceive(Context context, Intent intent)
        {
          // Every connectivity change triggers a full status push.
          NetworkManager.this.getNetworkStatus();
        }
      };
      this.cordova.getContext().registerReceiver(this.receiver, intentFilter);
    }
  }

  private int getSignal(int index)
  {
    WifiManager wifiManager = (WifiManager)this.cordova.getContext().getSystemService(Context.WIFI_SERVICE);
    int signal = 0;
    WifiInfo wifiinfo = null;
    if (wifiManager != null) {
      wifiinfo = wifiManager.getConnectionInfo();
    }

    // A signal is reported only when a BSSID is present, otherwise 0. RSSI is negative dBm, so abs
    // turns -65 into 65, and a smaller value means a stronger signal.
    if ((wifiinfo != null) && (wifiinfo.getBSSID() != null)) {
      signal = Math.abs(wifiinfo.getRssi());
    }

    Log.v("TAG", "******signal = " + signal);
    return signal;
  }

  /**
   * Prefix for property keys, so index 0 gives "dhcp.eth0.ipaddress".
   */
  private static final String ETH = "dhcp.eth";

  private Boolean setNetworkInfo(int index, JSONObject info)
  {
      String ip = "";
      String mask = "";
      String gateway = "";

      String address = ETH + index + ".ipaddress";
      String masks = ETH + index + ".mask";;
      String gateways = ETH + index +".gateway";

      int len = 0;
      // If the "ips" array is missing, len stays 0 and the loop is skipped.
      try {len = info.getJSONArray("ips").length();}catch (JSONException e){e.printStackTrace();}
      // Every entry targets the same three keys for this index, whatever its position in the
      // array.
      for (int i = 0; i < len; i++) {
          // Each field has its own try, so a missing "mask" does not stop "ip" or "gateway" from
          // being written.
          try {
              ip = info.getJSONArray("ips").getJSONObject(i).getString("ip");
              SystemPropertiesReflect.setProperties(address, ip);
          }catch (JSONException e){e.printStackTrace();}

          try {
              mask = info.getJSONArray("ips").getJSONObject(i).getString("mask");
              SystemPropertiesReflect.setProperties(masks, mask);
          }catch (JSONException e){e.printStackTrace();}

          try {
              gateway = info.getJSONArray("ips").getJSONObject(i).getString("gateway");
              SystemPropertiesReflect.setProperties(gateways, gateway);
          }catch (JSONException e){e.printStackTrace();}
      }

      String dns = ETH+index +".dns";
      len = 0;
      try {
          len = info.getJSONArray("dns").length();
      }catch (JSONException e){
          e.printStackTrace();
      }
      for (int i = 0; i < len; i++) {
          try {
              String dnsi = info.getJSONArray("dns").getString(i);
              // DNS keys are numbered from 1, so for index 0 the first entry goes to
              // "dhcp.eth0.dns1".
              SystemPropertiesReflect.setProperties(dns+(i+1), dnsi);
          }catch (JSONException e){
              e.printStackTrace();
          }
      }
      return true;
  }

  private JSONObject getByIndex(int i)
  {
      JSONObject info = new JSONObject();

      String ip = null;
     	String mask = null;
      String gateway = null;
      String mac = null;
      String dns1 = null;
      String dns2 = null;

      ConnectivityManager connManager = (ConnectivityManager) this.cordova.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo[] infoArr = connManager.getAllNetworkInfo();
      // The properties are read only for the first non-null NetworkInfo, and the loop then breaks.
      // If there is none, the empty object from above is returned.
      for (NetworkInfo info1 : infoArr) {
          if (info1 != null) {

              String address = ETH + i + ".ipaddress";
              String masks = ETH + i + ".mask";;
              String gateways = ETH + i +".gateway";
              String dns1s = ETH + i + ".dns1";
              String dns2s = ETH + i + ".dns2";

              // The current null values are passed as the defaults.
              ip = SystemPropertiesReflect.getProperties(address,ip);
              mask = SystemPropertiesReflect.getProperties(masks,mask);
              gateway = SystemPropertiesReflect.getProperties(gateways,gateway);
              dns1 = SystemPropertiesReflect.getProperties(dns1s,dns1);
              dns2 = SystemPropertiesReflect.getProperties(dns2s,dns2);

              // The type is the fixed value 9, mac stays null and signal is 0.
              info = getConnectedNetworkInfo(9, ip, mask, mac, gateway,dns1,dns2,0);
              break;
          }

      }

      return info;
  }

  @SuppressLint({"NewApi"})
  private JSONArray getAll()
  {
      JSONArray infos = new JSONArray();

      try
      {
          Enumeration<NetworkInterface> eni = NetworkInterface.getNetworkInterfaces();
          while (eni.hasMoreElements()) {
              NetworkInterface networkCard = eni.nextElement();
              byte[] macAddress = networkCard.getHardwareAddress();
              // Interfaces with no hardware address are left out of the result.
              if (macAddress != null) {
                  JSONObject info = new JSONObject();
                  // Six bytes are joined with "-" as two-digit lowercase hex. A shorter address
                  // throws, and the outer catch ends the enumeration with the entries collected so
                  // far.
                  String HardwareAddress = hexByte(macAddress[0]) + "-" + hexByte(macAddress[1]) + "-" + hexByte(macAddress[2]) + "-" + hexByte(macAddress[3]) + "-" + hexByte(macAddress[4]) + "-" + hexByte(macAddress[5]);

                  String networkCardName = networkCard.getName();
                  info.put("networkCardName", networkCardName);
                  info.put("HardwareAddress", HardwareAddress);

                  List<InterfaceAddress> networkCardAddressList = networkCard.getInterfaceAddresses();
                  for (Iterator<InterfaceAddress> ncAddrIterator = networkCardAddressList.iterator(); ncAddrIterator.hasNext(); ) {
                      InterfaceAddress networkCardAddress = ncAddrIterator.next();
                      InetAddress address = networkCardAddress.getAddress();
                      if (address.isLoopbackAddress()) {
                          String hostAddress = networkCardAddress.getAddress().getHostAddress();
                          info.put("hostAddress", hostAddress);
                      } else {
                          String hostAddress = address.getHostAddress();
                          Log.v(TAG, "*****Address = " + hostAddress);
                          // An address with no colon gives -1, so IPv4 addresses pass. IPv6
                          // addresses contain a colon past position 0 and are skipped.
                          if (hostAddress.indexOf(":") <= 0)
                          {
                              short prefixLength = networkCardAddress.getNetworkPrefixLength();
                              String maskAddress = calcMaskByPrefixLength(prefixLength);
                              String subnetAddress = calcSubnetAddress(hostAddress, maskAddress);
                              String broadcastAddress = networkCardAddress.getBroadcast().getHostAddress();
                              // If a card has several IPv4 addresses, put replaces the keys each
                              // time, so the last one remains.
                              info.put("subnetAddress", subnetAddress);
                              info.put("maskAddress", maskAddress);
                              info.put("broadcastAddress", broadcastAddress);
                          }
                      }
                  }

                  infos.put(info);
              }
          }
      }
      catch (Exception e) {
          // Any failure ends the enumeration, and the interfaces already added are still returned.
          e.printStackTrace();
      }
      return infos;
  }

  private String calcMaskByPrefixLength(short length)
  {
      String mask = "";

      // The shift count is 32 - length, so 24 gives -1 << 8 = 0xFFFFFF00, i.e. 255.255.255.0. Java
      // masks the shift to 5 bits, so length 0 shifts by 0 and gives 255.255.255.255.
      int mask_int = -1 << 32 - length;
      int[] maskParts = new int[4];
      for (int i = 0; i < maskParts.length; i++) {
          // Byte i lands at index 3 - i, which puts the most significant byte first.
          maskParts[(maskParts.length - 1 - i)] = (mask_int >> i * 8 & 0xFF);
      }

      mask = mask + maskParts[0];
      for (int i = 1; i < maskParts.length; i++) {
          mask = mask + "." + maskParts[i];
      }
      return mask;
  }

  private String calcSubnetAddress(String ip, String mask)
  {
      String subnetAddress = "";
      try
      {
          InetAddress address_ip = InetAddress.getByName(ip);
          InetAddress address_mask = InetAddress.getByName(mask);
          byte[] ip8 = address_ip.getAddress();
          byte[] mask8 = address_mask.getAddress();

          int[] subnet = new int[ip8.length];
          for (int i = 0; i < subnet.length; i++) {
              subnet[i] = (ip8[i] & mask8[i] & 0xFF);
          }
          subnetAddress = subnetAddress + subnet[0];
          for (int i = 1; i < subnet.length; i++) {
              subnetAddress = subnetAddress + "." + subnet[i];
          }
      } catch (UnknownHostException e) {
          e.printStackTrace();
      }
      return subnetAddress;
  }

  private String hexByte(byte b)
  {
      // toHexString sign-extends negative bytes, so (byte)0xAB gives "ffffffab" and 0x05 gives
      // "5"; padding and keeping the last two characters yields "ab" and "05".
      String s = "000000" + Integer.toHexString(b);
      return s.substring(s.length() - 2);
  }

  private final class NetType
  {
    private static final String WIFI = "WIFI";
    
    private static final String ETHERNET = "ETHERNET";
    
    private static final String UNKNOWN = "UNKNOWN";
  }

  private JSONObject getConnectedNetworkInfo(int type, String ip, String mask, String mac, String gateway,String dns1,String dns2, int signal)
  {
    JSONObject obj = new JSONObject();
    try
    {
      // type is stored as a string, while signal stays a number.
      obj.put("type", type+"");
      obj.put("ip", ip);
      obj.put("mask", mask);
      obj.put("gateway", gateway);
      obj.put("mac", mac);
      obj.put("dns1", dns1);
      obj.put("dns2", dns2);
      obj.put("signal", signal);
    } catch (JSONException e) {
      Log.e(TAG, e.getMessage(), e);
    }
    return obj;
  }

  public void onDestroy()
  {
    removeListener();
  }

  public void onReset()
  {
    removeListener();
  }

  private void removeListener()
  {
    // Does nothing when no receiver is registered, so the remove marker is sent only while one is.
    if (this.receiver != null)
      try {
        if (this.retCallbackContext != null) {
          PluginResult result = new PluginResult(PluginResult.Status.OK, "*M-KIT:Listener:remove*");
          // Keep-callback false closes the JavaScript callback.
          result.setKeepCallback(false);
          this.retCallbackContext.sendPluginResult(result);
        }
        this.cordova.getContext().unregisterReceiver(this.receiver);
        // Cleared only after unregistering succeeds; if unregistering throws, the field stays set.
        this.receiver = null;
      } catch (Exception e) {
        Log.e(TAG, "Error unregistering app receiver: " + e.getMessage(), e);
      }
  }

  private void getNetworkStatus()
  {
    int signal = 0;
    ConnectivityManager connectivity = (ConnectivityManager)this.cordova.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, a disconnected UNKNOWN status with level 0 is sent.
    NetworkInfo info = connectivity.getActiveNetworkInfo();
    if (info != null) {
      if (info.getType() == ConnectivityManager.TYPE_WIFI)
      {
        WifiManager wifiManager = (WifiManager)this.cordova.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = null;
        if (wifiManager != null) {
          wifiinfo = wifiManager.getConnectionInfo();
        }
        if (wifiinfo != null)
          signal = Math.abs(wifiinfo.getRssi());
        sendUpdate(getNetworkStatusInfo(info.isConnected(), NetType.WIFI, signal), true);
      } else {
        // Any non-Wi-Fi network is reported as ETHERNET with the fixed level 100.
        sendUpdate(getNetworkStatusInfo(info.isConnected(), NetType.ETHERNET, 100), true);
      }
    }
    else
      sendUpdate(getNetworkStatusInfo(false, NetType.UNKNOWN, 0), true);
  }

  private JSONObject getNetworkStatusInfo(boolean connect, String type, int level)
  {
    JSONObject obj = new JSONObject();
    try
    {
      obj.put("connect", connect);
      obj.put("type", type+"");
      // level is sent as a string, unlike signal in getConnectedNetworkInfo.
      obj.put("level", level+"");
    } catch (JSONException e) {
      Log.e(TAG, e.getMessage(), e);
    }
    return obj;
  }

  private void sendUpdate(JSONObject info, boolean keepCallback)
  {
    Log.i(TAG, "receive:sendUpdate info=" + info);
    // Status pushes pass keepCallback true, so the JavaScript callback stays open between
    // broadcasts.
    if (this.retCallbackContext != null) {
      PluginResult result = new PluginResult(PluginResult.Status.OK, info);
      result.setKeepCallback(keepCallback);
      this.retCallbackContext.sendPluginResult(result);
    }
  }
}
