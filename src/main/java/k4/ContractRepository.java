package k4;

/**
 * The contract data presenter's repository of contracts. The presenter keeps it; nothing in this
 * version asks it anything yet.
 */
public final class ContractRepository {
}
