/*
 * Static helpers that pass a BaseGraph and a node to that graph's successors_2 or predecessors_2
 * and return the result unchanged.
 */
package com.google.common.graph;

public abstract class A {

  public static Iterable A(BaseGraph graph, Object node) {
    return graph.successors_2(node);
  }

  public static Iterable a(BaseGraph graph, Object node) {
    return graph.predecessors_2(node);
  }
}
