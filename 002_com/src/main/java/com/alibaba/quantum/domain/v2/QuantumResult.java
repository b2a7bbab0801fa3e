/*
 * Gson turns this object into the data form field of /v2/pushResult. Fields left unset stay null,
 * and by default Gson leaves null fields out of the JSON.
 */
package com.alibaba.quantum.domain.v2;

/**
 * The machine's result for a task, with the circuit it ran and notes in Chinese and English.
 */
public class QuantumResult {
    /**
     * The server accepts the result only when getTask has handed this id out, and then holds it as
     * result followed by the id.
     */
    private String taskId;
    private float[] result;
    private float[][] fidelity;
    private String[][] finalCircuit;
    private boolean[][] singleShotEvents;
    private float[][] waveforms;
    private String noteCN;
    private String noteEN;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setResult(float[] result) {
        this.result = result;
    }

    public void setFidelity(float[][] fidelity) {
        this.fidelity = fidelity;
    }

    public void setFinalCircuit(String[][] finalCircuit) {
        this.finalCircuit = finalCircuit;
    }

    public void setSingleShotEvents(boolean[][] singleShotEvents) {
        this.singleShotEvents = singleShotEvents;
    }

    public void setWaveforms(float[][] waveforms) {
        this.waveforms = waveforms;
    }

    public void setNoteCN(String noteCN) {
        this.noteCN = noteCN;
    }

    public void setNoteEN(String noteEN) {
        this.noteEN = noteEN;
    }
}
