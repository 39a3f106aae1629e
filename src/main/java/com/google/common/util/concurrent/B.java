/*
 * A Runnable that hands its one stored task to a static method chosen by mode. Mode 0 casts the
 * task to a ListenableFutureAdapter for JdkFutureAdapters.ListenableFutureAdapter.a, and any other
 * mode casts it to a Callable for WrappingExecutorService.a.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;

public final class B implements Runnable {
  public final int c;
  public final Object d;

  public B(Object task, int mode) {
    this.c = mode;
    this.d = task;
  }

  @Override
  public final void run() {
    int mode = this.c;
    Object task = this.d;
    switch (mode) {
      case 0:
        JdkFutureAdapters.ListenableFutureAdapter.a((JdkFutureAdapters.ListenableFutureAdapter) task);
        break;
      default:
        WrappingExecutorService.a((Callable) task);
        break;
    }
  }
}
