/*
 * A Guava Function whose mode, set once in the constructor, picks the static helper that receives
 * the bound object and the argument. Modes 0 and 1 go to DirectedGraphConnections.a and b. Mode 2
 * goes to DirectedGraphConnections.A after the argument is cast to NodeConnection. Any other mode
 * goes to UndirectedGraphConnections.a.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class b implements Function {
  public final int c;
  public final Object d;

  public b(Object obj, int mode) {
    this.c = mode;
    this.d = obj;
  }

  @Override
  public final Object apply(Object obj) {
    int i = this.c;
    Object connections = this.d;
    switch (i) {
      case 0:
        return DirectedGraphConnections.a(connections, obj);
      case 1:
        return DirectedGraphConnections.b(connections, obj);
      case 2:
        // If mode 2 is given an argument that is not a NodeConnection, this cast throws
        // ClassCastException.
        return DirectedGraphConnections.A(connections, (DirectedGraphConnections.NodeConnection) obj);
      default:
        return UndirectedGraphConnections.a(connections, obj);
    }
  }
}
