/*
 * Empty abstract base for option types; it declares no members.
 */
package com.evrevex.mobileagent.io.model;

public abstract class BaseOption {}
