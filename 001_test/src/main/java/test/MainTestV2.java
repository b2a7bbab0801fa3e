/*
 * Calls each update method of the version 2 platform service in turn with fixed values, then reads
 * the current task and, when there is one, pushes a result for it. The five updates cover system
 * configuration, single-qubit gate fidelities, qubit parameters, system status and two-qubit gate
 * fidelity. No update depends on another. Only the result depends on an earlier call, since it
 * carries the task id returned by getTask.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainTestV2 {
    public static final Logger logger = LoggerFactory.getLogger("test");
    public static void main(String[] args) {
        // One service instance handles every call below, in the order written.
        QuantumComputerPlatformServiceV2 quantumComputerPlatformServiceV2 = new QuantumComputerPlatformHttpClientImplV2();

        SystemConfig systemConfig = new SystemConfig();
        // Each gate list is paired with a label array of the same length, two entries here.
        systemConfig.setOneQGates(new String[]{"test","oneQGates"});
        systemConfig.setOneQGatesLabel(new String[]{"test","oneQGatesLabel"});
        systemConfig.setTwoQGates(new String[]{"test","twoQGates"});
        systemConfig.setTwoQGatesLabel(new String[]{"test","twoQGatesLabel"});
        quantumComputerPlatformServiceV2.updateSystemConfig(systemConfig);

        OneQGateFidelities oneQGateFidelities = new OneQGateFidelities();
        oneQGateFidelities.setH(3.14F);
        oneQGateFidelities.setQubit(314);
        oneQGateFidelities.setX(3.14F);
        oneQGateFidelities.setX2m(3.14F);
        oneQGateFidelities.setX2p(3.14F);
        oneQGateFidelities.setY(3.14F);
        oneQGateFidelities.setY2m(3.14F);
        oneQGateFidelities.setY2p(3.14F);
        oneQGateFidelities.setZ(3.14F);
        oneQGateFidelities.setZ2m(3.14F);
        oneQGateFidelities.setZ2p(3.14F);
        quantumComputerPlatformServiceV2.updateOneQGateFidelities(oneQGateFidelities);

        QubitParameters qubitParameters = new QubitParameters();
        qubitParameters.setF01(3.14F);
        qubitParameters.setF12(3.14F);
        qubitParameters.setQubit(314);
        qubitParameters.setReadoutFidelity(new float[]{3.14F});
        qubitParameters.setT1(3.14F);
        qubitParameters.setT2star(3.14F);
        quantumComputerPlatformServiceV2.updateQubitParemeters(qubitParameters);

        SystemStatus systemStatus = new SystemStatus();
        systemStatus.setFridgeTemperature(3.14F);
        systemStatus.setLastCalibrationTime("lastCalibrationTime");
        systemStatus.setNoticeCN("noticeCN");
        systemStatus.setNoticeEN("noticeEN");
        // The status takes a value of the nested SystemStatus.Status enum rather than free text.
        systemStatus.setStatus(SystemStatus.Status.ACTIVE);
        quantumComputerPlatformServiceV2.updateSystemStatus(systemStatus);

        TwoQGateFidelity twoQGateFidelity = new TwoQGateFidelity();
        twoQGateFidelity.setCz(314F);
        twoQGateFidelity.setQ1(314);
        twoQGateFidelity.setQ2(314);
        quantumComputerPlatformServiceV2.updateTwoQGateFidelities(twoQGateFidelity);

        // getData() may give null; the check below skips the push in that case.
        QuantumTask quantumTask = quantumComputerPlatformServiceV2.getTask().getData();
        // Gson prints a null task as the text null, so this line runs whether or not a task came
        // back.
        System.out.println(new Gson().toJson(quantumTask));

        if(quantumTask!=null){
            QuantumResult quantumResult = new QuantumResult();
            quantumResult.setFidelity(new float[][]{{3.14F},{3.14F}});
            quantumResult.setFinalCircuit(new String[][]{{"H","X"},{"H","X"}});
            quantumResult.setNoteCN("noteCN");
            quantumResult.setNoteEN("noteEN");
            // The result holds 16 values of 0.5, set alongside two-row fidelity, circuit,
            // single-shot and waveform arrays.
            quantumResult.setResult(new float[]{0.5F,0.5F,0.5F,0.5F,0.5F,0.5F,0.5F,0.5F,0.5F,0.5F,0.5F,0.5F,0.5F,0.5F,0.5F,0.5F});
            quantumResult.setSingleShotEvents(new boolean[][]{{true},{true}});
            quantumResult.setWaveforms(new float[][]{{3.14F},{3.14F}});
            // Copying the task id ties this result to the task just fetched.
            quantumResult.setTaskId(quantumTask.getTaskId());
            quantumComputerPlatformServiceV2.pushResult(quantumResult);
        }

    }


}
