/*
 * An empty bean type with no fields, methods or behavior.
 */
package com.dortator.librarybbs.bean;

public class FinishVideoDetail {
}
