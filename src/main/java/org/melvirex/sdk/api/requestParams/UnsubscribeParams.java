/*
 * Carries an unsubscribe request and signs it under the "unsubscribe" scope when it is
 * constructed, using the address, the joined tokens and an optional note.
 */
package org.melvirex.sdk.api.requestParams;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import signing.RequestSigner;

import strings.ParamJoiner;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.Arrays;

import org.melvirex.sdk.utils.NonEmptyStringPredicate;

@Keep
public class UnsubscribeParams {

    private final String address;
    private final String[] tokens;
    /**
     * Stays null when the note passed in is null or empty, so getNote returns null rather than an
     * empty string.
     */
    private String note;

    private String signature;

    public UnsubscribeParams(final Context context, final String address, final String[] tokens, final String note) {
        this.address = address;
        this.tokens = tokens;

        // Keeps only the tokens accepted by NonEmptyStringPredicate and joins them with "|", so
        // accepted "a" and "b" give "a|b".
        String joinedTokens = Stream.of(tokens).filter(new NonEmptyStringPredicate()).collect(Collectors.joining("|"));
        // Without a note, the signed text is the address and the joined tokens concatenated
        // directly ("u1" + "a|b" gives "u1a|b"). With a note, the three parts go through
        // ParamJoiner.join instead.
        if (TextUtils.isEmpty(note)) {
            this.signature = RequestSigner.getInstance(context, address).sign(context, "unsubscribe", address + joinedTokens);
        } else if (!TextUtils.isEmpty(note)) {
            this.note = note;
            this.signature = RequestSigner.getInstance(context, address).sign(context, "unsubscribe", ParamJoiner.join(address, joinedTokens, note));
        }
    }

    public String getAddress() {
        return this.address;
    }

    public String getNote() {
        return this.note;
    }

    public String getSignature() {
        return this.signature;
    }

    public String[] getTokens() {
        return this.tokens;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{address:'");
        sb.append(this.address);
        sb.append("', tokens:'");
        sb.append(Arrays.toString(this.tokens));
        sb.append("', note:'");
        sb.append(this.note);
        sb.append("', signature:'");
        return sb.append(this.signature).append("'}").toString();
    }
}
