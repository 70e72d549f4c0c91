/*
 * Subclass of b that only forwards a DOM Node to its constructor.
 */
package app.adx.ui;

import com.tp.vast.b;

import org.w3c.dom.Node;

public final class VastNodeWrapper extends b {

    public VastNodeWrapper(Node node) {
        super(node);
    }
}
