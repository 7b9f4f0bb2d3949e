/*
 * Holds one weight reading as a string.
 */
package com.midefen.model;

/** 体重 */
public class MeiLenWeight {
    private String weight;

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
