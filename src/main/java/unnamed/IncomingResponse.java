/*
 * Interface with a nested Builder interface; neither declares members.
 */
package unnamed;

public interface IncomingResponse {
    interface Builder {
    }
}
