package com.android.multidex;

import java.util.Iterator;

/**
 * Iterable of entry names for a particular archive.
 */
class EntryNameIterable implements Iterable<String> {
  
  final ZipArchive owner;

  EntryNameIterable(ZipArchive archive) {
    owner = archive;
  }

  @Override
  public Iterator<String> iterator() {
    return new c(this);
  }
}
