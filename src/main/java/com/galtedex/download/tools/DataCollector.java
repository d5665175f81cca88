/*
 * Keeps process-wide, in-memory lookup tables for tabs, tab contents and roles, reached through
 * one lazily created instance from getInstance. Callers store entries with the set methods and
 * read them back by int id. Nothing is persisted or expired, so an entry stays until it is
 * overwritten or, for role infos, cleared.
 */
package com.galtedex.download.tools;

import android.util.SparseArray;

import com.galtedex.download.model.RoleInfo;
import com.galtedex.download.model.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class DataCollector
{
    public int DEFAULT_ROLE = 1;
    
    /**
     * Starts at -1 until setCanEditTabId receives a non-null value; a null argument keeps the
     * previous id.
     */
    private long canEditTabId = -1; 
    
    /**
     * SparseArray maps int keys without boxing; put on an existing key replaces the old entry.
     */
    private SparseArray<TabInfo> updateTabInfoMap = new SparseArray<TabInfo>();
    private SparseArray<RoleInfo> mRoleInfos = new SparseArray<RoleInfo>();
    private List<RoleInfo> mRoles = new ArrayList<RoleInfo>();
    private List<RoleInfo> mTempRoles = new ArrayList<RoleInfo>();
    private SparseArray<TabInfo> mTabInfos = new SparseArray<TabInfo>();
    private SparseArray<String> mTabInfoContents = new SparseArray<String>();
    public long getCanEditTabId()
    {
        return canEditTabId;
    }
    public void setCanEditTabId(Long canEditTabId)
    {
        if (canEditTabId != null)
        {
            this.canEditTabId = canEditTabId;
        }
    }
    
    public static DataCollector getInstance()
    {
        return DataCollectorHolder.instance;
    }
    
    public void setUpdateTabInfo(int tabId, TabInfo tabInfo)
    {
        updateTabInfoMap.put(tabId, tabInfo);
    }
    
    public TabInfo getUpdateTabInfo(int tabId)
    {
        return updateTabInfoMap.get(tabId);
    }

    public void setRoleInfos(int roleId, RoleInfo roleInfo)
    {
        mRoleInfos.put(roleId, roleInfo);
    }
    
    public RoleInfo getRoleInfo(int roleId)
    {
        return mRoleInfos.get(roleId);
    }
    
    public void clearRoleInfo()
    {
        if (mRoleInfos != null) mRoleInfos.clear();
    }
    
    /**
     * Returns the live internal map, so changes made by a caller are seen by every other user of
     * the instance.
     */
    public SparseArray<RoleInfo> getRoleInfos()
    {
        return mRoleInfos;
    }
    
    public List<RoleInfo> getRoleList() 
    {
        return mRoles;
    }
    
    /**
     * Copies into the existing list instead of replacing it, so a list obtained earlier from
     * getRoleList sees the new contents; null input keeps the old roles.
     */
    public void setRoleList(List<RoleInfo> roles) 
    {
        if (roles != null)
        {
            this.mRoles.clear();
            this.mRoles.addAll(roles);
        }
    }
    
    public void setTempRoles(List<RoleInfo> roles)
    {
        if (roles != null)
        {
            this.mTempRoles.clear();
            this.mTempRoles.addAll(roles);
        }
    }
    
    public List<RoleInfo> getTempRoles()
    {
        return mTempRoles;
    }
    
    public void setTabInfo(TabInfo tabInfo)
    {
        // Keyed by the long tab id narrowed to int, matching the int key that getTabInfo takes.
        if(tabInfo != null)
            mTabInfos.put((int)tabInfo.getTabId(), tabInfo);
    }
    
    public TabInfo getTabInfo(int tabId)
    {
        return mTabInfos.get(tabId);
    }
    
    public void setTabInfoContents(int tabId, String content)
    {
        // Null content is ignored, so a string stored earlier for the same tab survives.
        if(content != null)
            mTabInfoContents.put(tabId, content);
    }
    
    public String getTabInfoContents(int tabId)
    {
        return mTabInfoContents.get(tabId);
    }
    
    public SparseArray<TabInfo> getTabInfos()
    {
        return mTabInfos;
    }
    
    /** 延迟加载的单例持有类。*/
    private final static class DataCollectorHolder
    {
        private final static DataCollector instance = new DataCollector();
    }
}
