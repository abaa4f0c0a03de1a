/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.koudai.model;

public class PushMessage {
}
