/*
 * Event carrying an integer task id; TASKID_FINISH_PAGE is the only id defined here.
 */
package com.melnetec.superclean.bean.eventtypes;

/**
 * 启动页逻辑事件
 */
public class ET_LaunchLogic {
    /**
     * Closes the splash screen.
     */
    public static final int TASKID_FINISH_PAGE = 1;
    public int taskId;

    public ET_LaunchLogic(int taskId) {
        this.taskId = taskId;
    }
}
