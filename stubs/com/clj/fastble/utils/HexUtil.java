/*
 * Stand-in for FastBle's HexUtil (com.clj.fastble.utils), which is not served: conversion between
 * bytes and hex strings.
 */
package com.clj.fastble.utils;

public class HexUtil {

    /** formatHexString: two lower-case hex digits per byte, space-separated when addSpace is set. */
    public static String a(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xFF));
            if (addSpace) {
                sb.append(' ');
            }
        }
        return sb.toString().trim();
    }

    /** Same as hexStringToBytes. */
    public static byte[] a(String hexString) {
        return hexStringToBytes(hexString);
    }

    /** Two hex digits per byte; null for a null or empty string. */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
