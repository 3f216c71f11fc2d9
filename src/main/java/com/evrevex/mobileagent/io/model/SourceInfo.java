package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * One information source of an order (where the client heard of the offer), as the server sends
 * it inside the order; the app only carries the list along.
 */
public class SourceInfo implements Serializable {
}
