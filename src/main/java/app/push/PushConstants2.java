/*
 * Holds a shared lock object and the deprecated string forms of the PRIMARY and SECONDARY IdSource
 * values.
 */
package app.push;

public class PushConstants2 {
    public static final Object LOCK = new Object();

    @Deprecated
    public static final String PRIMARY_ID = String.valueOf(IdSource.PRIMARY.getValue());

    @Deprecated
    public static final String SECONDARY_ID = String.valueOf(IdSource.SECONDARY.getValue());
}
