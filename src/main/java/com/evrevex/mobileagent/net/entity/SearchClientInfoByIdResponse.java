package com.evrevex.mobileagent.net.entity;

/**
 * The answer to SearchClientInfoByIdRequest: the clients found, in the stationary search's shape.
 */
public class SearchClientInfoByIdResponse extends SearchAndCheckClientStationaryRequest.Response {
}
