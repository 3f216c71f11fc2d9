package app.key;

import g1.f_2;

import java.security.MessageDigest;

/**
 * Contributes no bytes to a digest, so every instance hashes identically.
 */
public final class EmptySignature implements f_2 {
    public static final EmptySignature b = new EmptySignature();

    @Override public void a(final MessageDigest o) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
