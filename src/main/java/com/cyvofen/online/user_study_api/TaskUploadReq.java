package com.cyvofen.online.user_study_api;

/**
 * Task actions sent up (upload_task_action): the action's name, and how many times it was done.
 */
public class TaskUploadReq {
    public String action;
    public int count;

    public TaskUploadReq(String action, int count) {
        this.action = action;
        this.count = count;
    }
}
