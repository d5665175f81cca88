/*
 * Builds paths under the app's internal files directory for portal images, role and tab JSON
 * caches, channel logo data and launcher screens, and creates some of those directories as it
 * goes. Role/tab data and launcher images each have two slot directories, JsonFile_1/JsonFile_2
 * and Launcher1/Launcher2. The "load_tab_file" preferences record which slot is current, so the
 * load getters and the update getters always point at opposite slots. updateLoadFilePath and
 * updateLoadLauncherFileMark swap that record. Every method that reads the record first writes
 * defaults when its key is empty.
 */
package com.galtedex.download.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

/**
 * 获取缓存路径的统一控制中心
 */
public class PathNavigator {

	// 从服务器请求的json数据存放的文件名
	public static final String JSON_FILE1 = "JsonFile_1";

	// 从服务器请求的json数据存放的文件名
	public static final String JSON_FILE2 = "JsonFile_2";

	// portal数据存放目录名称
	private static final String PORTALDATA = "portaldata";

	// portal图片资源存放目录名称
	public static final String IMGFILE = "img";

	/**
	 * Name prefix that getRoleInfoPath appends inside a JSON slot directory.
	 */
	public static final String ROLEFILE = "role_";

	// 保存角色图片的jsonfile名称
	public static final String TABINFO = "tab_";

	// 保存角色carmq图片列表名称
	public static final String TAGLISTNAME = "roleinfo";

	/**
	 * Subdirectory of the files directory that holds the logo data and the launcher slots.
	 */
	private static final String CONFIGDATA = "config";
	/**
	 * Subdirectory of config that holds the logo JSON file and is also returned as the logo image
	 * directory.
	 */
	private static final String CONFIGMARQUEEDATA = "data";
	public static final String IMAGE_NAME = "logo";
	/**
	 * File name that getLogoJSonPath appends to the logo directory.
	 */
	public static final String JSON_NAME = "json";
	public static final String LAUNCHER_INFO = "launchInfo";// 启播清单标识
	public static final String LAUNCH = "launch";// 启播清单标识
	private static final String CONFIG_LAUNCHER = "launcher";// 启动画面目录   
	/**
	 * Launcher1 is the default current slot; in preferences, only the exact string Launcher2
	 * selects the second slot.
	 */
	public static final String LAUNCHER1 = "Launcher1";
	public static final String LAUNCHER2 = "Launcher2";
	// 1 是第一个json目录, 2 是第二个json目录
	public static final int LOAD_JSON_FILE1 = 1;
	/**
	 * The path methods test only for LOAD_JSON_FILE1, so any other mark, this one included,
	 * selects JsonFile_2.
	 */
	public static final int LOAD_JSON_FILE2 = 2;

	/* 保存PORTAL图片的目录 */
	public static String getPortalImgCachePath(Context context) {
		// A null files directory yields null; otherwise the result is <files>/portaldata/img,
		// created with its parents if it is absent.
		File cacheFile = context.getFilesDir(); // 获取内置存储下面的files目录

		if (null == cacheFile) {

			return null;
		} else {
			StringBuffer sBuffer = new StringBuffer();

			sBuffer.append(cacheFile.getPath());
			sBuffer.append(File.separator);
			sBuffer.append(PORTALDATA);
			sBuffer.append(File.separator);
			sBuffer.append(IMGFILE);
			File file = new File(sBuffer.toString());
			if (!file.exists())
				file.mkdirs();
			return sBuffer.toString();

		}

	}

	/*
	 * 保存角色图片的json文件
	 */
	public static String getRoleTabPath(Context context, int mark) {
		// Returns a slot directory with a trailing separator, e.g. mark 1 gives
		// <files>/portaldata/JsonFile_1/; this method does not create the directory.
		File cacheFile = context.getFilesDir(); // 获取内置存储下面的files目录

		if (null == cacheFile) {

			return null;
		} else {
			StringBuffer sBuffer = new StringBuffer();

			sBuffer.append(cacheFile.getPath());
			sBuffer.append(File.separator);
			sBuffer.append(PORTALDATA);
			// 如果mark是1 存放在第一个目录
			if (LOAD_JSON_FILE1 == mark) {
				sBuffer.append(File.separator);
				sBuffer.append(JSON_FILE1);
				sBuffer.append(File.separator);

			} else {
				sBuffer.append(File.separator);
				sBuffer.append(JSON_FILE2);
				sBuffer.append(File.separator);

			}

			return sBuffer.toString();

		}

	}

