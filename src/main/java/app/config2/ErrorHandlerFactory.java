/*
 * Dependency provider that resolves a user context, a message channel and a home navigator, then
 * wires them into a new ErrorHandler.
 */
package app.config2;

import javax.inject.Provider;

import app.messages.MessageChannel;
import app.navigation.HomeNavigator;

public final class ErrorHandlerFactory implements Provider
{
  public final Provider<UserContext> userContextProvider;
  public final Provider<MessageChannel> systemMessageNotifierProvider;
  public final Provider<HomeNavigator> routerProvider;

  public ErrorHandlerFactory (Provider<UserContext> userContextProvider,
                              Provider<MessageChannel> systemMessageNotifierProvider,
                              Provider<HomeNavigator> routerProvider)
  {
    this.userContextProvider = userContextProvider;
    this.systemMessageNotifierProvider = systemMessageNotifierProvider;
    this.routerProvider = routerProvider;
  }

  /**
   * Each call creates a separate handler with its own throttle and listener set. Expiry throttling
   * only applies to reports sent through the same instance.
   */
  @Override
  public final Object get ()
  {
    UserContext userContext = userContextProvider.get ();
    MessageChannel notifier = systemMessageNotifierProvider.get ();
    HomeNavigator router = routerProvider.get ();
    return new ErrorHandler (userContext, notifier, router);
  }
}
