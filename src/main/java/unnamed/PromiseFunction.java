/*
 * An exported function whose body runs synchronously inside invokeAsync; its result resolves the
 * promise.
 */
package unnamed;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.Promise;
import expo.modules.kotlin.functions.AsyncFunctionComponent;
import expo.modules.kotlin.types.AnyType;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PromiseFunction extends AsyncFunctionComponent {

    public PromiseFunction(String name, AnyType[] desiredArgsTypes, Function1 body) {
        super(name, desiredArgsTypes, body);
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(desiredArgsTypes, "desiredArgsTypes");
        Intrinsics.checkNotNullParameter(body, "body");
    }

    @Override
    public void invokeAsync(Object[] args, Promise promise, AppContext appContext) {
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(promise, "promise");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Arguments are built from args and appContext. The body's result is cast to String, so a
        // non-null non-String result throws ClassCastException before resolve is reached.
        promise.resolve((String) getBody().invoke(convertArgs(args, appContext)));
    }
}
