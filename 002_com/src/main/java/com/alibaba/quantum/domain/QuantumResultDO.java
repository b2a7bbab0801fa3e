package com.alibaba.quantum.domain;

import java.util.List;

/**
 * The real machine's result for a task: one value per basis state, in index order.
 */
public class QuantumResultDO {
    private String taskId;
    /**
     * Index i holds basis state i, so 10 qubits give 1024 values.
     */
    private List<Double> result;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setResult(List<Double> result) {
        this.result = result;
    }
}
