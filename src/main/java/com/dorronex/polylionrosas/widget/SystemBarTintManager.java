package com.dorronex.polylionrosas.widget;

/**
 * Status bar tinting of the device screens. The base activity only declares a field of this type
 * and never tints, so there is nothing in it.
 */
public class SystemBarTintManager {
}
