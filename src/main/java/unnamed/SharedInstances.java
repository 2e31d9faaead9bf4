/*
 * Holds one static instance each of ee4 and om, created at class load and returned by getters.
 */
package unnamed;

public abstract class SharedInstances {
	private static final ee4 sharedValue = new ee4();
	private static final om sharedObject = new om();

	public static final om getSharedObject() {
		return sharedObject;
	}

	public static final ee4 getSharedValue() {
		return sharedValue;
	}
}
