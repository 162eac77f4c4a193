/*
 * Resolves a modifier-local key by walking upward from a node's parent. It first searches the rest
 * of its own layout node's chain, then the chains of the layout nodes returned by repeated l()
 * calls, each read from its tail. The first node whose provider matches supplies the value, so
 * nearer providers shadow farther ones, and delegating nodes are expanded into their
 * modifier-local delegates on the way. With no match, the key's function supplies a default.
 * Implementers provide nothing unless they override getProvider.
 */
package app.functions2;

import androidx.compose.ui.node.LayoutNode;

import app.collections.MutableVector;
import app.modifier.ModifierNode;
import app.nodes.DelegatingNode;
import app.nodes.ModifierLocalConsumer;
import app.nodes.NodeChain;
import app.nodes.NodeState;
import app.ui.UiHelpers;

import kotlin.jvm.functions.Function0;

/**
 * A node that may provide modifier-local values and reads them from its ancestors.
 */
public interface ModifierLocalNode extends ModifierLocalReader, ModifierLocalConsumer {
    @Override
    default Object readModifierLocal(FunctionWrapper key) {
        // The cast means every implementer must also be a ModifierNode, or this throws
        // ClassCastException.
        ModifierNode modifierNode = ((ModifierNode) this).node;
        boolean attached = modifierNode.isAttached;
        if (!attached) {
            throw new IllegalArgumentException("ModifierLocal accessed from an unattached node");
        }
        if (!attached) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }

        // Starting at the parent keeps a node from reading its own provided value.
        ModifierNode modifierNode2 = modifierNode.parent;
        LayoutNode layoutNode = NodeChain.owningLayoutNode(this);
        // Each pass scans one layout node's chain, skipping it whole when its head's aggregate
        // kind set lacks the bit, then moves on.
        while (layoutNode != null) {
            // 0x20 is the kind bit of modifier-local nodes
            if ((layoutNode.nodes.head.aggregateChildKindSet & 0x20) != 0)
                for (; modifierNode2 != null; modifierNode2 = modifierNode2.parent)
                    if ((modifierNode2.kindSet & 0x20) != 0) {
                        ModifierNode parent = modifierNode2;
                        MutableVector stack = null;
                        while (parent != null) {
                            if (parent instanceof ModifierLocalNode) {
                                ModifierLocalNode candidate = (ModifierLocalNode) parent;
                                if (candidate.getProvider().matches(key))
                                    return candidate.getProvider().produce(key);
                            } else if ((parent.kindSet & 0x20) != 0
                                    && parent instanceof DelegatingNode) {
                                // Delegates are expanded as in
                                // ModifierLocalInvalidator.visitSubtreeIf: a single modifier-local
                                // delegate is examined directly, and several are stacked.
                                ModifierNode childNodes = ((DelegatingNode) parent).delegateChild;
                                int previous = 0;
                                for (; childNodes != null; childNodes = childNodes.child) {
                                    if ((childNodes.kindSet & 0x20) != 0) {
                                        if (++previous == 1) parent = childNodes;
                                        else {
                                            if (stack == null)
                                                stack = new MutableVector(new ModifierNode[16]);
                                            if (parent != null) {
                                                stack.add(parent);
                                                parent = null;
                                            }
                                            stack.add(childNodes);
                                        }
                                    }
                                }
                                if (previous == 1) continue;
                            }
                            parent = NodeChain.popStack(stack);
                        }
                    }
            // The walk ends when l() returns null.
            layoutNode = layoutNode.l();
            NodeState nodes = layoutNode != null ? layoutNode.nodes : null;
            modifierNode2 = nodes != null ? nodes.tail : null;
        }

        // key.function must be a Function0, and any other type throws ClassCastException here.
        return ((Function0) key.function).invoke();
    }

    default UiHelpers getProvider() {
        return ModifierLocalEmpty.EMPTY;
    }
}
