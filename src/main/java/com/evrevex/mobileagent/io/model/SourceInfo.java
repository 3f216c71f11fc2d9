package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * An information source of an order, as the order's infSources list carries it. The app reads
 * none of its fields; it only keeps the list with the order.
 */
public class SourceInfo implements Serializable {
}
