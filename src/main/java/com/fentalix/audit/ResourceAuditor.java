/*
 * Sends audit requests to the server through DownloadManager: a paged GET for pending resources,
 * and POSTs that mark one resource approved or rejected. Each method builds a background
 * DownloadRequest and pairs it with a response handler (PendingLoadCallback, ApproveCallback or
 * RejectCallback) that keeps a back-reference to this auditor. The handlers use the shared handler
 * field to move cache updates and the caller's callback onto the main looper. If building or
 * submitting a request throws, the caller is told of the failure at once, with the exception text.
 */
package com.fentalix.audit;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

public final class ResourceAuditor {
	/**
	 * Package-visible; the posted tasks read it to obtain the ResourceCache instance.
	 */
	Context context;
	Handler handler;
	
	public ResourceAuditor (Context context) {
		this.context = context;
		// Bound to the main looper, so every task the response handlers post runs on the main
		// thread, whichever thread delivers the reply.
		handler = new Handler(this.context.getMainLooper());
	}
	
	public final void loadPending (int pageIdx, int pageSize, final ResultCallback finishCallback) {
		// The caller's callback is passed twice: as the superclass finish callback and as the
		// callback the posted task reports to.
		PendingLoadCallback callback = new PendingLoadCallback(this, finishCallback, this.context, finishCallback);
		try {
			// pageIdx and pageSize are appended as given. For example, page 2 with size 10 yields
			// start_page=2&size=10. is_audit is 0 here; approve and reject send 1 and 2.
			String url = "http://server.example/manager/lockResServlet.json?method=select&start_page="+pageIdx+"&size="+pageSize+"&is_audit=0&routeStatus=0";
			DownloadRequest request = new DownloadRequest();
			// The URL doubles as tag and id, so two loads of the same page and size share one tag
			// and id.
			String tag =  url;
			request.url = url;
			request.background = true;
			request.tag = tag;
			request.id = tag;
			request.taskType = 1;
			request.background = true;
			DownloadManager.getInstance(this.context).createTask(request, callback);
			Log.i("wocao", "加载待审核资源网址："+url);
		}catch(Exception e){
			finishCallback.onResult(false, e.toString());
			e.printStackTrace();
		}
		
	}
	
	public final void approve (CommonResource res, final ResultCallback finishCallback) {
		ApproveCallback callback = new ApproveCallback(this, finishCallback, this.context, res, finishCallback);
		try {
			DownloadRequest request = new DownloadRequest();
			request.isPost = true;
			// Worked example: for a resource with id 42 whose isCustomScreen() is true, the body
			// becomes method=update_res&is_audit=1&lock_id=42&audit_info=审核通过&is_diy=0.
			String params = "";
			params += "method=update_res";
			params += "&is_audit=1";
			params += "&lock_id=" + res.getResourceId();
			params += "&audit_info=" + "审核通过";
			// is_diy is the inverse of the boolean: 0 for a custom screen, 1 otherwise.
			params += "&is_diy=" +(res.isCustomScreen() ? 0 : 1);
			request.postData = params;
			request.url = "http://server.example/manager/lockResServlet.json";
			request.background = true;
			// Every approve and reject request shares this fixed tag and id, unlike loadPending,
			// which uses the full URL.
			String tag =  "http://server.example/manager/lockResServlet.json";
			request.tag = tag;
			request.id = tag;
			request.taskType = 1;
			request.background = true;
			DownloadManager.getInstance(this.context).createTask(request, callback);
			Log.i("wocao", "同意审核网址："+"http://server.example/manager/lockResServlet.json");
		}catch(Exception e){
			finishCallback.onResult(false, e.toString());
			e.printStackTrace();
		}
	}
	
	public final void reject (CommonResource res, final ResultCallback finishCallback) {
		RejectCallback callback = new RejectCallback(this, finishCallback, this.context, res, finishCallback);
		try {
			DownloadRequest request = new DownloadRequest();
			request.isPost = true;
			String params = "";
			params += "method=update_res";
			// The body matches approve except that is_audit is 2 and audit_info carries the
			// rejection text.
			params += "&is_audit=2";
			params += "&lock_id=" + res.getResourceId();
			params += "&audit_info=" + "审核不通过";
			params += "&is_diy=" +(res.isCustomScreen() ? 0 : 1);
			request.postData = params;
			request.url = "http://server.example/manager/lockResServlet.json";
			request.background = true;
			String tag =  "http://server.example/manager/lockResServlet.json";
			request.tag = tag;
			request.id = tag;
			request.taskType = 1;
			request.background = true;
			DownloadManager.getInstance(this.context).createTask(request, callback);
			Log.i("wocao", "拒绝审核网址："+"http://server.example/manager/lockResServlet.json");
		}catch(Exception e){
			finishCallback.onResult(false, e.toString());
			e.printStackTrace();
		}
	}
}
