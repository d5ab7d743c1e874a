package com.lannotec.callsite3;

/** A unit that a length may carry: its name, the value type and unit code it gives, and its scale. */
class UnitSpec {
    final String name;
    final int type;
    final int unit;
    final float scale;

    UnitSpec(String name, int type, int unit, float scale) {
        this.name = name;
        this.type = type;
        this.unit = unit;
        this.scale = scale;
    }
}
