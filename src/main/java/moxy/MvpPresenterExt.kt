/*
 * Extension that exposes a presenter's tag, read through getTag(), as a String.
 */
package moxy

fun <View : MvpView> MvpPresenter<View>.getPresenterTag(): String = this.getTag()
