/*
 * Declares a no-argument callback; initializing the class first reads G8.a_2.a.
 */
package app.config;

public abstract class Bootstrap {

    static {
        Object obj = G8.a_2.a;
    }

    public interface Callback2 {
        void execute();
    }
}
