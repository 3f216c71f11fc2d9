package commands;

/** One navigation step for a Navigator. */
public interface Command {
}
