package com.lf.mm.control.callback;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.money.PushUtils;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Parses the server's JSON envelope {"status":"ok"|..., "message":..., "data":...}.
 * A status of "ok" goes to onSuccess with the whole object; any other status goes to
 * onResponse, and to onFailure with the message when onResponse does not take it.
 */
public abstract class ApiCallback implements DownloadListener {

	public void onSuccess(JSONObject response) {
	}

	public void onFailure(int code, String message) {
	}

	/**
	 * Called for a response whose status is not "ok". Return true when it has been handled.
	 */
	public boolean onResponse(JSONObject response) {
		return false;
	}

	/**
	 * Called for a response that carries no status field. Return true when it has been handled.
	 */
	public boolean onRawResponse(JSONObject response) {
		return false;
	}

	@Override
	public void onDownloadOver(int status, DownloadRequest request, InputStream stream) {
		if (status != -3) {
			onFailure(status, "网络连接失败");
			return;
		}
		JSONObject root;
		try {
			root = new JSONObject(PushUtils.readStreamText(stream));
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(-5, "数据解析失败");
			return;
		}
		if (!root.has("status")) {
			if (!onRawResponse(root)) {
				onFailure(-5, "数据解析失败");
			}
			return;
		}
		if ("ok".equals(root.optString("status"))) {
			onSuccess(root);
		} else if (!onResponse(root)) {
			onFailure(-9, root.optString("message", "未知错误"));
		}
	}

	@Override
	public void onDownloadStart(DownloadRequest request) {
	}

	@Override
	public void onDownloadPause(DownloadRequest request) {
	}

	@Override
	public void onDownloadRefresh(DownloadRequest request, int percent) {
	}
}
