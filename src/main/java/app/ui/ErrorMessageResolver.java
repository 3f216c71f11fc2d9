/*
 * Turns a Throwable into a user-facing message. A Bolts AggregateException is first replaced by
 * its first inner throwable, which is wrapped in an Exception if it is not one. A NetworkException
 * maps by error type either to a fixed string resource or, for API and unauthorized errors, to its
 * own message. BaseMessage and WebComponentException also pass their own message through, and
 * anything else gets the unknown-error text.
 */
package app.ui;

import android.content.Context;

import java.net.SocketTimeoutException;

import app.messages2.BaseMessage;
import bolts.AggregateException;
import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.net.NetworkException;
import com.evrevex.mobileagent.net.NetworkException.ErrorType;
import com.evrevex.mobileagent.util.CollectionUtils;
import ru.rt.webcomponent.exception.WebComponentException;

public final class ErrorMessageResolver {

    public final Context context;

    public ErrorMessageResolver(Context context) {
        this.context = context;
    }

    public String create(final Throwable e) {
        Throwable exception = e;
        // Only the first inner throwable is inspected; an aggregate with no inner throwables is
        // classified as itself and ends at the unknown-error text.
        if (e instanceof AggregateException) {
            AggregateException compositeException = (AggregateException) e;
            if (CollectionUtils.isNotEmpty(compositeException.getInnerThrowables())) {
                Throwable throwable = compositeException.getInnerThrowables().get(0);
                if (throwable instanceof Exception) {
                    exception = (Exception) throwable;
                }
                else {
                    // Throwables that are not Exceptions, such as Errors, get wrapped, so they
                    // match none of the checks below and yield the unknown-error text.
                    exception = new Exception(throwable);
                }
            }
        }
        String result = context.getString(R.string.msg_unknown_error);
        if (exception instanceof NetworkException) {
            NetworkException.ErrorType errorType = ((NetworkException) exception).type;
            if (errorType == ErrorType.NETWORK) {
                // A network error caused by a socket timeout gets the read-response message
                // instead of the generic network one.
                if (exception.getCause() instanceof SocketTimeoutException) {
                    return context.getString(R.string.msg_error_when_read_response);
                }
                return context.getString(R.string.msg_network_misc);
            }
            else if (errorType == ErrorType.HTTP) {
                return context.getString(R.string.msg_network_http);
            }
            else if (errorType == ErrorType.PARSE) {
                return context.getString(R.string.msg_parse_error);
            }
            else if (errorType == ErrorType.API) {
                // The message comes straight from the exception and may be null.
                return exception.getMessage();
            }
            else if (errorType == ErrorType.UNAUTHORIZED) {
                return exception.getMessage();
            }
        }
        else if (exception instanceof BaseMessage) {
            return exception.getMessage();
        }
        else if (exception instanceof WebComponentException) {
            return exception.getMessage();
        }
        // Reached for unmatched types and for a NetworkException whose type is none of the five
        // checked above.
        return result;
    }

}
