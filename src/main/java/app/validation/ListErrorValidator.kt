/*
 * Fails whenever itemsSource, read again on every isValid call, returns any ValidationException,
 * and passes only the first one's message, if it has one, to onError; an empty list passes.
 */
package app.validation

class ListErrorValidator(
    val itemsSource: () -> List<ValidationException>,
    val onError: (String) -> Unit
) : AbstractValidator() {

    override fun isValid(): Boolean {
        val items = itemsSource()
        return if (items.isNotEmpty()) {
            items.first().message?.let { onError(it) }
            false
        } else {
            true
        }
    }

    override fun onError(error: String) {
        onError.invoke(error)
    }

    /** Nothing reads a validator's type; a list check has none. */
    override fun getType2(): Int = 0
}
