/*
 * Bolts continuation that unpacks a Pair result into two holders: the pair's first element as
 * options and its second as a Boolean. Mode 0 casts the first element to OptionsIptv and any other
 * mode casts it to OptionsInternet. Both branches hand on the incoming task itself, not its
 * result.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.OptionsInternet;
import com.evrevex.mobileagent.io.model.OptionsIptv;

import android.util.Pair;
import app.holder.ResultHolder;

public final class OptionsCacheContinuation implements bolts.Continuation {
    public final int mode;
    public final ResultHolder optionsHolder;
    public final ResultHolder annulmentHolder;

    public OptionsCacheContinuation(ResultHolder h2, ResultHolder annulmentHolder, int mode) {
        this.mode = mode;
        this.optionsHolder = h2;
        this.annulmentHolder = annulmentHolder;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch(mode) {
            default: {
                OptionsInternet optionsInternet = (OptionsInternet)((Pair)task.getResult()).first;
                optionsHolder.value = optionsInternet;
                Boolean bl = (Boolean)((Pair)task.getResult()).second;
                annulmentHolder.value = bl;
                return task;
            }
            // Case 0 has no return of its own. It leaves the switch and reaches the final return,
            // so both branches return the same task.
            case 0: {
                OptionsIptv optionsIptv = (OptionsIptv)((Pair)task.getResult()).first;
                optionsHolder.value = optionsIptv;
                Boolean bl = (Boolean)((Pair)task.getResult()).second;
                annulmentHolder.value = bl;
            }
        }
        return task;
    }
}
