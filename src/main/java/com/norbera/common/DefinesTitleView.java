/*
 * A class that declares no fields or methods of its own.
 */
package com.norbera.common;

public class DefinesTitleView {
}
