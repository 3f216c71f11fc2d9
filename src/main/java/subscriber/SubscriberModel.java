/*
 * Plain data holder with four flags and three strings passed to SubscriberView.showData.
 */
package subscriber;

public final class SubscriberModel {
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public String nameText;
    public String phoneText;
    public String emailText;
}
