package com.galtedex.download.constants;

public class DownLoadConstant {
	/**system flag is erro*/
	public static final int SYSTEM_FLAG_ERRO = 1;
	/**downLoad not over*/
	public static final int NO_DOWNLOAD_OVER = 2;
	/**context is null error*/
	public static final int ERRO_CONTEXT = 3;
	/**prepare download roleInfo json file*/
	public static final int PREPARE_DOWNLOAD_ROLEINFO = 4;
	/**access roleInfo url*/
	public static final int ACCESS_ROLEINFO_URL = 5;
	/**access roleInfo url listenner and try again*/
	public static final int ACCESS_ROLEINFO_ERRO_AND_TRY_AGAIN = 6;	
	/**roleInfo is empty erro*/
	public static final int ROLEINFO_EMPTY_ERRO = 7;
	/**write roleInfo to file erro*/
	public static final int WRITE_ROLEINFO_FAILED = 8;
	/**write roleInfo to file success*/
	public static final int RESTROE_ROLEINFO_OK = 9;
	/**prepare download tab image request*/
	public static final int PREPARE_TABINFO_REQUEST = 10;
	/**downLoad content Count*/
	public static final int TABINFO_COUNT = 11;
	/** write tabInfo file erro*/
	public static final int WRITE_TANINFO_ERRO = 13;
	/**tabInfo is empty*/
	public static final int TANIFNO_EMPTY = 14;
	/**write tabInfo file ok*/
	public static final int RESTROE_TABINFO_OK = 15;
	/**prepare download image*/
	public static final int PREPARE_ACCESS_IMAGE = 16;
	/**downLoad image count*/
	public static final int DOWNLOAD_IMAGE_COUNT = 17;
	/**download image error*/
	public static final int DOWNLOAD_IMAGE_ERROR = 18;
	/**imges prepare sync are empty*/
	public static final int IMAGES_EMPTY = 19;
	/**store image ok*/
	public static final int RESTROE_IMAGE_OK = 20;
	/**when tabJson not change*/
	public static final int NO_UPDATE_IMAGES = 21;
	/**change load file pointer failed*/
	public static final int CHANGE_FILE_LOAD_POINTER_FAILED = 22; 
	
	/**when download image ok , may clear image*/
	public static final int CLEAR_DISCARD_IMAGE = 23; 
	/**update View*/
	public static final int START_UPDATE_VIEW = 24; 
	/** change the filePathLoad*/
	public static final int LOADFILEPATH = 25; 	
	/**when destroy*/
	public static final int MANAGER_DESTROY = 26; 
	
	
	
	//universal param
	
	public static final int INDEX_VALUE = 1000;
	
	
	
	/**write cellinfo bean*/
	public static final int CELLINFO_BEAN = 2;
	
	/***write tabinfo bean*/
	public static final int TABINFO_BEAN = 1;
	
	/**write roleinfo bean*/
	public static final int ROLEINFO_BEAN = 3;
	
	/**media type*/
	public static final int MUSIC = 14;
	/**media type*/
	public static final int VIDEO = 13;
	/**media type*/
	public static final int TITLE_MARK = 12;
	/**media type*/
	public static final int TOPIC = 3;
	/**media type*/
	public static final int MOVIE = 2;
	/**media type*/
	public static final int CHANNEL_LIVE = 1;
	/**media type*/
	public static final int APP = 4;
	/**media type*/
	public static final int WIDGET = 5;
	/**media type*/
	public static final int SHORTCUT = 6;
	/**media type*/
	public static final int SHOPPING = 7;
	/**media type*/
	public static final int NEW = 8;	
	/**media type*/
	public static final int HOMEPAGE_APP = 8;
	/**media type*/
	public static final int NAVIGATION = 9;
	/**media type*/
	public static final int FOLDER = 10;
	/**media type*/
	public static final int ADD = 11;
	/**media type*/
	public static final int MAR_ITEM_TYPE = 0;
	/**media type*/
	public static final int HOMEPAGE_MOVIE = 2;
	/**recommend app type*/
	public static final int RECOMMEND_APP = 16;
	/**user center app type*/
	public static final int USER_CENTER_APP = 15;
	/**代表隐藏栏目*/
	public static final int MARK_HIDE_MODEL = 0;
	/**代表展示栏目*/
	public static final int MARK_SHOW_MODEL = 1;
	/**serviceJson file cant be null*/
	public static final int ACCESS_TABINFO_ERRO = 12;
	
