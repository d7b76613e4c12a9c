/*
 * Empty public class with no fields or methods, so it adds no behaviour.
 */
package com.dortator.librarybbs.adapter;

public class BbsBaseAdapter{
}
