/*
 * Information recorded about a capture.
 */
package unnamed;

public final class CaptureInfo {
    public static final class Builder {
        private AfState afState;

        /**
         * Stores the given AfState and returns this same builder, so setter calls can be chained.
         */
        public Builder setAfState(AfState afState) {
            this.afState = afState;
            return this;
        }
    }
}
