package com.alibaba.quantum;

import com.alibaba.quantum.domain.QuantumResultDO;
import com.alibaba.quantum.domain.QuantumRuleDO;
import com.alibaba.quantum.domain.QuantumTaskDO;
import com.alibaba.quantum.domain.ResultModel;
import com.alibaba.quantum.domain.SimulateResultDO;

/**
 * What one quantum machine (the real chip or the simulator) asks of the platform: its next task,
 * and where its results and coupling rules go.
 */
public interface QuantumComputerPlatformService {
    /**
     * Takes the machine's next waiting task off the platform; not successful when none waits.
     */
    ResultModel<QuantumTaskDO> getLastTask();

    /**
     * Carries the real machine's dense result; the simulator's sparse map goes through the
     * overload below.
     */
    ResultModel<Void> pushResult(QuantumResultDO quantumResultDO);

    ResultModel<Void> pushResult(SimulateResultDO simulateResultDO);

    /**
     * Carries the machine's coupling map, which the tests expect to be square, one row per qubit.
     */
    ResultModel<Void> updateRules(QuantumRuleDO quantumRuleDO);
}
