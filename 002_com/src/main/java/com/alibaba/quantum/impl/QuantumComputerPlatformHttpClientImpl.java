/*
 * Implements the V1 service by turning each call into an HTTP request to the address in
 * quantum.url and each answer into a ResultModel. getLastTask is a GET with the machine's name and
 * key in the query. The pushes and updateRules are POSTs that carry the same two fields plus the
 * object as JSON in a data field. get and post are static and package-visible so the V2 client can
 * reuse them, and toResultModel turns a missing or empty answer into an unsuccessful ResultModel.
 */
package com.alibaba.quantum.impl;

import com.alibaba.quantum.QuantumComputerPlatformService;
import com.alibaba.quantum.domain.QuantumResultDO;
import com.alibaba.quantum.domain.QuantumRuleDO;
import com.alibaba.quantum.domain.QuantumTaskDO;
import com.alibaba.quantum.domain.ResultModel;
import com.alibaba.quantum.domain.SimulateResultDO;
import com.alibaba.quantum.service.HttpClientSimple;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Talks to the platform over HTTP for one machine ("really_computer", the real chip, or
 * "simulate", the simulator), sending the machine's name and secret key with every call.
 */
public class QuantumComputerPlatformHttpClientImpl implements QuantumComputerPlatformService {
    private static final Log logger = LogFactory.getLog(QuantumComputerPlatformHttpClientImpl.class);

    private static final Gson gson = new Gson();

    /**
     * Every POST answer is read as ResultModel<Void>, so any data in it is dropped; the TypeToken
     * keeps the generic type that Gson needs.
     */
    private static final Type VOID = new TypeToken<ResultModel<Void>>() {}.getType();

    private final String computer;
    private final String secretKey;

    public QuantumComputerPlatformHttpClientImpl(String computer, String secretKey) {
        this.computer = computer;
        this.secretKey = secretKey;
    }

    @Override
    public ResultModel<QuantumTaskDO> getLastTask() {
        // The anonymous TypeToken subclass keeps QuantumTaskDO as the data type, which erasure
        // would otherwise lose.
        return get("/v1/getLastTask", machineFields(), new TypeToken<ResultModel<QuantumTaskDO>>() {}.getType());
    }

    @Override
    public ResultModel<Void> pushResult(QuantumResultDO quantumResultDO) {
        return post("/v1/pushResult", machineFields(), quantumResultDO);
    }

    @Override
    public ResultModel<Void> pushResult(SimulateResultDO simulateResultDO) {
        return post("/v1/pushResult", machineFields(), simulateResultDO);
    }

    @Override
    public ResultModel<Void> updateRules(QuantumRuleDO quantumRuleDO) {
        return post("/v1/updateRules", machineFields(), quantumRuleDO);
    }

    /**
     * A new mutable list is built on every call, because post appends the data field to it; a
     * shared list would collect one data field per call.
     */
    private List<BasicNameValuePair> machineFields() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("computer", computer));
        params.add(new BasicNameValuePair("secretKey", secretKey));
        return params;
    }

    /**
     * The platform's address, the system property quantum.url.
     */
    private static String platformUrl() {
        // The property is read on every call, so changing it redirects the next request; when it
        // is unset, the local default given here is used.
        return System.getProperty("quantum.url", "http://localhost:8080");
    }

    /**
     * Sends the given fields in the query.
     */
    static <T> ResultModel<T> get(String path, List<BasicNameValuePair> params, Type type) {
        // An empty list sends no query at all, as the V2 GETs do; otherwise the fields are
        // URL-encoded in UTF-8, for example computer=really_computer&secretKey=...
        String query = params.isEmpty() ? "" : "?" + URLEncodedUtils.format(params, "UTF-8");
        return toResultModel(path, HttpClientSimple.getInstance().get(platformUrl() + path + query), type);
    }

    /**
     * Sends data as JSON in the form field "data", beside the given fields.
     */
    static ResultModel<Void> post(String path, List<BasicNameValuePair> params, Object data) {
        // This changes the caller's list, so the list passed in must be modifiable.
        params.add(new BasicNameValuePair("data", gson.toJson(data)));
        return toResultModel(path, HttpClientSimple.getInstance().post(platformUrl() + path, params), VOID);
    }

    /**
     * HttpClientSimple answers null or "" when the platform could not be reached.
     */
    private static <T> ResultModel<T> toResultModel(String path, String answer, Type type) {
        // The failed model has success false and null data, so a caller sees no data instead of an
        // exception.
        if (answer == null || answer.isEmpty()) {
            logger.error("平台无应答" + path);
            return ResultModel.fail("no answer from the platform");
        }
        // An answer with success false is still returned as parsed, with the platform's message;
        // only a warning is logged.
        ResultModel<T> resultModel = gson.fromJson(answer, type);
        if (!resultModel.isSuccess()) {
            logger.warn("平台拒绝" + path + ": " + resultModel.getMessage());
        }
        return resultModel;
    }
}
