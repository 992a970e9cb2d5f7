package app.grid;

/**
 * Object lookup, the base of {@link RowLookup}.
 *
 * @param <T> type of the looked up objects
 */
public interface Lookup<T> {
}
