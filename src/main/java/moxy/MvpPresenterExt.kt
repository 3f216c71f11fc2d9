package moxy

/**
 * Inline shorthand that returns this presenter's getTag() value.
 */
inline fun <View : MvpView> MvpPresenter<View>.getPresenterTag(): String = this.getTag()
