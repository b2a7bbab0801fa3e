/*
 * Runs the quantum platform service end to end with randomly generated data. It fetches the latest
 * task from two service instances and, only when the fetch reports success, pushes a generated
 * result for that task. It then sends a coupling rule through the first instance. getData and
 * getData2 walk all 2^width indices and, where a coin flip allows, draw an amount out of a running
 * balance of 100, so the stored values sum to less than 100.
 */
package test;

import com.alibaba.quantum.QuantumComputerPlatformService;
import com.alibaba.quantum.domain.QuantumResultDO;
import com.alibaba.quantum.domain.QuantumRuleDO;
import com.alibaba.quantum.domain.QuantumTaskDO;
import com.alibaba.quantum.domain.ResultModel;
import com.alibaba.quantum.domain.SimulateResultDO;
import com.alibaba.quantum.impl.QuantumComputerPlatformHttpClientImpl;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MainTest {
    public static void main(String[] args) {
        //极光实例
        QuantumComputerPlatformService quantumComputerPlatformService = new QuantumComputerPlatformHttpClientImpl("really_computer","YOUR_SECRET_KEY_1");
        //获取任务
        ResultModel<QuantumTaskDO> resultModel = quantumComputerPlatformService.getLastTask();
        //实现对应任务m,推送结果
        if(resultModel.isSuccess()){
            // getData(10) yields 2^10 = 1024 values, one per index, with 0.0 wherever the flip
            // chose zero.
            List<Double> result = getData(10);
            QuantumResultDO resultDO = new QuantumResultDO();
            resultDO.setTaskId(resultModel.getData().getTaskId());
            resultDO.setResult(result);
            quantumComputerPlatformService.pushResult(resultDO);
        }

        //模拟器实例
        QuantumComputerPlatformService quantumComputerPlatformService2 = new QuantumComputerPlatformHttpClientImpl("simulate","YOUR_SECRET_KEY_2");
        //获取任务
        ResultModel<QuantumTaskDO> r = quantumComputerPlatformService2.getLastTask();
        //实现对应任务m,推送结果
        if(r.isSuccess()){
            getData(12);
            SimulateResultDO s = new SimulateResultDO();
            s.setTaskId(r.getData().getTaskId());
            // Keys exist only for indices where a value was drawn, so they run over 0 to 4095 with
            // gaps.
            HashMap<Integer,Double> res = getData2(12);
            s.setResult(res);
            quantumComputerPlatformService2.pushResult(s);
        }

        // A 10-by-10 matrix of 0 and 1 written as JSON text; Gson turns it into int[][] for the
        // coupling map.
        String rule = " [[0,1,0,1,0,1,0,1,0,1], [1,0,1,1,0,1,0,1,0,1], [0,1,0,0,1,1,1,0,1,0], [1,1,0,0,1,1,0,1,0,1], [0,0,1,1,0,1,1,0,0,1], [1,1,1,1,1,0,1,1,1,1], [0,0,1,0,1,1,0,0,1,0], [1,1,0,1,0,1,0,0,1,1], [0,0,1,0,0,1,1,1,0,0], [1,1,0,1,1,1,0,1,0,0]]";
        QuantumRuleDO ruleDo = new QuantumRuleDO();
        ruleDo.setCouplingMap(new Gson().fromJson(rule,int[][].class));
        quantumComputerPlatformService.updateRules(ruleDo);

    }

    /**
     * Every draw is at most the current balance minus 0.01, so the balance stays positive and the
     * nextInt bounds below are never zero; the list always has exactly 2^width entries.
     */
    public static List<Double> getData(int width){
        //封装结果
        List<Double> result = new ArrayList<>();
        //初始数值
        BigDecimal balance = new BigDecimal(100);
        //bit位
        int b = (int)Math.pow(2,width);
        Random rboolean = new Random(System.currentTimeMillis());
        for (int i = 0; i < b; i++) {
            //选择是否类似为0
            if(rboolean.nextBoolean() == true){
                result.add(0.0);
            }else {//为非0
                // Balance in hundredths; the balance only ever holds two decimal places, so this
                // conversion is exact. With a balance of 100, tmp is 10000, intPart 100 and
                // decimal 0.
                int tmp = (balance.multiply(new BigDecimal(100))).intValue();
                int intPart = tmp/100;
                int decimal = tmp%100;
                int toSaveIntPart,toSaveDecimal;
                toSaveIntPart = 0;
                // While a whole part remains, the draw takes an integer in [0, intPart) and any of
                // 0 to 99 hundredths. Once the balance is below 1, the hundredths are capped by
                // what is left; for example, 0.40 allows 0 to 39.
                if(intPart!=0){
                    decimal = 100;
                    Random random = new Random(System.currentTimeMillis());
                    toSaveIntPart = random.nextInt(intPart);
                }
                // Seeded from the clock plus the integer draw, so generators made in the same
                // millisecond give the same numbers.
                Random random = new Random(System.currentTimeMillis() + toSaveIntPart);
                toSaveDecimal = random.nextInt(decimal);
                // A whole number divided by 100 always terminates, so this exact division does not
                // throw. For example, 37 and 25 give 37.25, which leaves a balance of 62.75.
                BigDecimal toSave = (new BigDecimal(toSaveIntPart)).add((new BigDecimal(toSaveDecimal)).divide(new BigDecimal(100)));
                balance = balance.subtract(toSave);
                result.add(toSave.doubleValue());
            }

        }
        return result;
    }

    /**
     * Uses the same drawing rule as getData, but an index whose flip comes out true is left absent
     * instead of being stored as 0.0.
     */
    public static HashMap<Integer,Double> getData2(int width){
        //封装结果
        HashMap<Integer,Double> result = new HashMap<>();
        //初始数值
        BigDecimal balance = new BigDecimal(100);
        //bit位
        int b = (int)Math.pow(2,width);
        Random rboolean = new Random(System.currentTimeMillis());
        for (int i = 0; i < b; i++) {
            //选择是否类似为0
            // The false branch stores a value; on true the index is left out of the map.
            if(rboolean.nextBoolean() == false){//为非0
                int tmp = (balance.multiply(new BigDecimal(100))).intValue();
                int intPart = tmp/100;
                int decimal = tmp%100;
                int toSaveIntPart,toSaveDecimal;
                toSaveIntPart = 0;
                if(intPart!=0){
                    decimal = 100;
                    Random random = new Random(System.currentTimeMillis());
                    toSaveIntPart = random.nextInt(intPart);
                }
                Random random = new Random(System.currentTimeMillis() + toSaveIntPart);
                toSaveDecimal = random.nextInt(decimal);
                BigDecimal toSave = (new BigDecimal(toSaveIntPart)).add((new BigDecimal(toSaveDecimal)).divide(new BigDecimal(100)));
                balance = balance.subtract(toSave);
                result.put(i,toSave.doubleValue());
            }

        }
        return result;
    }

}
