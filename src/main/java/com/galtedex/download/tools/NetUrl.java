/*
 * Builds HTTP request URLs for the role-tab, tab-cell, marquee and launcher-image endpoints by
 * plain string concatenation. Two static base addresses can be replaced at run time.
 * SERVER_ADDRESS serves getRoleTab and getTabCell, LOGO_ADDRESS serves getLogoUrl, and
 * getLauncherImageUrl takes its base from the caller.
 */
package com.galtedex.download.tools;

import android.text.TextUtils;

import com.galtedex.download.model.SystemBeen;

public class  NetUrl { 
    
    /**
     * 该字符串为服务器地址，可以更改其内容达到设置服务器的目的。
     * 该字符串不带 endflag.
     */
    private static String SERVER_ADDRESS = "http://portal.example";
    
    /**
     *  获取跑马灯(getMarquee)所用的服务器地址
     */
    private static String LOGO_ADDRESS = "http://portal.example";
    
    private static final String WEB_CONTENT_IEPG = "/iepg";
    
    public static void initAddress(String address)
    {
        // An empty or null address is ignored and the current base stays.
        if(!TextUtils.isEmpty(address)){
            SERVER_ADDRESS = address;
        }
    }
    
    public static void initLogoAddress(String address)
    {
        if(!TextUtils.isEmpty(address)){
            LOGO_ADDRESS = address;
        }
    }
    
    public static String getRoleTab(String roleId, String versionCode, String platform, String cityCode, String sysTypeVersion, String appType, String isTest)
    {
        // Values are inserted without URL encoding, so a null argument appears as the text "null"
        // and reserved characters pass through unchanged.
        return SERVER_ADDRESS + WEB_CONTENT_IEPG + "/getRoleTab?roleId=" + roleId + "&version=" + versionCode + "&productType=" + platform
                        +"&areaCode=" + cityCode + "&cp=" + sysTypeVersion + "&appType=" + appType +"&isTest=" + isTest;
    }
    
    public static String getLogoUrl(SystemBeen info, String marqueeVesion, String type) 
    {
        // info must be non-null; its getters supply version, product type, area code and app type.
        return LOGO_ADDRESS + WEB_CONTENT_IEPG + "/getMarquee?version=" + info.getSysVersionCode() + "&productType=" + info.getPlatform() + "&areaCode=" + info.getCityCode() 
                + "&appType=" + info.getAppType() + "&marqueeVersion=" + marqueeVesion + "&type=" + type;
    }
    
    public static String getLauncherImageUrl(String ip,String packName){
        return ip + "?method=getPic&packName="+packName;
    }
    
    /**
     * 根据版本号、tabId生成获取栏目内容的请求地址。
     */
    public static String getTabCell(String versionCode, String tabId, String isTest, String planId) 
    {
        // Example: versionCode "3", tabId "12", isTest "0" and planId "7" give SERVER_ADDRESS +
        // "/iepg/getTabCell?tabId=12&version=3&isTest=0&planId=7".
        return SERVER_ADDRESS + WEB_CONTENT_IEPG + "/getTabCell?" + "tabId=" + tabId 
                                    + "&version=" + versionCode
                                    + "&isTest=" + isTest
                                    + "&planId=" + planId;
    }
}
