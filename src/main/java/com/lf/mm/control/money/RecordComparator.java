package com.lf.mm.control.money;

import com.lf.mm.control.money.bean.Income;

import java.util.Comparator;

/**
 * Newest record first.
 */
final class RecordComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		long left = ((Income) lhs).getTime();
		long right = ((Income) rhs).getTime();
		return left == right ? 0 : (left > right ? -1 : 1);
	}
}
