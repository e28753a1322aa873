/*
 * Holds the input method's process-wide environment: many static path, file-name, screen-metric
 * and color fields, plus static helpers for screen size, network state, installed packages,
 * memory, view teardown and theme files. The private constructor runs once, through initInstance.
 * It fills the path and metric fields from the external storage directory, the app files directory
 * and the display metrics, so those fields stay null or zero until initInstance has run. Many
 * fields are built from ones assigned just before them, so the order of assignments in the
 * constructor matters. Most helpers are independent platform queries. backupThemeFile and
 * restoreThemeFromBackup share the current and backup theme paths kept in SettingManager, and the
 * wallpaper setters rebuild the shared color matrices.
 */
package com.evrovan.inputmethod.sogou;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.util.CommonUtil;
import com.evrovan.util.CoreString;
import com.evrovan.util.FileOperator;
import com.evrovan.util.StreamUtil;
import com.evrovan.util.SystemPropertiesReflect;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import unnamed.FreeStorageObserver;
import unnamed.PcThemeExtractor;
import unnamed.RecognizerManager;
import unnamed.StartupInitializer;

public class Environment {
	
	public static final String VOICE_TXT = "voice_txt.txt";
	public static final boolean DEBUG_HW = false;
	public static final String CUSTOM_KB_INI = "skin.ini";
	public static final String CUSTOM_KB_INI_1 = "Skin.ini";
	public static final String ACTIVITY_NAME_KEY = "activity_name_key";
	/**
	 * Absolute path of the app's files directory, set in the constructor. getAbsolutePath gives it
	 * no trailing separator, which is why every derived path appends "/..." itself. If the lookup
	 * throws, a fixed path under the package's data directory is used instead.
	 */
	public static String FILES_DIR;
	public static final String SKINID_FLAG = "_";
	/**
	 * The same package string is written out literally in the FILES_DIR fallback, in
	 * refreshOldApkMd5 and in getDrawableId. Changing it here alone does not change those lookups.
	 */
	public static final String PACKAGE_NAME = "com.evrovan.zhuyininput";			// 搜狗注音包名
			
	public static final String PACKAGE_NAME_WEIXIN = "com.tencent.mm";
	public static final String PACKAGE_NAME_MAIMAI = "com.taou.maimai";
	public static final String PACKAGE_NAME_MOBILE_QQ = "com.tencent.mobileqq";
	public static final String[] SOGOU_APP = {"com.evrovan.androidtool","sogou.mobile.explorer", "com.sg.sledog", "com.evrovan.wallpaper"};
	public static final String PACKAGE_NAME_EXPLORE_HOTWORDS = "sogou.mobile.explorer.hotwords";	// 搜狗浏览器的热词包名
	public static final String PACKAGE_NAME_MEITULIAOLIAO = "com.targtime.mtll";
	public static final String APPS_BLACKLIST_FOR_VOICEINPUT = "com.dolphin.browser.tuna";
	/**
	 * A single string with package names separated by |, not an array. Membership has to be tested
	 * by splitting it or by substring search.
	 */
	public static final String APPS_USE_CANDIDATE_BG_WEIXIN = "com.tencent.mm|me.imid.fuubo|com.tencent.mobileqq|jp.naver.line.android|com.taobao.taobao";

	/**
	 * 160 dpi is Android's baseline density, at which one dp equals one pixel.
	 */
	public static final int MIDDLE_DENSITY = 160;
	/**
	 * Reference sizes for updateThemeResizeScale. Icons are enlarged only when a theme's base size
	 * exceeds 1080 on a phone, or 1280 in large-screen mode, and then by that size divided by the
	 * reference.
	 */
	public static final int THEME_PHONE_DEFAULT_SIZE = 1080;     // 传统主题机默认的大小
	public static final int THEME_PAD_DEFAULT_SIZE = 1280;       // 传统主题平板默认的大小

	/**
	 * Starts as the four-letter string "null". refreshOldApkMd5 sets it to a real null when no
	 * version update is recorded, and to the digest from CoreString.getFileMD5 when hashing works.
	 * It sets it back to the string "null" when the file is missing or hashing throws, so readers
	 * must handle both forms.
	 */
	public static String OLDAPKMD5 = "null";                  // 老版本md5的值

	/**
	 * Overwritten in the constructor: false when Build.MODEL occurs anywhere inside
	 * DEVICES_NOT_USE_TYPEFACE, true otherwise.
	 */
	public static boolean USE_TYPE_FACE = false;

	public static String VOICE_ZIP_FILE; // 语音识别的资源包，用户解压到该目录
	
	public static String VOICE_TXT_FILE; // 语音识别的调试信息
	public static String TEST_VOICE_ZIP_FILE;

	public static String CELL_BIN_PATH; // 存储细胞词库bin文件的各路径
	public static String KEYMAP_FILE_PATH; // 存储keymap的文件的各路径, files/keymap
	public static String KEYMAP_FILE_PATH_SD; // keymap的SD卡上的主要路径
	public static String KEYMAP_DEFAULT_FILE_PATH; // default key map path
	public static String SPEEX_LIB_PATH; // 语音识别用到的Speex的解码的动态库存放的路径
	public static String THEME_EXTRACT_LIB_PATH; // theme_extractor库解压路径
	public static String SKINPACKER_LIB_PATH; // skinpacker库解压路径

	public static String NAMEMAP_FILE_PATH;

	public static String TEMP_FILE_PATH;
	public static String DOWNLOAD_PATH;

	public static String THEME_ZIP_FILE; // 系统主题包的名字
	public static String PC_DICT_ZIP_FILE; // PC版本词库的名字

	public static String VOICE_RAW_PATH ; //语音识别用到到声音文件存放的位置

	public static String VOICE_OFFLINE_WAV_FILE_PATH; // 离线语音识别的wav文件的路径
	public static String VOICE_RECOGNIZER_DEBUG_PATH; // 语音调试路径
	public static String VOICE_QQ_PCM_FILE_PATH; // QQ语音分享的路径
	public static String MMS_PART_PATH; // 彩信保存的路径
	public static String AUDIO_STORE_PATH; // 语音保存的路径
	
	public static String IMAGE_STORE_PATH; // 图片保存路径
	public static String IMAGE_SHARE_STORE_PATH; // 图片保存路径
	public static final String IMAGE_GIF_SUBFIX = ".gif";
	public static final String IMAGE_PNG_SUBFIX = ".png";
	
	public static String MULTIMEDIA_XML_PATH; // 多媒体xml路径
	public static String FILE_DOWNLOAD_PATH; // 统一文件下载存储路径
	public static String CELL_CATE_MESSAGE_FILE_PATH; // cellcatemessagetmp.json路径
	public static String CELL_CATE_LIST_MESSAGE_FILE_PATH; // cellcatelistmessagetmp.json路径
	public static String MESSAGE_FILE_PATH; // messagetmp.xml路径
	public static String RECOMMEND_TEMP_FILE_PATH; // recommendtmp.xml路径

	public static final String RECEIVE_XML_NAME = "messagetmp.xml"; // 接收xml的名字
	public static String HOTDICT_CACHED_PATH; // 热词联想词典路径
	public static String HOTDICT_XML_NAME;
	public static String INSTALL_PACKAGE_PATH; // 安装包存放的文件夹
	public static String PATCH_FILE_PATH; // 升级相关数据存放的文件夹
	public static String APK_FILE_PATH; // 最新版本APK存放的路径
	public static String APK_PATCH_FILE_PATH; // 增量文件存放的路径
	public static String OLD_APK_FILE_PATH; // 老版本存放的路径
	public static final String APK_PATCH_SUBFIX = ".xdelta";

	public static String DUALISTIC_DICT_XML_PATH;
	public static String DUALISTIC_DICT_XML_FILE;
	public static String DUALISTIC_DICT_FILE_PATH;
	public static String DUALISTIC_DICT_FILE;
	public static final String DUALISTIC_DICT_NAME = "sgim_bigram.bin";
	public static final String DUALISTIC_DICT_NAME_TEMP = "sgim_bigram.bin.temp";
	/**
	 * The one Environment built by initInstance. It is kept so that later calls return it instead
	 * of running the constructor, and all its static assignments, a second time.
	 */
	private static Environment instance;

	/**
	 * Ninety dp in pixels, computed once in the constructor from the display density and truncated
	 * by the int cast; a density of 2.75 gives 247.
	 */
	public static int THEME_SQUARE_WIDTH_PX;
	public static String THEME_TMP_UNPACK_PATH;

	/**
	 * 用于细胞联想的路径
	 */
	public static String CELL_RECO_MESSAGE_FILE_PATH; // json路径

	public static String CELL_RECO_JSON_NAME; // json名称
	public static String CELL_DICT_PATH; // 细胞词库路径
	public static String CELL_PRO_MESSAGE_FILE_PATH; // json路径
	public static String CELL_SEARCH_MESSAGE_FILE_PATH; // json路径
	public static final String CELL_SUBFIX = ".scel";
	public static final String CELL_PATCH_SUBFIX = ".patch";

	/**
	 * 应用推荐相关
	 */
	public static String APP_RECOMMEND_CACHE_PATH; // 应用推荐缓存路径
	public static String APP_RECOMMEND_ICON_PATH; // 应用推荐图标缓存路径
	public static String APP_RECOMMEND_ADVERTISEMENT_PATH; // 应用推荐图片缓存路径
	public static String APP_RECOMMEND_APK_FILE_PATH; // 应用推荐应用缓存路径
	public static String APP_RECOMMEND_XML_NAME; // 应用推荐xml
	public static String APP_RECOMMEND_UPDATE_XML_NAME; // 升级提示xml
	/**
	 * backupThemeFile and restoreThemeFromBackup split theme paths at the last occurrence of this
	 * separator to get the bare file name and its parent folder.
	 */
	public static final String SYSTEM_PATH_SPLIT = File.separator;//系统的分割符比如/
	public static final String SDCARD_ROOT_PATH = "/sdcard/";//sdcard根路径
	public static final String SDCARD_ROOT_PATH_1 = "/mnt/";
	public static final String SDCARD_ROOT_PATH_2 = "/storage/";
	/**
	 * Path of the external storage directory with no trailing separator, or "/sdcard" if reading
	 * it throws. Nearly every SD-card path below is this string plus a fixed suffix.
	 */
	public static String mExternalStoragePath;
	public static String mNativeCrashFullPath;
	public static String SOGOU_THEME_PATH_SIGN = "/sogouzy/sga/";
	public static String SYSTEM_THEME_SCAN_PATH_SD;//sd下的主题包文件夹的路径（用于扫描主题包文件）
	public static String SYSTEM_THEME_SCAN_PATH_PHONE;//手机内存下的主题包下载路径
	public static final String SYSTEM_THEME_SCAN_PATH_SD_DOWNLOAD_2 = "/storage/sdcard0/Download/";
	public static final String SYSTEM_THEME_SCAN_PATH_SD_DOWNLOAD_3 = "/storage/extSdCard/sogouzy/sga/";
	public static final String SYSTEM_THEME_SCAN_PATH_SD_DOWNLOAD_4 = "/storage/extSdCard/Download/";
	public static String SYSTEM_THEME_SCAN_PATH_SD_TMP;//sd下的主题包文件夹的路径然后再加个/tmp（用于存放临时文件，比如拿来unpack包）
	public static String SYSTEM_THEME_SCAN_PATH_SD_UCDOWNLOADS;//给uc浏览器下载的主题包扫描的目录
	public static String SYSTEM_THEME_SCAN_PATH_SD_DOWNLOAD;//sd卡download目录下的主题包扫描的目录
	public static String SYSTEM_NETNOTIFY_FILE_PATH;
	public static String SYSTEM_THEME_PREVIEW_SCAN_PATH_SD;//sd下的主题包文件夹的路径（用于扫描主题包预览图的目录）
	public static String SYSTEM_DIMCODE_SCAN_PATH_SD;//sd下的二维码的默认目录（用于扫描二维码等主题的目录）
	public static String SYSTEM_DIMCODE_DOWNLOAD_PATH_SD;//sd下的二维码的默认目录（用于下载扫描的二维码等主题的目录）
	public static String SYSTEM_MERGE_DIMCODE_SCAN_PATH_SD;//sd下的合成主题的默认目录
	/**
	 * The only instance field. The constructor reads it once to derive mExternalStoragePath, and
	 * no other code in the class uses it.
	 */
	private final File externalStorageDir;//外部存储目录
	public static final String PLATFORM_XML_IN_ASSET = "platform/";//assets目录下，平台配置文件存放的位置
	public static final String PLATFORM = "platform.ini";
	public static final String CONFIG = "config.ini";
	public static final String ZHUYIN_INI = "zy.ini";
	public static final String PHONE_SKIN_INI = "phoneSkin.ini";
	/**
	 * Set at init from isLargeScreen: true when the shorter screen side is at least 550 dp.
	 * FLOAT_MODE_ENABLE copies it, and updateThemeResizeScale branches on it.
	 */
	public static boolean LARGE_SCREEN_MODE_ENABLE;//大屏模式支持
	/**
	 * True only when large-screen mode is off and the shorter side exceeds 360 dp, so for a base
	 * of 361 to 549 dp.
	 */
	public static boolean LARGE_SCRENN_PHONE;//大屏手机
	public static String SHORTCUT_PHRASES_FILE_PATH;
	public static String SHORT_CUT_ICON_PATH;
	public static final String PHONE_SKIN_GENERAL = "phoneTheme.ini";
	public static final String EXPRESSION = "expression.ini";
	public static final String GESTURE_FILE_NAME = "gestures";
	public static final String DIGITS_GESTURE_FILE_NAME = "digits";
	public static final String THEME_IMAGE_INI = "images.ini";    // 图片列表
	public static final String THEME_CANDS_INI = "cands.ini";
	public static final String THEME_TEMPLATE_INI = "template.ini";
	public static final String NAMEMAP_FILE = ".map";
	public static final String CONTENT_TITLE = "content://";
	public static final String FILE_TITLE = "file://";
	public static final String SYSTEM_THEME_PATH_SUBFIX = "";
	public static final String THEME_PACKAGE_SUBFIX = ".sga";
	public static final String THEME_PACKAGE_SUBFIX_PC = ".ssf";
	public static final String LAYOUT_PATH_SUBFIX = "/layout/";
	public static final String LAND_PATH_SUBFIX = "/land/";
	public static final String PREVIEW_PATH_SUBFIX = "/res/";
	public static final String PORT_PATH_SUBFIX = "/port/";
	public static String PLATFORM_CACHED_PATH;
	public static String PLATFORM_APP_XML_NAME;
	public static String PLATFORM_INTERNAL_APP_XML_NAME;
	public static String PLATFORM_APP_ICON_PATH;//平台应用的图标存放的路径
	public static String PLATFORM_APK_CAHED_PATH;//平台应用的apk存放的路径
	public static String PLATFORM_APP_DETAIL_IMAGES_PATH;//应用详情介绍图片的存储路径
	public static String PLATFORM_ADVERTISEMENT_PATH;
	public static final String PLATFORM_APP_ENTRY_SUBFIX = ".sogouapi.SogouEntryActivity";//应用入口页统一用这个名字
	// 平台文件下载临时文件名称
	public static final String FILE_TEMP_SUBFIX = ".temp";
	public static final String TYPE_INFO_SPLIT = ",";
	public static final String APP_INFO_SPLIT = ";";
	public static String PLATFORM_URL_PLUGIN_PATH;
	public static String PLATFORM_URL_PLUGIN_INFO_XML_NAME;
	public static String PLATFORM_URL_PLUGIN_LOGO_NAME;

