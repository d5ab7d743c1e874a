package com.android.codec;

/** The sections of a dex file. */
public final class SectionTable {
    public final SectionHeader fourthSection = new SectionHeader();
    public final SectionHeader listSection = new SectionHeader();
    public final SectionHeader[] sections = {fourthSection, listSection};
}
