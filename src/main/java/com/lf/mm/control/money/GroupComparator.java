package com.lf.mm.control.money;

import com.lf.mm.control.money.bean.IncomeGroup;

import java.util.Comparator;

/**
 * Oldest group first, so the last group is the latest day: the group keys are dates.
 */
final class GroupComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		String left = ((IncomeGroup) lhs).getKey();
		String right = ((IncomeGroup) rhs).getKey();
		if (left == null) {
			return right == null ? 0 : -1;
		}
		if (right == null) {
			return 1;
		}
		return left.compareTo(right);
	}
}
