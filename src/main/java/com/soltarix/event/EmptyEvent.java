/*
 * Defines a stateless event type whose class alone carries the signal.
 */
package com.soltarix.event;

public class EmptyEvent {

}
