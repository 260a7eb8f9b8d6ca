/*
 * Event type with no fields, so an instance carries meaning only through its class.
 */
package com.zenlanex.videoconvert.event;

public class SaveMsg {
}
