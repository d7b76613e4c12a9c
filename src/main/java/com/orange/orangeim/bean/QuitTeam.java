/*
 * Declares an empty class with no fields, methods or constructor arguments.
 */
package com.orange.orangeim.bean;

public class QuitTeam {
}
