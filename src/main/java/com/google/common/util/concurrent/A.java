/*
 * A Runnable that, when run, passes the target and argument stored at construction to one of two
 * static methods. Mode 0 casts them to an AggregateFuture and an ImmutableCollection for
 * AggregateFuture.a. Any other mode casts them to a Supplier and a Runnable for Callables.a.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableCollection;

public final class A implements Runnable {
  public final int c;
  public final Object d;
  public final Object e;

  public A(int mode, Object target, Object argument) {
    this.c = mode;
    this.d = target;
    this.e = argument;
  }

  @Override
  public final void run() {
    int mode = this.c;
    Object argument = this.e;
    Object target = this.d;
    switch (mode) {
      case 0:
        // The casts happen only inside run, so a target or argument of the wrong type fails here
        // and not in the constructor.
        AggregateFuture.a((AggregateFuture) target, (ImmutableCollection) argument);
        break;
      default:
        Callables.a((Supplier) target, (Runnable) argument);
        break;
    }
  }
}
