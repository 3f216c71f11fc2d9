package com.evrevex.mobileagent.io.model;

/**
 * The kind of an MVNO application's contract with the client, sent as "typeDogWithClient": a
 * regular contract, or a single contract for all of the application's SIM cards.
 */
public enum ContractType {
    REGULAR(1),
    SINGLE(2);

    private final int id;

    ContractType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
