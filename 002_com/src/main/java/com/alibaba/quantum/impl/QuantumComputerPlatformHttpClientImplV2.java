/*
 * Implements the V2 service on the static get and post of QuantumComputerPlatformHttpClientImpl,
 * so both clients share the quantum.url address, the JSON handling and the failure on no answer.
 * Unlike V1, no machine name or secret key is sent: GETs carry no query and POSTs carry only the
 * data field. Each update method posts its object whole to a path named after the call.
 */
package com.alibaba.quantum.impl;

import com.alibaba.quantum.QuantumComputerPlatformServiceV2;
import com.alibaba.quantum.domain.ResultModel;
import com.alibaba.quantum.domain.v2.OneQGateFidelities;
import com.alibaba.quantum.domain.v2.QuantumResult;
import com.alibaba.quantum.domain.v2.QuantumTask;
import com.alibaba.quantum.domain.v2.QubitParameters;
import com.alibaba.quantum.domain.v2.SystemConfig;
import com.alibaba.quantum.domain.v2.SystemStatus;
import com.alibaba.quantum.domain.v2.TwoQGateFidelity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Talks to the platform's second interface over HTTP, at the same address as
 * QuantumComputerPlatformHttpClientImpl.
 */
public class QuantumComputerPlatformHttpClientImplV2 implements QuantumComputerPlatformServiceV2 {
    @Override
    public ResultModel<QuantumTask> getTask() {
        // Collections.emptyList is enough here, because get only reads the list. With no task
        // waiting, the server answers success with null data.
        return QuantumComputerPlatformHttpClientImpl.get("/v2/getTask", Collections.emptyList(), new TypeToken<ResultModel<QuantumTask>>() {}.getType());
    }

    @Override
    public ResultModel<Integer> getNumQueuingTasks() {
        // The Integer type token reads data as the number of waiting tasks; when the call fails,
        // data is null.
        return QuantumComputerPlatformHttpClientImpl.get("/v2/getNumQueuingTasks", Collections.emptyList(), new TypeToken<ResultModel<Integer>>() {}.getType());
    }

    @Override
    public ResultModel<Void> pushResult(QuantumResult quantumResult) {
        return post("/v2/pushResult", quantumResult);
    }

    @Override
    public ResultModel<Void> updateSystemConfig(SystemConfig systemConfig) {
        return post("/v2/updateSystemConfig", systemConfig);
    }

    @Override
    public ResultModel<Void> updateSystemStatus(SystemStatus systemStatus) {
        return post("/v2/updateSystemStatus", systemStatus);
    }

    @Override
    public ResultModel<Void> updateOneQGateFidelities(OneQGateFidelities oneQGateFidelities) {
        return post("/v2/updateOneQGateFidelities", oneQGateFidelities);
    }

    @Override
    public ResultModel<Void> updateTwoQGateFidelities(TwoQGateFidelity twoQGateFidelity) {
        return post("/v2/updateTwoQGateFidelities", twoQGateFidelity);
    }

    @Override
    public ResultModel<Void> updateQubitParemeters(QubitParameters qubitParameters) {
        return post("/v2/updateQubitParameters", qubitParameters);
    }

    private static ResultModel<Void> post(String path, Object data) {
        // A new ArrayList, not an empty immutable list, because post adds the data field to the
        // list it is given.
        return QuantumComputerPlatformHttpClientImpl.post(path, new ArrayList<>(), data);
    }
}
