/*
 * Forwards every download event Aria reports to the matching method of the registered
 * DownActivity. setListener must be called first with that activity, because each forwarding
 * method uses the field without a null check.
 */
package com.app.lsj;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Hands Aria's download events to DownActivity's @Download methods. Aria's annotation processor,
 * which writes this class in an Android build, is not served here, and Aria.download(this)
 * .register() finds the methods only through a class of this name.
 */
public final class DownActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private DownActivity activity;

    @Override
    public void setListener(Object listener) {
        // Any listener that is not a DownActivity fails here with a ClassCastException.
        activity = (DownActivity) listener;
    }

    @Override
    public void onPre(DownloadTask task) {
        activity.onPre(task);
    }

    @Override
    public void onWait(DownloadTask task) {
        activity.onWait(task);
    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        // From here on the activity's methods drop the "on" prefix, so for example a cancel event
        // lands in taskCancel.
        activity.taskCancel(task);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        activity.taskComplete(task);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // The exception is dropped; only the task reaches the activity.
        activity.taskFail(task);
    }

    @Override
    public void onTaskResume(DownloadTask task) {
        activity.taskResume(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        activity.taskRunning(task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        activity.taskStart(task);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        activity.taskStop(task);
    }
}
