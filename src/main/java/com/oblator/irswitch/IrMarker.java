/*
 * Empty interface; implementing it adds no methods or behaviour.
 */
package com.oblator.irswitch;

public interface IrMarker {
}