	public static String DIMCODE_URL_MESSAGE_XML_NAME;
	public static String DIMCODE_URL_MESSAGE_XML_PATH;
	public static String DIMCODE_THEME_PREVIEW_IMAGE;
	public static String DIMCODE_APK_FILE_PATH;
	public static final String DIMPRODUCT_TXT = "productkp.gz";
	public static String DIMPRODUCT_UPLOAD_FILE;
	public static final String USERINPUT_TXT = "improve.gz";
	public static String USERINPUT_UPLOAD_FILE;
	public static String HW_DATA_UPLOAD_FILE;
	public static final String OFFLINE_SPEECH_PINGBACK_FILENAME = "offlinespeechpb.gz";

	public static String EXPRESSION_CACHED_PATH; // 显示用的表情路径(新输入法表情路径)
	public static String EXPRESSION_CACHED_HIDED_PATH;
	public static String EXPRESSION_INTERNAL_CACHED_PATH;//the cached path of internal expression pack
	public static String EXPRESSION_SDCARD_CACHED_PATH; // sd卡的表情路径
	public static String EXPRESSION_DATA_CACHED_PATH; // 表情的数据路径
	public static String EXPRESSION_VIRTUAL_RECO_PATH;//the cached path of expression virtual reco
	public static String EXPRESSION_VIRTUAL_RECO_ICON_PATH;
	public static String EXPRESSION_VIRTUAL_RECO_XML_NAME;
	public static String EXPRESSION_VIRTUAL_DOWNLOAD_HISTORY;
	public static String EXPRESSION_INFO_XML_NAME;
	public static String EXPRESSION_CACHE_IMAGE_NAME;
	public static String EXPRESSION_PACKAGE_AD_INFO_NAME;//表情包对应的广告
	public static String EXPRESSION_PACK_CACHED_PATH; // 表情包存放路径
	public static String EXPRESSION_REPO_CACHED_PATH;
	public static String EXPRESSION_REPO_ICON_PATH;
	public static String EXPRESSION_PREVIEW_PATH; // 表情预览图路径
	public static String EXPRESSION_REPO_AD_PATH;
	public static String EXPRESSION_REPO_POP_XML_NAME;
	public static String EXPRESSION_SEARCH_RESULT_CACHE_PATH;
	public static String EXPRESSION_SEARCH_RESULT_DATA_PATH;
	public static String EXPRESSION_REPO_XML_NAME;
	public static String EXPRESSION_SEARCH_RESULT_XML_NAME;
	public static String EXPRESSION_RECOMMEND_XML_NAME;
	public static String EXPRESSION_SPECIALTY_XML_NAME;
	public static String EXPRESSION_DETAIL_XML_NAME;
	public static String EXPRESSION_AUTHOR_XML_NAME;
	public static String EXPRESSION_SEARCH_KEYWORD_XML_NAME;//联想搜索结果词相关xml
	public static String EXPRESSION_EMOJI_RECENT_XML_PATH;
	public static String EXPRESSION_PIC_RECENT_XML_PATH;
	public static String EXPRESSION_SYMBOL_RECENT_XML_PATH;
	public static String EXPRESSION_SEARCH_XML_PATH;
	public static String EXPRESSION_DICT_FILE_NAME;
	public static String EXPRESSION_QQ_PACKAGE_ICON_PATH;
	public static String EXPRESSION_QQ_PACKAGE_PATH;
	public static String EXPRESSION_SYMBOL_XML_NAME;
	public static String EXPRESSION_SYMBOL_HOT_XML_NAME;
	public static String EXPRESSION_SYMBOL_PATH;
	public static String EXPRESSION_PIC_HOT_XML_NAME;
	public static String EXPRESSION_PIC_HOT_FOR_DICT_XML_NAME;
	public static String EXPRESSION_PIC_HOT_DATA_PATH;
	public static String EXPRESSION_QUTU_DATA_PATH;
	public static final String EXPRESSION_SC_PREFIX = "exsc";
	public static final String EXPRESSION_CAND_PREFIX = "ex"; //表情候选前缀
	public static final int EXPRESSION_CAND_PREFIX_LENGTH = 2;
	public static final int EXPRESSION_CAND_CONTENT_LENGTH = 4;
	public static final String DICT_NAME_IN_ASSET = "raw/";// assets中字典文件所在目录

	public static final String SYSTEM_PERSON_MODE_DICT_NAME = "sgim_usr_ndata.bin";
	public static final String SYSTEM_USER_DICT_NAME = "sgim_usr.bin";// 个人词库
	public static final String SYSTEM_USER_TR_DICT_NAME = "sgim_tr.bin";
	public static final String SYSTEM_USER_DICT_FOREIGN_NAME = "sgim_usr_od.bin";
	public static final String SYSTEM_USER_GRAM_DICT_NAME = "sgim_usrbg.bin";
	public static final String SYSTEM_USERBG = "sgim_usrbg.bin";
	public static final String SYSTEM_USER_BH_DICT_NAME = "sgim_bhusr.bin";
	public static final String SYSTEM_HOT_WORD_DICT_NAME = "sgim_ex.bin";
	public static final String SYSTEM_USER_SYSTEM_DICT_NAME = "sgim_usrs.bin";
	public static final String SYSTEM_USER_EN26_DICT_NAME = "sys_en_usr26.bin";
	public static final String SYSTEM_USER_EN9_DICT_NAME = "sys_en_usr9.bin";
	public static final String SYSTEM_USER_JPDATA = "sgim_usr_jpdata.bin";
	public static final String SYSTEM_USER_JPDATA_9KEY = "sgim_usr_jpdata_9key.bin";
	public static final String SYSTEM_USER_KEYCR_NAME = "sgim_keycr.bin";
	public static final String SYSTEM_USER_LEGEND_DIC = "sgim_usr_legend_dic.bin";
	public static final String SYSTEM_USER_POSCR_NAME = "sgim_poscr.bin";
	public static final String SYSTEM_USER_SINGLE_JP_DATA = "sgim_usr_single_jp_data.bin";
	public static String SYSTEM_USER_DICT_FOLDER;
	public static String System_Usr_Dict_Sdcard_Path;
	public static String System_Usr_Dict_Sdcard_Zip_File;
	public static String UUDS_FOLDER_FULL_PATH;// 存放UUDS的临时文件夹
	public static String BACKUP_DICT_ZIP_FILE; // 备份的zip文件的文件名
	public static String RESTORE_DICT_ZIP_FILE; // 恢复的zip文件的文件名
	public static String USER_SYMBOL_FREQUENCIES_FILE_NAME;
	public static String SMART_SEARCH_CONFIG_FILE_NAME;
	public static String SMART_SEARCH_CONFIG_CACHE;
	public static String SMART_SEARCH_ICON_CACHE;
	public static String SMART_SEARCH_HISTORY;
	public static final String SMART_SEARCH_CONFIG_SUBFIX = ".xml";
	public static final String HWDATA_TXT = "hwdata.txt";

	/**
	 * 自定义主题目录名
	 */
	public static final String CUSTOM_THEME_DIR_NAME = "sogou_custom";

	public static final String CUSTOM_THEME_TARGET = "/.theme/sogou_custom/res/";//CUSTOM_THEME_DIR_NAME+"/res/"
	public static String CUSTOM_THEME_PATH;
	public static String CUSTOM_THEME_KB_PATH;
	public static String CUSTOM_THEME_BT_PATH;

	/**
	 * 长按标志
	 */
	public static final int FLAG_LONG_PRESS = 0x80;

	// 默认主题的英文名
	public static final String THEME_DEFAULT_EN_NAME = "default";
	public static final String THEME_INTERNAL_NAME = "android_internal_";
	public static final String THEME_INFO_SPLITOR = ",";
	public static final String THEME_SHARE_PIC = "sogou_theme_share_pic.png";


	/**
	 * 平台相关文件
	 */
	public static String OPEN_PLATFORM_DATA_PATH;
	public static String OPEN_PLATFORM_DATA_XML_NAME;
	public static String OPEN_PLATFORM_DATA_USER_DATA_NAME;
	public static String SINGLE_THEME_INFO_XML_NAME;

	/**
	 * API level read at init through SystemPropertiesReflect, or 1 if that throws
	 * NumberFormatException. It stays 0 until the constructor runs, which matters because
	 * getScreenSizeInches tests it.
	 */
	public static int SDK_VERSION;

	public static final String THEME_ZIP_NAME = "theme_default.zip";
	public static final String RESTORE_DICT = "restore_dict.zip";
	public static final String BACKUP_DICT = "backup_dict.zip";
	public static final String HWDATA_GZ = "hwdata.gz";

	public static final String KEYMAP_ASSET_NAME = "keymap.zip";
	public static final String KEYMAP_DEFAULT_FILE = "keymap.ini";
	public static final String KEYMAP_CORRECT_FILE_NAME = "correct_conf.ini";
	public static final String PC_MEGE_DICT = "pc_dict.zip";
	public static final String VOICE_DICT = "voice_dict.zip";

	public static final String PC_THEME_TMP_NAME = "android_pc_theme";

	public static final String LIB_CODE_NAME = "sogouime";
	public static final String LIB_SPEEX_NAME = "speex_sogou";
	public static final String LIB_THEME_EXTRACT_NAME = "theme_extract";
	public static final String LIB_SKINPACKER_NAME = "skinpacker";
	public static final String LIB_HW_CORE = "HwSentenceRec";
	public static final String LIB_HW_COLOR_PEN = "HwColorPen";
	public static final String CHARSET_UTF_16 = "UTF-16";
	public static final String CHARSET_GB_2312 = "GB2312";
	public static final String SHU_SPLITOR = "|";

	public static final String SYSTEM_THEME_NAME = "sogou";
	public static final String SYSTEM_THEME_PACKAGE = "theme.sga";
	public static final String SYSTEM_THEME_PACKAGE_WALLPAPER = "theme_wallpaper.sga";
	public static final String SYSTEM_THEME_PACKAGE_PC = "theme_pc.sga";
	//主题路径
	public static String SYSTEM_THEME_PATH;
	public static String LEGACY_THEME_PATH;        // 传统主题机的存放路径
	public static String THEME_MANAGER_PATH;
	
	public static String THEME_BACKUP_PATH;                   // 主题备份路径
	public static String THEME_WIDGET_PATH;
	public static String THEME_WIDGET_XML_FILE;
	
	public static final String HOT_CELL_DICT_NAME = "hotcell_dict";
	
	//用于最热细胞词库
	public static final String HOT_CELL_DICT_NAME_TRAN  ="dict_tran.scel";
	
	public static String HOT_CELL_DICT_PATH;
	public static final String PRIVILEGE_DICT_NAME = "privilege_dict";
	
	
	// 增加设置项，时间达到才刷新,+ 大小变化的比例达到才刷新
	public static long REFRESH_PROGRESS_TIME_INTERVAL = 3000;//3s
	//大小变化的比例值,5%
	public static float REFRESH_PROGRESS_SIZE_RATE = 0.05F;
	
	// 临时文件的后缀名
	public static String TMP_FILE_EXTENSION_FOR_DOWNLOAD = ".sgdltmp";

	public static String NETNOTIFY_FILE_PATH;
	public static String NETNOTIFY_FILE_XML;
	public static String RECOMMEND_DATA_PATH;

	public static int CLOUD_WORD_FREQUENCY = 9999;
	public static int MAX_CANDIDATEWORD_SIZE = 2080;

	public static final String EMOJI_DEFAULT_NAME = "emoji_3";
	/**
	 * In Java source the backslash is escaped, so each prefix is two characters, a backslash then
	 * u or U, matching EMOJI_CAND_PREFIX_LENGTH. Four hex digits follow the lower-case form and
	 * eight follow the capital form.
	 */
	public static final String EMOJI_CAND_PREFIX_LOWER_U = "\\u";
	public static final String EMOJI_CAND_PREFIX_CAPITAL_U = "\\U";
	public static final int EMOJI_CAND_PREFIX_LENGTH = 2;
	public static final int EMOJI_LOWER_U_LENGTH = 4;
	public static final int EMOJI_CAPITAL_U_LENGTH = 8;
	/**
	 * Group 1 captures the literal backslash and u, and group 2 captures exactly four lower-case
	 * hex digits. A backslash, u, then 263a matches; with 263A it fails, because A is outside
	 * [a-f0-9].
	 */
	public static final String EMOJI_LOWER_U_REGEX = "(\\\\u)([a-f0-9]{4})";

	public static String PLATFORM_PHANTOM_RECOMMEND_APP_XML_NAME;

	public static String PLATFORM_PHANTOM_RECOMMEND_APP_ICON_PATH;//平台隐形推荐应用的图标存放的路径

	public static final String EXPRESSION_BASE_PACK_NAME = "base";
	public static final String EXPRESSION_RECENT_PACK_NAME = "recent";
	public static final String EXPRESSION_RECOMMEND_PACK_NAME = "recommend";
	public static final String EXPRESSION_QQ_RECOMMEND_PACK_NAME = "qqrecommend";
	public static final String EXPRESSION_SEARCH_PACK_NAME = "search";
	public static final String EXPRESSION_QQ_PACK_NAME = "qqexp";
	//虚拟豆对应的表情包名称
	public static final String EXPRESSION_VIRTUAL_RECO_PACK_NAME = "virtualreco";
	public static final String EXPRESSION_MTLL_PACK_NAME = "meituliaoliao";

