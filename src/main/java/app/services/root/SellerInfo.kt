package app.services.root

/**
 * The active seller row of the services root: shown to a supervisor, selected when the
 * application has a seller, read-only while the application is edited.
 */
data class SellerInfo(
    @JvmField val isVisible: Boolean,
    @JvmField val isSelected: Boolean,
    @JvmField val isReadOnly: Boolean
)
