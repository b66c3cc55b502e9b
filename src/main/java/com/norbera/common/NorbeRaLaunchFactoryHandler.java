/*
 * Marker interface with no methods, passed along to launch calls.
 */
package com.norbera.common;

public interface NorbeRaLaunchFactoryHandler {
}
