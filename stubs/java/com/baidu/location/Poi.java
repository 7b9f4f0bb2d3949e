package com.baidu.location;

/** Stand-in for the baidu location SDK's point of interest (used as a type only). */
public class Poi {
}
