package com.midefen.model;

/** 血氧 */
public class Spo2 {
}
