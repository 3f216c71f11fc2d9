/*
 * Single-method callback that receives a Play services Task.
 */
package app.tasks4;

public interface CompleteListener<TResult> {
    void onComplete(com.google.android.gms.tasks.Task<TResult> task);
}
