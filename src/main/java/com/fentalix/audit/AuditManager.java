/*
 * Process-wide entry point for resource auditing: a lazily created singleton that holds the
 * application context and one ResourceAuditor. Approve, reject and paging requests are forwarded
 * to that auditor. The pending list is read straight from the ResourceCache "-20" group, which
 * those requests fill and trim.
 */
package com.fentalix.audit;

import android.content.Context;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceCache;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

import java.util.ArrayList;

/**
 * 审核管理器
 * 管理：待审核资源
 *      同意审核
 *        拒绝审核
 */
public final class AuditManager {
	private static AuditManager instance;
	private Context context;
	private ResourceAuditor auditor;
	private AuditManager (Context context) {
		// The application context is kept so that the singleton never holds on to the context the
		// first caller passed in.
		this.context = context.getApplicationContext();
		auditor = new ResourceAuditor(this.context);
	}
	public static AuditManager getInstance (Context context) {
		// Only the first call's context is used; contexts passed on later calls are ignored.
		if(instance==null) {
			instance = new AuditManager(context);
		}
		return instance;
	}
	/***
	 * 查询缓存中的待审核列表
	 */
	public final ArrayList getPendingResources () {
		// Reads the "-20" group that PendingLoadTask adds to and that ApproveTask and RejectTask
		// remove from.
		return ResourceCache.getInstance(context).getCachedGroupList("-20");
	}
	public final void approve(
			CommonResource resource, 
			ResultCallback callback) {
		auditor.approve(resource, callback);
	}
	public final void reject(
			CommonResource resource, 
			ResultCallback callback) {
		auditor.reject(resource, callback);
	}
	public final void loadPending(int page,
			int count,
			ResultCallback callback) {
		auditor.loadPending(page, count, callback);
	}
}
