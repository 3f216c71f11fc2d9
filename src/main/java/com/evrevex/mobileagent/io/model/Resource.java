/*
 * Lets a type report an integer resource id through getResId.
 */
package com.evrevex.mobileagent.io.model;

public interface Resource {
    int getResId();
}
