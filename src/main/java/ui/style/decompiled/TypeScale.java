package ui.style.decompiled;

import A6.W_2;
import A6.n_2;

import K0.y_2;

import P0.m_2;
import P0.r_2;
import P0.z_2;

import T.R0_2;

import V0.e_2;
import V0.f_2;

public final class TypeScale {

  /**
   * Built once in the static block. Every style derives from baseTextStyle, so its family and
   * settings carry into all fifteen entries.
   */
  public static final R0_2 scale;

  static {
    z_2 medium = z_2.h;
    z_2 light = z_2.l;
    // Each family lists four entries that alternate medium and light weight.
    r_2 GoogleSansDisplayFamily = new r_2(E8.m_2.k(new m_2[] {
        W_2.b(2131296263, medium),
        W_2.b(2131296264, light),
        W_2.b(2131296266, medium),
        W_2.b(2131296265, light)
    }));
    r_2 GoogleSansFamily = new r_2(E8.m_2.k(new m_2[] {
        W_2.b(2131296256, medium),
        W_2.b(2131296257, light),
        W_2.b(2131296259, medium),
        W_2.b(2131296258, light)
    }));
    // Only GoogleSansFamily feeds baseTextStyle, and through it every style below.
    y_2 baseTextStyle = new y_2(
        0L,
        0L,
        null,
        GoogleSansFamily,
        0L,
        new K0.r_2(),
        new f_2(f_2.a_2.a, 0),
        15204319);
    y_2 displayLarge = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(57),
        null,
        null,
        n_2.n(-0.25),
        null,
        0,
        n_2.p(64),
        null,
        null,
        0,
        16646013);
    y_2 displayMedium = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(45),
        null,
        null,
        n_2.p(0),
        null,
        0,
        n_2.p(52),
        null,
        null,
        0,
        16646013);
    y_2 displaySmall = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(36),
        null,
        null,
        n_2.p(0),
        null,
        0,
        n_2.p(44),
        null,
        null,
        0,
        16646013);
    y_2 headlineLarge = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(32),
        null,
        null,
        n_2.p(0),
        null,
        0,
        n_2.p(40),
        null,
        null,
        e_2.c,
        14548861);
    y_2 headlineMedium = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(28),
        null,
        null,
        n_2.p(0),
        null,
        0,
        n_2.p(36),
        null,
        null,
        e_2.c,
        14548861);
    y_2 headlineSmall = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(24),
        null,
        null,
        n_2.p(0),
        null,
        0,
        n_2.p(32),
        null,
        null,
        e_2.c,
        14548861);
    y_2 titleLarge = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(22),
        null,
        null,
        n_2.p(0),
        null,
        0,
        n_2.p(28),
        null,
        null,
        e_2.c,
        14548861);
    y_2 titleMedium = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(16),
        z_2.o,
        null,
        n_2.n(0.15),
        null,
        0,
        n_2.p(24),
        null,
        null,
        e_2.c,
        14548857);
    y_2 titleSmall = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(14),
        z_2.o,
        null,
        n_2.n(0.1),
        null,
        0,
        n_2.p(20),
        null,
        null,
        e_2.c,
        14548857);
    // Uses the same size, weight and spacing values as titleSmall; only the e_2 argument and the
    // trailing int differ.
    y_2 bodyLarge = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(14),
        z_2.o,
        null,
        n_2.n(0.1),
        null,
        0,
        n_2.p(20),
        null,
        null,
        0,
        16646009);
    y_2 bodyMedium = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(12),
        z_2.o,
        null,
        n_2.n(0.5),
        null,
        0,
        n_2.p(16),
        null,
        null,
        0,
        16646009);
    y_2 bodySmall = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(11),
        z_2.o,
        null,
        n_2.n(0.5),
        null,
        0,
        n_2.p(16),
        null,
        null,
        0,
        16646009);
    y_2 labelLarge = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(16),
        null,
        null,
        n_2.n(0.5),
        null,
        0,
        n_2.p(24),
        null,
        null,
        e_2.d,
        14548861);
    y_2 labelMedium = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(14),
        null,
        null,
        n_2.n(0.25),
        null,
        0,
        n_2.p(20),
        null,
        null,
        e_2.d,
        14548861);
    y_2 labelSmall = y_2.a(
        baseTextStyle,
        0L,
        n_2.p(12),
        null,
        null,
        n_2.n(0.4),
        null,
        0,
        n_2.p(16),
        null,
        null,
        e_2.d,
        14548861);
    // The label styles are passed before the body styles here, unlike the declaration order above.
    // Swapping the two groups would put each in the other's slots.
    scale = new R0_2(
        displayLarge,
        displayMedium,
        displaySmall,
        headlineLarge,
        headlineMedium,
        headlineSmall,
        titleLarge,
        titleMedium,
        titleSmall,
        labelLarge,
        labelMedium,
        labelSmall,
        bodyLarge,
        bodyMedium,
        bodySmall);
  }

}
