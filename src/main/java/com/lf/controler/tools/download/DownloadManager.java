/*
 * Keeps one shared list of download tasks and limits how many run at once. createTask picks a task
 * type from the request flags and skips a URL already in the list. It starts the task only while
 * the active count allows it or the request has priority 0; otherwise the task waits in the list.
 * A finished task calls onTaskFinished, which removes it and starts the next waiting one. download
 * bypasses the list and runs a task directly on the caller's thread.
 */
package com.lf.controler.tools.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 下载管理器，用于调度DownloadTask、管理下载任务的优先级、处理取消、暂停、恢复下载操作等.
 */
public final class DownloadManager implements TaskManager {

    /**
     * Created lazily by getInstance and then reused; it stores the application context rather than
     * the caller's context.
     */
    private static DownloadManager instance;

    /**
     * 下载上下文
     */
    private Context context;

    /**
     * 下载任务列表
     */
    private List tasks;

    private DownloadManager(Context context) {
        this.context = context;
        // The wrapper synchronizes single add and remove calls, but iteration and check-then-act
        // steps still need a lock on this list, which the methods below take explicitly.
        tasks = Collections.synchronizedList(new ArrayList());
    }

    /**
     * 获取下载管理器单例.
     *
     * @param context 上下文
     * @return 下载管理器单例
     */
    public static DownloadManager getInstance(Context context) {

        if (instance == null) {
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Increased whenever a task is started and decreased on every onTaskFinished.
     */
    private volatile int activeCount = 0;

    @Override
    public final void onTaskFinished(DownloadTask task) {
        // The removal, the decrement and the search for a waiting task run under one lock, so
        // createTask cannot start a task in between. Only the first task that is neither alive nor
        // finished is started, so each finish frees at most one slot. Example: with 6 active, a
        // finish drops the count to 5, the check passes, one waiting task starts and the count
        // returns to 6. If start throws, the count stays unchanged and the loop tries the next
        // waiting task.
        synchronized (tasks) {
            tasks.remove(task);
            activeCount--;
            if (activeCount <= 5) {
                for (int i = 0; i < tasks.size(); i++) {
                    DownloadTask ct = (DownloadTask) tasks.get(i);
                    if (!ct.isAlive() && !ct.isFinished()) {
                        try {
                            ct.start();
                            activeCount++;
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 开始下载
     *
     * @param request  下载任务请求信息
     * @param listener 下载监听器
     */
    public final void download(DownloadRequest request, DownloadListener listener) {
        // A null request or listener is ignored without notice. The task gets a TaskFinishListener
        // instead of this manager and is never added to the list. run() executes it on the calling
        // thread, so this call returns only after the download ends.
        if (request != null && listener != null) {
            TaskFinishListener finishListener = new TaskFinishListener(this);
            DownloadTask task = null;
            if (request.chunked) {

                task = new ChunkedDownloadTask(context, request, listener, finishListener);
            } else {
                if (request.http) {
                    task = new HttpDownloadTask(context, request, listener, finishListener);
                } else {
                    task = new SimpleDownloadTask(context, request, listener, finishListener);
                }
            }
            task.run();
        }
    }

    /**
     * 取消下载
     *
     * @param tag 需要取消的下载请求的标签
     */
    public final void cancel(Object tag) {
        // Only the first task whose request tag equals the argument is cancelled, and it is not
        // removed from the list here.
        if (tag == null)
            return;
        synchronized (tasks) {
            for (Iterator r = tasks.iterator(); r.hasNext(); ) {
                DownloadTask task = (DownloadTask) r.next();
                if (tag.equals(task.getRequest().tag)) {
                    task.cancel();
                    break;
                }
            }
        }
    }

    /**
     * 创建下载任务
     *
     * @param request 下载请求
     * @param listsner 下载监听器
     * @return 下载任务
     */
    public final DownloadTask createTask(DownloadRequest request, DownloadListener listener) {
        DownloadTask newTask = null;
        synchronized (tasks) {
            // A URL already in the list counts as a duplicate: nothing is created and null is
            // returned.
            int index = -1;
            for (int i = 0; i < tasks.size(); i++) {
                DownloadTask ct = (DownloadTask) tasks.get(i);
                DownloadRequest cr = ct.getRequest();
                if (request.getUrl().equals(cr.getUrl())) {
                    index = i;
                    break;
                }
            }
            if (-1 == index) {
                if (request.chunked) {
                    newTask = new ChunkedDownloadTask(context, request, listener, this);
                } else {
                    if (request.http) {
                        newTask = new HttpDownloadTask(context, request, listener, this);
                    } else {
                        newTask = new SimpleDownloadTask(context, request, listener, this);
                    }
                }
                tasks.add(newTask);
                // Priority 0 starts at once even past the limit; any other task beyond it stays in
                // the list unstarted until onTaskFinished picks it up.
                if (activeCount <= 5 || request.priority == 0) {
                    try {
                        newTask.start();
                        activeCount++;
                    } catch (Exception e) { // 线程启动失败时，去掉队列中的任务
                        e.printStackTrace();
                        // Removing and releasing the task keeps onTaskFinished from later picking
                        // up a task that never ran, and the null result tells the caller it
                        // failed.
                        tasks.remove(newTask);
                        newTask.release();
                        newTask = null;
                    }
                }
            }
        }
        return newTask;
    }

    /**
     * 暂停下载.
     *
     * @param tag 需要暂停的下载任务的标签
     */
    public final void pause(Object tag) {
        // Same lookup as cancel: only the first matching tag is affected.
        if (tag == null)
            return;
        synchronized (tasks) {
            for (Iterator r = tasks.iterator(); r.hasNext(); ) {
                DownloadTask task = (DownloadTask) r.next();
                if (tag.equals(task.getRequest().tag)) {
                    task.pause();
                    break;
                }
            }
        }
    }

    /**
     * 恢复暂停中的下载任务。
     *
     * @param tag 需要恢复的下载请求的标签
     */
    public final void resume(Object tag) {
        if (tag == null)
            return;
        synchronized (tasks) {
            for (Iterator r = tasks.iterator(); r.hasNext(); ) {
                DownloadTask task = (DownloadTask) r.next();
                if (tag.equals(task.getRequest().tag)) {
                    task.resume();
                    break;
                }
            }
        }
    }
}
