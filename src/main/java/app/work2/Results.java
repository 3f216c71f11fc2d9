/*
 * Defines the outcomes a work run can report: Failure carries a throwable, while Success and
 * InProgress carry nothing. Shared instances of Success and InProgress are kept here.
 */
package app.work2;

public interface Results {

    /**
     * Callers such as WorkerTask reuse this one instance instead of creating a Success per run.
     */
    public static final Results.Result.Success success = new Results.Result.Success();
    public static final Results.Result.InProgress inProgress = new Results.Result.InProgress();

    public static abstract class Result  {

        public static final class Failure
                extends Results.Result {

            public final Throwable throwable;

            public Failure(Throwable t) {
                super();
                this.throwable = t;
            }

            @Override
            public final String toString() {
                // A throwable with message "timeout" gives "FAILURE (timeout)", and a null message
                // gives "FAILURE (null)".
                return "FAILURE (" + this.throwable.getMessage() + ")";
            }
        }

        public static final class Success
                extends Results.Result {

            @Override
            public final String toString() {
                return "SUCCESS";
            }
        }

        public static final class InProgress
                extends Results.Result {

            @Override
            public final String toString() {
                return "IN_PROGRESS";
            }
        }
    }
}
