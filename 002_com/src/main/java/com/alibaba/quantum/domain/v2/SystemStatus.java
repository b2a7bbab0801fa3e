/*
 * Gson sends the object whole through updateSystemStatus, and the server holds it as systemStatus.
 * lastCalibrationTime is passed on as the given string, unparsed.
 */
package com.alibaba.quantum.domain.v2;

/**
 * The machine's state as the platform shows it, with notices in Chinese and English.
 */
public class SystemStatus {
    /**
     * Gson writes a constant by its name, so ACTIVE arrives as the string "ACTIVE", as the V2 run
     * test checks.
     */
    public enum Status {
        ACTIVE
    }

    private Status status;
    private float fridgeTemperature;
    private String lastCalibrationTime;
    private String noticeCN;
    private String noticeEN;

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setFridgeTemperature(float fridgeTemperature) {
        this.fridgeTemperature = fridgeTemperature;
    }

    public void setLastCalibrationTime(String lastCalibrationTime) {
        this.lastCalibrationTime = lastCalibrationTime;
    }

    public void setNoticeCN(String noticeCN) {
        this.noticeCN = noticeCN;
    }

    public void setNoticeEN(String noticeEN) {
        this.noticeEN = noticeEN;
    }
}
