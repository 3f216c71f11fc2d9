/*
 * MvpViewState that adds no commands of its own, for views that need none.
 */
package app.documents.ui;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public final class ViewStateImpl extends MvpViewState<MvpView> implements MvpView {
}
