/*
 * Declares a listener that receives a HouseCardDetailsViewState result through onResult.
 */
package callback;

public interface Callbacks<T> {

    interface Listener<T> {
        void onResult(HouseCardDetailsViewState<T> result);
    }

}
