package menu.model;

/**
 * The header of a Menu2. No file reads a member of one, so it holds none.
 */
public final class MenuHeader {
}
