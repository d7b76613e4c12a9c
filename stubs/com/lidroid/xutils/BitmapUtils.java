package com.lidroid.xutils;

/** Stand-in for xUtils 2's BitmapUtils: the code only declares a field of this type. */
public class BitmapUtils {
}
