/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package com.koudai.core;

public interface BBSAppAction {
}
