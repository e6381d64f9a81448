/*
 * Process-wide in-memory store of users, designers and the current designer selection. Users are
 * looked up by id and are added only when not already present. Designers are added by
 * BestDesignerCallback, and DesignerListTask reads them and draws from them. getDesigners and
 * getSelected return the live lists, so a caller that changes them changes the store itself.
 */
package com.fentalix.designer;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 数据块管理
 */
public final class UserStore {
	/**
	 * Guarded by the class lock. It is reached from main-looper tasks and from download reply handlers.
	 */
	private static UserStore instance;
	private ArrayList users = new ArrayList();
	private ArrayList<UserInfo> designers = new ArrayList<UserInfo>();
	private ArrayList<UserInfo> selected = new ArrayList<UserInfo>();
	private UserStore () {
		Log.i("test", "这里获取到的user对象初始化");
	}
		
	public static synchronized UserStore getInstance () {
		if(instance==null) {
			instance = new UserStore();
		}
		return instance;
	}
	
	/**
	 * 缓存中查找指定用户，没有则返回null
	 * @param userId
	 */
	public final synchronized UserInfo findUserById(String userId) {
		Log.i("wocao", "查询用户数据："+userId);
		UserInfo user = null;
		Iterator iter = this.users.iterator();
		while(iter.hasNext()){
			// The comparison calls equals on the argument, so a null userId throws
			// NullPointerException whenever the list is non-empty.
			user = (UserInfo)iter.next();
			if(userId.equals(user.getUserId()))
				return user;
		}
		return null;
	}
	
	public final synchronized void addUser(UserInfo user) {
		// lastIndexOf returns -1 only when no equal element exists, so a user already in the list
		// is not added again.
		if (-1 == this.users.lastIndexOf(user)) {
			users.add(user);
		}
	}
	
	public final ArrayList getDesigners () {
		return this.designers;
	}
	public final void addDesigner (UserInfo designer) {
		if(!designers.contains(designer)){
			designers.add(designer);
		}
	}
	public final ArrayList getSelected () {
		return this.selected;
	}
}
