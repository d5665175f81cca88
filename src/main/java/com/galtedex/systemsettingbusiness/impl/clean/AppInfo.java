/*
 * Holds one application's package name and its cache, data and code sizes as plain ints, each
 * behind a getter and setter.
 */
package com.galtedex.systemsettingbusiness.impl.clean;

public class AppInfo {
	//	pkgName: 包名
	    private String PkgName;
	//	CacheSize
	    private int CacheSize;
	//	DataSize
	    private int DataSize;
	//	CodeSize
	    private int CodeSize;

	    public String getPkgName() {
	        return PkgName;
	    }

	    public void setPkgName(String pkgName) {
	        PkgName = pkgName;
	    }

	    public int getCacheSize() {
	        return CacheSize;
	    }

	    public void setCacheSize(int cacheSize) {
	        this.CacheSize = cacheSize;
	    }

	    public int getDataSize() {
	        return DataSize;
	    }

	    public void setDataSize(int dataSize) {
	        this.DataSize = dataSize;
	    }

	    public int getCodeSize() {
	        return CodeSize;
	    }

	    public void setCodeSize(int codeSize) {
	        this.CodeSize = codeSize;
	    }
}
