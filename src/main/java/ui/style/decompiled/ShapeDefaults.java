package ui.style.decompiled;

import I.g_2;

import T.k0_2;

public final class ShapeDefaults {

  /**
   * Shared shape that ComponentDefaults.Badge passes to M_2.a.
   */
  public static final k0_2 defaultShape = new k0_2(
      g_2.b(4.0f),
      g_2.b(4.0f),
      g_2.b(8.0f),
      17);

}
