/*
 * Carries one result to a caller: an int code, a message string and a payload of any type T, each
 * set on its own.
 */
package com.midefen.model;

/** 回传给调用方的数据：code 0 为测量结果，负数为连接状态 */
public class BluetoothData<T> {
    private int code;
    private String message;
    private T data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }
}
