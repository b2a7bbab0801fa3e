/*
 * Runs MainTestV2.main against a PlatformStandIn server. It compares getNumQueuingTasks before and
 * after to check that main takes exactly one V2 task, then checks that the task's result and the
 * qubit parameters reached the server.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.quantum.impl.QuantumComputerPlatformHttpClientImplV2;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import platform.PlatformStandIn;

class MainTestV2RunTest {
    @Test
    void mainTakesOneTaskAndPushesItsResultAfterTheUpdates() throws IOException {
        PlatformStandIn standIn = PlatformStandIn.start(0, "../stubs/tasks.json");
        System.setProperty("quantum.url", "http://localhost:" + standIn.port());
        try {
            QuantumComputerPlatformHttpClientImplV2 platform = new QuantumComputerPlatformHttpClientImplV2();
            // The count is read before main so it can be compared afterwards; unboxing it into an
            // int needs the call to succeed.
            int waiting = platform.getNumQueuingTasks().getData();
            MainTestV2.main(new String[0]);
            assertEquals(waiting - 1, platform.getNumQueuingTasks().getData());
            assertEquals(16, standIn.held("result v2-1").getAsJsonObject().getAsJsonArray("result").size());
            assertEquals("[3.14,3.14]", standIn.held("qubitParameters 314").getAsJsonObject().get("readoutFidelity").toString());
        } finally {
            standIn.stop();
        }
    }
}
