package app.info;

/**
 * One element that a ChainResult carries beside its label.
 */
public interface ChainItem {
}