	/* 保存角色carmq图片目录 */
	public static String getRoleInfoPath(Context context, int mark) {
		// Returns a name prefix, not a directory: mark 1 gives
		// <files>/portaldata/JsonFile_1/role_, with no trailing separator, and nothing is created.
		File cacheFile = context.getFilesDir(); // 获取内置存储下面的files目录

		if (null == cacheFile) {

			return null;
		} else {
			StringBuffer sBuffer = new StringBuffer();

			sBuffer.append(cacheFile.getPath());
			sBuffer.append(File.separator);
			sBuffer.append(PORTALDATA);
			sBuffer.append(File.separator);
			if ((LOAD_JSON_FILE1 == mark)) {
				sBuffer.append(JSON_FILE1);
			} else {
				sBuffer.append(JSON_FILE2);
			}
			sBuffer.append(File.separator);
			sBuffer.append(ROLEFILE);
			return sBuffer.toString();

		}

	}

	/******************************************************
	 * 配置文件存放目录的路径获取
	 ******************************************************/
	private static String getConfigFilesPath(Context context) {
		// Builds <files>/config and creates it if it is missing; the logo and launcher paths all
		// start from this directory.
		File cacheFile = context.getFilesDir(); // 获取内置存储下面的files目录
		StringBuffer sBuffer = new StringBuffer(cacheFile.getPath());
		sBuffer.append(File.separator);
		sBuffer.append(CONFIGDATA);
		File file = new File(sBuffer.toString());
		if (!file.exists())
			file.mkdirs();
		return sBuffer.toString();
	}

	/******************************************************
	 * 获取保存直播频道logo图片的根目录路径
	 ******************************************************/
	public static String getLogoConfigFilesPath(Context context) {
		// Yields <files>/config/data, created if missing; getLogoImagePath returns this same
		// directory.
		String configPath = getConfigFilesPath(context);
		if (null == configPath)
			return null;
		StringBuffer sBuffer = new StringBuffer(configPath);
		sBuffer.append(File.separator);
		sBuffer.append(CONFIGMARQUEEDATA);
		File file = new File(sBuffer.toString());
		if (!file.exists())
			file.mkdirs();
		return sBuffer.toString();
	}

	public static String getLogoImagePath(Context context) {
		return getLogoConfigFilesPath(context);
	}

	/*
	 * 获取直播频道logo图片的json文件路径
	 */
	public static String getLogoJSonPath(Context context) {
		// Gives <files>/config/data/json; only the parent directory is created, through
		// getLogoConfigFilesPath.
		StringBuffer sBuffer = new StringBuffer(getLogoConfigFilesPath(context));
		sBuffer.append(File.separator);
		sBuffer.append(JSON_NAME);

		return sBuffer.toString();
	}

	/******************************************************
	 * 获得启动画面下载地址
	 ******************************************************/
	public static String getLauncherConfigUpdatePath(Context context) {
		// Uses the slot opposite the stored launcher mark, e.g. with Launcher1 stored this yields
		// <files>/config/launcher/Launcher2, created if missing.
		String configPath = getConfigFilesPath(context);
		String launcherFile = getUpdateLauncherFileMark(context);
		StringBuffer sBuffer = new StringBuffer(configPath);
		sBuffer.append(File.separator);
		sBuffer.append(CONFIG_LAUNCHER);
		sBuffer.append(File.separator);
		sBuffer.append(launcherFile);
		File file = new File(sBuffer.toString());
		if (!file.exists())
			file.mkdirs();
		return sBuffer.toString();
	}

	/******************************************************
	 * 获得启动画面地址
	 ******************************************************/
	public static String getLauncherFilePath(Context context) {
		// Uses the stored launcher slot, so after the first mark is written this and
		// getLauncherConfigUpdatePath name different directories.
		String configPath = getConfigFilesPath(context);
		String launcherFile = getLauncherFileMark(context);
		StringBuffer sBuffer = new StringBuffer(configPath);
		sBuffer.append(File.separator);
		sBuffer.append(CONFIG_LAUNCHER);
		sBuffer.append(File.separator);
		sBuffer.append(launcherFile);
		File file = new File(sBuffer.toString());
		if (!file.exists())
			file.mkdirs();
		return sBuffer.toString();
	}
	/*
	 * init jsonFile mark 把主页加载的tab 标识存储在prefrence中
	 * 
	 * @param context
	 */

