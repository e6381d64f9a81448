/*
 * Task variant of the remind view: when the notice queue is empty it takes the current task from
 * TaskControlManager and loads its icon asynchronously, and TaskImageCallback shows it once
 * loaded. The loading flag blocks a second load while one is pending, and a click on an empty
 * queue opens the stored task.
 */
package com.lf.screensaver.lh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.task.model.Task;
import com.lf.mm.cache.image.TaskImageRequest;
import com.lf.remind.message.MsgRemindView;
import com.lf.view.tools.imagecache.ImageRequestFactory;

public class TaskMsgRemindView extends MsgRemindView {

    private Context context;

    /**
     * Package-visible so TaskImageCallback can clear loading and compare its tag with task's id.
     */
    boolean loading = false;
    Task task;

    public TaskMsgRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("lf_test4", "TaskMsgRemindView－－－－create");
        this.context = context;
    }

    @Override
    public final void hideRemind() {
        Log.i("lf_test1", "screen task----clearRemind");
        super.hideRemind();
    }

    @Override
    public final void showOtherMsg() {
        Log.i("lf_test4", "TaskMsgRemindView－－－－showOtherMsg");
        if (!loading) {
            Task task = TaskControlManager.peekInstance()
                    .getCurrentOrAdvance();
            if (task != null) {
                // The task is stored before loading starts so the callback can match the result's
                // tag against its id.
                this.task = task;
                loading = true;
                ImageRequestFactory
                        .getInstance(context)
                        .load(task.getIconUrl(), new TaskImageRequest(context).getImageKey(task))
                        .setTag(task.getId())
                        .setCallback(new TaskImageCallback(TaskMsgRemindView.this));
            }
        }
    }

    @Override
    public final void onNothingToShow() {
        // Opens the task last chosen by showOtherMsg.
        TaskControlManager.getInstance(context).openTask(task, context);
    }
}