	/* 表情包的后缀*/
	public static final String EXPRESSION_PACK_SUBFIX = ".sge";
	public static final String EXPRESSION_PACK_TEMP_SUBFIX = ".temp";
	public static final String NO_MEDIA_FILE_NAME = ".nomedia";

	/**
	 * NETWORK_TYPE_NONE is -1 so it cannot collide with the mobile (0) and Wi-Fi (1) codes.
	 */
	public static final int NETWORK_TYPE_NONE = -1;
	public static final int NETWORK_TYPE_MOBLILE = 0;
	public static final int NETWORK_TYPE_WIFI = 1;

	/**
	 * 即时通讯相关
	 */
	public static String INSTANT_MSG_PATH;
	public static String INSTANT_MSG_ICON_PATH;
	public static String INSTANT_MSG_WORDLIST_FILE_NAME;
	/**
	 * 用户行为持久化存储
	 */
	public static String APP_USE_INFO_RECORD;
	/**
	 * 主题图标缩放
	 */
	public static boolean THEME_RESIZE_ICON_ENABLE = false;
	public static float THEME_RESIZE_ICON_SCALE = 1f;
	public static String THEME_RECOMMEND_XML_NAME;
	public static String THEME_RANK_XML_NAME;
	public static String tHEME_SEARCH_KEYWORD_XML_NAME;
	public static String THEME_SEARCH_XML_NAME;
	public static String THEME_SORT_XML_NAME;
	public static String THEME_MAIN_XML_NAME;
	public static String THEME_RECOMMEND_CHECK_XML_NAME;
	/**
	 * 主题网络资源路径
	 */
	public static String THEME_NET_RES_PATH;
	public static String THEME_ADVERTISEMENT_XML_NAME;
	public static String THEME_ADVERTISEMENT_RES_PATH;
	public static String WALLPAPER_ENTRANCE_PATH;
	public static String WALLPAPER_THEME_CAPTURE_CACHE_PATH;
	public static String WALLPAPER_THEME_CAPTURE_CACHE_FILE_NAME;
	public static String WALLPAPER_THEME_CROP_CACHE_FILE_NAME;
	public static String WALLPAPER_THEME_PATH;
	public static String WALLPAPER_THEME_SCAN_PATH_SD;//sd卡扫描的路径
	public static String WALLPAPER_THEME_BG_MOTHER_NAME;
	public static final String WALLPAPER_THEME_PATH_SUBFIX = ".wallpaper";
	public static final int UPDATE_ALIVE_WITHIN_CLOCK = 6;
	public static String SOGOU_WALLPAPER_RES_PATH;
	public static String SOGOU_WALLPAPER_APK_NAME;
	public static String SOGOU_WALLPAPER_XML_FILE_NAME;
	public static final int SOGOU_WALLPAPER_PREVIEW_NUM = 3;

	/**
	 * 用户账号信息路径
	 */
	public static String ACCOUNT_PATH;
	public static String ACCOUNT_QQ_PATH;
	public static String ACCOUNT_BASE_INFO_FILE_NAME;
	public static String ACCOUNT_PERSONCENTER_BASE_DATA_FILE_NAME;
	public static String ACCOUNT_QQ_EXPRESSION_INFO_FILE_NAME;
	public static String ACCOUNT_QQ_EXPRESSION_INFO_TEMP_FILE_NAME;
	public static String ACCOUNT_USER_HISTORY;
	public static String ACCOUNT_SOGOU_PATH;
	public static String ACCOUNT_SINA_WEIBO_PATH;
	public static String ACCOUNT_HUA_WEI_PATH;
	public static String ACCOUNT_WEIXIN_PATH;
	public static String ACCOUNT_FACEBOOK_PATH;
	public static String ACCOUNT_LINE_PATH;

	public static String SKIN_MAIN_PAGE_TEMP_FILE_PATH  ;

	public static  String PROVINCE_LBSINFO_PATH ; // province.xml路径
	
	/*
	 * .theme文件夹路径/data/data/com.evrovan.zhuyininput/files/.theme/
	 */
	public static String SYSTEM_PATH;

	public static String CELL_DICT_SCAN_PATH_SD;//sd下的细胞词库文件夹的路径（用于扫描细胞词库zip文件）
	public static String USER_SYMBOLS_SCAN_PATH_SD;//sd下的词库扩展文件夹的路径（用于扫描词库扩展zip文件）
	public static String USER_SYMBOLS_TABLE_PATH_SD;
	public static final String SYMBOLS_TABLE_NAME = "symbols.xml";

	/**
	 * Screen metrics captured once in the constructor from the display metrics at that moment;
	 * DEVICE_SCREEN_SIZE comes from getScreenSizeInches.
	 */
	public static double DEVICE_SCREEN_SIZE;
	/**
	 * Shorter screen side in pixels from getFractionBase, e.g. 1080 on a 1080 by 1920 screen.
	 * getCurrentImeWidth returns it outside float mode.
	 */
	public static int FRACTION_BASE = 0;
	public static int FRACTION_VERTICAL_BASE = 0;//屏幕较长边的像素
	public static String SYSTEM_RESOLUTION; // 当前系统分辨率
	public static final String RESOLUTION_SEPRATOR = "x";
	/**
	 * Display density factor at init, e.g. 3.0 at 480 dpi. The constructor uses it to convert the
	 * float-mode dp sizes to pixels.
	 */
	public static float FRACTION_BASE_DENSITY;
	/**
	 * The scaled density, which also reflects the user's font-size setting.
	 */
	public static float FRACTION_SCALED_DENSITY;

	public static final String ASSETS_ROOT_DIR = "";
	public static final String EMOJI_EXPRESSION_IN_ASSETS = "emoji/";

	/*******************************FLoatMode*************************************/
	public static String FLOAT_MODE_RESOLUTION;
	public static int IMEFunctionBgColor;

	/**
	 * Pipe-separated model names, tested with String.contains(Build.MODEL), which is a substring
	 * search. A model name that is only a fragment of an entry, such as R80, is therefore treated
	 * as listed too.
	 */
	public static final String DEVICES_NOT_USE_TYPEFACE = "R801|R803|R805|R807|R801T|R803T|R805T|R807T";

	public static final int DEFAULT_POPUP_OFFSET_VERTICAL_CANDIDATEVIEWCONTAINER = 0;

	public static String FLOAT_MODE_CUSTOM_THEME_PATH;
	public static String FLOAT_MODE_THEME_PATH;
	public static String FLOAT_MODE_THEME_ZIP_FILE;
	public static int FLOAT_MODE_WIDTH ;
	public static int FLOAT_MODE_HEIGHT ;
	public static final String FLOAT_MODE_THEME_ZIP_NAME = "float_mode_theme_default.zip";
	public static boolean FLOAT_MODE_ENABLE;

	/**
	 * 入口推荐相关的储存路径
	 */
	public static String ENTRANCE_RECOMMEND_FILE_PATH;
	public static String ENTRANCE_RECOMMEND_FILE_NAME;

	public static final String INSTANT_MESSAGE_CANDS_PREFIX = "\\I";

	/**
	 * Offset added to each of red, green and blue in the dark matrices; -90 turns a channel value
	 * of 255 into 165.
	 */
	public static final int DARK_MODE_COLOR_BAIS = -90;
	/**
	 * Twenty values as four rows of five, in the layout Android's ColorMatrix uses. Each row
	 * scales red, green, blue and alpha and then adds an offset, so this matrix keeps alpha and
	 * darkens each color channel by 90.
	 */
	public static float[] DARK_COLOR_MATRIX = {
		1,0,0,0,DARK_MODE_COLOR_BAIS,
		0,1,0,0,DARK_MODE_COLOR_BAIS,
		0,0,1,0,DARK_MODE_COLOR_BAIS,
		0,0,0,1,0
	};
	/**
	 *壁纸皮肤相关
	 */
	public static int WALLPAPER_BRIGHTNESS_COLOR_BAIS = 0;
	/**
	 * Built at class load, while WALLPAPER_BRIGHTNESS_COLOR_BAIS is still 0, so it starts as the
	 * identity matrix. Changing the bias field alone does not update the array, which is why
	 * setWallpaperColorMatrix rebuilds it.
	 */
	public static float[] WALLPAPER_BRIGHTNESS_COLOR_MATRIX = {
		1,0,0,0,WALLPAPER_BRIGHTNESS_COLOR_BAIS,
		0,1,0,0,WALLPAPER_BRIGHTNESS_COLOR_BAIS,
		0,0,1,0,WALLPAPER_BRIGHTNESS_COLOR_BAIS,
		0,0,0,1,0
	};
	/**
	 * Adds the wallpaper and dark offsets for each color channel: with a brightness of 30, each
	 * channel shifts by 30 - 90 = -60.
	 */
	public static float[] WALLPAPER_BRIGHTNESS_DARK_COLOR_MATRIX = {
		1,0,0,0,WALLPAPER_BRIGHTNESS_COLOR_BAIS + DARK_MODE_COLOR_BAIS,
		0,1,0,0,WALLPAPER_BRIGHTNESS_COLOR_BAIS + DARK_MODE_COLOR_BAIS,
		0,0,1,0,WALLPAPER_BRIGHTNESS_COLOR_BAIS + DARK_MODE_COLOR_BAIS,
		0,0,0,1,0
	};
	/**
	 * Leaves colors unchanged and adds -150 to alpha, so a fully opaque 255 becomes 105.
	 */
	public static float [] TRANS_COLOR_MATRIX = {
		1,0,0,0,0,
		0,1,0,0,0,
		0,0,1,0,0,
		0,0,0,1,-150
	};
	/**
	 * Same alpha shift as TRANS_COLOR_MATRIX, with the dark-mode -90 added to each color channel.
	 */
	public static float [] TRANS_DARK_COLOR_MATRIX = {
		1,0,0,0,DARK_MODE_COLOR_BAIS,
		0,1,0,0,DARK_MODE_COLOR_BAIS,
		0,0,1,0,DARK_MODE_COLOR_BAIS,
		0,0,0,1,-150
	};
	/**
	 * Default wallpaper theme alpha; setWallpaperColorMatrix replaces it.
	 */
	public static int WALLPAPER_THEME_ALPHA = 205;
	public static int WALLPAPAER_SELECTED_KEYSTYLE = 0;
	public static String[] WALLPAPER_KEYSTYLE_LIST = {"wallpaper_style_1", "wallpaper_style_2", "wallpaper_style_3"};


	public static String SER_DATA_FILE_PATH;
	public static String SER_DATA_PY_FILE_NAME1;
	public static String SER_DATA_PY_FILE_NAME2;
	public static String SER_DATA_BH_FILE_NAME;

	public static String SOUND_BIN_PATH;
	public static String FLX_IMAGE_PATH;

	/**
	 * Creates the single Environment on the first call and returns the same object afterwards. It
	 * is synchronized so two threads cannot both run the constructor. Later calls ignore their
	 * context, so every static path and screen metric reflects the context and orientation of the
	 * first call.
	 */
	public static synchronized  Environment initInstance(Context context){
		if(instance == null){
			instance  = new Environment(context);
		}
		return instance;
	}

