/*
 * Holds the ServicesChooseFragment that the services adapter gets as its host.
 */
package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

public final class Listener
{
    public final ServicesChooseFragment fragment;

    public Listener(final ServicesChooseFragment fragment)
    {
        this.fragment = fragment;
    }

}
