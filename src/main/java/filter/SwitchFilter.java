package filter;

/** One of the two filters that PushClient adds on creation. */
public class SwitchFilter implements Filter {
}
