package app.di.orderdetails

import android.content.Context

/**
 * The context the sale details' rows are built with (their labels and amounts are the app's
 * strings); ContextProvider makes one per presenter.
 */
class AdapterContext(val context: Context)
