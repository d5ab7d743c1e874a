package com.lannotec.callsite;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lannotec.pool.Key;
import java.util.List;
import org.junit.jupiter.api.Test;

class MarkupNodeTest {
    @Test
    void styledTextIsRenderedWithItsTags() {
        MarkupNode node = new MarkupNode(FontReader.KIND_STRING, 0, "Hello big world",
                List.of(Key.of("b", 0, 4), Key.of("i", 6, 8)));
        assertEquals("<b>Hello</b> <i>big</i> world", node.toString());
    }

    @Test
    void plainTextIsEscapedForXml() {
        MarkupNode node = MarkupNode.createText(FontReader.KIND_STRING, 0, "a < b & \"c\"");
        assertEquals("a &lt; b &amp; &quot;c&quot;", node.toString());
    }
}
