package filter;

/** A filter that PushClient keeps, in order, in its list of filters and hands out through getFilters. */
public interface Filter {
}
