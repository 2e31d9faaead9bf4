/*
 * protobuf-lite's Internal.EnumVerifier, named in message info for an enum field.
 */
package unnamed;

public final class EnumCheck {
    static final EnumCheck VERIFIER = new EnumCheck();

    private EnumCheck() {
    }
}
