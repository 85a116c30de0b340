/*
 * Event carrying an integer task id in a public mutable field.
 */
package com.melnetec.superclean.bean.eventtypes;

/**
 * 清理完成事件
 */
public class ET_Clean {
    public int taskId;

    public ET_Clean(int taskId) {
        this.taskId = taskId;
    }
}
