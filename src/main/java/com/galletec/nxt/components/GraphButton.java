package com.galletec.nxt.components;

import javax.swing.JButton;

/** The push button of the panels. */
public class GraphButton extends JButton {
}
