/*
 * Declares no members; JsonEndpointRequest implements it, so it serves only as a typed marker.
 */
package com.evrevex.mobileagent.net.entity;

public interface IEndpointRequest<T> {
}
