/*
 * Message that carries a Confirm and uses its text as the base message text.
 */
package app.messages2;

import com.evrevex.mobileagent.io.model.Confirm;

public final class ConfirmMessage extends BaseMessage {
    public final Confirm confirm;

    public ConfirmMessage(Confirm confirm) {
        // The text is read before the field is stored, so a null confirm throws here.
        super(confirm.getText());
        this.confirm = confirm;
    }
}
