/*
 * Callback that TreeLine.accept calls once per node during its pre-order walk.
 */
package com.beltanix.core.tree;

public interface TreeLineVisitor {

    void visit(final TreeLine aLine);

}
