package util.functions;

import kotlin.jvm.functions.Function1;

/**
 * Turns one element into the text that CollectionsKt.joinTo and joinToString write for it.
 */
public interface Transform extends Function1<Object, CharSequence> {
}
