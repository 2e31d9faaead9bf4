/*
 * Receives per-request capture events (start, readout, completion with its frame number, and
 * failure with a reason code), plus completion or abort of a whole sequence identified by sequence
 * id.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

public interface CaptureCallback {
    void onCaptureCompleted(CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult, long frameNumber);
    void onCaptureFailed(CaptureRequest captureRequest, int reason);
    void onCaptureStarted(CaptureRequest captureRequest, long timestamp);
    void onReadoutStarted(CaptureRequest captureRequest, long timestamp, long frameNumber);
    void onSequenceAborted(int sequenceId);
    void onSequenceCompleted(int sequenceId, long frameNumber);
}
