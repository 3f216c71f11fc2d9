package contract;

/** Which of the contract's two addresses a pick or an edit is for. */
public enum AddressType {
    RESIDENTIAL,
    REGISTRATION
}