	/**load roleInfo and tabInfo */
	public static final String LOADFILE = "loadfile";
	/**
	 * Has its own value, distinct from LOADFILE ("loadfile"). Changing either string separates it
	 * from anything already stored under the old name, because lookups go by the exact string.
	 */
	public static final String LOADFILE_XML = "load_tab_file";
	/** role1 file name*/
	public static final String LOADROLE1 = "role1";
	/** role2 file name*/
	public static final String LOADROLE2 = "role2";
	/** load role1 file*/
	public static final int LOAD_JSON_FILE1 = 1;
	/** load role2 file*/
	public static final int LOAD_JSON_FILE2 = 2;
	
	/** music value*/
	public static final String MUSIC_NAME = "music";
	/**launcher file*/
	public static final String LAUNCHER_FILE = "launcherFile";
	/** image width*/
	public static final int CELL_WIDTH = 270;
	/**image height*/
	public static final int CELL_HEIGHT = 170;	
	/**id*/
	public static final String ID = "_id";
	/**url*/
	public static final String URI = "uri";
	/**intent*/
	public static final String INTENT = "intent";
	/**class name*/
	public static final String CLASS_NAME = "ClassName";
	/**short class name*/
	public static final String SHORT_CLASSNAME = "ShortClassName";
	/**application type*/
	public static final int ITEM_TYPE_APPLICATION = 0;
	
	/**shortcut type*/
	public static final int ITEM_TYPE_SHORTCUT = 1;
	/**item type*/
	public static final String ITEM_TYPE = "itemType";
	/**wallpaper*/
	public static final String ROLE_WALLPAPER = "wallPaper";
	/**container*/
	public static final String CONTAINER = "container";
	/**resource code*/
	public static final String RESOURCE_CODE = "resourceCode";
	/**recommend app add function*/
	public static final String RECOMMEND_APP_ADD = "S.function=com.zalmevia.flyui.function.add;";
	/**recommend app package prefix*/
	public static final String RECOMMEND_APP_INDEX = "S.package=";
	/**column*/
	public static final int COLUMN = 0;
	/**screen*/
	public static final String SCREEN = "screen";
	/**cell x*/
	public static final String CELL_X = "cellX";
	/**cell y*/
	public static final String CELL_Y = "cellY";
	/**cell id used*/
	public static final String CELL_ID = "cellId";
	/**span x*/
	public static final String SPAN_X = "spanX";
	/**span y*/
	public static final String SPAN_Y = "spanY";
	/**item width*/
	public static final String ITEM_WIDTH = "itemWidth";
	/**item height*/
	public static final String ITEM_HEIGHT = "itemHeight";
	/**is shortcut*/
	public static final String IS_SHORTCUT = "isShortcut";	
	/**display mode*/
	public static final String DISPLAY_MODE = "displayMode";	
	/**icon*/
	public static final String ICON = "icon";	
	/**icon*/
	public static final String ICON_ICON = "icon";
	/**poster url*/
	public static final String POSTER_URL = "posterUrl";
	/**asset name*/
	public static final String ASSET_NAME = "assetName";
	/**asset id*/
	public static final String ASSET_ID = "assetID";	
	/**location drawable id*/
	public static final String LOCATION_DRAWABLE_ID = "locationDrawableID";
	/**location url*/
	public static final String LOCATION_URL = "locationUrl";
	/**app name type*/
	public static final String APP_NAME_TYPE = "appName";	
	/**application package*/
	public static final String PACKAGE_TYPE = "packageName";
	/**application package*/
	public static final String PACKAGE_NAME = "package";
	/**icon resource*/
	public static final String ICON_RESOURCE = "iconResource";
	/**icon package*/
	public static final String ICON_PACKAGE = "iconPackage";
	/**icon id*/
	public static final String ICON_ID = "iconId";
	/**user account id*/
	public static final String ACCOUNT_ID = "accountId";
	/**user account password*/
	public static final String ACCOUNT_PASS = "passwd";
	/**user account displayName*/
	public static final String ACCOUNT_DISPLAYNAME = "displayName";
	/**user account regMobile*/
	public static final String ACCOUNT_REGMOBILE = "regMobile";
	/**user account regEmail*/
	public static final String ACCOUNT_REGEMAIL = "regEmail";
	/**user account regOther*/
	public static final String ACCOUNT_REGOTHER = "regOther";
	/**user account regName*/
	public static final String ACCOUNT_REGNAME = "regName";
	
