/*
 * Carries a Wi-Fi network's SSID, pre-shared key, allowed key-management and auth-algorithm bit
 * sets and chosen indices as public fields; the accessor pairs read and write those same fields,
 * so calling a setter and writing the field directly are interchangeable.
 */
package com.galtedex.systemsettingbusiness.interf.data;

import java.util.BitSet;

public class WifiConfigurationInfo{
	public String SSID = null;
	/**
	 * Both bit sets start null, so a caller must assign a BitSet before setting any bit.
	 */
	public BitSet allowedKeyManagement = null;
	public BitSet allowedAuthAlgorithms = null;
	/**
	 * The default index 0 equals KEYMGMTNONE, and authAlgorithmIndex's default 0 equals
	 * AUTHALGORITHM_OPEN.
	 */
	public int keyMgmtIndex = 0;
	public int authAlgorithmIndex = 0;
	public String mPreKey;
	public static final int KEYMGMTNONE = 0;
	public static final int KEYMGMT_WPAPSK = 1;
	public static final int KEYMGMT_WPA2PSK = 4;
	
	public static final int AUTHALGORITHM_OPEN = 0;
	
	public int keyMgmtNoneIndex;
	public int keyMgmtWpaPskIndex;
	public int keyMgmtWpa2PskIndex;
	public int keyMgmtWpaEap;
	public int authAlgorithmOpen;
	
	public void setKeyMgmtIndex(int keyindex){
	    keyMgmtIndex = keyindex;	
	}
	
	public int getKeyMgmtIndex(){
		return keyMgmtIndex;
	}
	
	public void setAuthAlgorithmIndex(int algorithmindex){
		authAlgorithmIndex = algorithmindex;
    }

    public int getAuthAlgorithmIndex(){
	    return authAlgorithmIndex;
    }
    
    public WifiConfigurationInfo() {
		super();
	}
    
    public String getSSidVarName(){
    	return this.SSID;
    }
    
    public void setSSidVarName(String name){
    	this.SSID = name;
    }
    
    public void setPreSharedKey(String preKey){
    	this.mPreKey = preKey;
    }
    
    public String getPreSharedKey(){
    	return this.mPreKey;
    }
}