	private Environment(Context context) {
		// The external directory is read before any path below is built. If getPath throws, for
		// example on a null directory, the fixed /sdcard fallback is used instead.
		externalStorageDir = android.os.Environment.getExternalStorageDirectory();
		try{
			mExternalStoragePath = externalStorageDir.getPath();
		}catch (Exception e){
			mExternalStoragePath = "/sdcard";
		}
		
		// SD-card paths from here on are mExternalStoragePath plus a fixed suffix. For an external
		// path of /storage/emulated/0, this one becomes
		// /storage/emulated/0/sogouzy/native_crash.txt.
		mNativeCrashFullPath = mExternalStoragePath + "/sogouzy/native_crash.txt";

		SYSTEM_THEME_SCAN_PATH_SD = mExternalStoragePath + "/sogouzy/sga/";
		INSTALL_PACKAGE_PATH = mExternalStoragePath + "/sogouzy/source/";
		PATCH_FILE_PATH = mExternalStoragePath + "/sogouzy/patch/";
		//二维码扫描目录，以及生成二维码主题的默认目录
		SYSTEM_DIMCODE_SCAN_PATH_SD = mExternalStoragePath + "/sogouzy/sga/dimcode/";
		//将扫描的二维码，下载主题文件的默认目录
		SYSTEM_DIMCODE_DOWNLOAD_PATH_SD = mExternalStoragePath + "/sogouzy/sga/download/";
		//合成主题的默认目录
		SYSTEM_MERGE_DIMCODE_SCAN_PATH_SD = mExternalStoragePath + "/sogouzy/sga/.mergetheme/";
		//用于扫描主题包预览图
		SYSTEM_THEME_PREVIEW_SCAN_PATH_SD = mExternalStoragePath + "/sogouzy/sga/.themePreview/";
		SYSTEM_NETNOTIFY_FILE_PATH = mExternalStoragePath + "/sogouzy/nnf/";
		SYSTEM_THEME_SCAN_PATH_SD_TMP = mExternalStoragePath + "/sogouzy/sga/tmp/";
		//uc浏览器下载的文件存放路径
		SYSTEM_THEME_SCAN_PATH_SD_UCDOWNLOADS = mExternalStoragePath + "/UCDownloads/";
		SYSTEM_THEME_SCAN_PATH_SD_DOWNLOAD = mExternalStoragePath + "/download/";
		USER_SYMBOLS_SCAN_PATH_SD = mExternalStoragePath + "/sogouzy/symbols/";
		CELL_DICT_SCAN_PATH_SD = mExternalStoragePath + "/sogouzy/scel/";
		KEYMAP_FILE_PATH_SD = mExternalStoragePath + "/sogouzy/keymap/";
		// Built from USER_SYMBOLS_SCAN_PATH_SD, so it must stay after that assignment.
		USER_SYMBOLS_TABLE_PATH_SD = USER_SYMBOLS_SCAN_PATH_SD + SYMBOLS_TABLE_NAME;
		// These metric calls are ordered on purpose. FRACTION_BASE_DENSITY must be set before the
		// float-mode sizes further down. SDK_VERSION must be set before getScreenSizeInches, which
		// reads it to decide whether to consult densityDpi.
		SYSTEM_RESOLUTION = getResolution(context);
		FRACTION_BASE = getFractionBase(context);
		FRACTION_VERTICAL_BASE = getLongerPixelSize(context);
		FRACTION_BASE_DENSITY = getFractionBaseDensity(context);
		FRACTION_SCALED_DENSITY = getScaledDensity(context);
		SDK_VERSION = readSdkVersion();
		DEVICE_SCREEN_SIZE = getScreenSizeInches(context);
		LARGE_SCREEN_MODE_ENABLE = isLargeScreen(context);
		// Large-screen mode takes precedence: when it is on, LARGE_SCRENN_PHONE is forced to false
		// without calling isWideScreen.
		LARGE_SCRENN_PHONE = LARGE_SCREEN_MODE_ENABLE == true ? false : isWideScreen(context);
		
		USE_TYPE_FACE = DEVICES_NOT_USE_TYPEFACE.contains(Build.MODEL) ? false : true;

		// FILES_DIR must be set before every internal path below, since they all start with it.
		try{
			FILES_DIR = context.getFilesDir().getAbsolutePath();
		}catch (Exception e){
			FILES_DIR = "/data/data/com.evrovan.zhuyininput/files/";
		}
		
		// Theme folders live under FILES_DIR/.theme/. The built-in, custom and float-mode themes
		// each get their own subfolder there.
		SYSTEM_PATH = FILES_DIR + "/.theme/";
		SHORTCUT_PHRASES_FILE_PATH = FILES_DIR + "/shortcutphrases/";
		SYSTEM_THEME_PATH = FILES_DIR + "/.theme/sogou/";
		CUSTOM_THEME_PATH = FILES_DIR + "/.theme/sogou_custom/";
		CUSTOM_THEME_KB_PATH = CUSTOM_THEME_PATH + "kb/";
		CUSTOM_THEME_BT_PATH = CUSTOM_THEME_PATH + "bt/";
		SYSTEM_THEME_SCAN_PATH_PHONE = FILES_DIR + "/download/";
		LEGACY_THEME_PATH = FILES_DIR + "/theme/";
		THEME_MANAGER_PATH = FILES_DIR + "/themes/";
		VOICE_RAW_PATH = FILES_DIR+ "/voice/";
		CELL_DICT_PATH = FILES_DIR+  "/cell/";
		VOICE_OFFLINE_WAV_FILE_PATH = mExternalStoragePath + "/sogouzy/voice/offline/";
		VOICE_RECOGNIZER_DEBUG_PATH= mExternalStoragePath + "/sogouzy/voice/";
		VOICE_QQ_PCM_FILE_PATH = mExternalStoragePath + "/sogouzy/voice/qq/";
		MMS_PART_PATH = mExternalStoragePath + "/sogouzy/mms_part/";
		AUDIO_STORE_PATH= mExternalStoragePath + "/sogouzy/audio/";
		IMAGE_STORE_PATH= mExternalStoragePath + "/sogouzy/.image/";
		IMAGE_SHARE_STORE_PATH= mExternalStoragePath + "/sogouzy/.image/share/";
		MULTIMEDIA_XML_PATH = FILES_DIR + "/multimedia/";
		FILE_DOWNLOAD_PATH = mExternalStoragePath + "/sogouzy/download/";
		THEME_BACKUP_PATH = SYSTEM_PATH + "/package/";
		MESSAGE_FILE_PATH = FILES_DIR + "/messagetmp.xml";
		RECOMMEND_TEMP_FILE_PATH = FILES_DIR + "/recommendtmp.xml";
		SKIN_MAIN_PAGE_TEMP_FILE_PATH = FILES_DIR + "/skinmainpagetmp.xml";
		CELL_RECO_MESSAGE_FILE_PATH = FILES_DIR + "/cellrecomessagetmp.json";
		CELL_CATE_MESSAGE_FILE_PATH = FILES_DIR + "/cellcatemessagetmp.json";
		CELL_PRO_MESSAGE_FILE_PATH = FILES_DIR + "/cellpromessagetmp.json";
		CELL_CATE_LIST_MESSAGE_FILE_PATH = FILES_DIR + "/cellcatelistmessagetmp.json";
		CELL_SEARCH_MESSAGE_FILE_PATH = FILES_DIR + "/cellsearchmessagetmp.json";
		// Both upgrade files depend on INSTALL_PACKAGE_PATH and PATCH_FILE_PATH, which are
		// assigned earlier in the constructor.
		APK_FILE_PATH = INSTALL_PACKAGE_PATH + "SogouIME_ZY.apk";
		APK_PATCH_FILE_PATH = PATCH_FILE_PATH + "SogouIME_ZY.xdelta";
		OLD_APK_FILE_PATH = INSTALL_PACKAGE_PATH + "SogouIME-old.apk";
		// Ends with a separator and is reused for the extracted library paths, the dualistic
		// dictionary and SER_DATA_FILE_PATH, all of which are assigned after it.
		CELL_BIN_PATH = FILES_DIR + "/.dict/";
		KEYMAP_FILE_PATH = FILES_DIR + "/keymap/";
		KEYMAP_DEFAULT_FILE_PATH = KEYMAP_FILE_PATH + KEYMAP_DEFAULT_FILE;
		NAMEMAP_FILE_PATH = FILES_DIR + "/.map";
		SYSTEM_USER_DICT_FOLDER = FILES_DIR + "/dict/";
		UUDS_FOLDER_FULL_PATH = SYSTEM_USER_DICT_FOLDER + "uudstmp/";
		// Zip paths in the files root: PC_MEGE_DICT gives FILES_DIR/pc_dict.zip, and the backup
		// and restore zips follow the same pattern.
		PC_DICT_ZIP_FILE = FILES_DIR + "/" + PC_MEGE_DICT;
		BACKUP_DICT_ZIP_FILE = FILES_DIR + "/"
				+ BACKUP_DICT;
		RESTORE_DICT_ZIP_FILE = FILES_DIR + "/"
				+ RESTORE_DICT;
		THEME_WIDGET_PATH = FILES_DIR + "/themewidget/";
		// Only a bare file name, the same messagetmp.xml as RECEIVE_XML_NAME; the folder comes
		// from THEME_WIDGET_PATH.
		THEME_WIDGET_XML_FILE = RECEIVE_XML_NAME;

		VOICE_ZIP_FILE = FILES_DIR + "/voice/" + VOICE_DICT; 
		VOICE_TXT_FILE = FILES_DIR + "/voice/"
				+ VOICE_TXT; // voice_txt.txt
		// Extracted library paths sit directly in CELL_BIN_PATH. clearTempLibFiles later deletes
		// the speex and theme_extract ones.
		SPEEX_LIB_PATH = CELL_BIN_PATH + LIB_SPEEX_NAME;
		THEME_EXTRACT_LIB_PATH = CELL_BIN_PATH
				+ LIB_THEME_EXTRACT_NAME;
		SKINPACKER_LIB_PATH = CELL_BIN_PATH + LIB_SKINPACKER_NAME;

		USERINPUT_UPLOAD_FILE = FILES_DIR + "/"
				+ "improve/";
		DIMPRODUCT_UPLOAD_FILE = FILES_DIR + "/"
				+ "qrproduct/";
		HW_DATA_UPLOAD_FILE = FILES_DIR + "/"
				+ "hwdata/";

		DUALISTIC_DICT_XML_PATH = FILES_DIR + "/dualisticdict/";
		DUALISTIC_DICT_XML_FILE = "dualisticdict.xml";
		DUALISTIC_DICT_FILE_PATH = CELL_BIN_PATH;
		DUALISTIC_DICT_FILE = DUALISTIC_DICT_FILE_PATH + DUALISTIC_DICT_NAME;
		//下发的主题推荐主界面xml的名字
		THEME_RECOMMEND_XML_NAME = "theme_recommend.xml";
		THEME_MAIN_XML_NAME = "theme_main.xml";
		THEME_RECOMMEND_CHECK_XML_NAME = "theme_recommend_check.xml";
		THEME_SORT_XML_NAME = "theme_sort.xml";
		THEME_SEARCH_XML_NAME = "theme_search.xml";
		THEME_RANK_XML_NAME = "theme_rank.xml";
		tHEME_SEARCH_KEYWORD_XML_NAME = "theme_search_keyword.xml";
		//下发的主题广告相关xml的名字
		THEME_ADVERTISEMENT_XML_NAME = "theme_advertisement.xml";
		HOTDICT_CACHED_PATH = FILES_DIR + "/hotdict/";
		HOTDICT_XML_NAME = "hotdict.xml";
		//应用推荐相关
		APP_RECOMMEND_CACHE_PATH = FILES_DIR + "/recommend/";
		APP_RECOMMEND_XML_NAME = "app_recommend.xml";
		APP_RECOMMEND_UPDATE_XML_NAME = "app_update.xml";
		APP_RECOMMEND_ADVERTISEMENT_PATH = APP_RECOMMEND_CACHE_PATH + "advertisement/";
		APP_RECOMMEND_ICON_PATH = mExternalStoragePath + "/sogouzy/recommend/.iconcache/";
		APP_RECOMMEND_APK_FILE_PATH = mExternalStoragePath + "/sogouzy/recommend/apkcache/";
		RECOMMEND_DATA_PATH = FILES_DIR + "/recommend_data.xml";
		NETNOTIFY_FILE_PATH = FILES_DIR + "/netnotify";
		NETNOTIFY_FILE_XML = NETNOTIFY_FILE_PATH + "/netnotify.xml";
		//平台相关
		OPEN_PLATFORM_DATA_PATH = FILES_DIR + "/open_platform/";
		OPEN_PLATFORM_DATA_XML_NAME = "open_platform.xml";
		OPEN_PLATFORM_DATA_USER_DATA_NAME = "open_platform_user.xml";
		PLATFORM_CACHED_PATH = FILES_DIR + "/platform/";
		PLATFORM_APP_XML_NAME = "platform_app.xml";
		PLATFORM_INTERNAL_APP_XML_NAME = "platform_internal_app.xml";
		PLATFORM_PHANTOM_RECOMMEND_APP_XML_NAME = "platform_pr_app.xml";
		//图标缓存路径
		PLATFORM_APP_ICON_PATH = PLATFORM_CACHED_PATH + "iconcache/";
		PLATFORM_PHANTOM_RECOMMEND_APP_ICON_PATH = PLATFORM_CACHED_PATH +"phantom/";
		// APK文件, IMG文件的缓存路径
		PLATFORM_APK_CAHED_PATH = mExternalStoragePath + "/Android/data/com.evrovan.inputmethod.sogou/files/platform/apkcache/";
		PLATFORM_APP_DETAIL_IMAGES_PATH = mExternalStoragePath + "/Android/data/com.evrovan.inputmethod.sogou/files/platform/imgcache/";
		PLATFORM_ADVERTISEMENT_PATH = PLATFORM_CACHED_PATH + "advertisement/";
		// url插件
		PLATFORM_URL_PLUGIN_PATH = PLATFORM_CACHED_PATH + "urlplugin/";
		PLATFORM_URL_PLUGIN_INFO_XML_NAME = "info.xml";
		PLATFORM_URL_PLUGIN_LOGO_NAME = "logo.png";
		// dimcode
		DIMCODE_URL_MESSAGE_XML_PATH = FILES_DIR + "/dimcode/";
		DIMCODE_URL_MESSAGE_XML_NAME = DIMCODE_URL_MESSAGE_XML_PATH +"url_message.xml";
		DIMCODE_THEME_PREVIEW_IMAGE = DIMCODE_URL_MESSAGE_XML_PATH +"temp_preview.qr";
		DIMCODE_APK_FILE_PATH = mExternalStoragePath + "/sogouzy/qrcode/download/";
		
		// 表情路径
		EXPRESSION_CACHED_PATH = mExternalStoragePath + "/sogouzy/expression/";
		EXPRESSION_CACHED_HIDED_PATH = mExternalStoragePath + "/sogouzy/.expression/";
		EXPRESSION_INTERNAL_CACHED_PATH = mExternalStoragePath + "/sogouzy/.internalexpression/";
		EXPRESSION_SDCARD_CACHED_PATH = mExternalStoragePath + "/Android/data/com.evrovan.inputmethod.sogou/files/expression/";
		EXPRESSION_INFO_XML_NAME = "info.xml";
		EXPRESSION_CACHE_IMAGE_NAME = "cache.png";
		
		EXPRESSION_REPO_CACHED_PATH = EXPRESSION_SDCARD_CACHED_PATH + "expressionrepo/";
		// 表情仓库图标路径
		EXPRESSION_REPO_ICON_PATH = EXPRESSION_REPO_CACHED_PATH + "icons/";
		// 表情预览图路径
		EXPRESSION_PREVIEW_PATH = EXPRESSION_REPO_CACHED_PATH + "previews/";
		// 表情仓库列表
		EXPRESSION_REPO_XML_NAME = "expression_repo_list.xml";
		// 细胞联想json名称
		CELL_RECO_JSON_NAME = "cell_reco_json_name.json";
		// 表情仓库推荐列表
		EXPRESSION_RECOMMEND_XML_NAME = "expression_recommend.xml";
		// 表情仓库专题推荐列表
		EXPRESSION_SPECIALTY_XML_NAME = "expression_specialty.xml";
		// 表情仓库详情列表
		EXPRESSION_DETAIL_XML_NAME = "expression_detail.xml";
		EXPRESSION_AUTHOR_XML_NAME = "expression_author.xml";
		// 在线皮肤预览下载相关数据
		SINGLE_THEME_INFO_XML_NAME = "web_theme_info.xml";
		// 表情包存放路径
		EXPRESSION_PACK_CACHED_PATH = EXPRESSION_REPO_CACHED_PATH + "packages/";
		EXPRESSION_REPO_AD_PATH = EXPRESSION_REPO_CACHED_PATH + "adimage/";
		EXPRESSION_SEARCH_RESULT_CACHE_PATH = EXPRESSION_SDCARD_CACHED_PATH
				+ "expressionsearch/";
		EXPRESSION_SEARCH_RESULT_DATA_PATH = mExternalStoragePath + "/sogouzy/expsearch/";
		// 表情仓库搜索列表
		EXPRESSION_SEARCH_RESULT_XML_NAME = "search_result.xml";
		// 表情相关相关的数据路径
		EXPRESSION_DATA_CACHED_PATH = FILES_DIR + "/expression/";
		// 搜索关键词xml名字
		EXPRESSION_SEARCH_KEYWORD_XML_NAME = "search_keyword.xml";
		EXPRESSION_PIC_RECENT_XML_PATH = EXPRESSION_DATA_CACHED_PATH + "" +
				"recent_pic.xml";
		EXPRESSION_EMOJI_RECENT_XML_PATH = EXPRESSION_DATA_CACHED_PATH + "" +
				"recent_emoji.xml";
		EXPRESSION_SYMBOL_RECENT_XML_PATH = EXPRESSION_DATA_CACHED_PATH + "" +
				"recent_symbol.xml";
		EXPRESSION_SEARCH_XML_PATH = EXPRESSION_DATA_CACHED_PATH + "" +
				"search.xml";
		
		// 导入QQ表情文件, qqexp
		EXPRESSION_QQ_PACKAGE_ICON_PATH = mExternalStoragePath + "/sogouzy/.qqexpicon/";
		EXPRESSION_QQ_PACKAGE_PATH = mExternalStoragePath + "/sogouzy/.qqexpression/";


		EXPRESSION_REPO_POP_XML_NAME = "repo_pop.xml";
		EXPRESSION_PACKAGE_AD_INFO_NAME = "pkg_ad_info.xml";
		EXPRESSION_DICT_FILE_NAME = "expdict";
		//虚拟豆，用户行为下载的表情文件
		EXPRESSION_VIRTUAL_RECO_PATH = EXPRESSION_DATA_CACHED_PATH + "virtualReco/";
		//虚拟豆表情包对应的图片资源
		EXPRESSION_VIRTUAL_RECO_ICON_PATH = EXPRESSION_VIRTUAL_RECO_PATH + "icons/";
		//虚拟豆表情包xml
		EXPRESSION_VIRTUAL_RECO_XML_NAME = "virtual_reco.xml";
		//虚拟豆下载的历史记录
		EXPRESSION_VIRTUAL_DOWNLOAD_HISTORY = "virtual_download_history.json";
		EXPRESSION_SYMBOL_XML_NAME = "exp_symbol.xml";
		EXPRESSION_SYMBOL_HOT_XML_NAME = "exp_symbol_hot.xml";
		EXPRESSION_SYMBOL_PATH = EXPRESSION_DATA_CACHED_PATH + "symbol/";
		EXPRESSION_PIC_HOT_XML_NAME = "hot_pic.xml";
		EXPRESSION_PIC_HOT_FOR_DICT_XML_NAME = "hot_pic_dict.xml";
		EXPRESSION_PIC_HOT_DATA_PATH = mExternalStoragePath + "/sogouzy/.hotexp/";
		EXPRESSION_QUTU_DATA_PATH = mExternalStoragePath + "/sogouzy/.expqutu/";

		THEME_ZIP_FILE = SYSTEM_PATH + "/" + THEME_ZIP_NAME;
		HOT_CELL_DICT_PATH = FILES_DIR + "/hotcell/";

		//壁纸皮肤相关
		WALLPAPER_THEME_PATH = FILES_DIR + "/wallpaper/";
		WALLPAPER_THEME_BG_MOTHER_NAME = "wallpaper_bg_mother";
		WALLPAPER_ENTRANCE_PATH = "wallpaper_theme_entrance";
		WALLPAPER_THEME_CAPTURE_CACHE_PATH = mExternalStoragePath + "/Android/data/com.evrovan.inputmethod.sogou/files/wallpaper/";
		WALLPAPER_THEME_CAPTURE_CACHE_FILE_NAME = "captureTmp";
		WALLPAPER_THEME_CROP_CACHE_FILE_NAME= "cropTmp";
		SOGOU_WALLPAPER_RES_PATH = mExternalStoragePath + "/Android/data/com.evrovan.inputmethod.sogou/files/sogou_wallpaper/";
		SOGOU_WALLPAPER_APK_NAME = "sogou_wallpaper.apk";
		SOGOU_WALLPAPER_XML_FILE_NAME = "/sogou_wallpaper_list.xml";

		//用户账号信息路径
		ACCOUNT_PATH = FILES_DIR + "/account/";
		ACCOUNT_QQ_PATH = ACCOUNT_PATH + "mobileQQ/";
		ACCOUNT_BASE_INFO_FILE_NAME = "baseinfo";
		ACCOUNT_PERSONCENTER_BASE_DATA_FILE_NAME = "personcenterbasedata";
		ACCOUNT_QQ_EXPRESSION_INFO_FILE_NAME = "explist";
		ACCOUNT_QQ_EXPRESSION_INFO_TEMP_FILE_NAME = "explistTemp";
		ACCOUNT_USER_HISTORY = "userhistory";
		//各平台账号数据本地缓存
		ACCOUNT_SOGOU_PATH = ACCOUNT_PATH + "sogou/";
		ACCOUNT_SINA_WEIBO_PATH = ACCOUNT_PATH + "sinaweibo/";
		ACCOUNT_HUA_WEI_PATH = ACCOUNT_PATH + "huawei/";
		ACCOUNT_WEIXIN_PATH = ACCOUNT_PATH + "weixin/";
		ACCOUNT_FACEBOOK_PATH = ACCOUNT_PATH +"facebook/";
		ACCOUNT_LINE_PATH = ACCOUNT_PATH +"line/";
		
		//用户行为持久化存储
		APP_USE_INFO_RECORD = "app_useinfo_record";

		THEME_TMP_UNPACK_PATH = mExternalStoragePath + "/sogouzy/sga/unPackThemeTmp/";
		THEME_SQUARE_WIDTH_PX = (int) (context.getResources().getDisplayMetrics().density * 90);
		


		PROVINCE_LBSINFO_PATH = FILES_DIR + "/province.xml";
		TEMP_FILE_PATH = FILES_DIR + "/common/";
		// Same folder as FILE_DOWNLOAD_PATH.
		DOWNLOAD_PATH = mExternalStoragePath + "/sogouzy/download/";
		SMART_SEARCH_CONFIG_FILE_NAME = "ssconfig";
		SMART_SEARCH_CONFIG_CACHE = FILES_DIR + "/smart_search_config/";
		SMART_SEARCH_ICON_CACHE = FILES_DIR + "/smart_search_icon/";
		SMART_SEARCH_HISTORY = FILES_DIR + "/ss.his";
		USER_SYMBOL_FREQUENCIES_FILE_NAME = FILES_DIR + "/s_frequencies.rec";

		// Float mode is 360 by 640 dp; at a density of 3.0 that is 1080 by 1920 pixels, truncated
		// by the cast.
		FLOAT_MODE_HEIGHT = (int) (640 * FRACTION_BASE_DENSITY);
		FLOAT_MODE_WIDTH = (int) (360 * FRACTION_BASE_DENSITY);

		// Must follow the two lines above, because getFloatModeResolution only formats
		// FLOAT_MODE_WIDTH and FLOAT_MODE_HEIGHT; at a density of 3.0 it gives "1080x1920".
		FLOAT_MODE_RESOLUTION = getFloatModeResolution(context);
		FLOAT_MODE_THEME_PATH = FILES_DIR + "/.theme/sogou_float_mode/";
		FLOAT_MODE_CUSTOM_THEME_PATH = FILES_DIR + "/.theme/sogou_custom_float_mode/";
		FLOAT_MODE_THEME_ZIP_FILE = SYSTEM_PATH
				+ "/" + FLOAT_MODE_THEME_ZIP_NAME;
		// Float mode is enabled exactly when large-screen mode is.
		FLOAT_MODE_ENABLE = LARGE_SCREEN_MODE_ENABLE;
		// 即时聊天相关
		INSTANT_MSG_PATH = FILES_DIR + "/instant_msg/";
		INSTANT_MSG_ICON_PATH = "icon/";
		INSTANT_MSG_WORDLIST_FILE_NAME = "wordlist";
		THEME_NET_RES_PATH = mExternalStoragePath + "/sogouzy/sga/.theme_net/";
		THEME_ADVERTISEMENT_RES_PATH = mExternalStoragePath + "/Android/data/com.evrovan.inputmethod.sogou/files/sga/.theme_net/";
		WALLPAPER_THEME_SCAN_PATH_SD = mExternalStoragePath + "/sogouzy/sga/wallpaper/";

		ENTRANCE_RECOMMEND_FILE_PATH = FILES_DIR + "/entrance/";
		ENTRANCE_RECOMMEND_FILE_NAME = "entrance_recommend.xml";

		SER_DATA_FILE_PATH = CELL_BIN_PATH;
		SER_DATA_PY_FILE_NAME1 = "sgim_bigram_serdata.bin";
		SER_DATA_PY_FILE_NAME2 = "sgim_sys_serdata.bin";
		SER_DATA_BH_FILE_NAME = "sgim_bh_serdata.bin";

		SOUND_BIN_PATH = FILES_DIR+"/sound/";
		
		FLX_IMAGE_PATH = mExternalStoragePath + "/sogouzy/flx/";
		
		// Seeds the shared function background color from settings; setFunctionBgColor can change
		// it afterwards.
		IMEFunctionBgColor = SettingManager.getInstance(context).getImeFunctionBgColor();
		
		// Runs after every field above is set and before startup initialization, so the hook can
		// read any path or metric.
		onInitHook(context);

		// StartupInitializer runs before the temp-library cleanup. clearTempLibFiles relies on
		// CELL_BIN_PATH and FILES_DIR, both of which are already set.
		StartupInitializer.init(context);
		clearTempLibFiles(context);
	}

