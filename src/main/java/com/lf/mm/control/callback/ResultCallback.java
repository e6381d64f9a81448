package com.lf.mm.control.callback;

public interface ResultCallback {

	void onSuccess(Object result);

	void onFailure(int code, String message);
}
