package address;

/**
 * Which of the MVNO subscriber's two addresses an address screen edits: the registration address
 * or the residential one (AddressPresenter.loadAddress picks it from the application).
 */
public enum AddressType {
    REGISTRATION,
    RESIDENTIAL
}
