/*
 * Wraps one button from the button row layout for a recycler list. create inflates the row, keeps
 * the button and the click listener, and sends each button press to that listener with the row's
 * current adapter position.
 */
package app.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import app.ui2.ItemClickListener;

import com.evrevex.mobileagent.R;

public final class ButtonHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Button button;
    public ItemClickListener listener;

    public ButtonHolder2(final View itemView) {
        super(itemView);
    }

    public static ButtonHolder2 create(ViewGroup parent, ItemClickListener listener) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_button, parent, false);
        ButtonHolder2 holder = new ButtonHolder2(root);
        holder.listener = listener;
        // The layout must contain a view with id button1; if it does not, button stays null and
        // the next line throws.
        holder.button = root.findViewById(android.R.id.button1);
        // The holder is the click target, so the position is read when the button is pressed, not
        // when the holder is built.
        holder.button.setOnClickListener(holder);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), v);
        }
    }
}
