package n2;

/**
 * The field-descriptor type that com.google.firebase.encoders.c_2 names; nothing calls it.
 */
public final class a_2 {
}
