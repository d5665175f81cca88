/*
 * Runs a staged download pipeline from one shared instance, plus two side downloads. startCommand
 * checks the system parameters, then RoleInfoManager, TabInfoManager and ImageManager fetch role
 * info, tab info and images in turn, each calling back into this object through a weak reference
 * to start the next stage. Every failure or "nothing changed" branch ends in onDestroy, which
 * resets the busy flag and stops the shared request queue. The success path moves the load-file
 * pointer, pushes roles into DataCollector and starts a refresh thread. Logo config and launch
 * images use their own request queues, and progress is reported as DownLoadConstant codes.
 */
package com.galtedex.download.control;

import static com.galtedex.download.constants.DownLoadConstant.*;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galtedex.download.constants.DownLoadConstant;
import com.galtedex.download.control.managers.ConfigManager;
import com.galtedex.download.control.managers.ImageManager;
import com.galtedex.download.control.managers.LaunchImageManager;
import com.galtedex.download.control.managers.RoleInfoManager;
import com.galtedex.download.control.managers.TabInfoManager;
import com.galtedex.download.inteface.ClearImageCallBack;
import com.galtedex.download.inteface.ConfigFileCallBack;
import com.galtedex.download.inteface.DownloadMessageListener;
import com.galtedex.download.inteface.IRoleChangedCallBack;
import com.galtedex.download.inteface.ImageDownLoadCallBack;
import com.galtedex.download.inteface.LogoUpdateListenner;
import com.galtedex.download.inteface.ProcessMessageListener;
import com.galtedex.download.inteface.RoleDownLoadCallBack;
import com.galtedex.download.inteface.TabDownLoadCallBack;
import com.galtedex.download.model.Info;
import com.galtedex.download.model.LauncherHost;
import com.galtedex.download.model.PlanBean;
import com.galtedex.download.model.RequestBeen;
import com.galtedex.download.model.ResDownloadEvent;
import com.galtedex.download.model.RoleInfo;
import com.galtedex.download.model.SystemBeen;
import com.galtedex.download.refresh.RefreshTask;
import com.galtedex.download.tools.DataCollector;
import com.galtedex.download.tools.FileManager;
import com.galtedex.download.tools.ILog;
import com.galtedex.download.tools.IntefaceHelper;
import com.galtedex.download.tools.PathNavigator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * the entrance of download service.
 * 
 */
