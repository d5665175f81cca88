/*
 * Bean for a parsed app list: a total count plus AppInfo entries. The ResultObject accessors read
 * and write the field Array, so under Gson's default naming the JSON key is Array, not
 * resultObject.
 */
package com.galtedex.systemsettingbusiness.impl.clean;

import com.galtedex.systemsettingbusiness.interf.clean.IData;

import java.util.ArrayList;

/**
 * bean类
 */

public class DataJson implements IData {

//	总应用数
    private int Count;
//	详细信息
    private ArrayList<AppInfo> Array;
    
    public void setCount(int count) {
        this.Count = count;
    }

    public int getCount() {
        return Count;
    }

	public ArrayList<AppInfo> getResultObject() {
		return Array;
	}

	public void setResultObject(ArrayList<AppInfo> resultObject) {
		this.Array = resultObject;
	}
}
