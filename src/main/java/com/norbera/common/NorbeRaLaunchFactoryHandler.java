package com.norbera.common;

/**
 * Marks an activity that hands itself to NorbeRaLaunchFactory as the caller of a launch.
 */
public interface NorbeRaLaunchFactoryHandler {
}
