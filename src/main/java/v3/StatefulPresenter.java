package v3;

import android.os.Bundle;

/**
 * A presenter that keeps what the user typed across a saved instance state (written from the
 * address queue's and the equipment editor's presenters).
 */
public interface StatefulPresenter {
    void saveState(Bundle state);

    void restoreState(Bundle state);
}
