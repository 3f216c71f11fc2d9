package commands;

/**
 * Stand-in for the Command interface of a Cicerone-style navigation library; the version with this
 * shape is not served by any registry here.
 *
 * One navigation step for a Navigator.
 */
public interface Command {
}
