/*
 * Declares an empty interface with no methods, usable only as a shared type.
 */
package com.garrira.app.feature.peakflow.controller;

public interface IController {
}
