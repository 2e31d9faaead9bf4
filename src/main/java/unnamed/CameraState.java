/*
 * Describes one snapshot of camera state through per-subsystem getters plus a timestamp, and
 * supplies a placeholder whose getters all report unknown or empty values. Implementations can
 * copy their autofocus state into a CaptureInfo builder through the default applyTo.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

public interface CameraState {
    AeState getAeState();
    AeMode getAeMode();
    AwbInfo getAwbState();
    AfState getAfState();
    SensorState getSensorState();
    TorchState getTorchState();
    FlashState getFlashState();
    LensState getLensState();
    long getTimestamp();

    /**
     * Returns null unless an implementation overrides it, so callers must handle a missing raw
     * capture result.
     */
    default CaptureResult getCaptureResult() {
        return null;
    }

    /**
     * Copies only the autofocus state; implementations that need other fields in the builder have
     * to override this.
     */
    default void applyTo(CaptureInfo.Builder builder) {
        builder.setAfState(getAfState());
    }

    final class UnknownCameraState implements CameraState {
        /**
         * Returns a fresh instance on each call; all instances behave identically.
         */
        public static CameraState unknown() {
            return new UnknownCameraState();
        }

        @Override
        public long getTimestamp() {
            return -1L;
        }

        @Override
        public AfState getAfState() {
            return AfState.UNKNOWN;
        }

        @Override
        public AwbInfo getAwbState() {
            return AwbInfo.empty();
        }

        @Override
        public FlashState getFlashState() {
            return FlashState.UNKNOWN;
        }

        @Override
        public CaptureResult getCaptureResult() {
            return null;
        }

        @Override
        public LensState getLensState() {
            return LensState.UNKNOWN;
        }

        @Override
        public TorchState getTorchState() {
            return TorchState.UNKNOWN;
        }

        @Override
        public AeState getAeState() {
            return AeState.UNKNOWN;
        }

        @Override
        public AeMode getAeMode() {
            return AeMode.UNKNOWN;
        }

        @Override
        public SensorState getSensorState() {
            return SensorState.UNKNOWN;
        }
    }
}
