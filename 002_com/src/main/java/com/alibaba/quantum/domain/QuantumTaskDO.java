/*
 * Gson fills taskId from the data of getLastTask's JSON answer.
 */
package com.alibaba.quantum.domain;

public class QuantumTaskDO {
    private String taskId;

    public String getTaskId() {
        return taskId;
    }
}
