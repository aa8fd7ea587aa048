/*
 * The constants run from most to least urgent; reordering them changes ordinal and compareTo.
 */
package expert;

/**
 * How urgently a {@link DataFetcher} is asked to load its data.
 */
public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