	public static boolean initRoleTabFilePath(Context context) {
		// Puts loadfile back to roleinfo, which makes JsonFile_1 the load slot, and sets
		// role1/role2 to false; returns the result of the synchronous commit.
		SharedPreferences sp = context.getSharedPreferences("load_tab_file",
				Context.MODE_PRIVATE); // Context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
		SharedPreferences.Editor ed = sp.edit();

		ed.putString("loadfile", TAGLISTNAME); // 第一次加载的mark
		ed.putBoolean("role1", false);
		ed.putBoolean("role2", false);
		return ed.commit();
	}

	/*
	 * init LauncherFile mark
	 * 启动画面标识存在prefrence中
	 */

	public static boolean initLauncherFilePath(Context context) {
		SharedPreferences sp = context.getSharedPreferences("load_tab_file",
				Context.MODE_PRIVATE); // Context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("launcherFile", LAUNCHER1);

		return ed.commit();
	}

	/*
	 * 更新需要更新的tab
	 * 
	 * @param context
	 * 
	 * @return
	 */
	public static String getUpdateTabInfoFilePath(Context context) {
		// Returns the role_ prefix in the slot that is not being loaded: if loadfile is roleinfo
		// this gives JsonFile_2/role_, and any other stored value gives JsonFile_1/role_.
		SharedPreferences sp = context.getSharedPreferences("load_tab_file",
				Context.MODE_PRIVATE);
		String loadfile = sp.getString("loadfile", "");
		// An empty or missing key is reset by initRoleTabFilePath and then treated as roleinfo;
		// the readers below do the same.
		if (TextUtils.isEmpty(loadfile)) {
			PathNavigator.initRoleTabFilePath(context);

			loadfile = PathNavigator.TAGLISTNAME;

		}

		if (loadfile.equals(PathNavigator.TAGLISTNAME)) {
			// 如果第一次的文件路径配置是roleinfo文件,则返回jsonfile2的carmq缓存路径
			return getRoleInfoPath(context, LOAD_JSON_FILE2);
		}
		return getRoleInfoPath(context, LOAD_JSON_FILE1);
	}

	public static String getLoadTabInfoFilePath(Context context) {
		// Mirror of getUpdateTabInfoFilePath: roleinfo maps to the JsonFile_1 prefix, and anything
		// else maps to JsonFile_2.
		SharedPreferences sp = context.getSharedPreferences("load_tab_file",
				Context.MODE_PRIVATE);
		String loadfile = sp.getString("loadfile", "");
		if (TextUtils.isEmpty(loadfile)) {
			PathNavigator.initRoleTabFilePath(context);

			loadfile = PathNavigator.TAGLISTNAME;

		}

		if (loadfile.equals(PathNavigator.TAGLISTNAME)) {
			// 如果第一次的文件路径配置是roleinfo文件,则返回jsonfile1的carmq缓存路径
			return getRoleInfoPath(context, LOAD_JSON_FILE1);
		}
		return getRoleInfoPath(context, LOAD_JSON_FILE2);
	}

	public static String getUpdateRoleTabFilePath(Context context) {
		// Directory form of getUpdateTabInfoFilePath, e.g. <files>/portaldata/JsonFile_2/ while
		// loadfile is roleinfo.
		SharedPreferences sp = context.getSharedPreferences("load_tab_file",
				Context.MODE_PRIVATE); // Context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
		String loadfile = sp.getString("loadfile", "");
		if (TextUtils.isEmpty(loadfile)) {
			PathNavigator.initRoleTabFilePath(context);

			loadfile = PathNavigator.TAGLISTNAME;

		}

		if (loadfile.equals(PathNavigator.TAGLISTNAME)) {
			// 如果第一次的文件路径配置是roleinfo文件,则返回jsonfile2的carmq缓存路径
			return getRoleTabPath(context, LOAD_JSON_FILE2);
		}
		return getRoleTabPath(context, LOAD_JSON_FILE1);

	}

	/********************************************
	 * 
	 * 获取启动画面存放目录标识
	 * 
	 * @param context
	 * @return
	 ********************************************/
	private static String getLauncherFileMark(Context context) {
		SharedPreferences sp = context.getSharedPreferences("load_tab_file",
				Context.MODE_PRIVATE); // Context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
		String launcherFile = sp.getString("launcherFile", "");
		if (TextUtils.isEmpty(launcherFile)) {
			PathNavigator.initLauncherFilePath(context);
			launcherFile = PathNavigator.LAUNCHER1;
		} else {
			// Any stored string other than Launcher2 is read as Launcher1.
			if (LAUNCHER2.equals(launcherFile))
				launcherFile = LAUNCHER2;
			else
				launcherFile = LAUNCHER1;
		}
		return launcherFile;
	}

