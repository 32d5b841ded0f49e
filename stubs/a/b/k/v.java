package a.b.k;

import java.util.Objects;

/** Stand-in for a shrunk library class (a.b.k.v): the null check that loading a native ad makes. */
public class v {

    public static void b(Object reference, String message) {
        Objects.requireNonNull(reference, message);
    }
}
