/*
 * Gson sends the object whole through updateSystemConfig, and the server holds it as systemConfig,
 * replacing the previous one; arrays left null are not written.
 */
package com.alibaba.quantum.domain.v2;

/**
 * The gates the machine offers, with their labels.
 */
public class SystemConfig {
    private String[] oneQGates;
    private String[] oneQGatesLabel;
    private String[] twoQGates;
    private String[] twoQGatesLabel;

    public void setOneQGates(String[] oneQGates) {
        this.oneQGates = oneQGates;
    }

    public void setOneQGatesLabel(String[] oneQGatesLabel) {
        this.oneQGatesLabel = oneQGatesLabel;
    }

    public void setTwoQGates(String[] twoQGates) {
        this.twoQGates = twoQGates;
    }

    public void setTwoQGatesLabel(String[] twoQGatesLabel) {
        this.twoQGatesLabel = twoQGatesLabel;
    }
}
