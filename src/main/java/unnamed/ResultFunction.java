/*
 * Adapts a ResultOwner into a Function1: invoke casts its argument to ResultModel.Entry.Item and
 * passes both to ResultFunctions.apply.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ResultFunction implements Function1 {

    private final ResultOwner owner;

    public ResultFunction(ResultOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        return ResultFunctions.apply(this.owner, (ResultModel.Entry.Item) o);
    }
}
