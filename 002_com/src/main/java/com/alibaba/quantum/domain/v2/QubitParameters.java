/*
 * Gson serializes these fields as the data of updateQubitParameters. The server holds it as
 * qubitParameters followed by qubit, so each qubit keeps only its latest parameters.
 */
package com.alibaba.quantum.domain.v2;

/**
 * One qubit's measured parameters.
 */
public class QubitParameters {
    private int qubit;
    private float f01;
    private float f12;
    private float t1;
    private float t2star;
    private float[] readoutFidelity;

    public void setQubit(int qubit) {
        this.qubit = qubit;
    }

    public void setF01(float f01) {
        this.f01 = f01;
    }

    public void setF12(float f12) {
        this.f12 = f12;
    }

    public void setT1(float t1) {
        this.t1 = t1;
    }

    public void setT2star(float t2star) {
        this.t2star = t2star;
    }

    public void setReadoutFidelity(float[] readoutFidelity) {
        this.readoutFidelity = readoutFidelity;
    }
}
