/*
 * Declares a checked exception that adds no fields, constructors or behaviour of its own.
 */
package com.app.pay.subs.excetion;

public class ConnectionCloseExcetion extends Exception {
}
