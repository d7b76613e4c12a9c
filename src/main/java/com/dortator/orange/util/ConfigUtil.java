package com.dortator.orange.util;

/** The app's configuration holder; the base screen keeps one, nothing reads it yet. */
public class ConfigUtil {
}
