/*
 * Orders UserInfo objects by good count, ascending or descending according to two static flags
 * that every instance shares. With sortByGoodNum false, every pair compares equal, so a stable
 * sort keeps the input order.
 */
package com.fentalix.designer;

import java.util.Comparator;

/**
 * 用户比较器
 */
public final class UserComparator implements Comparator {
	public static boolean ascending = true;//是否升序排列
	public static boolean sortByGoodNum = false;//按照点赞数量排序
	@Override
	public final int compare(Object o1, Object o2) {
		int ret = 0;
        UserInfo u1 = (UserInfo)o1;
        UserInfo u2 = (UserInfo)o2;
        if(ascending){
        	if(sortByGoodNum){
                ret = Integer.valueOf(u1.getGoodNum()).compareTo(Integer.valueOf(u2.getGoodNum()));
        	}
        }else{
        	if(sortByGoodNum){
                // Negating the comparison reverses the order. For example, counts 5 and 9 give 1,
                // which puts the user with 9 first.
                ret = - Integer.valueOf(u1.getGoodNum()).compareTo(Integer.valueOf(u2.getGoodNum()));
        	}
        }
        return ret;
	}
	
}
