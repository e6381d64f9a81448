/*
 * Previews the applied theme and, when started with a goToClass extra, hands over to that class
 * once the preview ends. onCreate keeps the extras and broadcasts finish_welcome when goToClass is
 * present. finishPreview, run from onPause, and the back key both start the target with the same
 * extras. The launched flag ensures that handover happens at most once.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fentalix.screensaver.controler.content.ResourcePaths;

public class SelfPreviewActivity extends ScreenPreviewActivity {

    private Bundle extras = null;
    private boolean launched = false;

    /** The applied theme. */
    @Override
    protected String themeDir() {
        return ResourcePaths.getRouteDir(this);
    }

    @Override
    protected final void finishPreview() {
        // launched stops a second start, e.g. when the back key starts the target and the
        // following onPause reaches this code.
        if (extras != null && !launched) {
            String cls = extras.getString("goToClass");
            if (cls != null) {
                launched = true;
                Intent intent = new Intent();
                intent.setClassName(this, cls);
                intent.putExtras(extras);
                startSysActivity(intent);
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();

        if (extras != null && extras.getString("goToClass") != null) {// 如果是从欢迎页进来的,发送消息关闭欢迎页
            Intent intent = new Intent();
            intent.setAction("finish_welcome");
            sendBroadcast(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (extras != null && !launched) {
                String cls = extras.getString("goToClass");
                if (cls != null) {
                    launched = true;
                    Intent intent = new Intent();
                    intent.setClassName(this, cls);
                    intent.putExtras(extras);
                    startSysActivity(intent);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        finishPreview();
    }
}
