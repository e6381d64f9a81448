package com.lf.mm.activity.content;

import android.widget.EditText;

/**
 * Checks the phone number typed on BindPhoneActivity and keeps it as its phoneNumber.
 */
final class PhoneValidator {
	private BindPhoneActivity activity;
	private EditText phoneInput;

	PhoneValidator(BindPhoneActivity activity, EditText phoneInput) {
		this.activity = activity;
		this.phoneInput = phoneInput;
	}

	final boolean isValid() {
		String phone = phoneInput.getText().toString().trim();
		if (!phone.matches("1\\d{10}")) {
			activity.toaster.show(activity.context, "请输入正确的手机号", 0);
			return false;
		}
		activity.phoneNumber = phone;
		return true;
	}
}
