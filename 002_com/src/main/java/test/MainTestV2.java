/*
 * Runs a manual end-to-end check of the V2 platform service through its HTTP implementation. It
 * first pushes filler records for the system configuration, gate fidelities, qubit parameters and
 * system status. It then pulls one task and answers it with a made-up result. Output goes to
 * standard error and nothing is asserted, so the run is judged by reading the printed values.
 */
package test;

import com.alibaba.quantum.QuantumComputerPlatformServiceV2;
import com.alibaba.quantum.domain.v2.OneQGateFidelities;
import com.alibaba.quantum.domain.v2.QuantumResult;
import com.alibaba.quantum.domain.v2.QuantumTask;
import com.alibaba.quantum.domain.v2.QubitParameters;
import com.alibaba.quantum.domain.v2.SystemConfig;
import com.alibaba.quantum.domain.v2.SystemStatus;
import com.alibaba.quantum.domain.v2.TwoQGateFidelity;
import com.alibaba.quantum.impl.QuantumComputerPlatformHttpClientImplV2;
import com.google.gson.Gson;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainTestV2 {
    public static final Logger logger = LoggerFactory.getLogger("test");
    public static void main(String[] args) {
        // The helpers take the interface type, so they depend only on
        // QuantumComputerPlatformServiceV2 and another implementation could be passed in here.
        QuantumComputerPlatformServiceV2 quantumComputerPlatformServiceV2 = new QuantumComputerPlatformHttpClientImplV2();
        testUpdateConfigs(quantumComputerPlatformServiceV2);
        testTask(quantumComputerPlatformServiceV2);
    }

    /**
     * Fetches at most one task; when getData() is null, only the two queue counts are printed and
     * no result is pushed.
     */
    private static void testTask(QuantumComputerPlatformServiceV2 quantumComputerPlatformServiceV2){
        // The queue count is printed both before and after getTask so the two values can be
        // compared.
        System.err.println(quantumComputerPlatformServiceV2.getNumQueuingTasks().getData());

        QuantumTask quantumTask = quantumComputerPlatformServiceV2.getTask().getData();
        System.err.println(quantumComputerPlatformServiceV2.getNumQueuingTasks().getData());

        if (quantumTask != null){
            System.err.println(new Gson().toJson(quantumTask.getCircuit()));
            System.err.println(quantumTask.getMeasureType());
            System.err.println(Arrays.toString(quantumTask.getMeasureQubits()));

            // Every field set below is filler except the task id, which is the only value taken
            // from the fetched task.
            QuantumResult quantumResult = new QuantumResult();
            quantumResult.setFidelity(new float[][]{{3.14f},{3.14f}});
            quantumResult.setFinalCircuit(new String[][]{{"H","X"},{"H","X"}});
            quantumResult.setNoteCN("noteCN");
            quantumResult.setNoteEN("noteEN");
            // Sixteen equal values of 0.5, filler like the arrays around it.
            quantumResult.setResult(new float[]{0.5f, 0.5f,0.5f, 0.5f,0.5f, 0.5f,0.5f, 0.5f,0.5f, 0.5f,0.5f, 0.5f,0.5f, 0.5f,0.5f, 0.5f});
            quantumResult.setSingleShotEvents(new boolean[][]{{true},{true}});
            quantumResult.setWaveforms(new float[][]{{3.14f},{3.14f}});
            // Copied from the fetched task so the pushed result carries that task's id.
            quantumResult.setTaskId(quantumTask.getTaskId());
            quantumComputerPlatformServiceV2.pushResult(quantumResult);

        }
    }

    /**
     * Called from main before testTask; it sends one placeholder value through each update
     * endpoint, with 3.14 and 314 used throughout as dummy numbers.
     */
    private static void testUpdateConfigs(QuantumComputerPlatformServiceV2 quantumComputerPlatformServiceV2) {
        SystemConfig systemConfig = new SystemConfig();
        systemConfig.setOneQGates(new String[]{"X", "H"});
        systemConfig.setOneQGatesLabel(new String[]{"X", "H"});
        systemConfig.setTwoQGates(new String[]{"CNOT"});
        systemConfig.setTwoQGatesLabel(new String[]{"CNOT"});
        quantumComputerPlatformServiceV2.updateSystemConfig(systemConfig);

        // Every gate-fidelity field gets the same 3.14, so a setter that stored into the wrong
        // field would not show up in the output.
        OneQGateFidelities oneQGateFidelities = new OneQGateFidelities();
        oneQGateFidelities.setH(3.14f);
        oneQGateFidelities.setQubit(314);
        oneQGateFidelities.setX(3.14f);
        oneQGateFidelities.setX2m(3.14f);
        oneQGateFidelities.setX2p(3.14f);
        oneQGateFidelities.setY(3.14f);
        oneQGateFidelities.setY2m(3.14f);
        oneQGateFidelities.setY2p(3.14f);
        oneQGateFidelities.setZ(3.14f);
        oneQGateFidelities.setZ2m(3.14f);
        oneQGateFidelities.setZ2p(3.14f);
        quantumComputerPlatformServiceV2.updateOneQGateFidelities(oneQGateFidelities);

        QubitParameters qubitParameters = new QubitParameters();
        qubitParameters.setF01(3.14f);
        qubitParameters.setF12(3.14f);
        qubitParameters.setQubit(314);
        qubitParameters.setReadoutFidelity(new float[] {3.14f, 3.14f});
        qubitParameters.setT1(3.14f);
        qubitParameters.setT2star(3.14f);
        quantumComputerPlatformServiceV2.updateQubitParemeters(qubitParameters);

        SystemStatus systemStatus = new SystemStatus();
        systemStatus.setFridgeTemperature(3.14f);
        systemStatus.setLastCalibrationTime("lastCalibrationTime");
        systemStatus.setNoticeCN("noticeCN");
        systemStatus.setNoticeEN("noticeEN");
        systemStatus.setStatus(SystemStatus.Status.ACTIVE);
        quantumComputerPlatformServiceV2.updateSystemStatus(systemStatus);

        // Both qubit indices are the same 314, so this record names one qubit twice rather than
        // two distinct qubits.
        TwoQGateFidelity twoQGateFidelity = new TwoQGateFidelity();
        twoQGateFidelity.setCz(314f);
        twoQGateFidelity.setQ1(314);
        twoQGateFidelity.setQ2(314);
        quantumComputerPlatformServiceV2.updateTwoQGateFidelities(twoQGateFidelity);
    }
}
