/*
 * Declares control of a request and response exchange: attaching outgoing requests, submitting
 * incoming responses, building responses, reporting connection status, and cancelling or
 * releasing.
 */
package unnamed;

public interface CaptureController {
    void attach(OutgoingRequest request);
    ResponseSource submit(IncomingResponse response);
    IncomingResponse.Builder newBuilder(boolean enabled);

    ConnectionInfo getStatus();
    void reset();

    void cancel();
    void release();

    RequestSink createRequest(OutgoingRequest request, long length);
    long estimateDuration(IncomingResponse response);
}
