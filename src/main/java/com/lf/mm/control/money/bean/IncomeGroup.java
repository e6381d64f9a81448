package com.lf.mm.control.money.bean;

import java.util.ArrayList;
import java.util.List;

public final class IncomeGroup {

	private String key;
	private double total;
	private List records = new ArrayList();

	public final String getKey() {
		return key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final double getTotal() {
		return total;
	}

	public final void setTotal(double total) {
		this.total = total;
	}

	public final List getRecords() {
		return records;
	}

	public final void addRecord(Income record) {
		records.add(record);
	}
}
