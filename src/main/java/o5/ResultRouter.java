package o5;

/**
 * Handed to the equipment, installation-time and linked-order presenters by their factories and
 * by the app component; none of them calls a member of it in this tree, so it holds none.
 */
public class ResultRouter {
}
