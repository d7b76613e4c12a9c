/*
 * Empty class with no fields or methods; its instances carry no state.
 */
package com.dorronex.polylionrosas.bean;

public class RecordInfo {
}
