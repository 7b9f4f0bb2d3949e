package com.aijk.ylibs.utils;

/** Stand-in for the aijk ylibs DensityUtil, the same as tanklib's. */
public class DensityUtil extends com.app.tanklib.util.DensityUtil {
}
