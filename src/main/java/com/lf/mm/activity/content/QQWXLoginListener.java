/*
 * Receives the outcome of the QQ SDK sign-in. On success it shows the login LoadingDialog,
 * creating it on first use, and passes the QQ user info to ThirdLoginManager together with the
 * activity's loginCallback, which later dismisses the dialog. Cancel does nothing and an error is
 * only logged, so the dialog is not shown in those cases.
 */
package com.lf.mm.activity.content;

import android.util.Log;

import com.lf.mm.control.account.server.ThirdLoginManager;
import com.lf.mm.view.tools.LoadingDialog;
import com.fentalix.tool.login.qq.QQLoginListener;
import com.fentalix.tool.login.qq.QQUserInfo;

final class QQWXLoginListener implements QQLoginListener {

    private QQWXLoginActivity activity;

    QQWXLoginListener(QQWXLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onError() {
        Log.d("QQWXLoginActivity", "QQ登录error");

    }

    @Override
    public final void onSuccess(QQUserInfo userInfo) {
        final QQUserInfo ph = userInfo;
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity,
                    "正在登陆...", true, true);
        }
        if (activity != null && !activity.isFinishing()) {
            activity.loadingDialog.show();
        }

        Log.d("QQWXLoginActivity", "QQ登录success");
        ThirdLoginManager.getInstance(activity).login(ph, activity.loginCallback);

    }
}
