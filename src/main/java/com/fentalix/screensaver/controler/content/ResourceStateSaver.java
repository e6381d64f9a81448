/*
 * Copies the in-memory ResourceCache into a Bundle and rebuilds it from one. saveState writes the
 * resource list under "-7", each group list under its own name (names under "-18"), each cached
 * group as resource ids under its name (names under "-13"), and each cached resource under its id
 * (ids under "-9"). restoreState caches resources before rebuilding groups from their ids. Group
 * names and resource ids share the bundle's key space, so equal keys overwrite each other.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceStateSaver {
	/**
	 * Holds the application context of the first caller; later contexts are ignored.
	 */
	private static ResourceStateSaver instance;

	private ResourceStateSaver(Context context) {
		appContext = context.getApplicationContext();
	}

	public static ResourceStateSaver getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceStateSaver(context);
		}
		return instance;
	}

	private Context appContext;
	/**
	 * Replaced with the cache's own collections on each save; restoreState starts
	 * resourceIdsByGroup as a new map.
	 */
	private ConcurrentHashMap cachedResources = new ConcurrentHashMap();
	private HashMap groupedResources = new HashMap();
	private HashMap resourceIdsByGroup = new HashMap();
	private ArrayList resourceIdList = new ArrayList();

	/**
	 * Maps resources to their ids in order; a null list gives an empty list.
	 */
	private static ArrayList toResourceIds(ArrayList commonResourceList) {
		ArrayList ids = new ArrayList();
		if (commonResourceList != null) {
			for (int i = 0; i < commonResourceList.size(); i++) {
				ids.add(((CommonResource) commonResourceList.get(i)).getResourceId());
			}
			return ids;
		} else {
			return ids;
		}
	}

	public final void saveState(Bundle bundle) {
		if (bundle != null) {
			cachedResources = ResourceCache.getInstance(appContext).getResourceMap();
			resourceIdsByGroup = ResourceCache.getInstance(appContext).getCachedGroups();
			groupedResources = ResourceCache.getInstance(appContext).getGroupLists();
			resourceIdList = ResourceCache.getInstance(appContext).getResourceList();
			bundle.putParcelableArrayList("-7", resourceIdList);
			ArrayList groupNames = new ArrayList();
			String resourceId;
			// The add in the update step runs after the body, so each name is recorded after its
			// list is written.
			for (Iterator iterator = groupedResources.keySet().iterator(); iterator.hasNext(); groupNames.add(resourceId)) {
				resourceId = (String) iterator.next();
				bundle.putParcelableArrayList(resourceId, (ArrayList) groupedResources.get(resourceId));
			}

			bundle.putStringArrayList("-18", groupNames);
			ArrayList groupIdNames = new ArrayList();
			ArrayList groupIds = new ArrayList();
			String groupName;
			for (Iterator groupIterator = resourceIdsByGroup.keySet().iterator(); groupIterator.hasNext(); groupIdNames.add(groupName)) {
				groupName = (String) groupIterator.next();
				// Only ids are stored; restoreState resolves them to the objects restored under
				// "-9".
				bundle.putStringArrayList(groupName, toResourceIds((ArrayList) resourceIdsByGroup.get(groupName)));
			}

			bundle.putStringArrayList("-13", groupIdNames);
			ArrayList resourceNames = new ArrayList();
			String cachedId;
			for (Iterator idIterator = cachedResources.keySet().iterator(); idIterator.hasNext(); bundle.putParcelable(cachedId, (Parcelable) cachedResources.get(cachedId))) {
				cachedId = (String) idIterator.next();
				resourceNames.add(cachedId);
			}

			bundle.putStringArrayList("-9", resourceNames);
		}
	}

	public final void restoreState(Bundle bundle) {
		// Restores only into an empty cache, so live data is kept; the "-18" and "-9" lists are
		// iterated without a null check, so the bundle must come from saveState.
		if (bundle != null && ResourceCache.getInstance(appContext).getResourceMap().size() == 0) {
			resourceIdsByGroup = new HashMap();
			ArrayList resourceList = bundle.getParcelableArrayList("-7");
			ArrayList groupIds = bundle.getStringArrayList("-18");
			ArrayList resourceIds = bundle.getStringArrayList("-9");
			ResourceCache.getInstance(appContext).setResourceList(resourceList);
			for (Iterator iterator = groupIds.iterator(); iterator.hasNext();) {
				String groupId = (String) iterator.next();
				for (Iterator groupIterator = bundle.getParcelableArrayList(groupId).iterator(); groupIterator.hasNext();) {
					// Group list elements are read back as ScreenGroup and added one at a time.
					ScreenGroup group = (ScreenGroup) groupIterator.next();
					ResourceCache.getInstance(appContext).addScreenGroup(groupId, group);
				}

			}

			String resourceId;
			// The update step caches each resource after next() has set its id.
			for (Iterator idIterator = resourceIds.iterator(); idIterator.hasNext(); ResourceCache.getInstance(appContext).cacheResource(resourceId, (CommonResource) bundle.getParcelable(resourceId))) {
				resourceId = (String) idIterator.next();
			}

			// Re-read after caching so group members resolve to restored objects; ids not found
			// are dropped from their group.
			cachedResources = ResourceCache.getInstance(appContext).getResourceMap();
			groupIds = bundle.getStringArrayList("-13");
			Iterator nameIterator = groupIds.iterator();
			do {
				if (!nameIterator.hasNext()) {
					break;
				}
				String groupName = (String) nameIterator.next();
				ArrayList resourceIdsInGroup = bundle.getStringArrayList(groupName);
				ArrayList commonResourceList = new ArrayList();
				if (resourceIdsInGroup != null) {
					Iterator memberIterator = resourceIdsInGroup.iterator();
					do {
						if (!memberIterator.hasNext()) {
							break;
						}
						final String memberId = (String) memberIterator.next();
						final CommonResource cached = (CommonResource) cachedResources.get(memberId);
						if (cached != null) {
							commonResourceList.add(cached);
						}
					} while (true);
				}
				resourceIdsByGroup.put(groupName, commonResourceList);
			} while (true);
			ResourceCache.getInstance(appContext).setCachedGroups(resourceIdsByGroup);
		}
	}
}
