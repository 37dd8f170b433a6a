/*
 * Interface with a single reset() method that takes no arguments and returns nothing, for
 * implementers to define.
 */
package com.oblator.seekbar;

public interface Resettable {

  void reset();
}
