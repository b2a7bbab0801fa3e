/*
 * Runs MainTest.main end to end against a PlatformStandIn server on a free loopback port and
 * checks what the server holds afterwards. start points the quantum.url system property at that
 * server so the HTTP clients reach it, and stop shuts it down after each test. The first test
 * drains the tasks of ../stubs/tasks.json over three runs. The second writes its own tasks file
 * whose really_computer key is not the one main sends. The last two call getData and getData2
 * directly and check their values with assertShares.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.quantum.impl.QuantumComputerPlatformHttpClientImpl;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import platform.PlatformStandIn;

class MainTestRunTest {
    private PlatformStandIn standIn;

    private void start(String tasksFile) throws IOException {
        // Port 0 lets the server pick a free port, and port() reads back the one it chose.
        standIn = PlatformStandIn.start(0, tasksFile);
        // QuantumComputerPlatformHttpClientImpl reads this property on every call, so it must be
        // set before main runs; it stays set for later tests in the same JVM.
        System.setProperty("quantum.url", "http://localhost:" + standIn.port());
    }

    @AfterEach
    void stop() {
        // The getData tests never call start, so standIn is still null for them.
        if (standIn != null) {
            standIn.stop();
        }
    }

    @Test
    void eachRunPushesResultsForTheNextTasksAndTheCouplingMap() throws IOException {
        // The path is resolved against the working directory, so the test must run from a
        // directory that sits beside stubs.
        start("../stubs/tasks.json");
        MainTest.main(new String[0]);
        // 1024 values is 2^10, one per basis state, the same count getData(10) gives below; the
        // simulator's result is a sparse JSON object, so only its being non-empty is checked.
        assertEquals(1024, standIn.held("result rc-1").getAsJsonObject().getAsJsonArray("result").size());
        assertTrue(standIn.held("result sim-1").getAsJsonObject().getAsJsonObject("result").size() > 0);
        // The coupling map is held as it was pushed: a 10 by 10 array, checked through its row
        // count and the length of the last row.
        JsonArray couplingMap = standIn.held("couplingMap really_computer").getAsJsonArray();
        assertEquals(10, couplingMap.size());
        assertEquals(10, couplingMap.get(9).getAsJsonArray().size());

        // The second run gets rc-2 and sim-2, because each getLastTask removes the task it hands
        // out.
        MainTest.main(new String[0]);
        assertNotNull(standIn.held("result rc-2"));
        assertNotNull(standIn.held("result sim-2"));
        // No task left: nothing to push, and the run ends normally.
        MainTest.main(new String[0]);
    }

    @Test
    void aWrongKeyTakesNoTaskAndPushesNothing(@TempDir Path dir) throws IOException {
        Path tasks = dir.resolve("tasks.json");
        // The empty tasksV2 array is still needed, because the server's constructor reads it.
        Files.write(tasks, ("{\"machines\": {\"really_computer\": {\"secretKey\": \"another key\", \"tasks\": [{\"taskId\": \"rc-1\"}]}},"
                + " \"tasksV2\": []}").getBytes(StandardCharsets.UTF_8));
        start(tasks.toString());
        MainTest.main(new String[0]);
        // A refused call keeps nothing, so neither a result nor a coupling map is held.
        assertNull(standIn.held("result rc-1"));
        assertNull(standIn.held("couplingMap really_computer"));
        // A call with the key from the file still succeeds and takes rc-1, which shows that main's
        // refused call left the task waiting.
        assertTrue(new QuantumComputerPlatformHttpClientImpl("really_computer", "another key").getLastTask().isSuccess());
    }

    @Test
    void getDataGivesTwoToTheWidthSharesOfAtMostOneHundred() {
        List<Double> data = MainTest.getData(10);
        assertEquals(1024, data.size());
        assertShares(data);
    }

    @Test
    void getData2GivesSomeIndicesBelowTwoToTheWidth() {
        HashMap<Integer, Double> data = MainTest.getData2(10);
        // Sparse, unlike getData's full list, so the size must fall strictly between 0 and 1024.
        assertTrue(data.size() > 0 && data.size() < 1024, "sparse: some indices, not none or all");
        assertTrue(data.keySet().stream().allMatch(i -> i >= 0 && i < 1024));
        assertShares(data.values());
    }

    /**
     * Shares are percentages: each is non-negative and they add up to at most 100.
     * BigDecimal.valueOf sums each double's decimal form exactly, so rounding in double addition
     * cannot push a sum of exactly 100 over the bound.
     */
    private static void assertShares(Collection<Double> values) {
        assertTrue(values.stream().allMatch(v -> v >= 0));
        BigDecimal sum = values.stream().map(BigDecimal::valueOf).reduce(BigDecimal.ZERO, BigDecimal::add);
        assertTrue(sum.compareTo(new BigDecimal(100)) <= 0, "sum " + sum);
    }
}
