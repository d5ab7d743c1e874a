package com.lannotec.callsite;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** One package of a resource table: its id, its name, its types by id and its named indexes. */
public class MethodTable {
    public final int ownerId;
    public final String name;
    public final Map<Integer, Template> methodsById = new TreeMap<>();
    public final Map<String, Integer> indexByName = new LinkedHashMap<>();

    public MethodTable(int ownerId, String name) {
        this.ownerId = ownerId;
        this.name = name;
    }
}