	/** widget value*/
	public static final String MY_WIDGET = "widget";
	/** app value*/
	public static final String APP_NAME = "app";
	/**movie name value*/
	public static final String MOVICE_NAME = "movice";
    /**movie postion value*/
    public static final String MOVICE_POSTION = "postion";
	/**movie type value*/
	public static final String MOVICE_TYPE = "type";
	/**role value*/
	public static final String ROLE = "role";
	/**current value*/
	public static final String ROLE_CURRENT = "current";
	/**role Id value*/
	public static final String ROLE_ID = "roleId";
	/**role name value*/
	public static final String ROLE_NAME = "roleName";
	/**role type value*/
	public static final String ROLE_TYPE = "roleType";
	/**role account value*/
	public static final String ROLE_ACCOUNT = "accountId";
	/**role detail value*/
	public static final String ROLE_DETAIL = "roleDetail";
	//==============================WIDGET==================================
	/**app widget id*/
	public static final String APP_WIDGET_ID = "appWidgetId";
	//===========================end WIDGET======================
	
	//=============================Radio=======================	
	/**icon type*/
	public static final String ICON_TYPE = "iconType";
	/**icon type resource*/
	public static final int ICON_TYPE_RESOURCE = 0;
	/**icon type bitmap*/
	public static final int ICON_TYPE_BITMAP = 1;
	/**zoom state*/
	public static final String ZOOM_STATE = "zoomState";
	//=============================end Radio===================
	
	/**media type*/
	public static final String MEDIA_TYPE = "mediaType";
	//=========================ROLETAB==================================
	/** role id*/
	public static final String ROLETAB_ROLEID = "roleId";
	/**column id*/
	public static final String COLUMN_ID = "columnID";
	/**column name*/
	public static final String COLUMN_NAME = "column";
	/** tab id*/
	public static final String ROLETAB_TABID = "tabId";
	/**sort*/
	public static final String ROLETAB_SORT = "sort";
	/**tab type*/
	public static final String ROLETAB_TABTYPE = "tabType";
	/**tab name*/
	public static final String ROLETAB_TABNAME = "tabName";
	/**tab icon url */
	public static final String ROLETAB_TABICONURL = "tabIconUrl";
	/**local url*/
	public static final String ROLETAB_TABICONLOCAL = "tabIconLocal";
	/**tab detail*/
	public static final String ROLETAB_TABDETAIL = "tabDetail";
	/**container*/
	public static final String MC_CONTAINER = "container";
	/**screen*/
	public static final String MC_SCREEN = "screen";
	/**cell id*/
	public static final String MC_CELLID = "cellId";
	/**cell x*/
	public static final String MC_CELLX = "cellX";
	/**cell y*/
	public static final String MC_CELLY= "cellY";
	/**span x*/
	public static final String MC_SPANX = "spanX";
	/**span y*/
	public static final String MC_SPANY= "spanY";
	/**local url*/
	public static final String MC_LOCALURL = "localUrl";
	/**icon id*/
	public static final String MC_ICONID = "iconId";
	/**poster url*/
	public static final String MC_POSTERURL = "posterUrl";
	/**column id*/
	public static final String MC_COLUMNID = "columnId";
	/**asset name*/
	public static final String MC_ASSETNAME = "assetName";
	/**asset id*/
	public static final String MC_ASSETID = "assetId";
	/**intent*/
	public static final String MC_INTENT = "intent";
	/**cell action*/
	public static final String MC_CELLACTION= "cellaction";
	/**cell alpha*/
	public static final String MC_CELLALPHA= "cellAlpha";
	/**cell color*/
	public static final String MC_CELLCOLOR= "cellColor";
	/**cell state*/
	public static final String MC_CELLSTATE= "cellState";
	/**is auth*/
	public static final String MC_ISAUTH= "isAuth";
	/**tab id*/
	public static final String MC_TABID= "tabId";
	/**min soft ver*/
	public static final String MC_MINSOFTVER= "minSoftVer";
	/**media type*/
	public static final String MC_MEDIATYPE= "mediaType";
	/**tab scale value*/
	public static final String SCALE_ICONID = "iconId";

	/**
	 * Several groups spell the same keys: the plain names, the MC_ names and the SCALE_ names (for
	 * example CELL_ID, MC_CELLID and SCALE_CELLID are all "cellId"). Data written with one
	 * constant is found with its twin only while both strings stay equal. Editing one string alone
	 * makes that group read and write a different key from the others.
	 */
	public static final String SCALE_CELLID = "cellId";
	/**poster url*/
	public static final String SCALE_POSTERURL = "posterUrl";
	/**local url*/
	public static final String SCALE_LOCALURL = "localUrl";	
	/**span x*/
	public static final String SCALE_SPANX = "spanX";
	/**span y*/
	public static final String SCALE_SPANY= "spanY";
	/**shared preference*/
	public static final String TAB_AUTO_SYNC= "tab_auto_sync";
	/**title*/
	public static final String TITLE= "title";	
}
