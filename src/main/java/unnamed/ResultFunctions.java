/*
 * Body of the ResultFunction lambda: the owner gives the item's result.
 */
package unnamed;

final class ResultFunctions {
    private ResultFunctions() {
    }

    static Object apply(ResultOwner owner, ResultModel.Entry.Item item) {
        return owner.resultOf(item);
    }
}
