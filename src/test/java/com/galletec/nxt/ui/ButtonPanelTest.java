package com.galletec.nxt.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.galletec.nxt.components.GraphButton;
import java.awt.Color;
import java.awt.Rectangle;
import org.junit.jupiter.api.Test;

class ButtonPanelTest {

    @Test
    void panelLaysOutOneButtonAtItsPlace() {
        ButtonPanel panel = new ButtonPanel();

        assertNull(panel.getLayout());
        assertEquals(Color.white, panel.getBackground());
        assertEquals(1, panel.getComponentCount());
        GraphButton button = assertInstanceOf(GraphButton.class, panel.getComponent(0));
        assertEquals(new Rectangle(5, 5, 100, 25), button.getBounds());
        assertEquals("", button.getText());
    }
}
