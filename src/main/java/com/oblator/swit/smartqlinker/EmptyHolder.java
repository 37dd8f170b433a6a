/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.oblator.swit.smartqlinker;

public final class EmptyHolder
{
}
