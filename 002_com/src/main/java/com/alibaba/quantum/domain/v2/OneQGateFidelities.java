/*
 * Gson serializes these fields as the data of updateOneQGateFidelities. There are only setters, so
 * each field reaches the platform under its own name, and any float left unset is sent as 0.
 */
package com.alibaba.quantum.domain.v2;

/**
 * The fidelity of each one-qubit gate on one qubit.
 */
public class OneQGateFidelities {
    /**
     * The server holds the update as oneQGateFidelities followed by this value, so a later update
     * for the same qubit replaces the earlier one.
     */
    private int qubit;
    private float x;
    private float x2p;
    private float x2m;
    private float y;
    private float y2p;
    private float y2m;
    private float z;
    private float z2p;
    private float z2m;
    private float h;

    public void setQubit(int qubit) {
        this.qubit = qubit;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setX2p(float x2p) {
        this.x2p = x2p;
    }

    public void setX2m(float x2m) {
        this.x2m = x2m;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setY2p(float y2p) {
        this.y2p = y2p;
    }

    public void setY2m(float y2m) {
        this.y2m = y2m;
    }

    public void setZ(float z) {
        this.z = z;
    }

    public void setZ2p(float z2p) {
        this.z2p = z2p;
    }

    public void setZ2m(float z2m) {
        this.z2m = z2m;
    }

    public void setH(float h) {
        this.h = h;
    }
}
