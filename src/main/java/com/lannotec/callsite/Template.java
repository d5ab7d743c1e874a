/*
 * Collects DataBlock parts in a list and lazily creates the Token at each index of tokens.
 */
package com.lannotec.callsite;

import java.util.ArrayList;
import java.util.List;

public class Template {
    public String title;
    public int count;
    public List<DataBlock> parts;
    public Token[] tokens;
    int flags;
    public Template() {
        parts = new ArrayList<DataBlock>();
    }

    public void addPart(DataBlock block) {
        this.parts.add(block);
    }

    /**
     * tokens must be assigned first; a Token made here takes index as its order and is cached for
     * later calls.
     */
    public Token tokenAt(int index) {
        Token token = tokens[index];
        if (token != null) {
            return token;
        }
        token = new Token(index);
        tokens[index] = token;
        return token;
    }
}