public class DownloadService implements RoleDownLoadCallBack, TabDownLoadCallBack, ImageDownLoadCallBack,
        IRoleChangedCallBack, ClearImageCallBack, ConfigFileCallBack {
    private final static String TAG = "DownloadService";
    private DataCollector mCollector;
    private RequestQueue mQueue;
    private Context mContext;
    /**
     * Roles of the plan being downloaded. They are set when the tab stage starts, copied into
     * DataCollector after a successful update and cleared by onDestroy.
     */
    private final ArrayList<RoleInfo> mCurrentDownRoles = new ArrayList<RoleInfo>();
    /**
     * Tab infos plus the infos derived from roles, taken from the last good tab response and
     * handed to the refresh task.
     */
    private final List<Info> mNewTabs = new ArrayList<Info>();
    private SystemBeen mBeen;
    /**
     * Busy flag for the main pipeline. startCommand refuses to start while it is false, and only
     * updateData and onDestroy set it back to true.
     */
    private boolean isDownLoadOver = true;
    private boolean isLogoDownOver = true;
    /**
     * Set from each tab response. When it is true, an image response that reports no new images
     * still leads to an update.
     */
    private boolean mTabJsonIsChanged = false;
    /**
     * Marks an update held back because a role change was in progress, so that finishChangeRole
     * runs it later.
     */
    private boolean mIsNeedUpdate = false;
    /**
     * True between startChangeRole and finishChangeRole. While it is set, onImageResponse defers
     * updateData.
     */
    private boolean mIsChangeRole = false;

    private RoleInfoManager mRoleInfoManager;
    private TabInfoManager mTabInfoManager;
    private ImageManager mImageManager;
    private LaunchImageManager mLaunchImageManager;
    private ConfigManager mConfigManager;

    private ProcessMessageListener mProcessMessageListener;
    private DownloadMessageListener mDownloadMessageListener;
    private ResDownloadListener mResDownloadListener;
    private LogoUpdateListenner mLogoUpdateListenner;
    /**
     * True until setHashKeyForDiskImage changes it; this class only stores and returns it.
     */
    private boolean mIsSetHashKeyForDiskImage = true;

    public static DownloadService getInstance() {
        return DownloadServiceHolder.instance;
    }

    /**
     * The JVM initializes the holder class on the first getInstance call, so the single instance
     * is created once, lazily and without explicit locking.
     */
    private static final class DownloadServiceHolder {
        private static final DownloadService instance = new DownloadService();
    }

    /**
     * Must be called before any start method, because each of them reports ERRO_CONTEXT and calls
     * onDestroy while the context is null.
     */
    protected void initContext(Context context) {
        this.mContext = context;
    }

    protected void setDownloadMessageListener(DownloadMessageListener downloadMessageListener) {
        this.mDownloadMessageListener = downloadMessageListener;
    }

    protected void setHashKeyForDiskImage(boolean flag) {
        this.mIsSetHashKeyForDiskImage = flag;
    }

    public boolean getIsHashKeyForDiskImage() {
        return mIsSetHashKeyForDiskImage;
    }

    protected void setProcessMessageListener(ProcessMessageListener processMessageListener) {
        this.mProcessMessageListener = processMessageListener;
    }

    protected boolean getDownLoadOver() {
        return isDownLoadOver;
    }

    protected boolean getLogoDownOver() {
        return isLogoDownOver;
    }

    /**
     * A null request is ignored silently, and a missing platform, version or city code is only
     * logged with no message reported. The type and appType values are passed on even when empty.
     */
    public void startDownloadLogo(RequestBeen requestBeen) {
        ILog.d(TAG, "startDownloadLogo");
        if (requestBeen != null) {
            String platFrom = requestBeen.platFrom;
            String versionCode = requestBeen.versionCode;
            String cityCode = requestBeen.cityCode;
            String type = requestBeen.type;
            String appType = requestBeen.appType;
            if (TextUtils.isEmpty(platFrom) || TextUtils.isEmpty(versionCode) || TextUtils.isEmpty(cityCode)) {
                String erro = "download logo erro ! platFrom = " + platFrom + " ; versionCode = " + versionCode
                        + " ; cityCode = " + cityCode;
                ILog.e(TAG, erro);
            } else {
                if (mContext == null) {
                    ILog.e(TAG, "Context == null !");
                    reportMsg(DownLoadConstant.ERRO_CONTEXT, null);
                    // onDestroy also stops and drops the main pipeline's shared queue and reports
                    // MANAGER_DESTROY, not just the logo request.
                    onDestroy();
                } else {
                    SystemBeen sbeen = new SystemBeen();
                    sbeen.setSysVersionCode(versionCode);
                    sbeen.setPlatform(platFrom);
                    sbeen.setCityCode(cityCode);
                    sbeen.setType(type);
                    sbeen.setAppType(appType);
                    sbeen.setIsTest(requestBeen.isTest);
                    adapterConfigJson(sbeen);
                }
            }
        }
    }

    /**
     * An ip is required. A null packName becomes an empty string in a fresh copy, so the caller's
     * object is left unchanged.
     */
    public void startDownLoadLaunch(LauncherHost launcherHost) {
        ILog.d(TAG, "startDownloadLaunch");
        if (launcherHost != null) {
            String ip = launcherHost.ip;
            if (TextUtils.isEmpty(ip)) {
                String erro = "download launch erro ! ip = " + ip;
                ILog.e(TAG, erro);
            } else {
                if (mContext == null) {
                    ILog.e(TAG, "Context == null !");
                    reportMsg(DownLoadConstant.ERRO_CONTEXT, null);
                    onDestroy();
                } else {
                    LauncherHost host = new LauncherHost();
                    host.ip = ip;
                    if (launcherHost.packName == null) {
                        host.packName = "";
                    } else {
                        host.packName = launcherHost.packName;
                    }
                    adapterLaunch(host);
                }
            }
        }
    }

    /**
     * isLogoDownOver stays false until onConfigFileResponse arrives. The queue is local rather
     * than mQueue, so onDestroy does not stop it.
     */
    private void adapterConfigJson(SystemBeen been) {
        isLogoDownOver = false;
        RequestQueue queue = Volley.newRequestQueue(mContext, 1);
        ILog.i(TAG, "Start to download config info !");
        mConfigManager = new ConfigManager(mContext, queue, been, new WeakReference<ConfigFileCallBack>(this));
        mConfigManager.start();
    }

    /**
     * The launch download has its own queue, and only stop() can halt it.
     */
    private void adapterLaunch(LauncherHost been) {
        RequestQueue queue = Volley.newRequestQueue(mContext, 1);
        ILog.i(TAG, "Start to download launch info !");
        mLaunchImageManager = new LaunchImageManager(mContext, been, queue);
        mLaunchImageManager.startGetLauncherImage();
    }

    private void adapterRoleInfoJson(SystemBeen been) {
        // Registering for role-change callbacks lets startChangeRole and finishChangeRole hold
        // back the final update. mBeen is kept because the tab stage reads its version code.
        mCollector = DataCollector.getInstance();
        IntefaceHelper.getInstance().registerRoleChangedCallBack(this);
        mBeen = been;
        // The queue is reused across stages and is recreated only after onDestroy has stopped it
        // and set it to null.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext);
        }
        ILog.i(TAG, "Start to download roleinfo !");
        reportMsg(PREPARE_DOWNLOAD_ROLEINFO, null);
        mRoleInfoManager = new RoleInfoManager(mContext, mQueue, mBeen,
                new WeakReference<RoleDownLoadCallBack>(this), mDownloadMessageListener, mProcessMessageListener);
        mRoleInfoManager.start();
    }

    private void adapterInfoAndDownLoadTabJson(boolean isChangedRoleInfo, PlanBean planBean) {
        ILog.i(TAG, "Start to download tabinfo !");

        // The list is replaced rather than appended, so roles from an earlier run do not carry
        // over into this one.
        mCurrentDownRoles.clear();
        mCurrentDownRoles.addAll(planBean.roleInfos);
        reportMsg(PREPARE_TABINFO_REQUEST, null);
        mTabInfoManager = new TabInfoManager(mContext, mQueue, planBean, new WeakReference<TabDownLoadCallBack>(this),
                isChangedRoleInfo, mBeen.getSysVersionCode(), mDownloadMessageListener, mProcessMessageListener);
        mTabInfoManager.start();
    }

    private void downLoadImages(List<Info> infos) {
        ILog.i(TAG, "Start to download image !");
        reportMsg(PREPARE_ACCESS_IMAGE, null);
        mImageManager = new ImageManager(mContext, mQueue, infos, new WeakReference<ImageDownLoadCallBack>(this),
                mDownloadMessageListener, mProcessMessageListener);
        mImageManager.start();
    }

    /**
     * get the logo json file
     * 
     */
    public String getLogoConfigJson(Context context) {
        // Returns null when no logo path is known, otherwise whatever FileManager reads from that
        // path.
        String jsonPath = PathNavigator.getLogoJSonPath(context);
        return TextUtils.isEmpty(jsonPath) ? null : FileManager.readJsonData(jsonPath);
    }

    private void notifyChanged() {
        // The default role is read after updateRAMRoleInfo has refreshed the collector, so the
        // refresh works on the new role data. It runs on its own named thread to keep the callback
        // thread free.
        RoleInfo roleInfo = mCollector.getRoleInfo(mCollector.DEFAULT_ROLE);
        RefreshTask task = new RefreshTask(mContext, roleInfo, mNewTabs, new WeakReference<>(this),
                mDownloadMessageListener);
        Thread refreshThread = new Thread(task, "moui-refresh-thread");
        refreshThread.start();
    }

    /**
     * Entry point of the main pipeline. A missing platform, version or city code reports
     * SYSTEM_FLAG_ERRO and tears down, and a null appType becomes "". A call made while a download
     * runs only reports NO_DOWNLOAD_OVER and leaves the running pipeline alone.
     */
    protected void startCommand(String platFrom, String versionCode, String cityCode, String appType, String isTest) {
        ILog.d(TAG, "onStartCommand");
        if (TextUtils.isEmpty(platFrom) || TextUtils.isEmpty(versionCode) || TextUtils.isEmpty(cityCode)) {
            String erro = "erro ! platFrom = " + platFrom + " ; versionCode = " + versionCode + " ; cityCode = "
                    + cityCode;
            ILog.e(TAG, erro);
            reportMsg(SYSTEM_FLAG_ERRO, erro);
            onDestroy();
        } else {
            if (appType == null) {
                appType = "";
            }
            if (!isDownLoadOver) {
                ILog.d(TAG, "is still downloading ! And return !");
                reportMsg(NO_DOWNLOAD_OVER, null);
            } else {
                if (mContext == null) {
                    ILog.e(TAG, "Context == null !");
                    reportMsg(ERRO_CONTEXT, null);
                    onDestroy();
                } else {
                    // Cleared before the first stage starts, so that any overlapping call is
                    // rejected.
                    isDownLoadOver = false;
                    SystemBeen been = new SystemBeen();
                    been.setSysVersionCode(versionCode);
                    been.setPlatform(platFrom);
                    been.setCityCode(cityCode);
                    been.setAppType(appType);
                    been.setIsTest(isTest);
                    adapterRoleInfoJson(been);
                }
            }
        }
    }

    /**
     * Common end point of every path. It resets per-run state but leaves mIsNeedUpdate and
     * mIsChangeRole as they are. It stops the queue and sets it to null, so the next run creates a
     * new one.
     */
    protected void onDestroy() {
        ILog.d(TAG, "onDestroy");
        mTabJsonIsChanged = false;
        mCurrentDownRoles.clear();
        isDownLoadOver = true;
        if (mQueue != null) {
            mQueue.stop();
            mQueue = null;
        }
        reportMsg(MANAGER_DESTROY, null);
    }

    @Override
    public void onImageResponse(boolean isDownLoadOver) {
        if (!isDownLoadOver && !mTabJsonIsChanged) {
            ILog.d(TAG, " tabs and images no any changed ;no need to update ! ");
            reportMsg(DownLoadConstant.NO_UPDATE_IMAGES, null);
            onDestroy();
        } else {
            mIsNeedUpdate = true;
            if (!mIsChangeRole) {
                mIsNeedUpdate = false;
                updateData();
            } else {
                ILog.d(TAG, " update data is broke down ;after change role update data ! ");
            }
        }
    }

    @Override
    public void onTabResponse(boolean isChanged, List<Info> infos) {
        mTabJsonIsChanged = isChanged;
        if (infos == null || infos.isEmpty()) {
            ILog.e(TAG, " onResponse infos is null !");
            reportMsg(TANIFNO_EMPTY, null);
            onDestroy();
        } else {
            if (!mTabInfoManager.getUpdateOk()) {
                reportMsg(WRITE_TANINFO_ERRO, null);
                onDestroy();
            } else {
                // The image list holds the tab infos followed by any infos the role manager
                // derives from roles. The same combined list is kept in mNewTabs for the refresh.
                List<Info> tabAndCellImagesList = new ArrayList<Info>();
                tabAndCellImagesList.addAll(infos);
                List<Info> infoList = mRoleInfoManager.getRequestInfoFromRole();
                if (infoList != null) {
                    tabAndCellImagesList.addAll(infoList);
                }
                mNewTabs.clear();
                mNewTabs.addAll(tabAndCellImagesList);
                reportMsg(RESTROE_TABINFO_OK, null);
                downLoadImages(tabAndCellImagesList);
                ILog.i(TAG, " downLoad all tabs json ok !");
            }
        }
    }

    @Override
    public void onRoleResponse(boolean isChangedRoleInfo, PlanBean planBean) {
        if (planBean == null || planBean.roleInfos == null || planBean.roleInfos.isEmpty()) {
            ILog.e(TAG, " onResponseRole is null !");
            reportMsg(ROLEINFO_EMPTY_ERRO, null);
            onDestroy();
        } else {
            if (!mRoleInfoManager.getUpdateOk()) {
                reportMsg(WRITE_ROLEINFO_FAILED, null);
                onDestroy();
            } else {
                reportMsg(RESTROE_ROLEINFO_OK, mRoleInfoManager.getLogMsg());
                if (!isChangedRoleInfo) {
                    onDestroy();
                } else {
                    adapterInfoAndDownLoadTabJson(isChangedRoleInfo, planBean);
                }
            }
        }
    }

    /**
     * If moving the load-file pointer fails, the run ends with CHANGE_FILE_LOAD_POINTER_FAILED. On
     * success the busy flag is cleared before the refresh thread starts, so startCommand accepts a
     * new run from this point.
     */
    private void updateData() {
        boolean isUpdateSucess = PathNavigator.updateLoadFilePath(mContext);
        if (!isUpdateSucess) {
            ILog.e(TAG, " updateLoadFilePath failed ! ");
            reportMsg(CHANGE_FILE_LOAD_POINTER_FAILED, null);
            onDestroy();
        } else {
            isDownLoadOver = true;
            updateRAMRoleInfo();
            notifyChanged();
        }
    }

    /**
     * An empty list leaves the collector untouched. Otherwise the role list is replaced and the
     * per-role map is cleared, then refilled by roleId, so roles missing from the new plan are
     * dropped. For example, old roles A, B, C and new roles A, D leave only A and D.
     */
    private void updateRAMRoleInfo() {
        if (!mCurrentDownRoles.isEmpty()) {
            mCollector.setRoleList(mCurrentDownRoles);
            mCollector.clearRoleInfo();
            for (RoleInfo role : mCurrentDownRoles) {
                mCollector.setRoleInfos(role.getRoleId(), role);
            }
        }
    }

    @Override
    public void startChangeRole() {
        ILog.d(TAG, "start change roles !");
        mIsChangeRole = true;
    }

    /**
     * Runs the deferred update if an image response arrived during the role change. The flag is
     * reset only after updateData returns.
     */
    @Override
    public void finishChangeRole() {
        ILog.d(TAG, "finish change roles !");
        mIsChangeRole = false;
        if (mIsNeedUpdate) {
            ILog.d(TAG, "finish change roles ! need update data !");
            updateData();
            mIsNeedUpdate = false;
        }
    }

    @Override
    public void finishClearImage() {
        reportMsg(CLEAR_DISCARD_IMAGE, null);
        if (mResDownloadListener != null) {
            ResDownloadEvent e = new ResDownloadEvent();
            e.type = "update";
            e.data = PathNavigator.getLoadRoleTabFilePath(mContext);
            mResDownloadListener.processEvent(e);
            ILog.d(TAG, "notify UI update !");
        }
        onDestroy();
    }

    /**
     * set downLoad listenner
     */
    protected void setResDownloadListener(ResDownloadListener l) {
        mResDownloadListener = l;
    }

    protected void setLogoUpdateListenner(LogoUpdateListenner l) {
        mLogoUpdateListenner = l;
    }

    /**
     * Messages are dropped when no download message listener is set.
     */
    private void reportMsg(int type, String logMsg) {
        if (mDownloadMessageListener != null) {
            mDownloadMessageListener.reportMsg(type, logMsg);
        }
    }

    @Override
    public void onConfigFileResponse(boolean update) {
        ILog.d(TAG, "downlaod config image ok !");
        isLogoDownOver = true;
        if (mLogoUpdateListenner != null) {
            mLogoUpdateListenner.update(update);
        }
    }

    /**
     * stop the launch image download
     */
    public void stop() {
        if (mLaunchImageManager != null) {
            mLaunchImageManager.stop();
        }
    }

}
