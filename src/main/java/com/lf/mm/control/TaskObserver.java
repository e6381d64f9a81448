/*
 * An interface with no members, so implementing it adds no methods to provide.
 */
package com.lf.mm.control;

public abstract interface TaskObserver
{
}
