/*
 * Static helpers for a settings app: upper-casing text, reading the first character or all lines
 * of a file, reading and writing Android system properties through reflection, dp-to-pixel
 * conversion, regex checks for IPv4 addresses and subnet masks, and testing whether a package is
 * installed. The methods share no state apart from readStatus's lock on the class. Most catch
 * their own failures and signal them through a fallback return value (empty string, null, zero
 * character or false) rather than throwing.
 */
package com.galtedex.systemsettingbusiness.impl.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonTool {
	private static final String TAG = "CommonTool";
	/**
	 * System property key holding the device model name, for use with getProperties.
	 */
	public static final String PLATFORM_PROPERTIES = "ro.product.model";
	public static final String MSTAR_PLATFORM_S1001_TAG = "S1001";
	public static final String MSTAR_PLATFORM_S1003_OTT_DVB_TAG = "S1003";
	public static final String MSTAR_PLATFORM_S1003_DVB_OTT_TAG = "S1003";
	public static final String MTK_PLATFORM_TAG = "N9085I";
	public static final String MTK_PLATFORM_TAG_B = "N9080I";
	
	public static final String DEVICE_INFO_DEFAULT = "Unknow";
	public static final String DEVICE_NAME_DEFAULT = "SmartBox";
	//将字符串中的小写字母全部转为大写
	public static String StringChange(String str) {
        // Returns "" for null or empty input; otherwise copies str and replaces each lower-case
        // character in place, so "ab1C" becomes "AB1C" and non-letters stay as they are.
        StringBuilder sb = null;
        String temp = null;
        String tempStr = "";
        if(!"".equals(str) && str != null) {
            sb = new StringBuilder(str);
            for (int i = 0; i < str.length(); i++) {
                // Index i walks the original str while sb is edited, which keeps the two aligned
                // only while each replacement is exactly one character long.
                if (Character.isLowerCase(sb.charAt(i)) ) { //小写需要转成大写
                    temp = str.substring(i, i + 1).toUpperCase();
                    sb.replace(i, i + 1, temp);
                }
            }
            tempStr = sb.toString();
        }
        return tempStr;
    }
	
	//读取文件的第一个字符
	public static synchronized char readStatus(String filePath){
		int tempChar = 0;
		File file=new File(filePath);
		if(file.exists()){
			Reader reader = null;
			try {
				reader = new InputStreamReader(new FileInputStream(file));
				// Decodes with the platform default charset, so this is the first character, not
				// the first byte.
				tempChar = reader.read();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		return (char) tempChar;
	}
	
	/**
	* 获取属性方法
	* 
	* @param propName
	*            需要获取的属性名
	* @param defaultValue
	*            缺省的默认值
	* @return 属性的值
	*/
	public static String getProperties(String propName, String defaultValue) {
		// Calls android.os.SystemProperties.get(String, String) by reflection, returning the
		// property value or defaultValue when it is unset; any reflection failure returns null
		// instead.
		Log.d(TAG, "Tools getPro key :" + propName);
		Class<?> SystemPropertiesClass = null;
		String Value = null;
		try {
			SystemPropertiesClass = Class.forName("android.os.SystemProperties");
			Log.i(TAG, "SystemPropertiesClass:"+SystemPropertiesClass); 
			Class<?>[] getType = {String.class, String.class};
			Method method = SystemPropertiesClass.getMethod("get",getType);
			Log.w(TAG, "~~~~~~~~~~~~~~~~~~~~~~method:"+method);
			Object[] arglist = {propName,defaultValue};
			// Method.invoke ignores the receiver for a static method, so any object works here;
			// receiver is never null, so the check below always passes.
			Object receiver = new Object();
			Object returnvalue = method.invoke(receiver,arglist);
			Log.w(TAG, "~~~~~~~~~~~~~~~~~~~~~~returnvalue:"+returnvalue);
			if(receiver!=null) {
				Value = (String)returnvalue;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w(TAG, "~~~~~~~~~~~~~~~~~~~~~~Can not find class~~~~~~~~~~~~~~~~~~~~");
		}
		return Value;
	}
	
	/**
	 * Writes a property through the static SystemProperties.set(String, String). Because set
	 * returns nothing, invoke yields null, and this method returns null whether or not the write
	 * succeeded.
	 */
	public static String setProperties(String propName, String propValue) {
		Class<?> SystemPropertiesClass = null;
		String Value = null;
		try {
			SystemPropertiesClass = Class.forName("android.os.SystemProperties");
			Log.i(TAG, "SystemPropertiesClass:"+SystemPropertiesClass); 
			Class<?>[] getType = {String.class, String.class};
			Method method = SystemPropertiesClass.getMethod("set",getType);
			Log.w(TAG, "~~~~~~~~~~~~~~~~~~~~~~method:"+method);
			Object[] arglist = {propName,propValue};
			Object receiver = new Object();
			Object returnvalue = method.invoke(receiver,arglist);
			Log.w(TAG, "~~~~~~~~~~~~~~~~~~~~~~returnvalue:"+returnvalue);
			if(receiver!=null) {
				Value = (String)returnvalue;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w(TAG, "~~~~~~~~~~~~~~~~~~~~~~Can not find class~~~~~~~~~~~~~~~~~~~~");
		}
		return Value;
	}
	
	/**
     * 从指定文件读取mac地址
     */
    public static String getLocalMacAddress(String localMacInfoPath) {
        // Joins every line of the file with no separator, so lines "aa:bb" and "cc" give
        // "aa:bbcc". A missing or unreadable file gives "", or the lines read before the error.
        File file = new File(localMacInfoPath);
        BufferedReader br = null;
        String szMacString = "";
        try {
            br = new BufferedReader(new FileReader(file)); //java中封装的读取类
            while (true) {
                String szLine = br.readLine();
                if (szLine == null) {
                    break;
                }
                szMacString = szMacString + szLine;
            }
            br.close();
            
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also runs after the explicit close above; closing a BufferedReader a second time has
            // no effect.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return szMacString;
    }
    
    /**
     * dp转为px
     * 
     * @param dpData
     * @param context
     * @return
     */
    public static int getPx(int dpData, Context context) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds to
        // nearest for positive values: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        float dp2PxScale = context.getResources().getDisplayMetrics().density;
        
        return (int) (dpData * dp2PxScale + 0.5f);
    }
    
    /**
     * 子网掩码校验
     * 
     * @param netmast
     * @return
     */
    public static boolean netMastVerify (String netmast) {
        // Accepts a dotted mask only when it has four parts, each a decimal from 0 to 255 without
        // leading zeros, and its 32-bit binary form is a run of ones followed only by zeros. Null
        // or anything else gives false.
        boolean bRet = false;
        String[] valueArray = null;
        String binaryValues = "";
        final String regex = "01";
        final String number_regex = "25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))";
        final int binaryLen = 32;
        
        if (null == netmast) {
            Log.i(TAG, "netmast is  null");
            return bRet;
        }
        
        /*
         * 利用split()按照指定分隔符“.”,拆分成字符串数组
         * 
         * "."是转义字符,因此必须添加转义字符
         * 
         */
        valueArray = netmast.split("\\.");
        if (valueArray.length == 4) {
            for (int i=0; i<valueArray.length; i++) {
                if (false == galtedexMatcher(number_regex, valueArray[i])) {
                    Log.i(TAG, "value not 0-255 number");
                    return bRet;
                } else {
                    // The regex has already ensured digits only and a value up to 255, so parseInt
                    // cannot fail and the binary string has at most 8 digits; left-padding makes
                    // it exactly 8, e.g. 5 becomes 00000101.
                    String binaryStr = Integer.toBinaryString(Integer.parseInt(valueArray[i]));
                    int times = 8 - binaryStr.length();
                    
                    for (int j=0; j<times; j++) {
                        binaryStr = "0" + binaryStr;
                    }
                    binaryValues = binaryValues + binaryStr;
                }
            }
        } else {
            Log.i(TAG, "valueArray length not 4");
            return bRet;
        }
        
        /*
         *  二进制串中出现"01"即不合法;
         *  所有的1必须连续位于高位
         */
        if (binaryValues.length() == binaryLen
                && false == galtedexFind(regex, binaryValues)) {
            bRet = true;
        }
        
        return bRet;
    }
    
    /**
     * 正则表达式，比对方式为全部校验
     * 
     * @param regex 正则表达式
     * @param value 需要比对的值
     * @return 结果
     */
    public static boolean galtedexMatcher(String regex, String value) {
        // Whole-string match, so unanchored patterns behave as if anchored at both ends; a null
        // regex or value gives false. The pattern is compiled again on every call.
        boolean bRet = false;
        Pattern pattern = null;
        Matcher matcher = null;
        
        if (null == regex || null == value) {
            Log.i(TAG, "galtedexMatcher regex or value is null");
        } else {
            pattern = Pattern.compile(regex);
            matcher = pattern.matcher(value);
            bRet = matcher.matches();
        }
        
        return bRet;
    }
    
    /**
     * 正则表达式，比对方式为部分校验
     * 
     * @param regex 正则表达式
     * @param value 需要比对的值
     * @return 结果
     */
    public static boolean galtedexFind(String regex, String value) {
        // Substring search: true if regex matches anywhere in value, which is how netMastVerify
        // finds a 01 pair. A null regex or value gives false.
        boolean bRet = false;
        Pattern pattern = null;
        Matcher matcher = null;
        
        if (null == regex || null == value) {
            Log.i(TAG, "galtedexFind regex or value is null");
        } else {
            pattern = Pattern.compile(regex);
            matcher = pattern.matcher(value);
            bRet = matcher.find();
        }
        
        return bRet;
    }
    
    /**
     * IP地址校验，只判断是否符合IPv4的规则
     * 
     * @param ipaddress
     * @return
     */
    public static boolean ipAddrVerify(String ipaddress) {
        boolean bRet = false;
        /*
         * 第一段为0-223，其余三段为0-255
         */
        String ip_regex = "(22[0-3]|2[01]\\d|((1\\d{2})|([1-9]?\\d)))"
                        + "(\\.(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))){3}";
        
        if (null == ipaddress) {
            Log.i(TAG, "ipaddress is null");
        } else {
            bRet = galtedexMatcher(ip_regex, ipaddress);
            Log.i(TAG, "ipaddress bRet :" + bRet);
        }
        
        return bRet;
    }
    
	/**
     * 判断apk是否存在
     * 
     * @param context
     * @param pkgName
     * @return
     */
	public static boolean isExistApk(Context context, String pkgName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // leaves isExist false; a null context or name also gives false.
        boolean isExist = false;
        
        if (null == context || null == pkgName) {
        	Log.i(TAG,"isExistApk context or packageName is null");
        } else {
        	try {
        		context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        		isExist = true;
        	} catch (PackageManager.NameNotFoundException e) {
        		e.printStackTrace();
        	}
        	Log.i(TAG,"isExistApk isExist ---> " + isExist);
        }
        
        return isExist;
    }
}
