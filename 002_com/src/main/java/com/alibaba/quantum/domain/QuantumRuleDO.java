package com.alibaba.quantum.domain;

/**
 * Which qubits are coupled: couplingMap[i][j] is 1 where qubits i and j are.
 */
public class QuantumRuleDO {
    /**
     * Square, with one row and one column per qubit: 10 qubits give 10 by 10.
     */
    private int[][] couplingMap;

    public void setCouplingMap(int[][] couplingMap) {
        this.couplingMap = couplingMap;
    }
}
