/*
 * Keeps the signed-in User on disk and sends profile-related requests to the app's server through
 * the shared DownloadManager. The profile is written as JSON to a main file and a backup copy;
 * loading tries the main file, then the backup, and falls back to an empty User. Each request
 * method builds a DownloadRequest with a time-based id and tag and pairs it with a callback class
 * that receives the reply. Methods with a sync flag call download when it is set and createTask
 * otherwise. Callbacks reach back into this object for saveProfile and for handler, which runs on
 * the main looper, to deliver asynchronous results.
 */
package com.lf.mm.control.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.RequestParams;
import com.lf.mm.control.callback.LocationInfo;
import com.lf.mm.control.callback.LocationProvider;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.profile.model.User;
import com.lf.tools.log.LogRecordManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

final class UserProfileManager {
	private Context context;
	/**
	 * Last profile returned by loadProfile; it is replaced on every load, including the empty-User
	 * fallbacks.
	 */
	private User cachedProfile;

	/**
	 * Package-visible so the callback classes can post their asynchronous results to the main
	 * thread.
	 */
	Handler handler;

	public UserProfileManager(Context context) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());

	}

	/**
	 * Sets the local icon path to the file inside the avatar directory named by the safeMd5 of the
	 * icon path, or clears it to null when that file does not exist, so the User never points at a
	 * missing file. A null profile is skipped.
	 */
	private void resolveAvatarPath(User profile) {
		if (profile != null) {
			//把本地的头像存在地址给设置好
			File avatarDir = PushUtils.getAvatarDir(context);
			File avatar = new File(avatarDir, PushUtils.safeMd5(profile
					.getIconPath()));
			if (avatar.exists()) {
				profile.setLocalIconPath(avatar.getAbsolutePath());
			} else {
				profile.setLocalIconPath(null);
			}
		}
	}

	/**
	 * 从本地文件中读取用户信息
	 */
	public final User loadProfile() {
		File profileFile = new File(PushUtils.getProfilePath(context));
		// The backup is consulted only when the main file is absent, not when it is present but
		// unreadable.
		if (!profileFile.exists()) {
			profileFile = new File(PushUtils.getProfileBackupPath(context));
		}

		if (!profileFile.exists()) {
			cachedProfile = new User();
			return cachedProfile;
		}

		try {
			String json = ScreenResourceManager.readStreamText(new FileInputStream(profileFile));
			cachedProfile = new User(new JSONObject(json));
			resolveAvatarPath(cachedProfile);
			return cachedProfile;
		} catch (Exception e) {
			e.printStackTrace();
			profileFile.delete();
			cachedProfile = new User();
			return cachedProfile;
		}
	}

	/**
	 * 把用户信息写到本地文件中
	 */
	public final void saveProfile(User user) throws IOException, JSONException {
		// The lock serializes saves coming from different callbacks, so each save writes both
		// files with the same JSON before another save starts.
		synchronized (this) {
			File profileFile = new File(PushUtils.getProfilePath(context));
			File profileBackupFile = new File(
					PushUtils.getProfileBackupPath(context));
			String json = user.toJson().toString();
			ScreenResourceManager.writeStringToFile(json, profileFile,false);
			ScreenResourceManager.writeStringToFile(json, profileBackupFile,false);
			// Runs after writing, so an icon path saved here immediately gets its local file
			// resolved on the passed User.
			resolveAvatarPath(user);
		}
	}

	/**
	 * 上传头像
	 */
	public final void uploadAvatar(final User user, final Bitmap bitmap,
								   int width, int height, final ResultCallback callback,
								   final boolean sync) {
		// A rejected bitmap is reported on the calling thread with -9, even when sync is false.
		if (bitmap == null || bitmap.isRecycled()) {
			if (callback != null) {
				callback.onFailure(-9, "请上传正确的头像");
			}
			return;
		}

		final File avatarDir = PushUtils.getAvatarDir(context);

		// Every upload uses the same temp.png name in the avatar directory; the callback renames
		// or deletes it when the reply arrives.
		final File tempFile = new File(avatarDir, "temp.png");

		PushUtils.saveBitmapAsPng(bitmap, tempFile.getAbsolutePath());

		DownloadRequest request = new DownloadRequest();
		RequestParams params = new RequestParams();
		try {
			params.addFile("file", tempFile);
			params.addParam("height", URLEncoder.encode( 220+ "","UTF-8"));
			params.addParam("width", URLEncoder.encode(220+ "","UTF-8"));
			params.addParam("user_id", URLEncoder.encode(user.getUserId(), "UTF-8"));
		} catch (Exception e) {
			if (callback != null) {
				callback.onFailure(-5, "参数错误");
			}
			return;
		}
		request.params = params;
		request.url = "http://www.app.example/money/moneyUserPicture.json?appKey=YOUR_APP_KEY";
		request.forceRefresh = true;
		String requestId = "uploadUserPortrait" + System.currentTimeMillis();
		request.id = requestId;
		request.tag = "uploadUserPortrait" + System.currentTimeMillis();

		AvatarUploadCallback uploadCallback = new AvatarUploadCallback(this,
				tempFile, sync, callback, avatarDir, user);
		if (sync) {
			DownloadManager.getInstance(context).download(request, uploadCallback);
		} else {
			DownloadManager.getInstance(context).createTask(request, uploadCallback);
		}
	}

	/**
	 * 请求用户所邀请的好友
	 */
	public final void fetchFriendsIncome(User user,
			final ResultCallback callback) {

		String url = "http://www.app.example/money/friendIncom.json";
		String phone = null;
		String imei;
		// Guests and a null user fall back to the device id from AsyncEventProcessor; a signed-in
		// user supplies its stored imei and phone.
		if (user == null || user.isGuest()) {
			imei = AsyncEventProcessor.getDeviceId(context);
		} else {
			phone = user.getPhone();
			imei = user.getImei();
		}
		url = url + "?imei=" + imei;
		if (user != null) {
			url = url + "&user_id=" + user.getUserId();
		}
		// Only phone strings of at least 11 characters are appended; shorter or null values are
		// left out of the query.
		if (phone != null && phone.length() >= 11) {
			url = url + "&phone=" + phone;
		}
		url = url + "&appKey=YOUR_APP_KEY";
		DownloadRequest request = new DownloadRequest();
		request.forceRefresh = true;
		String requestId = "requestFriendsIncome" + System.currentTimeMillis();
		request.id = requestId;
		request.tag = "requestFriendsIncome" + System.currentTimeMillis();
		request.url = url;
		DownloadManager downloadManager = DownloadManager.getInstance(context);
		// This request is always queued asynchronously, and its reply goes to ProfileCallback.
		downloadManager.createTask(request, new ProfileCallback(this, callback));
	}

	/**
	 * 更新用户信息，包括头像，昵称和性别
	 */
	public final void updateUserInfo(User user, ResultCallback callback,
			boolean sync) {
		DownloadRequest request = new DownloadRequest();
		request.forceRefresh = true;
		String requestId = "requestModify" + System.currentTimeMillis();
		request.id = requestId;
		request.tag = "requestModify" + System.currentTimeMillis();
		String url = "http://www.app.example/money/userUpdate.json";
		request.url = url;
		// Fields go in a form-style POST body. Only the icon URL, nickname and birthday are
		// URL-encoded, and a null icon URL or name is sent as an empty string.
		request.isPost = true;

		String requestStr = "imei=" + user.getImei();
		requestStr += "&appKey=YOUR_APP_KEY";
		try {
			requestStr = requestStr + "&user_id=" + user.getUserId();
			requestStr = requestStr + "&sex=" + user.getSex();
            requestStr = requestStr + "&icon_url="
                    + URLEncoder.encode(user.getIconUrl() == null ? "" : user.getIconUrl(), "UTF-8");
			requestStr = requestStr + "&nick="
					+ URLEncoder.encode(user.getName() == null ? "" : user.getName(), "UTF-8");
			// The phone is sent only for non-guest users.
			if (!user.isGuest()) {
				requestStr = requestStr + "&phone=" + user.getPhone();
			}
			String birthday = user.getBirthday();
			// A birthday is sent only when it is non-null, not the literal text null, and not
			// blank; for example, a value of "  " is skipped.
			if (birthday != null && !"null".equals(birthday)
					&& !"".equals(birthday.trim())) {
				requestStr = requestStr + "&birthday="
						+ URLEncoder.encode(birthday, "UTF-8");
            }

		} catch (Exception e) {
			e.printStackTrace();
		}
		request.postData = requestStr;
		request.userAgent = PushUtils.getUserAgent(context);
		request.requestType = 2;

		UserInfoCallback2 httpCallback = new UserInfoCallback2(this, sync, callback, user);
		if(sync){
            DownloadManager.getInstance(context).download(request, httpCallback);
        } else{
            DownloadManager.getInstance(context).createTask(request, httpCallback);
        }
    }

    /**
     * 增加邀请码
     */
    public final void addInvitationCode(final User user, final String invitateCode, ResultCallback callback, final boolean sync) {
        // A null user, or one that already has a non-blank invitation code, fails at once with -9
        // on the calling thread, so a code can be added only once per stored profile.
        if (user == null) {
            if (callback != null) {
                callback.onFailure(-9, "添加邀请码失败");
            }
            return;
        }

        String inviateCode = user.getInvitationCode();
        if (inviateCode != null && inviateCode.trim().length() > 0) {
            if (callback != null) {
                callback.onFailure(-9, "请勿重复添加邀请码");
            }
            return;
        }

        String url = "http://www.app.example/money/friendAdd.json";
        // The user id goes in the URL query while the remaining fields are posted in the body,
        // which therefore begins with an ampersand.
        url = url + "?user_id=" + user.getUserId();

        String imei;
        if (user == null || user.isGuest()) {
            imei = AsyncEventProcessor.getDeviceId(context);
        } else {
            imei = user.getImei();
        }

        String queryString = "";
        queryString += "&code=" + invitateCode;
        queryString += "&imei=" + imei;
        queryString += "&appKey=YOUR_APP_KEY";

        queryString += "&package_name=" + context.getPackageName()+ "&codeversion="
                + 6;
        queryString += "&version=" + PushUtils.getVersionName(context);
        queryString += "&template_name="
                + PushUtils.getMetaDataValue("template",
                context);
        queryString += "&template_version="
                + PushUtils.getMetaDataValue("update",
                context);

        LocationInfo locationInfo = LocationProvider.getInstance(context)
                .getLocation();

        // Without a location fix, both coordinates are sent as 404.
        if (locationInfo == null) {
            queryString += "&longitude=" + 404;
            queryString += "&latitude=" + 404;
        } else {
            queryString += "&longitude=" + locationInfo.getLongitude();
            queryString += "&latitude=" + locationInfo.getLatitude();

        }

        // The IMSI is appended raw while the MAC address and first-open time are URL-encoded; an
        // encoding failure is logged and the request goes out without the fields not yet appended.
        try {
            queryString+="&imsi="+ AsyncEventProcessor.getSubscriberId(context);

            queryString+="&mac="+ URLEncoder.encode(AsyncEventProcessor.getMacAddress(context), "UTF-8");

            queryString+="&first_open_app_time="+ URLEncoder.encode(LogRecordManager.formatTime(context,"yyyy-MM-dd HH:mm:ss"), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        DownloadRequest request = new DownloadRequest();
        request.forceRefresh = true;
        request.id = "addInvitationCode"
                + System.currentTimeMillis();
        request.tag = "addInvitationCode"
                + System.currentTimeMillis();
        request.url = url;
        request.postData = queryString;
        request.isPost = true;
        request.userAgent = PushUtils.getUserAgent(context);
        request.requestType = 2;

        // The entered code is passed along so the callback stores it on the user only after the
        // server replies with success.
        AddInviteCallback httpCallback = new AddInviteCallback(this, sync, callback, user, invitateCode);
        if(sync){
            DownloadManager.getInstance(context).download(request, httpCallback);
        } else{
            DownloadManager.getInstance(context).createTask(request, httpCallback);
        }
    }
	
	/**
	 * 绑定手机
	 */
	public final void bindPhone(String userId, String phone, String msg,
			ResultCallback callback) {
		String url = "http://www.app.example/lock/BindingPhone.json";// 绑定手机地址
		url += "?user_id=" + userId;
		DownloadRequest request = new DownloadRequest();
		request.forceRefresh = true;
		request.isPost = true;
		// The body carries the phone, msg as obtain, the device id, and package and version
		// metadata, followed by location and identifiers in the same layout as addInvitationCode.
		String requestStr = "phone=" + phone + "&codeversion=" + 6 + "&"
				+ "appKey=YOUR_APP_KEY" + "&" + "obtain=" + msg + "&"
				+ "imei=" + AsyncEventProcessor.getDeviceId(context) + "&"
				+ "package_name=" + context.getPackageName() + "&" + "version="
				+ PushUtils.getVersionName(context) + "&" + "template_name="
				+ PushUtils.getMetaDataValue("template",
						context) + "&" + "template_version="
				+ PushUtils.getMetaDataValue("update",
						context);
		LocationInfo locationInfo = LocationProvider.getInstance(context)
				.getLocation();
		if (locationInfo == null) {
			requestStr += "&longitude=" + 404;
			requestStr += "&latitude=" + 404;
		} else {
			requestStr += "&longitude=" + locationInfo.getLongitude();
			requestStr += "&latitude=" + locationInfo.getLatitude();

		}
		try {
			requestStr += "&imsi="+ AsyncEventProcessor.getSubscriberId(context);
			requestStr += "&mac="+ URLEncoder.encode(AsyncEventProcessor.getMacAddress(context), "UTF-8");
			requestStr += "&first_open_app_time="+ URLEncoder.encode(LogRecordManager.formatTime(context,"yyyy-MM-dd HH:mm:ss"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		request.postData = requestStr;
		request.id = "register" + System.currentTimeMillis();
		request.tag = "register" + System.currentTimeMillis();
		request.url = url;
		DownloadManager downloadManager = DownloadManager.getInstance(context);
		// Always asynchronous; the reply is handled by UserInfoCallback.
		downloadManager.createTask(request, new UserInfoCallback(this, callback));
	}

	/**
	 * 绑定qq和微信
	 */
	public final void bindWechatAndQq(String userId, String qqAppId,
			String wechatAppId, String name, String sex, String icon_url,
			String unionid, ResultCallback callback) {

		String url = "http://www.app.example/lock/bindWechatAndQQ.json"
				+ "?user_id="+userId;
		// Name and icon URL are escaped with Uri.encode; the other values are appended unescaped.
		String queryString = "&qq_app_id=" + qqAppId + "&appKey="
				+ "YOUR_APP_KEY" + "&wechat_app_id=" + wechatAppId
				+ "&" + "unionid=" + unionid + "&" + "name=" + Uri.encode(name) + "&"
				+ "sex=" + sex + "&" + "icon_url=" + Uri.encode(icon_url);
		DownloadRequest request = new DownloadRequest();
		request.forceRefresh = true;
		request.postData = queryString;
		request.isPost = true;
		request.id = "requestVerifyPhone" + System.currentTimeMillis();
		request.tag = "requestVerifyPhone" + System.currentTimeMillis();
		request.userAgent = PushUtils.getUserAgent(context);
		request.requestType = 1;
		request.url = url;

		Log.i("ccc", "bind_qq  url: "+url);
		Log.i("ccc", "bind_qq  queryString: "+queryString);

		DownloadManager.getInstance(context).createTask(request,
				new QqBindCallback(this, callback));

	}
}
