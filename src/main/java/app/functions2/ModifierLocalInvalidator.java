/*
 * Keeps four pending work vectors and a scheduled flag for one owner, and offers a subtree search
 * for readers of a key. visitSubtreeIf walks the modifier tree below a node depth-first. It
 * collects backing nodes that consume the key and prunes any branch beneath a node whose provider
 * matches it. scheduleVisit adds a callback to the owner's pending list at most once while
 * scheduled stays true.
 */
package app.functions2;

import androidx.compose.ui.node.LayoutNode;

import app.callbacks.VisitCallback;
import app.collections.MutableVector;
import app.modifier.ModifierNode;
import app.nodes.DelegatingNode;
import app.nodes.ModifierLocalBackingNode;
import app.nodes.NodeChain;
import app.owner.Owner;
import app.state.ModifierSource;

import java.util.HashSet;

/**
 * Holds pending modifier-local work for an [Owner] and schedules its processing as a single callback.
 */
public final class ModifierLocalInvalidator {
    public final Owner owner;

    public final MutableVector pendingNodes = new MutableVector(new ModifierLocalBackingNode[16]);

    public final MutableVector pendingChecks = new MutableVector(new FunctionWrapper[16]);

    public final MutableVector pendingLayout = new MutableVector(new LayoutNode[16]);

    public final MutableVector pendingVisits = new MutableVector(new FunctionWrapper[16]);

    /**
     * Set before the callback is queued, and once true, later scheduleVisit calls add nothing.
     */
    public boolean scheduled;

    public ModifierLocalInvalidator(Owner owner) {
        this.owner = owner;
    }

    /**
     * Adds to [out] every backing node below [start] that reads [key] from a [ModifierSource],
     * not descending below nodes that provide [key] themselves.
     */
    public static void visitSubtreeIf(
            ModifierNode start, FunctionWrapper key, HashSet out
    ) {
        // The checks use start's node, so an unattached start throws before anything is added to
        // out.
        ModifierNode modifierNode = start.node;
        if (!modifierNode.isAttached)
            throw new IllegalStateException("visitSubtreeIf called on an unattached node");

        MutableVector stack = new MutableVector(new ModifierNode[16]);
        // With no child, NodeChain.pushStack seeds the stack from the node rather than from a
        // direct child.
        ModifierNode child = modifierNode.child;
        if (child == null) NodeChain.pushStack(stack, modifierNode);
        else stack.add(child);

        traversal:
        while (stack.isNotEmpty()) {
            ModifierNode parent = (ModifierNode) stack.removeAt(stack.size - 1);
            // 0x20 is the kind bit of modifier-local nodes
            if ((parent.aggregateChildKindSet & 0x20) != 0) {
                // The aggregate bit says some node at or below parent has the kind, so the chain
                // is scanned from parent along child links.
                ModifierNode head = parent;
                for (; head != null; head = head.child) {
                    if ((head.kindSet & 0x20) != 0) {
                        ModifierNode next = head;
                        MutableVector consumerStack = null;
                        while (next != null) {
                            if (next instanceof ModifierLocalNode) {
                                ModifierLocalNode candidate = (ModifierLocalNode) next;
                                if (candidate instanceof ModifierLocalBackingNode) {
                                    ModifierLocalBackingNode backing = (ModifierLocalBackingNode) candidate;
                                    // A node is collected before the provider check, so a backing
                                    // node that also provides key is still included, and the
                                    // HashSet keeps repeats out.
                                    if (backing.source instanceof ModifierSource && backing.consumers.contains(key))
                                        out.add(candidate);
                                }
                                // A match jumps to the next outer entry without reaching
                                // pushStack, so nothing under this parent is visited.
                                if (candidate.getProvider().matches(key)) continue traversal;
                            } else if ((next.kindSet & 0x20) != 0
                                    && next instanceof DelegatingNode) {
                                ModifierNode childNodes = ((DelegatingNode) next).delegateChild;
                                // Example: delegates A, B and C all carry the bit. A becomes next.
                                // At B, A is moved onto consumerStack followed by B, and next is
                                // cleared. C is added as well, so previous ends at 3 and all three
                                // wait on consumerStack for popStack.
                                int previous = 0;
                                for (; childNodes != null; childNodes = childNodes.child) {
                                    if ((childNodes.kindSet & 0x20) != 0) {
                                        if (++previous == 1) next = childNodes;
                                        else {
                                            if (consumerStack == null)
                                                consumerStack = new MutableVector(new ModifierNode[16]);
                                            if (next != null) {
                                                consumerStack.add(next);
                                                next = null;
                                            }
                                            consumerStack.add(childNodes);
                                        }
                                    }
                                }
                                // Exactly one such delegate is examined directly, skipping
                                // popStack; none or several fall through to it.
                                if (previous == 1) continue;
                            }
                            next = NodeChain.popStack(consumerStack);
                        }
                    }
                }
            }
            NodeChain.pushStack(stack, parent);
        }
    }

    public void scheduleVisit() {
        if (!scheduled) {
            scheduled = true;
            VisitCallback callback = new VisitCallback(15, this);
            MutableVector pendingCallbacks = owner.pendingCallbacks;
            if (!pendingCallbacks.contains(callback)) pendingCallbacks.add(callback);
        }
    }
}
