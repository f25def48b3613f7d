package org.apache.xml.serializer;

import org.w3c.dom.Node;

/**
 * Writes a DOM node out through this serializer.
 */
public interface DOMSerializer {

    /**
     * Serializes the whole DOM tree.
     */
    void serialize(Node node);
}
