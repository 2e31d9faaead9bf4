/*
 * Data state that carries the Throwable from a failed read, plus an integer passed up to
 * DataState.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ReadFailureResult extends DataState {
	private final Throwable readException;

	public Throwable getReadException() {
		return this.readException;
	}

	public ReadFailureResult(Throwable readException, int i) {
		super(i, null);
		Intrinsics.checkNotNullParameter(readException, "readException");
		this.readException = readException;
	}
}
