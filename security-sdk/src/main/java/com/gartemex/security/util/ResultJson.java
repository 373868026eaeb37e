package com.gartemex.security.util;

/**
 * The service's answer envelope: success, code, message and data. data keeps the types fastjson
 * parses it into (JSONObject, JSONArray or a plain value).
 */
public class ResultJson {

    private boolean success;

    private int code;

    private String message;

    private Object data;

    public ResultJson() {
    }

    public ResultJson(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    /**
     * Copies success, code and message from one result to another; data is left to the caller.
     */
    public static void copyResult(ResultJson from, ResultJson to) {
        to.setSuccess(from.isSuccess());
        to.setCode(from.getCode());
        to.setMessage(from.getMessage());
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResultJson{success=" + success + ", code=" + code + ", message=" + message + "}";
    }
}
