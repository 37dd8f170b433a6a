/*
 * Declares an empty public interface with no methods or constants.
 */
package com.example.helloworld;

public interface MarkerInterface {
}
