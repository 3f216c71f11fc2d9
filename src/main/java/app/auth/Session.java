/*
 * Auth session contract: get a token directly or as a Task, refresh it, or log out.
 */
package app.auth;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public interface Session
{
  java.lang.String getToken ();
  void refresh ()
    throws IOException;
  Task<java.lang.String> getTokenFuture ();
  void logout ();
}
