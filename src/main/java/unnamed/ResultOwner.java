/*
 * Owner captured by ResultFunction: it turns an entry item into its result.
 */
package unnamed;

public interface ResultOwner {
    Object resultOf(ResultModel.Entry.Item item);
}
