/*
 * Deletes images from the portal image cache directory that the current column data no longer
 * references. The constructor stores the Info list and reads the service's hash-naming flag.
 * clearDiscardImage builds a keep set of file names by walking tab status styles, second-level
 * icons and cells (recursing into nested cells), then lists the cache directory and deletes each
 * file whose name is not in that set. A name is either the disk hash of a URL or, when hashing is
 * off, the URL's last path segment.
 */
package com.galtedex.download.control.managers;

import android.content.Context;
import android.text.TextUtils;

import com.galtedex.download.constants.DownLoadConstant;
import com.galtedex.download.control.DownloadService;
import com.galtedex.download.model.CellInfoData;
import com.galtedex.download.model.CellScaleInfo;
import com.galtedex.download.model.ImageListBean;
import com.galtedex.download.model.Info;
import com.galtedex.download.model.TabCellBean;
import com.galtedex.download.model.TabInfo;
import com.galtedex.download.model.TabStatusStyle;
import com.galtedex.download.tools.HashKeyTool;
import com.galtedex.download.tools.ILog;
import com.galtedex.download.tools.PathNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 收集所有需要缓存在本地的图片地址,并存放
 * 
 * 思路:
 * 1.手机的SD卡上的图片总会有一些无效的历史图片,现在要将这些无效的图片清除掉.
 * 2.但凡是没有用的栏目配置信息的图片资源,都属于无效的.
 * 3.清除掉无效的图片资源后,释放了整个手机的内存空间为下载新的图片做出准备,
 */
public class ImageCacheManager {
	
	/** TAG的简写 */
	private static final String TAG = "ImageCacheManager";
	
	/** 标志位 */
	private static final String TAG_IMAGE = "OK";
	
	/** 栏目配置信息列表, 从中收集需要保留的图片 */
	private List<Info> mInfos;
	
	
	/**
	 * 构造函数
	 * @param context
	 * @param infos
	 */
	public ImageCacheManager(Context context, List<Info> infos) {
		this.mInfos = infos;
		this.mContext = context;
		
		// The flag is read once here, so later changes to the service setting do not affect this
		// instance.
		this.mIsHashKeyForDiskImage = DownloadService.getInstance().getIsHashKeyForDiskImage();
	}
	
	
	/**
	 * 应用上下文
	 */
	private Context mContext;
	
	/** 是否Hash磁盘图片的名称 */
	private boolean mIsHashKeyForDiskImage = true;
	
	/**
	 * 找出新Json文件中需要缓存图片的有效项, 即本地有存这张图片的节目的海报等图片。
	 * 收集所有的，需要保持的图片
	 * 
	 * @param infos
	 * @return
	 */
	private Map<String, String> findAllImageItem(List<Info> infos) {
		
		// The map works as a set: the keys are file names and every value is TAG_IMAGE, so a
		// repeated image just overwrites its own entry.
		Map<String, String> map = new LinkedHashMap<String, String>();
		
		for (Info info : infos) {
			// Tab entries add their status-style backgrounds and role entries add their icon URL.
			// Any other dataType is cast to TabCellBean, so its tag must be of that type.
			if(DownLoadConstant.TABINFO_BEAN == info.dataType) { //1表示Tab常态Name信息
				TabInfo tabInfo = (TabInfo) info.tag;
				
				findTabStatusStyleUrl(map, tabInfo);
				continue;
			} else if(DownLoadConstant.ROLEINFO_BEAN == info.dataType) { //3表示二级栏目Ico信息
				
				findTabIconUrl(map, info.downLoadUrl);
				continue;
			}

			TabCellBean bean = (TabCellBean) info.tag;
			
			List<CellInfoData> cellInfoList = bean.getTabCell();
			
			if(cellInfoList == null || cellInfoList.isEmpty()) {
				ILog.e(TAG, " tab[" + info.tabId + "] is empty!");
				continue;
			}
			
			//能轮训到这一层息说明有海报,那么将海报保存起来,不能随意清除.
			for (CellInfoData cellInfo : cellInfoList) {
				findItem(map, cellInfo);
			}
		}
		
		return map;
	}
	
	
	/**
	 * 将正常节目信息添加进存放有效节目的Map中.
	 * 
	 * @param map
	 * @param data
	 */
	private void findItem(Map<String, String> map, CellInfoData data) {
		//能轮训到这一层息说明有海报,那么将海报保存起来,不能随意清除.
		String posterUrl = data.getPosterUrl();
		if(mIsHashKeyForDiskImage) {
			map.put(HashKeyTool.hashKeyForDisk(posterUrl), TAG_IMAGE);
		} else {
			map.put(posterUrl.substring(posterUrl.lastIndexOf("/") + 1), TAG_IMAGE);
		}
		
		//查询海报多尺度信息
		List<CellScaleInfo> cellScaleList = data.getCellScaleList();
		if (cellScaleList != null) {
			for (CellScaleInfo cellScaleInfo : cellScaleList) {
				posterUrl = cellScaleInfo.getPosterUrl();
				if(mIsHashKeyForDiskImage) {
					map.put(HashKeyTool.hashKeyForDisk(posterUrl), TAG_IMAGE);
				} else {
					map.put(posterUrl.substring(posterUrl.lastIndexOf("/") + 1), TAG_IMAGE);
				}
			}
		}
		
		//查询节目的海报列表资源
		List<ImageListBean> imageListBeans = data.getImageList();
		if (imageListBeans != null) {
			for(ImageListBean bean : imageListBeans) {
				posterUrl = bean.getAssertUrl();
				if(mIsHashKeyForDiskImage) {
					map.put(HashKeyTool.hashKeyForDisk(posterUrl), TAG_IMAGE);
				} else {
					map.put(posterUrl.substring(posterUrl.lastIndexOf("/") + 1), TAG_IMAGE);
				}
			}
		}
		
		
		//二级栏目中的接口海报URL封装
		List<CellInfoData> datas = data.getTabCells();
		if(datas != null) {
			for (CellInfoData cellInfoData : datas) {
				// Recurses into second-level cells, so posters at any nesting depth are kept.
				findItem(map, cellInfoData);
			}
		}
	}
	
	
	
