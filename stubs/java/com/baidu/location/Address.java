package com.baidu.location;

/** Stand-in for the baidu location SDK's address type (used as a type only). */
public class Address {
}