	/********************************************
	 * 启动画面需要更新时，获取应该更新的目录标识
	 * 
	 * @param context
	 * @return
	 ********************************************/
	private static String getUpdateLauncherFileMark(Context context) {
		SharedPreferences sp = context.getSharedPreferences("load_tab_file",
				Context.MODE_PRIVATE); // Context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
		String launcherFile = sp.getString("launcherFile", "");
		if (TextUtils.isEmpty(launcherFile)) {
			PathNavigator.initLauncherFilePath(context);
			launcherFile = PathNavigator.LAUNCHER1;
		} else {
			// Returns the opposite of the stored mark. If the key is empty, it stores Launcher1
			// and also returns Launcher1 for that call.
			if (LAUNCHER2.equals(launcherFile))
				launcherFile = LAUNCHER1;
			else
				launcherFile = LAUNCHER2;
		}
		return launcherFile;
	}

	/*
	 * 成功加载roleTab 之后需要替换加载文件
	 * 
	 * @param context
	 * 
	 * @return
	 */
	public static boolean updateLoadFilePath(Context context) {
		SharedPreferences sp = context.getSharedPreferences("load_tab_file",
				Context.MODE_PRIVATE); // Context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
		// The editor is taken before any init; init commits through its own editor, and this
		// commit then overwrites only loadfile, so role1/role2 stay false.
		SharedPreferences.Editor editor = sp.edit();

		String loadfile = sp.getString("loadfile", "");
		if (TextUtils.isEmpty(loadfile)) {

			PathNavigator.initRoleTabFilePath(context);
			loadfile = PathNavigator.TAGLISTNAME;

		}
		// Toggles between roleinfo and the string JsonFile_2 + separator + roleinfo; readers test
		// only for equality with roleinfo. Trace: if the key is empty, init writes roleinfo and
		// this call stores the second value, so getLoadRoleTabFilePath then returns JsonFile_2/.
		if (loadfile.equals(PathNavigator.TAGLISTNAME)) {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append(PathNavigator.JSON_FILE2);
			sBuffer.append(File.separator);
			sBuffer.append(PathNavigator.TAGLISTNAME);

			editor.putString("loadfile", sBuffer.toString());

		} else {
			editor.putString("loadfile", PathNavigator.TAGLISTNAME);

		}
		return editor.commit(); // 提交轻量级数据到文件
	}

	/*
	 * 获取启动时第一次加载的目录文件
	 */
	public static String getLoadRoleTabFilePath(Context context) {
		SharedPreferences sp = context.getSharedPreferences("load_tab_file",
				Context.MODE_PRIVATE); // Context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
		String loadfile = sp.getString("loadfile", "");
		if (TextUtils.isEmpty(loadfile)) { // 如果第一次加载的mark为空默认加载roleinfo

			PathNavigator.initRoleTabFilePath(context);

			loadfile = PathNavigator.TAGLISTNAME;

		}
		// 获取第一次加载的tab目录文件
		if (loadfile.equals(PathNavigator.TAGLISTNAME)) {

			return getRoleTabPath(context, LOAD_JSON_FILE1);// 加载的第一个文件
		} else {

			return getRoleTabPath(context, LOAD_JSON_FILE2);// 加载的第二个文件
		}

	}

	/********************************************
	 * 启动画面需要替换时，启动画面的标识变化 注意，此方法是在动作已下载后，重新赋值生效的
	 * 
	 * @param context
	 ********************************************/
	public static void updateLoadLauncherFileMark(Context context) {
		SharedPreferences sp = context.getSharedPreferences("load_tab_file",
				Context.MODE_PRIVATE); // Context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
		SharedPreferences.Editor editor = sp.edit();
		String launcherFile = sp.getString("launcherFile", "");
		if (TextUtils.isEmpty(launcherFile)) {
			PathNavigator.initLauncherFilePath(context);
			launcherFile = PathNavigator.LAUNCHER1;
		}
		// Launcher1 becomes Launcher2, and any other value becomes Launcher1; an empty key is
		// first set to Launcher1, so the first call stores Launcher2.
		if (launcherFile.equals(LAUNCHER1)) {
			launcherFile = LAUNCHER2;
		} else {
			launcherFile = LAUNCHER1;
		}
		ILog.d("launcherdbg", "update : " + launcherFile);
		editor.putString("launcherFile", launcherFile);
		editor.commit();
	}
}