	/**
	 * 查询二级栏目中tab图标的url, 并添加到有效图片资源集合封装集合中
	 * @param map
	 * 			有效图片集合封装
	 * @param tabIconUrl
	 * 			对应tab 的ico 海报图片URL
	 */
	private void findTabIconUrl(Map<String, String> map, String tabIconUrl) {
		//能轮训到这一层息说明有海报,那么将海报保存起来,不能随意清除.
		if(TextUtils.isEmpty(tabIconUrl)) return;
		
		if(mIsHashKeyForDiskImage) {
			map.put(HashKeyTool.hashKeyForDisk(tabIconUrl), TAG_IMAGE);
		} else {
			String url = tabIconUrl.substring(tabIconUrl.lastIndexOf("/") + 1);
			map.put(url, TAG_IMAGE);
		}
	}
	
	
	/**
	 * Tab状态海报封装
	 * @param map
	 * 			存放有效的图片资源
	 * @param tabInfo
	 * 			源数据
	 */
	private void findTabStatusStyleUrl(Map<String, String> map, TabInfo tabInfo) {
		List<TabStatusStyle> statusStyles = tabInfo.getTabStatusStyle();
		
		if(statusStyles == null) return;
		
		for(TabStatusStyle style : statusStyles) {
			String tabUrl = style.getBgImage();
			
			if(TextUtils.isEmpty(tabUrl)) continue;
			
			if(mIsHashKeyForDiskImage) {
				map.put(HashKeyTool.hashKeyForDisk(tabUrl), TAG_IMAGE);
			} else {
				String url = tabUrl.substring(tabUrl.lastIndexOf("/") + 1);
				map.put(url, TAG_IMAGE);
			}
		}
	}
	
	
	
	/**
	 * 找出手机卡上所有的已经缓存的图片
	 * 
	 * @return
	 */
	private String[] findCacheImage(String cacheImagePath) {
		
		// File.list returns null when the path is not a readable directory, and clearDiscardImage
		// then deletes nothing and returns 0.
		File imgFile = new File(cacheImagePath);
		
		//列举缓存目录中所有的文件
		return imgFile.list();
	}
	
	
	
	/**
	 * 清除无效的图片资源
	 * 核心思想
	 * 将sd卡上所有的图片,找出全新的Json文件中有用的图片,存放到另外一个集合中
	 * 对比新集合和原来的集合,将新的集合中没有,原来的集合中有的,都认为是无效的资源
	 * 那么一一对照.然后将其在SD卡上删除
	 * 
	 * @return
	 * 			删除图片的张数 
	 */
	public int clearDiscardImage() {
		
		int del = 0;
		
		//找出新的Json文件中所有的节目信息
		Map<String, String> map = findAllImageItem(mInfos);
		
		if(map != null) {
			
			ILog.d(TAG, "all new item size = " + map.size());
			
			//手机本地共享存储的缓存目录
			String imageCachePath = PathNavigator.getPortalImgCachePath(mContext);
			
			//获取该应用缓存的图片
			String[] imagePaths = findCacheImage(imageCachePath);
			
			if(imagePaths != null) {
				ILog.d(TAG, "all Images size = " + imagePaths.length);
				
				/** 存放需要删除的图片集合 */
				final List<String> delImgFileList = new ArrayList<String>();
				
				//过滤总的图片资源,动态剔除不需要的图片
				for(String imagePath : imagePaths) {
					
					//对比新的源数据和图片,保留新图片和源数据的交集,也就有效的图片,剔除无效的图片
					if(!TAG_IMAGE.equals(map.get(imagePath))) {
						// Any file in the cache directory that is not in the keep map is marked,
						// including files that the column data never referred to.
						delImgFileList.add(imagePath);
					}
				}
				
				// The count returned is of files marked for deletion; the result of each delete
				// call is not checked.
				del = delImgFileList.size();
				
				ILog.i(TAG, "need del image size: " + del);
				
				//开始删除失效的图片资源,释放SD卡空间
				for(String delFileName : delImgFileList) {
					String delFilePath = imageCachePath + File.separator + delFileName;
					File file = new File(delFilePath);
					if(file != null && file.exists()) {
						file.delete();
					}
				}
			}
		}
		
		return del;
	}

}
