package com.alibaba.quantum.domain.v2;

/**
 * A user's task: the circuit's gate names per layer and qubit, and what to measure.
 */
public class QuantumTask {
    /**
     * Gson fills this from the platform's answer; any field the JSON lacks stays null.
     */
    private String taskId;
    private String[][] circuit;
    private String measureType;
    private String[] measureQubits;

    public String getTaskId() {
        return taskId;
    }

    public String[][] getCircuit() {
        return circuit;
    }

    public String getMeasureType() {
        return measureType;
    }

    public String[] getMeasureQubits() {
        return measureQubits;
    }
}
