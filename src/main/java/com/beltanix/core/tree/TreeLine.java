/*
 * Nodes of a tree, each holding a non-null object. Constructing a node with a parent appends it to
 * that parent's children. accept walks the tree pre-order, visiting a node before its children in
 * insertion order.
 */
package com.beltanix.core.tree;

import com.beltanix.exception.BeltanixException;

import java.util.ArrayList;
import java.util.List;

public class TreeLine<T, V extends TreeLine> {

    private final T           object;

    private final V           parent;

    protected final List<V>   children = new ArrayList<V>();

    public TreeLine(V aParent, T anObject) {
        BeltanixException.when(anObject == null, "object parameter must not be null");

        object = anObject;
        parent = aParent;
        if (aParent != null) {
            aParent.children.add((V) this);
        }
    }

    public T getObject() {
        return object;
    }

    public int getLevel() {
        // Recomputed on every call by walking up to the root: the root is 0 and its child is 1.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    protected V getParent() {
        return parent;
    }

    protected List<V> getChildren() {
        return new ArrayList<V>(children);
    }

    public void accept(TreeLineVisitor aVisitor) {
        aVisitor.visit(this);
        for (V childline : children) {
            childline.accept(aVisitor);
        }
    }
}