	/**
	 * Returns the installed source path of the fixed package, but only when SettingManager reports
	 * a version update; otherwise it returns null. On the update path it also hashes that file
	 * into OLDAPKMD5. Without an update it only clears OLDAPKMD5 to a real null.
	 */
	public  static  String refreshOldApkMd5(Context context){
		// 版本更新后才计算旧版apk的md5，返回旧版apk的路径
		String oldapkpath = null;

		boolean isversionupdate = SettingManager.getInstance(context).isVersionUpdated();
		if(!isversionupdate){
			OLDAPKMD5 = null;
		}else {
			try {
				oldapkpath = context.getPackageManager().getApplicationInfo("com.evrovan.zhuyininput", 0).sourceDir;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			File oldapkfile = new File(oldapkpath);
			if (oldapkfile.exists()) {
				try {
					OLDAPKMD5 = CoreString.getFileMD5(oldapkfile);
				} catch (IOException e) {
					OLDAPKMD5 = "null";
				} catch (NoSuchAlgorithmException e) {
					OLDAPKMD5 = "null";
				}
			} else {
				OLDAPKMD5 = "null";
			}
		}
		return  oldapkpath;
	}
	/**
	 * 清除临时解压库文件
	 * @param context
	 */
	public void clearTempLibFiles(Context context){
		// When SettingManager says so, deletes the extracted speex and theme_extract libraries
		// under CELL_BIN_PATH and two help pages from FILES_DIR. The constructor calls it only
		// after those paths are set.
		if (SettingManager.getInstance(context).shouldClearTempLibFiles()){
			FileOperator.deleteFile(new File(SPEEX_LIB_PATH));
			FileOperator.deleteFile(new File(THEME_EXTRACT_LIB_PATH));
			FileOperator.deleteFile(new File(FILES_DIR + "/sogouhelp.htm"));
			FileOperator.deleteFile(new File(FILES_DIR + "/QuestionAnswer.html"));
			
		}
	}
	
	/**
	 * Empty. The constructor calls it once, after all paths and metrics are set.
	 */
	public void onInitHook(Context context){
		
	}

	/**
	 * Fields are not zero-padded: 14:05:09.123 gives " System Time is : 14H 5M 9S 123ms", with a
	 * leading space.
	 */
	public static String getSystemTimeString() {
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		int millisecond = cal.get(Calendar.MILLISECOND);
		return " System Time is : " + hour + "H " + minute + "M " + second
				+ "S " + millisecond + "ms";
	}

	/**
	 * 获取当前手机屏幕的分辨率
	 * @param context
	 * @return	分辨率
	 */
	public static String getResolution(Context context) {
		// Always writes the portrait order, width by height. In landscape the metrics are swapped
		// back, so a 1080 by 1920 screen yields "1080x1920" in either orientation. Any orientation
		// value other than landscape takes the portrait branch.
		String value = "";
		Configuration config = context.getResources().getConfiguration();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			value += Integer.toString(metrics.heightPixels);
			value += RESOLUTION_SEPRATOR;
			value += Integer.toString(metrics.widthPixels);
		} else {
			value += Integer.toString(metrics.widthPixels);
			value += RESOLUTION_SEPRATOR;
			value += Integer.toString(metrics.heightPixels);
		}
		return value;
	}
	
	/**
	 * 获取当前手机屏幕的基准值（宽高中较小的值）
	 * 
	 * @param context
	 * @return 
	 */
	public static int getFractionBase(Context context){
		int height = context.getResources().getDisplayMetrics().heightPixels;
		int width =  context.getResources().getDisplayMetrics().widthPixels;
		// On a tie both sides are equal, so either is returned; a 1080 by 1920 screen gives 1080.
		int size = height <= width ? height : width;
		return size;
	}

	/**
	 * 获取宽高中更大的那个值
	 * @param context
	 * @return
     */
	public static int getLongerPixelSize(Context context){
		int height = context.getResources().getDisplayMetrics().heightPixels;
		int width =  context.getResources().getDisplayMetrics().widthPixels;
		// A 1080 by 1920 screen gives 1920 in either orientation.
		int size = height >= width ? height : width;
		return size;
	}

	public static float getFractionBaseDensity(Context context) {
		// A density factor, not dpi: 1.0 at 160 dpi, 3.0 at 480 dpi.
		float density = context.getResources().getDisplayMetrics().density;
		return density;
	}

	/**
	 * 获取scaledDensity
	 * @param context
	 * @return
     */

	private static float getScaledDensity(Context context){
		// Like density, but also scaled by the user's font-size setting.
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return scaledDensity;
	}

