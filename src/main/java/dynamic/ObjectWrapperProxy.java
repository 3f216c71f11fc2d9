/*
 * Binder proxy that exposes a remote object through ObjectWrapper.
 */
package dynamic;

import android.os.IBinder;

public final class ObjectWrapperProxy extends G6.a_2 implements ObjectWrapper {
  public ObjectWrapperProxy(IBinder iBinder, String str) {
    super(iBinder, str);
  }
}
