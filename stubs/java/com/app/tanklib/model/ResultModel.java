package com.app.tanklib.model;

/** Stand-in for the tanklib library's server answer: statue 1 means success; data or list holds the body. */
public class ResultModel<T> {
    public int statue;
    public T data;
    public T list;
}
