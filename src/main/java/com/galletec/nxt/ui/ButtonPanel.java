/*
 * Builds a white panel holding one GraphButton, which is placed by hand near the top-left corner.
 */
package com.galletec.nxt.ui;

import com.galletec.nxt.components.GraphButton;

import java.awt.Color;

import javax.swing.JPanel;

public class ButtonPanel extends JPanel {

    public ButtonPanel() {
        this.setBackground(Color.white);
        // absolute positioning of child components
        this.setLayout(null);
        addButton();
    }

    private void addButton() {
        GraphButton button = new GraphButton();
        button.setText(Labels.get(""));
        button.setSize(100, 25);
        // With the null layout, the button shows only once given bounds: here it is placed at (5,
        // 5) and keeps the 100 by 25 size set above.
        button.setBounds(5, 5, button.getWidth(), button.getHeight());
        this.add(button);
    }

}
