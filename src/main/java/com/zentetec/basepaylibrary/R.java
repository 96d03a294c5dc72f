package com.zentetec.basepaylibrary;

public final class R {
  private R() {}
}
