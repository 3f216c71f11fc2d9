package menu.model;

/**
 * One item of a MenuSection. No file reads a member of one, so it holds none.
 */
public final class MenuItem {
}
