/*
 * Contract that first creates a container from a view, then binds Data into it.
 */
package app.calendar

import android.view.View
import containers.ViewContainer

interface ViewBinder<in Data, Container : ViewContainer> {

    fun createContainer(view: View): ViewContainer

    fun bind(container: Container, data: Data)
}
