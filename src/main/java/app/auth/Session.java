package app.auth;

import app.tasks4.TaskFuture;

import java.io.IOException;

/**
 * Gives the session token directly or as a future.
 */
public interface Session
{
  java.lang.String getToken ();
  void refresh ()
    throws IOException;
  TaskFuture<java.lang.String> getTokenFuture ();
  void logout ();
}
