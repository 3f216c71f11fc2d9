package app.contactdata;

import com.evrevex.mobileagent.io.model.Subscriber;

/**
 * What the contact data screen shows: the application's subscriber (edited in place) and whether
 * the screen, and its names, may be edited; the names are hidden when the worker may not see the
 * personal data of an application being edited.
 */
public final class ContactDataModel {
    public final Subscriber subscriber;
    public final boolean editable;
    public final boolean nameEditable;
    public final boolean personalDataHidden;

    public ContactDataModel(Subscriber subscriber, boolean editable, boolean nameEditable, boolean personalDataHidden) {
        this.subscriber = subscriber;
        this.editable = editable;
        this.nameEditable = nameEditable;
        this.personalDataHidden = personalDataHidden;
    }
}
