package com.alibaba.quantum.domain;

import java.util.HashMap;

/**
 * The simulator's result for a task, sparse: only the indices that have a value.
 */
public class SimulateResultDO {
    private String taskId;
    /**
     * Gson writes this as a JSON object whose keys are the indices as strings.
     */
    private HashMap<Integer, Double> result;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setResult(HashMap<Integer, Double> result) {
        this.result = result;
    }
}
