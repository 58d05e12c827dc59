/*
 * Receives the blurred Bitmap on the main thread from BlurTask.
 */
package utils;

public interface BlurCallback {
    void onBlurred(Object data);
}
