/*
 * Checks how the two HTTP clients behave at the edges: an empty V2 queue, a result for a task
 * never handed out, and no server at all. The first two tests run against a PlatformStandIn server
 * loaded from ../stubs/tasks.json. The last points quantum.url at a port that was just freed, so
 * every request fails to connect.
 */
package com.alibaba.quantum.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.quantum.domain.QuantumResultDO;
import com.alibaba.quantum.domain.ResultModel;
import com.alibaba.quantum.domain.v2.QuantumResult;
import com.alibaba.quantum.domain.v2.QuantumTask;
import com.alibaba.quantum.domain.v2.SystemConfig;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import platform.PlatformStandIn;
import test.MainTestV2;

class PlatformAnswersTest {
    @Test
    void withNoTaskWaitingGetTaskSucceedsWithNoDataAndNothingIsPushed() throws IOException {
        PlatformStandIn standIn = start();
        try {
            QuantumComputerPlatformHttpClientImplV2 platform = new QuantumComputerPlatformHttpClientImplV2();
            // These two calls take v2-1 and v2-2, so the third call finds the queue empty.
            platform.getTask();
            platform.getTask();
            ResultModel<QuantumTask> none = platform.getTask();
            assertTrue(none.isSuccess());
            assertNull(none.getData());
            // main then gets no task and pushes nothing; the tasks taken above have no result, so
            // nothing is held for them.
            MainTestV2.main(new String[0]);
            assertNull(standIn.held("result v2-1"));
            assertNull(standIn.held("result v2-2"));
        } finally {
            standIn.stop();
        }
    }

    @Test
    void aResultForATaskNeverHandedOutIsRefused() throws IOException {
        PlatformStandIn standIn = start();
        try {
            QuantumResult quantumResult = new QuantumResult();
            // v2-1 is still waiting, because this server has not handed it out through getTask, so
            // the push is refused and nothing is held.
            quantumResult.setTaskId("v2-1");
            quantumResult.setResult(new float[]{1f});
            assertFalse(new QuantumComputerPlatformHttpClientImplV2().pushResult(quantumResult).isSuccess());
            assertNull(standIn.held("result v2-1"));
        } finally {
            standIn.stop();
        }
    }

    @Test
    void withThePlatformDownEveryCallIsUnsuccessful() throws IOException {
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so
        // connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("quantum.url", "http://localhost:" + closed.getLocalPort());
        }
        QuantumComputerPlatformHttpClientImpl v1 = new QuantumComputerPlatformHttpClientImpl("really_computer", "YOUR_SECRET_KEY_1");
        assertFalse(v1.getLastTask().isSuccess());
        assertFalse(v1.pushResult(new QuantumResultDO()).isSuccess());
        QuantumComputerPlatformHttpClientImplV2 v2 = new QuantumComputerPlatformHttpClientImplV2();
        assertFalse(v2.getTask().isSuccess());
        // A failed call still gives a ResultModel, with null data, not an exception.
        assertNull(v2.getTask().getData());
        assertFalse(v2.getNumQueuingTasks().isSuccess());
        assertFalse(v2.updateSystemConfig(new SystemConfig()).isSuccess());
    }

    /**
     * Each test gets its own server and sets quantum.url again, since the property is shared by
     * the whole JVM.
     */
    private static PlatformStandIn start() throws IOException {
        PlatformStandIn standIn = PlatformStandIn.start(0, "../stubs/tasks.json");
        System.setProperty("quantum.url", "http://localhost:" + standIn.port());
        return standIn;
    }
}
