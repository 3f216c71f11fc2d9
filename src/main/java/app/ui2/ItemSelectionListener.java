package app.ui2;

/**
 * Callback reporting a position and its new selected state.
 */
public interface ItemSelectionListener {
   void onSelectionChanged(int position, boolean selected);
}
