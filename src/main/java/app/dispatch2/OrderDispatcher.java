/*
 * Implements Dispatcher by wrapping each request, endpoint and callback in a DispatchTask and
 * handing it to the injected Executor. Whether the task runs on another thread depends on the
 * Executor supplied.
 */
package app.dispatch2;

import async.DispatchTask;

import callback.Callback;

import transport.Endpoint;
import transport.Request;
import transport.Transport;

import request.RequestBuilder;

import response.ResponseHandler;

import converter.Converter;

import retry.RetryPolicy;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Dispatches requests asynchronously on the executor.
 */
public final class OrderDispatcher implements Dispatcher {

    /**
     * Named after Transport's class, so records go to that logger and follow its configured level
     * and handlers.
     */
    public static final Logger LOG = Logger.getLogger(Transport.class.getName());

    public final Executor executor;
    public final RequestBuilder requestBuilder;
    public final ResponseHandler responseHandler;
    public final Converter converter;
    public final RetryPolicy retryPolicy;

    public OrderDispatcher(Executor executor, RequestBuilder requestBuilder, ResponseHandler responseHandler, Converter converter, RetryPolicy retryPolicy) {
        this.executor = executor;
        this.requestBuilder = requestBuilder;
        this.responseHandler = responseHandler;
        this.converter = converter;
        this.retryPolicy = retryPolicy;

    }

    @Override
    public final void dispatch(Request request, Endpoint endpoint, Callback callback) {
        // Passing this gives the task a reference to the dispatcher and its public collaborators.
        DispatchTask task = new DispatchTask(this, request, callback, endpoint, 1);
        executor.execute(task);
    }

}
