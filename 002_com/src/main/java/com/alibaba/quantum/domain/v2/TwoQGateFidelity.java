package com.alibaba.quantum.domain.v2;

/**
 * The fidelity of the CZ gate on the pair of qubits q1 and q2.
 */
public class TwoQGateFidelity {
    /**
     * The pair goes in the order set; nothing here sorts q1 and q2.
     */
    private int q1;
    private int q2;
    private float cz;

    public void setQ1(int q1) {
        this.q1 = q1;
    }

    public void setQ2(int q2) {
        this.q2 = q2;
    }

    public void setCz(float cz) {
        this.cz = cz;
    }
}
