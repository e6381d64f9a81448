/*
 * Process-wide cache of screen resources and groups, built once by getInstance from the first
 * context passed. resourceById holds one resource object per id. The lists in cachedGroups and
 * groupResources reuse those objects by reference, so updating one object shows in every list that
 * holds it. updateResource merges server data into the cached copy or adds a new one, and
 * syncUploadStatus then saves changed copies on a background thread. Removals are posted to the
 * main-looper handler, while the other methods touch the plain maps and lists on the caller's
 * thread.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceCache
{
	
	private Context context = null;
	private static ResourceCache instance;
	/**
	 * The handler is bound to the first context's main looper, so removal tasks run on that thread
	 * whichever thread asks for them.
	 */
	private Handler handler = null;
	
	private ResourceCache(Context context)
	{
		this.handler = new Handler(context.getMainLooper());
		this.context = context;
	}

	/**
	 * Only the first call uses its context; later calls return the existing instance and ignore
	 * the argument.
	 */
	public static ResourceCache getInstance(Context context)
	{
		if(null == instance){
			instance = new ResourceCache(context);
		}
		
		return instance;
	}
	/**
	 * 收藏
	 */
	protected final ArrayList getFavoriteList(){
			// This reads the "-2" list from ScreenSaverManager, not from this cache's
			// cachedGroups.
			return ScreenSaverManager.getInstance(context).getCachedResources("-2");
	}
	
	
	/**
	 * 取消收藏
	 */
	public final void removeFavorite(final CommonResource resource) {
		// The removal runs later on the main thread, so right after this returns the list may
		// still hold the resource.
		this.handler.post(new RemoveFavoriteTask(this, resource));
	}
	
	/**
	 * 用户自定义锁屏
	 */
	public final void removeDiyResource(final CommonResource resource) {
		this.handler.post(new RemoveDiyResourceTask(this,resource));
	}
	
	/**
	 * The first resource stored for an id is kept, and later calls with the same id are ignored.
	 */
	public final void cacheResource(final String id, final CommonResource resource){
		if(null == this.resourceById.get(id)){
			this.resourceById.put(id, resource);
		}
	}
	
	public final void addScreenGroup(final String position,final ScreenGroup group){
		// Groups with type id "26" are never stored. Other groups are appended once per position,
		// with lastIndexOf (equals-based) filtering out duplicates.
		if(!group.getTypeId().equals("26")){
			if(null == this.groupLists.get(position)){
				this.groupLists.put(position, new ArrayList());
			}
			if (-1 == ((ArrayList) this.groupLists.get(position)).lastIndexOf(group)) {
				((ArrayList) this.groupLists.get(position)).add(group);
			}
		}
	}
	
	/**
	 * Each incoming resource is swapped for the instance already cached under its id, if one
	 * exists, so group lists share objects with resourceById. The list is not cleared, so a second
	 * call with the same id appends the resources again.
	 */
	public final void putGroupResources(final String id, final ArrayList resources) {
		if (null == this.groupResources.get(id)){
			ArrayList list = new ArrayList();
			this.groupResources.put(id, list);
		}
		for (int i = 0; i < resources.size(); i++) {
			
			if(null == this.resourceById.get(((CommonResource) resources.get(i)).getResourceId())){
				this.resourceById.put(((CommonResource) resources.get(i)).getResourceId() ,(CommonResource) resources.get(i));
			}
			
			((CommonResource) this.resourceById.get(((CommonResource) resources.get(i)).getResourceId())).isResourceCanUse();
			((ArrayList) this.groupResources.get(id)).add((CommonResource) this.resourceById.get(((CommonResource) resources.get(i)).getResourceId()));
		}
	}
	
	/**
	 * This returns null for an id that was never passed to putGroupResources.
	 */
	public final ArrayList getGroupResources(String group_position) {
		return (ArrayList) this.groupResources.get(group_position);
	}
	
	
	
	private ArrayList resourceList = new ArrayList();
	private HashMap groupLists = new HashMap();
	private HashMap cachedGroups = new HashMap();
	private ArrayList popularList = new ArrayList();
	private ArrayList textList = new ArrayList();
	private ArrayList funnyList = new ArrayList();
	/**
	 * Being a ConcurrentHashMap, it throws on a null key or value, so a resource with a null id
	 * makes lookups here fail.
	 */
	private ConcurrentHashMap resourceById = new ConcurrentHashMap();
	private HashMap groupResources = new HashMap();
	
	/**
	 * Unlike getGroupResources, this never returns null: a missing position gets an empty list,
	 * which is stored and returned.
	 */
	public final ArrayList getGroupList(final String position) 
	{
		if(null == this.groupLists.get(position)){
			this.groupLists.put(position, new ArrayList());
		}
		return (ArrayList) this.groupLists.get(position);
	}
	
	
	public final ArrayList getResourceList() {
		return this.resourceList;
	}

	
	
	public final void setResourceList(ArrayList list) {
		this.resourceList = list;
	}
	public final HashMap getGroupLists() {
		return this.groupLists;
	}
	

	/**
	 * The map is replaced outright, so lists handed out earlier by getCachedGroupList are no
	 * longer the ones the cache uses.
	 */
	public final void setCachedGroups(HashMap groups) {
		this.cachedGroups = groups;
	}
	public final HashMap getCachedGroups() {
		return this.cachedGroups;
	}
	
	
	/**
	 * The empty list created on first access is stored, so additions to the returned list stay in
	 * the cache.
	 */
	public final ArrayList getCachedGroupList(String groupId) {
		if (this.cachedGroups.get(groupId) == null)
			this.cachedGroups.put(groupId, new ArrayList());

		return (ArrayList) this.cachedGroups.get(groupId);
	}


	
	public final ConcurrentHashMap getResourceMap() {
		return this.resourceById;
	}

	/**
	 * 更新资源
	 */
	public final void updateResource(String groupId,CommonResource resource) {
		// Group "26" and null resources are skipped before anything else is read.
		if ((groupId.equals("26")) || (resource == null)) {
			return;
		}

		Log.d("ScreenSaverResources", "group--->" + groupId + "----netCommonResource==name-->" + resource.getResourceName());

		// The lookup is by id across all groups, so a resource already known from another group is
		// reused rather than duplicated.
		CommonResource cached = (CommonResource) this.resourceById.get(resource.getResourceId());
		if (groupId != null) {
			if (cached != null) {
				int index = getCachedGroupList(groupId).lastIndexOf(cached);
				Log.d("ScreenSaverResources", "是否有该资源---》" + index);

				// An index of -1 means the resource is cached but not yet in this group, so its
				// fields are refreshed and it is added. It goes to the front for "-2" and "7" and
				// to the end otherwise. For example, a resource first cached from group "3" and
				// then seen in "-2" becomes the first entry of the "-2" list.
				if (index == -1) {
					cached.setResourceType(resource.getResourceType());
					cached.setVersion(resource.getVersion());
					cached.setDownloadPoint(resource.getDownloadPoint());
					cached.setResource(resource.getResource());
					cached.setLike(resource.getLike());
					cached.setResourceName(resource.getResourceName());
					cached.setResourceTitle(resource.getResourceTitle());
					cached.setSmallPicture(resource.getSmallPicture());
					cached.setBigPicture(resource.getBigPicture());
					cached.setIsAD(resource.getIsAD());
					cached.setDownloadTimel(resource.getDownloadTime());
					cached.setLastOpertaionTime(resource.getLastOperationTime());
					// A list that carries no DIY mark (the XML lists) keeps a downloaded DIY theme's.
					cached.setIsDiyScreen(cached.isDiyScreen() || resource.isDiyScreen());
					syncUploadStatus(context,resource, cached);

					if ((groupId.equals("-2")) || (groupId.equals("7")))
						getCachedGroupList(groupId).add(0, cached);
					else
						getCachedGroupList(groupId).add(cached);
					return;
				}
				// The resource is already in this group, so its fields are refreshed in place and
				// the list is left unchanged. Unlike the branch above, the upload status is copied
				// before syncUploadStatus compares it.
				cached.setResourceType(resource.getResourceType());
				cached.setVersion(resource.getVersion());
				cached.setDownloadPoint(resource.getDownloadPoint());
				cached.setResource(resource.getResource());
				cached.setLike(resource.getLike());
				cached.setResourceName(resource.getResourceName());
				cached.setResourceTitle(resource.getResourceTitle());
				cached.setSmallPicture(resource.getSmallPicture());
				cached.setBigPicture(resource.getBigPicture());
				cached.setIsAD(resource.getIsAD());
				cached.setDownloadTimel(resource.getDownloadTime());
				cached.setLastOpertaionTime(resource.getLastOperationTime());
				cached.setIsDiyScreen(cached.isDiyScreen() || resource.isDiyScreen());
				cached.setUpLoadStatus(resource.getUpLoadStatus());
				Log.d("ScreenSaverResources", "网络数据上传状态--->" + resource.getUpLoadStatus());
				syncUploadStatus(context,resource, cached);
			} else if (groupId.equals("-2")) {
				this.resourceById.put(resource.getResourceId(), resource);
				getCachedGroupList(groupId).add(0, resource);
			} else {
				this.resourceById.put(resource.getResourceId(), resource);
				getCachedGroupList(groupId).add(resource);
			}
		}
	}

	/**
	 * 同步网络资源的简介和上传状态
	 */
	private void syncUploadStatus(Context context,CommonResource netCommonResource, CommonResource localCommonResource) {
		// A save starts when the introductions differ, or when the upload statuses differ on a
		// custom screen. A null server introduction throws NullPointerException at this equals
		// call.
		if (!netCommonResource.getIntroduction().equals(localCommonResource.getIntroduction())||
				(netCommonResource.getUpLoadStatus() != localCommonResource.getUpLoadStatus() && netCommonResource
						.isCustomScreen())) {
			localCommonResource.setIntroduction(netCommonResource.getIntroduction());
			localCommonResource.setUpLoadStatus(netCommonResource.getUpLoadStatus());
			Log.d("ScreenSaverResources", "网络数据上传状态--->" + netCommonResource.getUpLoadStatus());
			// Each change starts its own thread, so the caller does not wait on the file write,
			// and several quick updates start several threads.
			final Thread thread = new Thread(new ResourceUploadTask(this,localCommonResource,context));
			thread.start();
		}
	}
	
}
