/*
 * Holds a replaceable handler and publisher and registers an AdapterClickHandler bound to itself
 * with the given registrar; ActionHandler.h forwards bundles to publisher.
 */
package app.internal;

import java.util.ArrayList;

import z7.r_2;

public final class ListenerRegistry {
	public volatile E7.b_2 analyticsHandler;
	public final ArrayList listeners;
	/**
	 * Volatile so a publisher swapped on one thread is seen by callers on another.
	 */
	public volatile D7.a_2 publisher;

	public ListenerRegistry(Z7.a_2<w7.a_2> componentRegistrar) {
		E7.c_2 breadcrumbHandler = new E7.c_2();
		D0.a_2 eventPublisher = new D0.a_2(1);
		this.analyticsHandler = breadcrumbHandler;
		this.listeners = new ArrayList();
		this.publisher = eventPublisher;
		AdapterClickHandler adapterClickHandler = new AdapterClickHandler(0, this);
		((r_2) componentRegistrar).a(adapterClickHandler);
	}
}
