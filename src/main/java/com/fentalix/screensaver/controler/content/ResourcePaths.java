/*
 * Builds the file and directory paths used for lock-screen resources. There are two roots: a
 * download root at "/.screensaver/download" on external storage, recomputed by refreshRootPath
 * whenever a compress, diy or baibian path is requested and moved beside the app's files directory
 * when external storage is not mounted; and a "resourceroute" directory beside the files directory
 * holding the apply, browser, editor, wallpaper, password-skin and sound areas. Per-resource files
 * live under compress/{resourceId}. getRouteDir links these paths with the store kept by
 * AppliedPathStore.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class ResourcePaths {
	/**
	 * Starts on external storage; only refreshRootPath changes it.
	 */
	private static String rootPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/.screensaver/download").toString();

	/**
	 * Does not refresh first, so it returns whatever root the last refresh set.
	 */
	public static String getRootPath() {
		return rootPath;
	}

	public static String getCompressPath(final Context context) {
		refreshRootPath(context);
		// For example ".../.screensaver/download/compress", with no trailing slash.
		return new StringBuilder(rootPath).append("/compress").toString();
	}

	public static String getResourceDir(final CommonResource resource, final Context context) {
		// Resource id 42 gives ".../compress/42".
		return new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).toString();
	}
	/**
	 * compress/group/{typeId}/group{typeId}
	 * */
	public static String getGroupDir(final ScreenGroup group, final Context context) {
		// Type id 3 gives ".../compress/group/3/group3".
		return new StringBuilder(getCompressPath(context)).append("/").append("group").append("/")
				.append(group.getTypeId()).append("/").append("group").append(group.getTypeId()).toString();
	}

	public static String getSubDir(final String subDirName, final Context context) {
		return new StringBuilder(getCompressPath(context)).append("/").append(subDirName).toString();
	}
	
	
	public static String getScreenInstallDir(){
		// Tests whether the external storage directory exists, not its mount state as
		// refreshRootPath does; both results end with a slash.
		if(Environment.getExternalStorageDirectory().exists()){
		     return new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/love_phone/.screeninstall/").toString();
		}else{
			 return new StringBuilder(Environment.getDataDirectory().getAbsolutePath()).append("/love_phone/.screeninstall/").toString();
		}
	}
	
	/**
	 * 当前保存的应用路径，未保存时使用锁屏应用位置
	 * */
	public static String getRouteDir(final Context context){
		 // Returns the path held by AppliedPathStore, storing getApplyDir's result first when the
		 // comparison with "" holds.
		 if(AppliedPathStore.getStoredPath(context)==""){
			 AppliedPathStore.setStoredPath(context, getApplyDir(context));
		 }
		 return AppliedPathStore.getStoredPath(context);
	}
	
	/**
	 * 大图位置
	 * */
	public static String getBigImagePath(final CommonResource resource, final Context context) {
		// Three names are tried in order: big.jpg, {id}big.jpg, {id}big.png; each test rebuilds
		// the compress path and so refreshes the root.
		if(new File(new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/big.jpg").toString()).exists()){
			return new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/big.jpg").toString();
		}else if(new File(new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append(resource.getResourceId()).append("big.jpg").toString()).exists()){
			return new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append(resource.getResourceId()).append("big.jpg").toString();
		}else if(new File(new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append(resource.getResourceId()).append("big.png").toString()).exists()){
			return new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append(resource.getResourceId()).append("big.png").toString();
		}else{
			// When none exists, the path "{id}big" without an extension is returned.
			return new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append(resource.getResourceId()).append("big").toString();
		}
		
	}

	/**
	 * 锁屏应用位置
	 * */
    public static String getApplyDir(final Context context){
    	// A files directory of "/data/data/pkg/files" gives "/data/data/pkg/resourceroute/.apply";
    	// callers replace ".apply" with a number to make sibling apply directories.
    	String app_path=context.getFilesDir().toString(); // data/data/applicationcontext/files
         String parent_path=app_path.substring(0,app_path.lastIndexOf("/"));//data/data/applicationcontext/
         return new StringBuilder(parent_path).append("/resourceroute/.apply").toString();	
    }

	/**
	 * 小图位置
	 * */
	public static String getSmallImagePath(final CommonResource resource, final Context context) {
		// Same lookup order as getBigImagePath: small.jpg, {id}small.jpg, {id}small.png, then
		// "{id}small" without an extension.
		if(new File(new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/small.jpg").toString()).exists()){
			return new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/small.jpg").toString();
		}else if(new File(new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append(resource.getResourceId()).append("small.jpg").toString()).exists()){
			return new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append(resource.getResourceId()).append("small.jpg").toString();
		}else if(new File(new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append(resource.getResourceId()).append("small.png").toString()).exists()){
			return new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append(resource.getResourceId()).append("small.png").toString();
		}else{
			return new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append(resource.getResourceId()).append("small").toString();
		}
		
	}

	/**
	 * 桌面路径
	 * */
	public static String getBrowserDir(final Context context) {
		String app_path = context.getFilesDir().toString(); // data/data/applicationcontext/files
		String parent_path = app_path.substring(0, app_path.lastIndexOf("/"));//data/data/applicationcontext/
		// Sits beside the apply directory under the same "resourceroute" parent.
		return new StringBuilder(parent_path).append("/resourceroute/.broswer").toString();
	}
	
	/**
	 * zip包路径
	 * */
	public static String getZipPath(final CommonResource resource, final Context context){
		// Resource id 42 gives ".../compress/42/42.zip"; ResourceApplyThread derives the zip's
		// directory from this path.
		return new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append(resource.getResourceId()).append(".zip").toString();
	}

	/**
	 * 编辑器路径
	 * */
	public static String getEditorDir(final Context context) {
		String app_path = context.getFilesDir().toString(); // data/data/applicationcontext/files
		String parent_path = app_path.substring(0,app_path.lastIndexOf("/"));//data/data/applicationcontext/
		return new StringBuilder(parent_path).append("/resourceroute/.editor").toString();
	}

	
	
	/**
	 * description路径
	 * */
	public static String getDescriptionPath(final CommonResource resource, final Context context) {
		return new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append("description.xml").toString();

	}
	/**
	 * 获取预览壁纸
	 */
	public static  String getWallpaperPath(final Context context) {
		String app_path = context.getFilesDir().toString(); // data/data/applicationcontext/files
		String parent_path = app_path.substring(0,app_path.lastIndexOf("/"));//data/data/applicationcontext/
		return new StringBuilder(parent_path).append("/resourceroute/.wallpaper/wallpaper.jpg").toString();
	}
	
	/**
	 * id_connection.xml路径
	 * */
	public static String getIdConnectionPath(final CommonResource resource, final Context context) {
		return new StringBuilder(getCompressPath(context)).append("/").append(resource.getResourceId()).append("/").append("id_connection.xml").toString();
	}
	
	/**
	 * 获取解锁界面下载目录
	 * */
	public static String getPasswordSkinDir(final Context context){
		String app_path = context.getFilesDir().toString(); // data/data/applicationcontext/files
		String parent_path = app_path.substring(0,app_path.lastIndexOf("/"));//data/data/applicationcontext/
		// Ends with a slash so getThemeXmlPath can append "theme.xml" directly.
		return new StringBuilder(parent_path).append("/resourceroute/.passwordskin/").toString();
	}

	/**
	 * 获取铃声的下载目录
	 * */
	public static String getScreenSoundDir(final Context context){
		String app_path = context.getFilesDir().toString(); // data/data/applicationcontext/files
		String parent_path = app_path.substring(0,app_path.lastIndexOf("/"));//data/data/applicationcontext/
		// Also ends with a slash, unlike the apply, browser and editor directories.
		return new StringBuilder(parent_path).append("/resourceroute/.screensound/").toString();
	}
	
	/**@return The theme.xml path under the password skin directory*/
    public static String getThemeXmlPath(final Context context){
        // For example "/data/data/pkg/resourceroute/.passwordskin/theme.xml".
        return new StringBuilder(getPasswordSkinDir(context)).append("theme.xml").toString();
    }
    
    /**获取桌面解锁界面目录*/
    public static String getBrowserPasswordSkinDir(final Context context){
        // The browser directory has no trailing slash, so "/passwordskin/" supplies both
        // separators.
        return new StringBuilder(getBrowserDir(context)).append("/passwordskin/").toString();
    }
	    
    /**获取编辑器解锁界面目录*/
    public static String getEditorPasswordSkinDir(final Context context){
        return new StringBuilder(getEditorDir(context)).append("/passwordskin/").toString();
    }
    
    /**@return The theme.xml path under the editor's password skin directory*/
    public static String getEditorThemeXmlPath(final Context context){
        // Gives ".../resourceroute/.editor/passwordskin/theme.xml".
        return new StringBuilder(getEditorPasswordSkinDir(context)).append("theme.xml").toString();
    }
	
    
    public static String getDiyDir(final Context context) {
		refreshRootPath(context);
		// Ends with a slash, while the two baibian directories below do not.
		return new StringBuilder(rootPath).append("/").append("diy/").toString();
	}
    
    public static String getBaibianBgDir(final Context context) {
		refreshRootPath(context);
	    return new StringBuilder(rootPath).append("/").append("baibianBg").toString();
	}
    
    public static String getBaibianDecompressDir(final Context context) {
		refreshRootPath(context);
	    return new StringBuilder(rootPath).append("/").append("baibiandecompress").toString();
	}
    
    /**
     * Rewrites the shared static root on every call; when storage is not mounted,
     * "/data/data/pkg/files" leads to "/data/data/pkg/.screensaver/download".
     */
    private static void refreshRootPath(final Context context) {
    	String status = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(status)) {
			rootPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/.screensaver/download").toString();
		
		} else {
			String app_path = context.getFilesDir().toString(); // data/data/applicationcontext/files
			String parent_path = app_path.substring(0,app_path.lastIndexOf("/"));//data/data/applicationcontext/
			rootPath = new StringBuilder(parent_path).append("/.screensaver/download").toString();
		}
    }
}
