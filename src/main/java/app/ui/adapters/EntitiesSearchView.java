package app.ui.adapters;

/**
 * The entity picker's view (EquipmentEntitiesFragment; written from it): the search view whose
 * message is shown by showErrorMessage.
 */
public interface EntitiesSearchView extends SearchView2 {

    void showErrorMessage(String message);

    @Override
    default void showError(String message) {
        showErrorMessage(message);
    }
}
