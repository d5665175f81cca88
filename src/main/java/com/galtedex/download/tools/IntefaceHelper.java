/*
 * Holds one view-refresh callback and one role-change callback for the whole process behind a
 * lazily created instance. Each is kept through a WeakReference, so registering does not keep the
 * listener alive. Registering again replaces the earlier listener.
 */
package com.galtedex.download.tools;

import com.galtedex.download.inteface.INotifyViewUdateCallBack;
import com.galtedex.download.inteface.IRoleChangedCallBack;

import java.lang.ref.WeakReference;

public class IntefaceHelper {
    
    private WeakReference<INotifyViewUdateCallBack> mViewCallBack;
    
    private WeakReference<IRoleChangedCallBack> mRoleCallBack;
    
    public static IntefaceHelper getInstance()
    {
        return IntefaceHolder.instance;
    }
    
    /**初始化通知视图刷新回调 */
    public void initNotifyUpdateViewCallBack(INotifyViewUdateCallBack notify) 
    {
        mViewCallBack = new WeakReference<INotifyViewUdateCallBack>(notify);
    }
    
    /**获取视图刷新回调接口*/
    public WeakReference<INotifyViewUdateCallBack> getNotifyUpdateViewCallBack()
    {
        // Null until initNotifyUpdateViewCallBack runs. Callers must also check get() for null,
        // because the listener may have been garbage-collected.
        return mViewCallBack;
    }
    
        /**注册角色变化回调接口。 */
    public void registerRoleChangedCallBack(IRoleChangedCallBack roleCallBack)
    {
        mRoleCallBack = new WeakReference<IRoleChangedCallBack>(roleCallBack);
    }
    
    /** 获取切换角色回调接口。*/
    public WeakReference<IRoleChangedCallBack> getRoleChangedCallBack()
    {
        // Same rules as the view callback: null before registration, and get() may return null.
        return mRoleCallBack;
    }
    
    /**延迟加载的单例持有类。*/
    private final static class IntefaceHolder
    {
        private final static IntefaceHelper instance = new IntefaceHelper();
    }
}
