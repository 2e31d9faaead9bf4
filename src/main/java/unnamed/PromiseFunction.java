/*
 * An exported function whose body runs synchronously inside invokeAsync; its result resolves the
 * promise.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PromiseFunction extends BaseFunction {

    public PromiseFunction(String name, ArgType[] desiredArgsTypes, Function1 body) {
        super(name, desiredArgsTypes, body);
        Checks.checkNotNullParameter(name, "name");
        Checks.checkNotNullParameter(desiredArgsTypes, "desiredArgsTypes");
        Checks.checkNotNullParameter(body, "body");
    }

    @Override
    public void invokeAsync(Object[] args, Promise promise, AppContext appContext) {
        Checks.checkNotNullParameter(args, "args");
        Checks.checkNotNullParameter(promise, "promise");
        Checks.checkNotNullParameter(appContext, "appContext");
        // Arguments are built from args and appContext. The body's result is cast to String, so a
        // non-null non-String result throws ClassCastException before resolve is reached.
        promise.resolve((String) getBody().invoke(FunctionCalls.buildArguments(this, args, appContext, false, 4, null)));
    }
}
