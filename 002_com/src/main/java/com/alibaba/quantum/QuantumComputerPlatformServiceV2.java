package com.alibaba.quantum;

import com.alibaba.quantum.domain.ResultModel;
import com.alibaba.quantum.domain.v2.OneQGateFidelities;
import com.alibaba.quantum.domain.v2.QuantumResult;
import com.alibaba.quantum.domain.v2.QuantumTask;
import com.alibaba.quantum.domain.v2.QubitParameters;
import com.alibaba.quantum.domain.v2.SystemConfig;
import com.alibaba.quantum.domain.v2.SystemStatus;
import com.alibaba.quantum.domain.v2.TwoQGateFidelity;

/**
 * The platform's second interface: tasks, results and the machine's reported state.
 */
public interface QuantumComputerPlatformServiceV2 {
    /**
     * Takes the oldest waiting task; successful with null data when none waits.
     */
    ResultModel<QuantumTask> getTask();

    /**
     * The number of tasks still waiting.
     */
    ResultModel<Integer> getNumQueuingTasks();

    /**
     * Only a task taken with getTask should get a result; the local platform refuses any other.
     */
    ResultModel<Void> pushResult(QuantumResult quantumResult);

    ResultModel<Void> updateSystemConfig(SystemConfig systemConfig);

    ResultModel<Void> updateSystemStatus(SystemStatus systemStatus);

    /**
     * Covers one qubit per call, so each qubit needs its own call.
     */
    ResultModel<Void> updateOneQGateFidelities(OneQGateFidelities oneQGateFidelities);

    /**
     * Covers one pair per call, despite the plural name.
     */
    ResultModel<Void> updateTwoQGateFidelities(TwoQGateFidelity twoQGateFidelity);

    /**
     * Posts to /v2/updateQubitParameters; the platform matches that path, not this method name.
     */
    ResultModel<Void> updateQubitParemeters(QubitParameters qubitParameters);
}
