/*
 * Holds a DOM node, passed through Preconditions.checkNotNull before it is stored.
 */
package app.adx.ui;

import com.tp.adx.sdk.util.Preconditions;

import org.w3c.dom.Node;

public final class NodeWrapper {

    public final Node node;

    public NodeWrapper(Node node) {
        Preconditions.checkNotNull(node);
        this.node = node;
    }
}
