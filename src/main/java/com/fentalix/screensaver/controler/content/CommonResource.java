/*
 * Holds the metadata of one downloadable lock-screen resource: text fields, picture and package
 * addresses, local paths, download progress, pricing and a set of boolean feature flags. jsonParse
 * fills most fields from a server record and uses the current values as defaults. It also decodes
 * the "extend" digit string into seven flags. The object moves between components as a Parcelable
 * that is written field by field in a fixed order. equals and hashCode rest only on the resource
 * id, and addAssembly never adds an assembly whose class id is already in the list.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenFont;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.screensaver.controler.content.json.JsonReader;
import com.fentalix.screensaver.controler.tools.BitmapCallback;

import java.util.ArrayList;

import org.json.JSONException;

public class CommonResource implements Parcelable,Cloneable{

	/**
	 * Raw Creator; whatever reads the parcel must consume values in the same order and with the
	 * same types that writeToParcel emits them.
	 */
	public static final Parcelable.Creator CREATOR = new ResourceParcelCreator();
	

	
	private String mResourceId;

	private String mResourceAuthorId = "-1";//作者ID
	private String mResourceName;//资源zip包内文件夹的名字
	private String mResourceTitle;//资源标题
	private String mResourceAuthor;//作者
	private String mResourceDescription;//简介
	private String mResourceKey;//关键字
	private String mSmallPicture;//小图
	private String mBigPicture;//大图
	private String mResource;//资源包地址
	
	
	private String mResourceVersion = "1.0";//版本号
	private String mResourceUpdatetime;//最近更新时间
	private String mResourceSize;//包大小
	private int mBgChangeStyle = -1;//切换方式
	private String mResourceType = null;//包类型
	
	/**
	 * Availability is kept as a string rather than a boolean, starting at "undownloaded", and is
	 * parcelled as is.
	 */
	private String mResourceCanUse ="undownloaded";//是否已下载下来可用

	private String mResourceBigPrePath = "";//大图的文件地址，assets文件
	private String mResourceSmallPath = "";//小图的文件地址，assets文件
	private String mResourcePath = "";//zip包存放地址，assets文件
	private boolean mIsAssets = false;//指定是否从assets获得大小图
	private int mProgress = 0;//下载进度
	private int mDownloadPoint;	
	private float mResourceLevel;//资源评分
	private int mPayPoint;//价格
	private int mLike;//顶
	/**
	 * Starts at 100 and is parcelled straight from the field rather than through getDownloadTime.
	 */
	private long mDownloadTime = 100;//下载的时间
	private boolean mIsAD;
	
	private String mIntroduction = "";
	private boolean mInnerWallpaper = false;
	private boolean mStaticBg = false;
	private boolean mMovingBg = false;
	private boolean mHeaderChange = false;
	private String mKeyWords = ""; //关键词
	
	private boolean mSkin = false;
	
	private boolean mIsSpread = false;
	
	private boolean mIsHardResource = false;
	
	/**
	 * Backs both isCustomScreen/setIsCustomScreen and isDiyScreen/setIsDiyScreen, so the two pairs
	 * read and write one flag.
	 */
	private boolean mIsCustomScreen = false;
	
	private int mUpLoadStatus = 1;
	
	private boolean mCanUpload = false;
	
	private boolean mIsDiyScreen = false;
	
	/**
	 * Holds the toString of a LocalSource constant once setLocalResourceSource runs; starts as
	 * "sdcard".
	 */
	private String mLocalSource = "sdcard";//指定本地是从哪里添加进来的
	
	
	/**
	 * Raw list of ScreenAssembly objects; getAssemblys hands out this same list, so a caller's
	 * changes to it change this resource.
	 */
	private ArrayList assemblys = new ArrayList();//锁屏组件列表
	
	public CommonResource(){
		
	}
	
	public CommonResource(String resourceId){
		mResourceId = resourceId;
	}
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getResourceAuthorId());
		dest.writeString(getResourceTitle());
		dest.writeString(getResourceAuthor());
		dest.writeString(getResourceDescription());
		dest.writeString(getResourceKey());
		dest.writeString(getSmallPicture());
		dest.writeString(getBigPicture());
		dest.writeString(getResource());
		
		dest.writeString(getResourceName());
		dest.writeString(getVersion());
		dest.writeString(getLastOperationTime());
		dest.writeString(getResourceSize());
		dest.writeString(getResourceType());
		dest.writeString(getResourceId());
		dest.writeString(isResourceCanUse());
		dest.writeString(getResourceBigPrePath());
		dest.writeString(getResourceSmallPath());
		dest.writeString(getResourcePath());
		dest.writeInt(getPayPoint());
		dest.writeInt(getBgChangeStyle());
		dest.writeInt(getDownloadPoint());
		dest.writeInt(getProgress());
		dest.writeFloat(getResourceLevel());
		dest.writeLong(mDownloadTime);
		dest.writeString(isIsAssets()+"");
		dest.writeList(getAssemblys());
		dest.writeString(isDiyScreen()+"");
		dest.writeInt(this.getUpLoadStatus());
	}

	public void setIsDiyScreen(boolean isDiyScreen) {
		mIsCustomScreen = isDiyScreen;
	}

	public boolean isDiyScreen() {
		return mIsCustomScreen;
	}
	
	
	
	@Override
	public CommonResource clone() {
		CommonResource mCommonResource = null;
		try {
			mCommonResource = (CommonResource) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return mCommonResource;
	}
	
	
	
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		if (!(o instanceof CommonResource)) {
			return false;
		}
		CommonResource resource = (CommonResource) o;

		if (getResourceId() == null) {
			return false;
		}

		if (!getResourceId().equals(resource.getResourceId())) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return getResourceId() == null ? 0 : getResourceId().hashCode();
	}

	/**
	 * 设置本地资源的来源项目
	 * @param source
	 */
	public void setLocalResourceSource(int source){
		// Maps 0 to "assests" and 1 to "sdcard", the enum constant names. Any other value throws
		// RuntimeException and leaves the field unchanged.
		if(source == 0)
		mLocalSource = LocalSource.assests.toString();
		else if(source == 1)
			mLocalSource = LocalSource.sdcard.toString();
		else
			throw new RuntimeException("设置本地的资源的来源只能是0或者1");
		
	}
	
	/**
	 * 获得本地资源的来源项目
	 */
	public String getLocalResourceSource(){
		return mLocalSource;
	}
	
	
	public enum LocalSource{
		assests,sdcard;	 
	}
	

	/**
	 * 设置集合
	 * @param arr
	 */
	public void setAssemblys(ArrayList arr){
		assemblys = arr;
		
	}
	
	
	/**
	 * Picks what to store from the class id of ass. "1" and "2" give a fresh BgResource carrying
	 * that id, and "3" gives a fresh ScreenWallpaper. "4" and "5" store ass itself, "7" gives a
	 * fresh CustomTextAssembly and "13" a fresh ScreenFont. Any other id stores nothing. ass and
	 * its class id must be non-null.
	 */
	public void addAssembly(ScreenAssembly ass){
		
		ScreenAssembly mAss = null;
		
		
		if(ass.getClassId().equals("1")){
			mAss = new BgResource();
			mAss.setClassId("1");
		}
		if(ass.getClassId().equals("2")){
			mAss = new BgResource();
			mAss.setClassId(ass.getClassId());
		}
		if(ass.getClassId().equals("3")){
			mAss = new ScreenWallpaper();
			mAss.setClassId(ass.getClassId());
		}
		if(ass.getClassId().equals("4")){
			ass.setClassId("4");
			mAss = ass;
		}
		if(ass.getClassId().equals("5")){
			ass.setClassId("5");
			mAss = ass;
		}
		// Unlike the branches above, the new objects for "7" and "13" are given no class id from
		// ass here.
		if(ass.getClassId().equals("7")){//自定义文字
			mAss = new CustomTextAssembly();
		}
		if(ass.getClassId().equals("13")){
			mAss = new ScreenFont();
		}
		// Keeps one assembly per class id. If the list already holds one with the same id, the new
		// one is dropped rather than replacing it; adding class "3" twice leaves a single
		// ScreenWallpaper.
		if(mAss != null){
			boolean hasSameAss = false;

	       for (Object obj : assemblys) {
		       ScreenAssembly existing = (ScreenAssembly) obj;
		       if(existing.getClassId().equals(mAss.getClassId())){
		    	   hasSameAss = true;
		       }
	       }
	       
	       if(!hasSameAss)
			 assemblys.add(mAss);
		}
		
	}
	
	
	/**
	 * 获得集合
	 */
	public ArrayList getAssemblys(){
		return  assemblys;
		
	}

	public long getDownloadTime(){
		return mDownloadTime;
	}
	public void setDownloadTimel(long time){
		mDownloadTime = time;
		
	}
	
	/**
	 * 资源评分
	 * @param level
	 */
	public void setResourceLevel(float level){
		mResourceLevel = level;
		
	}
	
	public float getResourceLevel(){
		return mResourceLevel;
	}
	
	
	
	/**
	 * 是否是广告  true为广告
	 * @param isAd
	 */
	public void setIsAD(boolean isAd){
		mIsAD = isAd;
	}
	
	/**
	 * 判断是否是广告	
	 */
	public boolean getIsAD(){
		return mIsAD;
	}
	
	public void setDownloadPoint(int mInt){
		mDownloadPoint = mInt;
		
	}
	public int getDownloadPoint(){
		return mDownloadPoint;
	}
	
	public void setBgChangeStyle(int bgChangeStyle){
		mBgChangeStyle = bgChangeStyle;
		
	}
	
	
	public int getBgChangeStyle(){
		return mBgChangeStyle;
		
	}
	
	public void setResourceAuthorId(String authorId){
		mResourceAuthorId = authorId;
	}
	
	public String getResourceAuthorId(){
		return mResourceAuthorId;
	}
	
	public String getResourceId(){
		return mResourceId;
		
	}
	
	public void setResourceId(String resourceId){
		mResourceId  = resourceId;
		
	}

	public String getResourceType(){
		// Never returns null: an unset type reads as an empty string.
		return mResourceType == null?"":mResourceType;
	}
	
	public void setResourceType(String resourceType){
		mResourceType = resourceType;
		
	}
	
	public String getResourceSize(){
		return mResourceSize;
	}
	
	public void setResourceSize(String resourceSize){
		mResourceSize = resourceSize;
		
	}
	
	public String getResourceDescription(){
		return mResourceDescription;
		
	}
	
	public void setResourceDescription(String resourceDescription){
		mResourceDescription = resourceDescription;
		
	}
	
	
	
	public String getResourceName(){
		return mResourceName;
	}
	
	public void setResourceName(String resourceName){
		mResourceName = resourceName;
		
	}
	
	

	public String getIntroduction() {
		return mIntroduction;
	}

	public void setIntroduction(String mIntroduction) {
		this.mIntroduction = mIntroduction;
	}

	public boolean getInnerWallpaper() {
		return mInnerWallpaper;
	}

	/**
	 * These string flag setters treat only "0" as false. null, "1" or any other text sets the flag
	 * true.
	 */
	public void setInnerWallpaper(String mInnerWallpaper) {
		if(mInnerWallpaper != null && mInnerWallpaper.equals("0")){
			this.mInnerWallpaper = false;
		} else {
			this.mInnerWallpaper = true;
		}
	}

	public boolean getStaticBg() {
		return mStaticBg;
	}

	public void setStaticBg(String mStaticBg) {
		if(mStaticBg != null && mStaticBg.equals("0")){
			this.mStaticBg = false;
		} else {
			this.mStaticBg = true;
		}
	}

	public boolean getMovingBg() {
		return mMovingBg;
	}

	public void setMovingBg(String mMovingBg) {
		if(mMovingBg != null && mMovingBg.equals("0")){
			this.mMovingBg = false;
		} else {
			this.mMovingBg = true;
		}
	}

	public boolean getHeaderChange() {
		return mHeaderChange;
	}

	public void setHeaderChange(String mHeaderChange) {
		if(mHeaderChange != null && mHeaderChange.equals("0")){
			this.mHeaderChange = false;
		} else {
			this.mHeaderChange = true;
		}
	}

	public String getKeyWords() {
		return mKeyWords;
	}

	public void setKeyWords(String mKeyWords) {
		this.mKeyWords = mKeyWords;
	}
	
	public boolean isCustomScreen() {
		return mIsCustomScreen;
	}

	public void setIsCustomScreen(boolean mIsCustomScreen) {
		this.mIsCustomScreen = mIsCustomScreen;
	}

	public boolean isSkin() {
		return mSkin;
	}

	public void setSkin(String mSkin) {
		// setSkin, setIsSpread and setIsHardResource call equals on the argument itself, so,
		// unlike the setters above, a null argument throws NullPointerException.
		if(mSkin.equals("0")){
			this.mSkin = false;
		} else {
			this.mSkin = true;
		}
	}
	
	public boolean isSpread(){
		return mIsSpread;
	}
	
	public void setIsSpread(String mIsSpread){
		if(mIsSpread.equals("0")){
			this.mIsSpread = false;
		}else{
			this.mIsSpread = true;
		}
	}
	
	public boolean isHardResource(){
		return mIsHardResource;
	}
	
	public void setIsHardResource(String mIsHardResource){
		if(mIsHardResource.equals("0")){
			this.mIsHardResource = false;
		}else{
			this.mIsHardResource = true;
		}
	}

	public String getVersion(){
		return mResourceVersion;
		
	}
	
	public void setVersion(String resourceVersion){
		mResourceVersion = resourceVersion;
		
	}
	
	public int getLike(){
		return mLike;
	}
	
	public void setLike(int like){
		mLike = like;
		
	}
	
	public String getLastOperationTime(){
		return mResourceUpdatetime;
	}
	
	public void setLastOpertaionTime(String lastOperation){
		mResourceUpdatetime = lastOperation;
		
	}
	
	public String getSmallPicture(){
		// Falls back to the big picture address when no small picture is set, so a caller can
		// receive the big one here.
		return mSmallPicture == null?mBigPicture:mSmallPicture;
	}
	public void setSmallPicture(String smallPicture){
		mSmallPicture = smallPicture;
		
	}
 	public String getBigPicture(){
		return mBigPicture;
	}
 	public void setBigPicture(String bigPicture){
		
 		mBigPicture = bigPicture;
	}
 	
 	public String getResource(){
		return mResource;
	}
 	public void setResource(String resource){
		mResource = resource;
	}
	
	
	
	public void setPayPoint(int pay){
		mPayPoint = pay;
		
	}
	public int getPayPoint(){
	   return mPayPoint;
	}
	
	public String getResourceKey(){
		return mResourceKey;
		
	}
	public void setResourceKey(String key){
		mResourceKey = key;
		
	}

	public String getResourceTitle(){
		return mResourceTitle;
	}
	
	public void setResourceTitle(String resourceTitle){
		mResourceTitle = resourceTitle;
		
	}
	
	public void setResourceAuthor(String resourceAuthor){
		
		mResourceAuthor = resourceAuthor;
	}
	
	public String getResourceAuthor(){
		return mResourceAuthor;
		
	}
	
	public void setResourceCanUse(String isUse){
		mResourceCanUse = isUse;
	}
	
	public String isResourceCanUse(){
		return mResourceCanUse;
	}

	public String getResourceBigPrePath() {
		return mResourceBigPrePath;
	}

	public void setResourceBigPrePath(String mResourceBigPrePath) {
		this.mResourceBigPrePath = mResourceBigPrePath;
	}

	public String getResourceSmallPath() {
		return mResourceSmallPath;
	}

	public void setResourceSmallPath(String mResourceSmallPath) {
		this.mResourceSmallPath = mResourceSmallPath;
		if(this.isIsAssets()&& !this.getResourceBigPrePath().equals("")){
			getResourceBigPrePath();
		}
	}

	public String getResourcePath() {
		return mResourcePath;
	}

	public void setResourcePath(String mResourcePath) {
		this.mResourcePath = mResourcePath;
	}


	public boolean isIsAssets() {
		return mIsAssets;
	}

	public void setIsAssets(boolean mIsAssets) {
		this.mIsAssets = mIsAssets;
	}
	public int getProgress() {
		return mProgress;
	}

	public void setProgress(int mProgress) {
		this.mProgress = mProgress;
	}
	
	
	/**
	 * Returns at once. A Handler bound to the context's main looper is passed, with the size and
	 * callback, to a SmallPictureLoader that runs on a new thread.
	 */
	public void getScreenSmallPre(Context context,BitmapCallback mCallBack,int width ,int height){
		
		
		Handler handler = new Handler(context.getMainLooper());
		
		Thread thread = new Thread(new SmallPictureLoader(this,context,width,height,handler,mCallBack));
		thread.start();
		
	}

	public int getUpLoadStatus() {
		return mUpLoadStatus;
	}

	public void setUpLoadStatus(int mUpLoadStatus) {
		this.mUpLoadStatus = mUpLoadStatus;
	}

	public boolean isCanUpload() {
		return mCanUpload;
	}

	public void setCanUpload(boolean mCanUpload) {
		this.mCanUpload = mCanUpload;
	}

	/**
	 * 解析json并设置值.
	 * 
	 * @param jsonReader
	 *            json数据.
	 */
	public void jsonParse(JsonReader jsonReader) throws JSONException {
		// Each optString/optInt passes the current value as its default, so a key missing from the
		// record keeps what the object already held. "download" is the exception and defaults to
		// 0.
		int object = 0;
		setResourceId(jsonReader.optString("lock_id", "", true));
		String userName = jsonReader.optString("userName",
				getResourceAuthor(), false);

		setResourceAuthorId(jsonReader.optString("user_id",
				getResourceAuthorId(), false));
		setResourceAuthor(userName);

		String themeName = jsonReader.optString("name",
				getResourceName(), false);
		setResourceTitle(themeName);

		// The introduction falls back to the current description, not to the current introduction.
		setIntroduction(jsonReader.optString("introduction", getResourceDescription(), false));
		setKeyWords(jsonReader.optString("keywords", getKeyWords(), false));
		setVersion(String.valueOf(jsonReader.optString("version",
				getVersion(), false)));
		setLastOpertaionTime(jsonReader.optString("updatetime", getLastOperationTime(), false));
		// The default comes from getSmallPicture, which already falls back to the big picture. A
		// record without a small image therefore stores the previous big picture address as the
		// small one.
		setSmallPicture(jsonReader.optString("samallimgpath", getSmallPicture(), false));
		setBigPicture(jsonReader.optString("imgspath", getBigPicture(), false));
		setResource(jsonReader.optString("zippath", getResource(), false));
		setResourceSize(jsonReader.optString("zipsize", getResourceSize(), false));
		setPayPoint(jsonReader.optInt("pointspay", getPayPoint(), false));

		jsonReader.optString("zipName", getResourceName(),
				false);
		// The resource name is set from the "name" value read above, the same value used for the
		// title.
		setResourceName(themeName);

		object = jsonReader.optInt("bgType", 0, false);
		object = jsonReader.optInt("classId", 0, false);

		object = jsonReader.optInt("download", 0, false);
		setDownloadPoint(object);

		object = jsonReader.optInt("alike", getLike(), false);
		setLike(object);

		jsonReader.optString("componentclass","", false);

		// extend 从末位起每一位对应一个开关
		String extend = jsonReader.optString("extend", "", false);
		char a = '0';
		char b = '0';
		char c = '0';
		char d = '0';
		char e = '0';
		char f = '0';
		char g = '0';
		// Reads up to seven characters from the end: the last gives static background, then moving
		// background, header change, inner wallpaper, skin, spread and hard resource. Positions
		// the string does not reach stay '0', and characters before the seventh from the end are
		// ignored. Example: "1010" gives static false, moving true, header false, inner wallpaper
		// true, and the rest false.
		int size = extend.length();
		if(size > 0){
			for(int i = size - 1; i >= 0; i --){
				if(i == size - 1){
					a = extend.charAt(i);
				}
				if(i == size - 2){
					b = extend.charAt(i);
				}
				if(i == size - 3){
					c= extend.charAt(i);
				}
				if(i == size - 4){
					d = extend.charAt(i);
				}
				if(i == size - 5){
					e =  extend.charAt(i);
				}
				if(i == size - 6){
					f =  extend.charAt(i);
				}
				if(i == size - 7){
					g =  extend.charAt(i);
				}
				
			}
		} 
		
		// Every flag goes through a string setter, so any character other than '0' in its position
		// turns it on, not only '1'.
		setInnerWallpaper(d+"");
		setHeaderChange(c+"");
		setMovingBg(b+"");
		setStaticBg(a+"");
		setSkin(e+"");
		setIsSpread(f+"");
		setIsHardResource(g+"");

	}

}