	/**
	 * @param context
	 * @return screen size in inches
	 */
	public static float getScreenDiagonalInches(Context context) {
		// If an exception occurs, diagonal keeps its last value; that is 0 when the failure comes
		// before the square root.
		double x = 0, y = 0, diagonal=0;
		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Physical width and height in inches come from pixels divided by the per-axis dpi.
			// 1080 px at 400 xdpi is 2.7 in and 1920 px at 400 ydpi is 4.8 in, giving a diagonal
			// of about 5.507.
			x = Math.pow(dm.widthPixels / dm.xdpi, 2);
			y = Math.pow(dm.heightPixels / dm.ydpi, 2);

			// diagonal in inches
			diagonal = Math.sqrt(x + y);

			// Rounds to one decimal by going through text, so 5.507 becomes "5.5". DecimalFormat
			// uses the default locale. Where that locale writes a comma, Double.valueOf throws,
			// the catch swallows it, and the unrounded diagonal is returned.
			DecimalFormat df = new DecimalFormat("#.0");
			String td = df.format(diagonal);
			diagonal = Double.valueOf(td);
		} catch (Exception e) {	}
		return (float)diagonal;
	}
	
	private static int readSdkVersion() {
		// Defaults to 1 when SystemPropertiesReflect throws NumberFormatException; any other
		// exception propagates to the caller.
		int version = 1;
		try {
			version = SystemPropertiesReflect.getSdkVersion();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * 检测当前设备的网络是否已连接，不区分类型。
	 *
	 * @param context
	 *            应用程序上下文对象
	 * @return boolean 已连接返回true，否则返回false。
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context or a missing ConnectivityManager returns false before any query is made.
		if (context == null)
			return false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;

		boolean flag = false;
		// getAllNetworkInfo 可能抛出异常，用 try-catch 包起来
		try {
			// Scans every network, not only the active one, and stops at the first in CONNECTED
			// state. A null array, or an exception from the call, leaves the result false.
			NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
			if (networkInfos != null) {
				for (int i = 0; i < networkInfos.length; i++) {
					if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
						flag = true;
						break;
					}
				}
			}
		} catch (Exception ignore) {
		}

		return flag;
	}
	
	/**
	 * 判断当前网络是否为wifi网络
	 * @param context 上下文环境
	 * @return true表示是 false表示不是或者未连接
	 */
	public static boolean isWifiConnected(Context context){
		if (context == null){
			return false;
		}else{
			// Looks only at the active network: true requires it to be CONNECTED and of TYPE_WIFI,
			// so a connected mobile link returns false. A missing service, no active network, or
			// an exception during the lookup also returns false.
			ConnectivityManager cm = null;
			NetworkInfo info = null;
			try{
				cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm == null){
					return false;
				}
				// 当前是否连接网络
				info = cm.getActiveNetworkInfo();
			}catch (Exception ignore){
				// 防止某些手机上权限不够， crash
				return false;
			}
			if (info == null){
				// 当前未连接网络
				return false;
			}else{
				// 当前连接了网络 判断网络状态
				if ((NetworkInfo.State.CONNECTED.equals(info.getState())) && (info.getType() == ConnectivityManager.TYPE_WIFI)){
					return true;
				}else{
					return false;
				}
			}
		}
	}

	/**
	 * 判断当前是否为移动网络
	 * @param context
	 * @return
     */
	public static boolean isMobileConnected(Context context){
		if (context == null){
			return false;
		}else{
			// Same check as isWifiConnected, but for TYPE_MOBILE; both return false when there is
			// no active network.
			ConnectivityManager cm = null;
			NetworkInfo info = null;
			try{
				cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm == null){
					return false;
				}
				// 当前是否连接网络
				info = cm.getActiveNetworkInfo();
			}catch (Exception ignore){
				// 防止某些手机上权限不够， crash
				return false;
			}
			if (info == null){
				// 当前未连接网络
				return false;
			}else{
				// 当前连接了网络 判断网络状态
				if ((NetworkInfo.State.CONNECTED.equals(info.getState())) && (info.getType() == ConnectivityManager.TYPE_MOBILE)){
					return true;
				}else{
					return false;
				}
			}
		}
	}
	
	/**
	 * 判断当前网络是否可用，要求连通
	 * 
	 * @return
	 */
	public static boolean pingHost(String targetHostName) {
		boolean b = false;
		// Starts at 1, so failing to start ping or being interrupted counts as unreachable. Only
		// exit code 0 from a single echo request (-c 1) returns true.
		int exitValue = 1;
		try {
			// The command is passed as an array, so the host name reaches ping as one argument
			// without shell parsing.
			Process process = Runtime.getRuntime().exec(new String[] { "ping", "-c", "1", targetHostName });
			// 等待ping结束，会阻塞当前线程
			exitValue = process.waitFor();
				
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if (exitValue == 0) {
			b = true;
		}
		return b;
	}
	
	/**
	 * 判断是否开启本输入法
	 * @param context
	 * @return
	 */
	public static boolean isOwnImeEnabled(Context context){
		boolean isOwnImeEnable = false;  
		InputMethodManager imeManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		List<InputMethodInfo> inputMethodProperties = imeManager .getEnabledInputMethodList();
		int i = 0;  
		for ( ;i<inputMethodProperties.size();i++) {  
		     InputMethodInfo el =  inputMethodProperties.get(i);
		     // Input method ids have the form package/class. The trailing slash stops a package
		     // whose name merely begins with this one from matching.
		     if (el.getId().startsWith(context.getPackageName() + "/")) {  
		         break;  
		     }  
		}
		// The loop breaks at the first match, so i stays below the list size only when this app's
		// input method is enabled.
		if(i != inputMethodProperties.size()) {
			isOwnImeEnable = true;
		}
		return isOwnImeEnable;
	}
	
	/**
	 * 检查当前默认输入法是否是本地输入法
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkDefault(Context context) {
		boolean def = false;
		String defId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD);
		// The secure setting holds the default input method id as package/class, e.g.
		// com.example/.Ime. A null setting gives false.
		String myId = context.getPackageName() + "/";
		if (defId != null) {
			def = defId.startsWith(myId);
		}
		return def;
	}
	//目前550DP以上定义为大屏
	public static boolean isLargeScreen(Context context) {
		// Shorter side in dp, truncated: 1200 px at a density of 2.0 is 600 dp, which is large;
		// 1080 px at 3.0 is 360 dp, which is not.
		int currentBaseDp = (int)(getFractionBase(context) / getFractionBaseDensity(context));
		return (currentBaseDp >= 550) ? true : false;
	}

	public static boolean isSmallScreen(Context context) {
		// Compares raw pixels, not dp: a short side of 480 pixels or more is never small, whatever
		// the density.
		return getFractionBase(context) < 480;
	}

	public static boolean isWideScreen(Context context) {
		// The test is strictly above 360 dp. 1080 px at 3.0 gives exactly 360 and is not wide,
		// while 1440 px at 3.5 gives 411 and is.
		int currentBaseDp = (int)(getFractionBase(context) / getFractionBaseDensity(context));
		return (currentBaseDp > 360) ? true : false;
	}

	public static int getBaseDp(Context context) {

		// The same truncated short-side dp that isLargeScreen and isWideScreen compare against.
		return (int)(getFractionBase(context) / getFractionBaseDensity(context));
	}

	public static double getScreenSizeInches(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// -1 marks that reflection failed, and the densityDpi branch below is then skipped.
		int densityDpi = -1;

		//try to get the actual densityDpi reported by the device
		try {
			Field f = dm.getClass().getDeclaredField("densityDpi");
			f.setAccessible(true);
			densityDpi = f.getInt(dm);
		} catch (Exception e) {
			System.err.println(e);
		}

		//try to get the density reported by the device
		float ydensity = context.getResources().getDisplayMetrics().ydpi;
		float xdensity = context.getResources().getDisplayMetrics().xdpi;

		//calculate the screen size using xdpi and ydpi
		double size1 = Math.sqrt(Math.pow(context.getResources().getDisplayMetrics().heightPixels / ydensity, 2) +
						Math.pow(context.getResources().getDisplayMetrics().widthPixels / xdensity, 2));

		//if densityDpi differs from xdpi/ydpi, recalculate with densityDpi and keep the smaller size
		if (Environment.SDK_VERSION > 3 && densityDpi != -1
				&& (densityDpi == 0 || !(Math.abs(xdensity / densityDpi + ydensity / densityDpi - 2) < 0.2))) {
			// Example: 400 xdpi and ydpi against a densityDpi of 480 give |0.833 + 0.833 - 2| =
			// 0.33, which is not below 0.2. A second size is then computed with 480 for both axes.
			// A 1080 by 1920 screen gives 4.59 this way against 5.51 from xdpi and ydpi, and 4.59
			// is kept. A densityDpi of 0 also enters the branch, but double division by zero
			// yields infinity, so size1 stays.
			double size2 = Math.sqrt(Math.pow((double) context.getResources().getDisplayMetrics().heightPixels / densityDpi, 2) +
					Math.pow((double) context.getResources().getDisplayMetrics().widthPixels / densityDpi, 2));

			size1 = size1 > size2 ? size2 : size1;
		}

		return size1;
	}

	public static int getScreenWidthDp(Context context) {
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Truncated to whole dp: 1080 px at a density of 2.75 gives 392.
		return (int) (metrics.widthPixels / metrics.density);
	}
	public static int getScreenHeightDp(Context context) {
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Same conversion for height; both follow the current orientation.
		return (int) (metrics.heightPixels / metrics.density);
	}
	 /**
	  *
	  * @param context
	  * @return is date outdated
	  */
	public static boolean isDateOutdated(Context context) {
		// 构建日期字符串资源
		Long buildDate = CommonUtil.parseDate("yyyyMMdd",
				context.getString(2131166929));

		// Don't crash if buildDate is invalid
		if (buildDate == null)
			return false;

		// The parsed build date is compared as epoch milliseconds. A device clock set earlier than
		// that date gives a negative difference and returns false.
		Long now = System.currentTimeMillis();

		// 365*24*3600*1000 = 31536000000
		return (now - buildDate > 31536000000L);
	}

	/**
	 * 获取当前进程使用的内存
	 * @return 当前进程使用的内存 byte为单位
	 */
	public static long getUsedMemory() {
		Runtime info = Runtime.getRuntime();
		// Covers the Java heap only: the heap currently reserved minus its unused part, in bytes.
		return info.totalMemory() - info.freeMemory();
	}

	public static int getProcessPss(Context context) {
		ActivityManager actMang = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		android.os.Debug.MemoryInfo[] memInfoArr = actMang
				.getProcessMemoryInfo((new int[] { android.os.Process
						.myPid() }));
		// Only this process's pid is requested, so index 0 is its entry; getTotalPss reports
		// kilobytes.
		return memInfoArr[0].getTotalPss();
	}

	/**
	 * 获取当前系统可用内存，以KB为单位，获取失败返回-1
	 * 
	 * @param context
	 * @return 可用内存
	 */
	public static long getAvailMemory(Context context) {
		long avail = -1;
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			// availMem is in bytes, so 2147483648 becomes 2097152 KB. Any exception keeps the -1.
			avail = mi.availMem / 1024;
		} catch (Exception ignore) {
		}
		return avail;
	}

	/**
	 * 获取总共内存，以KB为单位 jelly bean以前不提供接口，返回-1
	 * 
	 * @param context
	 * @return 总内存
	 */
	public static long getTotalMemory(Context context) {
		long total = -1;
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			// MemoryInfo.totalMem exists only from API 16, hence the version check. Earlier levels
			// and exceptions return -1.
			if (SystemPropertiesReflect.getSdkVersion() >= 16) {
				total = mi.totalMem / 1024;
			} else {
				total = -1;
			}
		} catch (Exception ignore) {
		}
		return total;
	}

	/**
	 * 获取InternalStorage大小
	 * @return Internal Storage可用大小 以byte为单位
	 */
	@SuppressWarnings("deprecation")
	public static long getAvailableStorage() {
		File path = android.os.Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both factors are long, so the product does not overflow an int: 1,000,000 free blocks of
		// 4096 bytes give 4,096,000,000 bytes.
		return availableBlocks * blockSize;
	}


	/**
	 * 获取InternalStorage大小
	 * @return Internal Storage总大小 以byte为单位
	 */
	@SuppressWarnings("deprecation")
	public static long getTotalStorage() {
		File path = android.os.Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// Counts every block of the data partition, free or used, times the block size.
		return totalBlocks * blockSize;
	}
	/**
	 * 释放一个PopupWindow，该方法将根据和该PopupWindow绑定的ContentView树形关系递归释放
	 * 
	 * @param window
	 */
	public static void releasePopupWindow(PopupWindow window) {
		if (window == null)
			return;
		// The content view tree is torn down first. Then the background's callback is detached so
		// the drawable no longer refers back to a view, and the background is removed.
		if (window.getContentView() != null) {
			unbindDrawablesAndRecyle(window.getContentView());
		}
		if (window.getBackground() != null) {
			window.getBackground().setCallback(null);
			window.setBackgroundDrawable(null);
		}
	}

	/**
	 * Detaches listeners and drawables from one view only, without visiting its children. Unlike
	 * unbindDrawablesAndRecyle, it recycles the bitmaps of BitmapDrawable backgrounds and
	 * ImageView images. Those bitmaps must not be shared with any view still on screen, because a
	 * recycled bitmap can no longer be drawn.
	 */
	public static void releaseView(View v) {
		if (v == null)
			return;
		try {
			// Each listener reset sits in its own try, so one failing setter does not skip the
			// rest.
			v.setOnClickListener(null);
		} catch (Throwable throwable) {
		}
		try {
			v.setOnCreateContextMenuListener(null);
		} catch (Throwable throwable) {
		}
		try {
			v.setOnFocusChangeListener(null);
		} catch (Throwable throwable) {
		}
		try {
			v.setOnKeyListener(null);
		} catch (Throwable throwable) {
		}
		try {
			v.setOnLongClickListener(null);
		} catch (Throwable throwable) {
		}
		try {
			v.setOnClickListener(null);
		} catch (Throwable throwable) {
		}
		try {
			v.setOnTouchListener(null);
		} catch (Throwable throwable) {
		}
		v.destroyDrawingCache();
		if (v.getBackground() != null) {
			Drawable d = v.getBackground();
			if (d instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable) d).getBitmap();
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
			if (d != null) {
				d.setCallback(null);
			}
			v.setBackgroundDrawable(null);
		}
		if (v instanceof ImageView) {
			ImageView img = (ImageView) v;
			Drawable d = img.getDrawable();
			if (d instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable) d).getBitmap();
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
			if (d != null) {
				d.setCallback(null);
			}
			img.setImageDrawable(null);
			img.setImageBitmap(null);
		}
	}

	/**
	 * 释放与一个View绑定的所有Drawables，递归
	 * 
	 * @param v
	 *            需要释放的View
	 */
	public static void unbindDrawablesAndRecyle(View v) {
		// Recursively strips listeners, drawable callbacks and list adapters from a whole view
		// tree and destroys any WebView in it. It leaves bitmaps unrecycled, so drawables shared
		// with other views stay drawable.
		if (v == null)
			return;
		try {
			v.setOnClickListener(null);
		} catch (Throwable throwable) {
		}
		try {
			v.setOnCreateContextMenuListener(null);
		} catch (Throwable throwable) {
		}
		try {
			v.setOnFocusChangeListener(null);
		} catch (Throwable throwable) {
		}
		try {
			v.setOnKeyListener(null);
		} catch (Throwable throwable) {
		}
		try {
			v.setOnLongClickListener(null);
		} catch (Throwable throwable) {
		}
		try {
			v.setOnClickListener(null);
		} catch (Throwable throwable) {
		}
		try {
			v.setOnTouchListener(null);
		} catch (Throwable throwable) {
		}
		v.destroyDrawingCache();
		if (v.getBackground() != null) {
			Drawable d = v.getBackground();
			d.setCallback(null);
			v.setBackgroundDrawable(null);
		}
		if (v instanceof ImageView) {
			ImageView img = (ImageView) v;
			Drawable d = img.getDrawable();
			if (d != null) {
				d.setCallback(null);
			}
			img.setImageDrawable(null);
			img.setImageBitmap(null);
		}
		if (v instanceof WebView) {
			WebView webView = (WebView) v;
			// Loading is stopped before destroy. After destroy, the WebView must not be used
			// again.
			webView.stopLoading();
			webView.destroy();
		}
		if (v instanceof ImageButton) {
			ImageButton img = (ImageButton) v;
			Drawable d = img.getDrawable();
			if (d != null) {
				d.setCallback(null);
			}
			img.setImageDrawable(null);
			img.setImageBitmap(null);
		}

		if (v instanceof ListView) {
			ListView listView = (ListView) v;
			try {
				// Clearing the adapter drops the list's reference to its data and item views.
				listView.setAdapter(null);
			} catch (Throwable throwable) {
			}

			try {
				listView.setOnScrollListener(null);
			} catch (Throwable throwable) {
			}
			try {
				listView.setOnItemClickListener(null);
			} catch (Throwable throwable) {
			}
			try {
				listView.setOnItemLongClickListener(null);
			} catch (Throwable throwable) {
			}
			try {
				listView.setOnItemSelectedListener(null);
			} catch (Throwable throwable) {
			}
		}
		if (v instanceof ViewGroup) {
			// Children are visited before removeAllViews. Removing them first would make
			// getChildCount zero and skip their cleanup.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				unbindDrawablesAndRecyle(((ViewGroup) v).getChildAt(i));
			}
			try {
				((ViewGroup) v).removeAllViews();
			} catch (Throwable throwable) {
			}
		}
	}

	public static void recycleDrawable(Drawable drawable) {
		if (drawable == null)
			return;
		// Precondition: the drawable must be a BitmapDrawable, or the cast throws
		// ClassCastException. A bitmap that is already recycled is left alone.
		Bitmap oldB = ((BitmapDrawable) drawable).getBitmap();
		if (oldB != null && !oldB.isRecycled()) {
			oldB.recycle();
		}
	}

	/**
	 * 以RGB_565格式解码raw资源中的图片，不做自动缩放
	 * 
	 * @param context
	 * @param resId 资源id
	 * @return
	 */
	public static Bitmap decodeRawBitmap(Context context, int resId) {
		Bitmap bm = null;
		if (context != null) {
			try {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// RGB_565 stores two bytes per pixel with no alpha, instead of ARGB_8888's four,
				// so a 100 by 100 image takes 20,000 bytes. inPurgeable and inInputShareable are
				// deprecated and ignored from API 21.
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				// openRawResource returns the bytes as stored, so no density scaling applies. A
				// missing id throws Resources.NotFoundException, which this catch does not cover.
				InputStream is = context.getResources()
						.openRawResource(resId);
				// decodeStream returns null rather than throwing when the data cannot be decoded.
				// Callers therefore get null in that case as well as for a null context.
				bm = BitmapFactory.decodeStream(is, null, opt);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bm;
	}

	/**
	 * 根据drawable资源名获取资源id，获取失败返回0
	 * 
	 * @param context
	 * @param drawableName
	 * @return
	 */
	public static int getDrawableId(Context context, String drawableName) {
		int drawableId = 0;
		try {
			// Looks the name up in the fixed package rather than in context.getPackageName().
			// getIdentifier returns 0 when no such drawable exists.
			drawableId = context.getResources().getIdentifier(drawableName,
					"drawable", "com.evrovan.zhuyininput");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawableId;
	}

	public static void collectGarbage() {
		// Acts only below API 19; on later levels the method does nothing.
		if (SystemPropertiesReflect.getSdkVersion() < 19) {
			Runtime runtime = Runtime.getRuntime();

			// retry-- >= 0 runs the loop at most four times, for retry values 3, 2, 1 and 0. Each
			// pass measures heap use before and after one gc.
			int retry = 3;
			while (retry-- >= 0) {
				long used = runtime.totalMemory() - runtime.freeMemory();

				runtime.gc();

				// Bytes freed by this pass. 5,000,000 used before and 4,000,000 after gives
				// 1,000,000, so another pass runs; freeing 500 bytes would stop the loop.
				long freed = used - (runtime.totalMemory() - runtime.freeMemory());

				// 释放的内存不足1KB时不再重试
				if (freed < 1024) {
					return;
				}

			}
		}
	}

	//WARNING: This method sometimes does nothing since the JVM tends to ignore this.
	public static void collectGarbageLegacy() {
		if (SystemPropertiesReflect.getSdkVersion() < 19) {
			Runtime.getRuntime().gc();
		}
	}

	/**
	 * 检查SD卡是否已挂载
	 * 
	 * @return 是否存在
	 */
	public static boolean isCanUseSdCard() {
		boolean result = false;
		try {
			// True only in the fully mounted, writable state. Read-only mounts and exceptions give
			// false.
			result = android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * 解压PC主题包
	 * 
	 * @param context Context上下文
	 * @param sourcefile 原始主题包
	 * @return true - 成功
	 */
	public static boolean extractPcThemeFile(Context context, String sourcefile) {
		String pcTheme = null;
		
		// The target name is built only when the source name contains .ssf, giving
		// SYSTEM_THEME_SCAN_PATH_SD_TMP + android_pc_theme.ssf. Callers are expected to pass such
		// a name.
		if (sourcefile.contains(Environment.THEME_PACKAGE_SUBFIX_PC)) {
			pcTheme = Environment.SYSTEM_THEME_SCAN_PATH_SD_TMP + PC_THEME_TMP_NAME + THEME_PACKAGE_SUBFIX_PC;
		}
		File file = new File(pcTheme);
		if (file.exists()) {
			/** 以防上次有残余文件，先删除 */
			file.delete();
		}
		
		// The tmp folder is created before extraction so PcThemeExtractor has a place to write.
		// Its boolean result is returned unchanged.
		File pcThemeCacheDir = new File(SYSTEM_THEME_SCAN_PATH_SD_TMP);
		if (!pcThemeCacheDir.exists()) {
			pcThemeCacheDir.mkdirs();
		}
		return PcThemeExtractor.getInstance(context).extract(sourcefile, pcTheme);
	}
	
	/**
	 * 备份当前主题文件,只备份一个主题文件
	 * 备份成功时记录备份路径，否则清空当前主题路径和备份路径
	 */
	public static boolean backupThemeFile(Context context) {
		boolean ret = false;
		String backFileName = null;
		try {
			String themeCurrentPath = SettingManager.getInstance(context).getThemeCurrentPath();
			if (themeCurrentPath == null || themeCurrentPath.equals("")) {
				return false;
			}	// 当前主题包路径为空，直接返回
			File tcf = new File(themeCurrentPath);
			if (!tcf.exists()) {
				return false;
			}// 当前主题包不存在，直接返回
			String keyString = SYSTEM_PATH_SPLIT;
			// The file name is the text after the last separator: /sdcard/sogouzy/sga/1111.sga
			// gives 1111.sga, and the backup path becomes THEME_BACKUP_PATH + 1111.sga.
			String filename = themeCurrentPath.substring(themeCurrentPath.lastIndexOf(keyString) + 1);// 1111.zip
			backFileName = THEME_BACKUP_PATH + filename;
			File themeBackupDir = new File(THEME_BACKUP_PATH);
			tcf = new File(backFileName);
			// A backup with the same file name is taken as the current backup; its contents are
			// not compared, and both stored paths are kept.
			if (tcf.exists()) {
				ret = true;
				SettingManager.getInstance(context).setThemeBackupPath(backFileName);
				return true;
			}//备份路径主题包已存在，说明已经备份过了，不需要再备份
			// Every file in the backup folder is deleted before copying, so at most one backup
			// exists at a time.
			if (themeBackupDir.exists()) {
				for (File file : themeBackupDir.listFiles()) {
					file.delete();
				}
			} else {
				themeBackupDir.mkdirs();
			}
			ret = FileOperator.copyFile(themeCurrentPath, backFileName);
		} catch (Exception e) {
			ret = false;
		} finally {
			/** 备份失败或无当前主题包时，清空当前主题路径和备份路径 */
			if (!ret) {
				// Runs on every exit. Each early return but an existing backup leaves ret false and
				// clears both stored paths; an existing backup or a successful copy keeps them.
				SettingManager.getInstance(context).setThemeCurrentPath(null);
				SettingManager.getInstance(context).setThemeBackupPath(null);
			}
		}
		if (ret) {
			// After a successful copy the backup path is stored.
			SettingManager.getInstance(context).setThemeBackupPath(backFileName);
		}
		return ret;
	}

	/**
	 * 当前主题包不存在时,使用本地备份的主题包,复制备份的主题包到当前主题包路径.
	 */
	public static boolean restoreThemeFromBackup(Context context) {

		boolean ret = false;
		// keepPaths becomes true only when the copy succeeds or the current theme file is still
		// in place. Every other exit, early returns included, clears both stored paths in the
		// finally block.
		boolean keepPaths = false;
		try {
			String themeCurrentPath = SettingManager.getInstance(context).getThemeCurrentPath();
			String themeBackupPath = SettingManager.getInstance(context).getThemeBackupPath();

			/**	当前的主题包路径，备份的主题包路径为空，直接退出 */
			if (themeCurrentPath == null || themeCurrentPath.equals("")
					|| themeBackupPath == null || themeBackupPath.equals("")) {
				return false;
			}

			File tcf = new File(themeCurrentPath);

			/**	如果源主题包存在的化,直接返回true */
			if (tcf.exists()) {
				keepPaths = true;
				return true;
			}

			tcf = new File(themeBackupPath);
			/**	如果源主题包不存在,备份主题包也不存在,则返回false */
			if (!tcf.exists()) {
				return false;
			}

			/**	取文件名 1111 */
			String themeFilePrefix = SYSTEM_PATH_SPLIT;
			// Both names are cut after the last separator: /a/b/1111.sga and /x/package/1111.sga
			// both give 1111.sga and pass the check below.
			String themeCurrentFileName = themeCurrentPath
					.substring(themeCurrentPath.lastIndexOf(themeFilePrefix)+1);
			String themeBackupFileName = themeBackupPath
					.substring(themeBackupPath.lastIndexOf(themeFilePrefix)+1);
			/**	当前主题包和备份的主题包名称不一致时不恢复 */
			if (!themeCurrentFileName.equals(themeBackupFileName)) {
				return false;
			}

			/**	如果文件夹不存在的话，创建文件夹 */
			String themeCurrentDir = themeCurrentPath.substring(0,themeCurrentPath.lastIndexOf(themeFilePrefix));
			File file = new File(themeCurrentDir);
			if (!file.exists()) {
				file.mkdirs();
			}

			ret = FileOperator.copyFile(themeBackupPath, themeCurrentPath);
			// 恢复成功时保留路径设置
			keepPaths = ret;
		} catch (Exception e) {
			ret = false;
		} finally {
			if (!keepPaths) {
				SettingManager.getInstance(context).setThemeCurrentPath(null);
				SettingManager.getInstance(context).setThemeBackupPath(null);
			}
		}
		return ret;
	}

    /**
     * 判断执行包是否存在，根据包名和版本号
     *
     * @param packageName 判断的包名，version号
     * @return Boolean 是否存在
     **/
    public static boolean hasPackageWithMinVersion(Context context, String packageName, int version) {
        boolean hasPkg = false;
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        PackageInfo pkg = null;
        for (int i = 0; i < pkgList.size(); i++) {
            pkg = pkgList.get(i);
            if (packageName.equals(pkg.packageName)) {
                // The minimum is inclusive: asking for 100 accepts an installed versionCode of 100
                // or more. The scan walks the full installed list until it finds a match.
                if (version <= pkg.versionCode) {
                    hasPkg = true;
                    break;
                }
            }
        }
        return hasPkg;
    }

	/**
	 * 获取本应用的版本号
	 *
	 * @param context 上下文
	 */
	public static int getCurrentVersionCode(Context context){
		int nCurVercode = 0;
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// Stays 0 if the app's own package cannot be found.
			nCurVercode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException err) {
			err.printStackTrace();
		}
		return nCurVercode;
	}

	/**
	 * 判断指定的Actity是否可以被启动
	 * 
	 * @param context context
	 * @param intent intent
	 * @param msg 如果没有代开的提示
	 * @return boolean 是否可以被打开
	 */
	public static boolean checkActivityAvailable(Context context, Intent intent,
												 String msg) {
		boolean isAvailable = false;
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		// The intent counts as available when at least one activity resolves. A null or empty list
		// leads to a toast showing the caller's message if given, or a fixed string resource
		// otherwise.
		if (list != null && list.size() != 0) {
			isAvailable = true;
		}

		if (!isAvailable) {
			if (TextUtils.isEmpty(msg)) {
				Toast.makeText(context.getApplicationContext(),
						2131165814, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(context.getApplicationContext(), msg,
						Toast.LENGTH_SHORT).show();
			}
		}
		return isAvailable;
	}

	public static boolean checkServiceAvailable(Context context, Intent intent, String msg) {
		boolean isAvailable = false;
		PackageManager packageManager = context.getPackageManager();
		// The same check for services, through queryIntentServices, with its own fallback string
		// resource.
		List<ResolveInfo> list = packageManager.queryIntentServices(intent, 0);
		if (list != null && list.size() != 0) {
			isAvailable = true;
		}

		if (!isAvailable) {
			if (TextUtils.isEmpty(msg)) {
				Toast.makeText(context.getApplicationContext(),
						2131165815, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(context.getApplicationContext(), msg,
						Toast.LENGTH_SHORT).show();
			}
		}
		return isAvailable;
	}

	/**
	 * 检查应用程序是否已安装
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		boolean result = false;
		if (packageName != null) {

			// Assumes the app is installed and drops to false only on NameNotFoundException. A
			// null name returns false without asking PackageManager.
			result = true;
			PackageManager pm = context.getPackageManager();
			try {
				pm.getApplicationInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 检查应用程序是否被开启
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppEnabled(Context context, String packageName) {
		boolean result = false;
		if (packageName != null) {
			PackageManager pm = context.getPackageManager();
			try {
				ApplicationInfo applicationInfo = pm.getApplicationInfo(
						packageName, 0);
				// An app that is installed but disabled and an app that is missing both return
				// false.
				if (applicationInfo != null)
					result = applicationInfo.enabled;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return result;
	}

	/**
	 * 根据主题的基准尺寸设置主题icon的缩放比例，大屏模式以1280为基准，否则以1080为基准
	 *
	 * @param context the context
	 * @param themeIconBaseSize    主题的基准尺寸
	 */
	public static void updateThemeResizeScale(Context context, int themeIconBaseSize) {
		// Only ever raises the scale: a base size at or below the reference leaves
		// THEME_RESIZE_ICON_ENABLE and THEME_RESIZE_ICON_SCALE as they were. Example: 1620 on a
		// phone gives 1620 / 1080 = 1.5, and 1920 in large-screen mode gives 1920 / 1280 = 1.5.
		if (LARGE_SCREEN_MODE_ENABLE) {
			if (themeIconBaseSize > THEME_PAD_DEFAULT_SIZE) {
				THEME_RESIZE_ICON_ENABLE = true;
				THEME_RESIZE_ICON_SCALE = (float) themeIconBaseSize / THEME_PAD_DEFAULT_SIZE;
			}
		} else {
			if (themeIconBaseSize > THEME_PHONE_DEFAULT_SIZE) {
				THEME_RESIZE_ICON_ENABLE = true;
				THEME_RESIZE_ICON_SCALE = (float) themeIconBaseSize / THEME_PHONE_DEFAULT_SIZE;
			}
		}
	}
	public static boolean isMiuiRom() {
		try {
			// The first test is whether the vendor build class can be loaded. Class.forName throws
			// rather than returning null, so a missing class lands in the catch and the property
			// checks follow.
			Class clzMiuiBuild = Class.forName("miui.os.Build");
			if(clzMiuiBuild != null){
				return true;
			}
		} catch (Exception e) {
		}

		try {
			Class clzSystemProperties = Class.forName("android.os.SystemProperties");
			// android.os.SystemProperties is hidden from the SDK, so get(key, default) is reached
			// by reflection. Each property falls back to the empty string. A non-empty version
			// name, or the vendor marker in either build id, means true.
			Method getMethod = clzSystemProperties.getMethod("get", new Class[]{String.class, String.class});
			if (getMethod != null) {
				{
					String miuiUiVersionName = (String) getMethod.invoke(null, "ro.miui.ui.version.name", "");
					if (miuiUiVersionName != null && !miuiUiVersionName.equals("")){
						return true;
					}
				}

				{
					String buildId = (String) getMethod.invoke(null, "ro.build.id", "");
					if (buildId != null && buildId.contains("MIUI")) {
						return true;
					}
				}

				{
					String buildDisplayId = (String) getMethod.invoke(null, "ro.build.display.id", "");
					if (buildDisplayId != null && buildDisplayId.contains("MIUI")) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * 拷贝文件从应用的asset目录到应用的files目录
	 *
	 * @param context
	 * @param sourceName assets目录下的文件名
	 * @param distName files目录下的文件名
	 * @param mode
	 */
	public static void copyAssetToFiles(Context context, String sourceName, String distName, int mode, boolean forceRecopy) {
		// Without forceRecopy, an existing non-empty regular file at FILES_DIR/distName is kept.
		// An empty or missing one is copied again.
		if (!forceRecopy) {
			File distFile = new File(FILES_DIR + "/" + distName);
			if (distFile.exists() && distFile.isFile() && distFile.length() != 0) {
				return;
			}
		}

		AssetManager am = context.getAssets();
		InputStream inputStream = null;
		FileOutputStream output = null;

		try {
			// A missing asset makes am.open throw FileNotFoundException, an IOException. That is
			// printed, and no output file has been opened yet.
			inputStream = am.open(sourceName);
			// openFileOutput writes under the context's files directory with the given mode, such
			// as Context.MODE_PRIVATE, so distName must be a plain name without separators.
			output = context.openFileOutput(distName, mode);
			byte[] buffer = new byte[8192];
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(output, buffer.length);
			int count;
			// Copies in 8 KB chunks; read returns -1 at the end of the asset, which ends the loop.
			while ((count = inputStream.read(buffer, 0, buffer.length)) > 0) {
				bufferedOutputStream.write(buffer, 0, count);
			}
			// The buffered stream is flushed so its last chunk reaches the file. The finally block
			// also closes the input and output on every path.
			bufferedOutputStream.flush();
			StreamUtil.closeStream(bufferedOutputStream);
			StreamUtil.closeStream(output);
		} catch (Resources.NotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtil.closeStream(inputStream);
			StreamUtil.closeStream(output);
		}
	}

	/**
	 * 根据URL创建意图类
	 * 
	 * @param url String
	 * @return Intent
	 */
	public static Intent createViewUrlIntent(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		// The MIME type is fixed to text/html whatever the URL points to, so only activities that
		// accept that type for the URI will resolve.
		intent.setDataAndType(uri, "text/html");
		return intent;
	}

	/**
	 * 是否支持多点触控(不完全准确)
	 */
	public static boolean hasMultiTouch(Context context) {
		PackageManager pm = context.getPackageManager();
		return pm.hasSystemFeature("android.hardware.touchscreen.multitouch");
	}
    
	/**
	 * 判断apk是否已经安装
	 * 
	 * @param pkgName
	 * @return
	 */
	public static boolean isHasInstallApp(Context context, String pkgName) {
		boolean hasInstall = false;
		// A null or empty name gives false at once. Any exception from the lookup, not only
		// NameNotFoundException, also gives false.
		if (pkgName == null || "".equals(pkgName)) {
			return hasInstall;
		}
		try {
			context.getPackageManager().getApplicationInfo(pkgName, 0);
			hasInstall = true;
		} catch (Exception e) {
			hasInstall = false;
		}
		return hasInstall;
	}

	public static int getInstalldAppVersionCode(Context context, String pkgName) {
		int versionCode = 0;
		// Returns 0 for a null context, an empty name or any lookup failure, so 0 also means not
		// installed.
		if (context == null || pkgName == null || "".equals(pkgName)) {
			return versionCode;
		}
		try {
			PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName,0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			versionCode = 0;
		}
		return versionCode;
	}

	public static String getAppVersionName(Context context, String pkgName) {
		String versionName = null;
		// Null means a missing context or name, a failed lookup, or an app with no versionName.
		if (context == null || pkgName == null || "".equals(pkgName)) {
			return versionName;
		}
		try {
			PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName,0);
			versionName = pi.versionName;
		} catch (Exception e) {
			versionName = null;
		}
		return versionName;
	}

	/**
	 * 获取非系统应用的包名和版本号列表
	 * @param context
	 * @return
	 */
	public static String getNonSystemPackageList(Context context){
		List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
    	String ret = null;
    	// Each non-system app adds "name_versionCode;", e.g. com.example.app_12; for versionCode
    	// 12. A null or empty package list returns null, while a list of only system apps returns
    	// an empty string.
    	if (list != null && list.size() > 0) {
    		StringBuilder sb = new StringBuilder();
    		int size = list.size();
    	    for (int i = 0; i < size; ++i){
    	    	PackageInfo packageInfo = list.get(i);
    	    	if (packageInfo != null && packageInfo.packageName != null) {
    	    		// Updated system apps still carry FLAG_SYSTEM, so they are excluded as well.
    	    		if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
    		    		sb.append(packageInfo.packageName).append("_").append(packageInfo.versionCode).append(";");
    		    	}
    	    	}
    	    }  
    	    ret = sb.toString();
    	}
    	return ret; 
	}

	public static Bitmap getBitmapFromDrawable(Drawable drawable) {
		// Precondition: the drawable must be a BitmapDrawable, or the cast throws
		// ClassCastException; a null drawable throws NullPointerException at getBitmap.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}
	
	public static void setWallpaperColorMatrix(int alpha, int brightness) {
		// Both matrices are rebuilt as new arrays because their initializers captured the old bias
		// value. Example: a brightness of 30 puts 30 in the plain matrix and 30 - 90 = -60 in the
		// dark one. Anyone holding the previous arrays keeps the old values.
		WALLPAPER_BRIGHTNESS_COLOR_BAIS = brightness;
		WALLPAPER_BRIGHTNESS_COLOR_MATRIX = new float[]{
			1,0,0,0,WALLPAPER_BRIGHTNESS_COLOR_BAIS,
			0,1,0,0,WALLPAPER_BRIGHTNESS_COLOR_BAIS,
			0,0,1,0,WALLPAPER_BRIGHTNESS_COLOR_BAIS,
			0,0,0,1,0
		};
		WALLPAPER_BRIGHTNESS_DARK_COLOR_MATRIX = new float[]{
				1,0,0,0,WALLPAPER_BRIGHTNESS_COLOR_BAIS + DARK_MODE_COLOR_BAIS,
				0,1,0,0,WALLPAPER_BRIGHTNESS_COLOR_BAIS + DARK_MODE_COLOR_BAIS,
				0,0,1,0,WALLPAPER_BRIGHTNESS_COLOR_BAIS + DARK_MODE_COLOR_BAIS,
				0,0,0,1,0
				};
		WALLPAPER_THEME_ALPHA = alpha;
	}	
	
	public static void setWallpaperKeystyle(int style) {
		WALLPAPAER_SELECTED_KEYSTYLE = style;
	}
	
	public static void setFunctionBgColor(int color) {
		IMEFunctionBgColor = color;
	}
	
	public static boolean isMeizuDevice () {
		boolean ret = false;
		// Either the brand or the display build string containing the fixed lower-case marker is
		// enough. Both are lower-cased first, so case does not matter.
		if (Build.BRAND != null && Build.BRAND.toLowerCase().contains("meizu")) {
			ret = true;
		}
		if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
			ret = true;
		}
		return ret;
	}
		
	/**
	 * 判断是否为华为设备
	 * @return
	 */
	public static boolean isHuaweiDevice () {
		boolean ret = false;
		// The same two-field test as isMeizuDevice, with different markers.
		if (Build.BRAND != null && Build.BRAND.toLowerCase().contains("huawei")) {
			ret = true;
		}
		if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("mt7")) {
			ret = true;
		}
		return ret;
	}

	/**
	 * 判断是否不为Z Ultra
	 * @return  Boolean 是否不是Z Ultra
     */
	public static boolean isNotXperiaZUltra(){
		// Compares the trimmed Build.MODEL exactly, ignoring case. A null model cannot match, so
		// the result is true.
		return Build.MODEL == null || !Build.MODEL.trim().equalsIgnoreCase("Xperia Z Ultra");
	}
	public static void freeStorage(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			Method m = pm.getClass().getMethod("freeStorageAndNotify",
					new Class[] { long.class, IPackageDataObserver.class });
			// freeStorageAndNotify is not public API, so it is found by reflection. The requested
			// size is total internal storage minus one byte, and a FreeStorageObserver receives
			// the callback. A missing method or a refused call is printed and ignored.
			m.invoke(pm, new Object[] { Environment.getTotalStorage() -1,
					new FreeStorageObserver() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getFloatModeResolution(Context context) {
		String value = "";
		// Ignores its context and formats the float-mode pixel size as width x height, e.g.
		// "1080x1920" at a density of 3.0.
		value += Integer.toString(FLOAT_MODE_WIDTH);
		value += RESOLUTION_SEPRATOR;
		value += Integer.toString(FLOAT_MODE_HEIGHT);
		return value;
	}

	public static int getCurrentScreenWidth(Context context){
		Configuration config = context.getResources().getConfiguration();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// While SogouIME reports handwriting ready, the float-mode size replaces the real width:
		// its 640 dp side in landscape and its 360 dp side otherwise.
		if (SogouIME.instance != null && SogouIME.instance.isHandwritingReady()) {
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				return FLOAT_MODE_HEIGHT;
			}

			return FLOAT_MODE_WIDTH;
		}

		return width;
	}

	public static int getCurrentImeWidth() {
		// Falls back to the shorter screen side when no SogouIME instance exists. Otherwise it
		// makes the same choice as getCurrentScreenWidth, but without looking at orientation.
		if (SogouIME.instance == null) {
			return FRACTION_BASE;
		}
		if (SogouIME.instance.isHandwritingReady()) {
			return FLOAT_MODE_WIDTH;
		}
		return FRACTION_BASE;
	}

	/**
	 * 本地特定语音识别的库和bin文件校验
	 */
	public static boolean isCellBinFileMissing(Context context) {
		// CELL_BIN_PATH already ends with a separator, so the dictionary file name is appended
		// directly.
		String primaryDictPath = CELL_BIN_PATH + RecognizerManager.primaryDictFile;
		// True only when the primary dictionary file exists and is not marked installed under the
		// large-dictionary key (tag + "_l_101"); an absent file gives false.
		return (new File(primaryDictPath).exists()
				&& SettingManager.getInstance(context).checkLargeDictKey(context.getString(2131166928) + "_l_" + RecognizerManager.largeDictKey));
	}

	/** The user turned the manual-upgrade tips off (setting "manual_upgrade_tips"). */
	public static boolean isManualUpgradeTipsDisabled(Context context) {
		// The setting defaults to true, so the tips count as disabled only after it has been
		// stored as false.
		return !SettingManager.getInstance(context).getBoolean("manual_upgrade_tips", true);
	}
}
