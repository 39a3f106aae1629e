/*
 * A Guava Function whose mode, fixed in the constructor, picks one of three static methods of
 * AbstractBaseGraph$2, each called with the bound graph and the argument. Mode 0 goes to b, mode 1
 * goes to a, and any other value goes to A.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class a implements Function {
  public final int c;
  public final AbstractBaseGraph$2 d;

  public a(AbstractBaseGraph$2 graph, int mode) {
    this.c = mode;
    this.d = graph;
  }

  @Override
  public final Object apply(Object arg) {
    int mode = this.c;
    AbstractBaseGraph$2 graph = this.d;
    switch (mode) {
      case 0:
        return AbstractBaseGraph$2.b(graph, arg);
      case 1:
        return AbstractBaseGraph$2.a(graph, arg);
      default:
        return AbstractBaseGraph$2.A(graph, arg);
    }
  }
}
