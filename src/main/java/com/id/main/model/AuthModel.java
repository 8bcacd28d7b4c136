/*
 * Pairs an authorization type string with its boolean result, plus a client-side functionFlag.
 */
package com.id.main.model;

public class AuthModel {

    private String type;
    private boolean result;
    /**
     * Starts false and is not derived from type or result; only setFunctionFlag changes it.
     */
    private boolean functionFlag = false;// 客戶端業務邏輯用

    public String getType() {
        return type;
    }

    public boolean isFunctionFlag() {
        return functionFlag;
    }

    public boolean isResult() {
        return result;
    }

    public void setFunctionFlag(boolean functionFlag) {
        this.functionFlag = functionFlag;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setType(String type) {
        this.type = type;
    }

}
