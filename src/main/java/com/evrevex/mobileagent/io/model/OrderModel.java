/*
 * Declares an empty class with no fields or methods.
 */
package com.evrevex.mobileagent.io.model;

public class OrderModel {
}
