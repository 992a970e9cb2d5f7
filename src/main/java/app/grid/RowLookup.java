package app.grid;

/**
 * Row based object lookup
 * 
 * @param <T> type of the looked up objects
 */
public interface RowLookup<T> extends Lookup<T> {

	/**
	 * Returns the offset for the given id.
	 */
	 int offsetOf(int id);
}
