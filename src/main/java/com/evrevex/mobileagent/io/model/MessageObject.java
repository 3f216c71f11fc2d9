package com.evrevex.mobileagent.io.model;

/**
 * One message of the back end's order answers (CreateOrdersResponse, GetInfMessagesResponse list
 * them). No file reads a member of one, so it holds none.
 */
public class MessageObject {
}
