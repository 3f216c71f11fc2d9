/*
 * Keeps the delegated object so toString can put that object's class name in front of the
 * superclass description.
 */
package app.work;

import moxy.MvpDelegate;

public final class MvpDelegateWrapper<Delegated> extends MvpDelegate<Delegated> {

    public final Delegated delegated;


    @Override
    public final String toString() {

        return delegated.getClass().getName() + super.toString();
    }


    public MvpDelegateWrapper(Delegated delegated) {
        super(delegated);
        this.delegated = delegated;
    }

}
