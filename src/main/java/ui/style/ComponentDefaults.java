package ui.style;

import E8.q_2;

import T.M_2;
import T.u_2;
import T.v_2;

import V.i_2;
import V.j_2;
import V.w0_2;

import n0.H_2;

import x0.F_2;

public final class ComponentDefaults {

  public static final H_2 fontFamily = new H_2(q_2.H(new n0.u_2[]{new n0.u_2(n0.u_2.b), new n0.u_2(E3.b_2.i(4280361249L))}), null, m0.c_2.c, m0.c_2.b, 0);

  /**
   * Badge uses this style when enabled is false.
   */
  public static final u_2 headlineStyle = v_2.d(
      unnamed.Palette.SurfaceColor,
      unnamed.Palette.OnSurfaceColor,
      unnamed.Palette.SurfaceVariantColor,
      unnamed.Palette.OnSurfaceVariantColor,
      unnamed.Palette.SecondaryColor,
      unnamed.Palette.InverseSurfaceColor,
      unnamed.Palette.InverseOnSurfaceColor,
      unnamed.Palette.SurfaceTintColor,
      unnamed.Palette.SurfaceBrightColor,
      unnamed.Palette.SurfaceDimColor,
      unnamed.Palette.SurfaceContainerLowestColor,
      unnamed.Palette.SurfaceContainerLowColor,
      unnamed.Palette.SurfaceContainerColor,
      unnamed.Palette.PrimaryColor,
      unnamed.Palette.OnPrimaryColor,
      unnamed.Palette.PrimaryContainerColor,
      unnamed.Palette.OnPrimaryContainerColor,
      unnamed.Palette.InversePrimaryColor,
      unnamed.Palette.PrimaryFixedColor,
      unnamed.Palette.OnSecondaryColor,
      unnamed.Palette.OnPrimaryFixedVariantColor,
      unnamed.Palette.OnPrimaryFixedColor,
      unnamed.Palette.SurfaceContainerHighColor,
      unnamed.Palette.BackgroundColor,
      unnamed.Palette.SurfaceContainerHighestColor,
      unnamed.Palette.OnBackgroundColor,
      unnamed.Palette.PrimaryFixedDimColor,
      -134217728);

  /**
   * Badge uses this style when enabled is true.
   */
  public static final u_2 bodyStyle = new u_2(
      unnamed.Palette.SecondaryContainerColor,
      unnamed.Palette.OnSecondaryContainerColor,
      unnamed.Palette.SecondaryFixedColor,
      unnamed.Palette.SecondaryFixedDimColor,
      unnamed.Palette.DarkSecondaryColor,
      unnamed.Palette.OnSecondaryFixedColor,
      unnamed.Palette.OnSecondaryFixedVariantColor,
      unnamed.Palette.TertiaryColor,
      unnamed.Palette.OnTertiaryColor,
      unnamed.Palette.TertiaryContainerColor,
      unnamed.Palette.OnTertiaryContainerColor,
      unnamed.Palette.TertiaryFixedColor,
      unnamed.Palette.TertiaryFixedDimColor,
      unnamed.Palette.ErrorContainerColor,
      unnamed.Palette.OnErrorContainerColor,
      unnamed.Palette.InverseErrorColor,
      unnamed.Palette.OutlineColor,
      unnamed.Palette.OutlineVariantColor,
      unnamed.Palette.DarkPrimaryFixedColor,
      unnamed.Palette.DarkOnSecondaryColor,
      unnamed.Palette.DarkOnPrimaryFixedVariantColor,
      unnamed.Palette.DarkOnPrimaryFixedColor,
      unnamed.Palette.OnTertiaryFixedColor,
      unnamed.Palette.ErrorColor,
      unnamed.Palette.OnTertiaryFixedVariantColor,
      unnamed.Palette.OnErrorColor,
      unnamed.Palette.DarkPrimaryFixedDimColor,
      U.b_2.a,
      U.b_2.b,
      U.b_2.c,
      U.b_2.i,
      U.b_2.d,
      U.b_2.e,
      U.b_2.f,
      U.b_2.g,
      U.b_2.h);

  /**
   * Bits 0xE of changed belong to enabled and bits 0x70 to content. $dirty collects them for the
   * skip test below.
   */
  public static final void Badge(boolean enabled, d0.a_2 content, i_2 composer, int changed) {
    int $dirty = changed;
    j_2 $composer = composer.q(-573100005);
    if ((changed & 0xE) == 0) {
      // When changed gives no bits for enabled, 2 is recorded for it.
      $dirty |= 2;
    }
    if ((changed & 0x70) == 0) {
      // Content's bits become 32 or 16, depending on the result of k.
      $dirty |= ($composer.k(content) ? 32 : 16);
    }
    // The body is skipped only when the 0x5B bits equal 0x12 and t returns true.
    if (($dirty & 0x5B) != 0x12 || !$composer.t()) {
      $composer.m0();
      // The passed enabled is kept only when bit 0 of changed is set and Y returns false;
      // otherwise F_2.b's result replaces it.
      if ((changed & 0x1) != 0 && !$composer.Y()) {
        $composer.x();
      } else {
        enabled = F_2.b($composer);
      }
      $composer.T();
      // Shifting by 6 moves content's 0x70 bits into 0x1C00, the slot of the fourth argument, and
      // 0x1B0 sets fixed bits for the others.
      M_2.a(
          enabled ? bodyStyle : headlineStyle,
          ShapeDefaults.defaultShape,
          TypeScale.scale,
          content,
          $composer,
          $dirty << 6 & 0x1C00 | 0x1B0);
    } else {
      $composer.x();
    }
    w0_2 $this$endRestartGroup = $composer.U();
    if ($this$endRestartGroup != null) {
      // Stores the possibly replaced enabled together with the original changed for the restart.
      $this$endRestartGroup.d = new BadgeRestarter(enabled, content, changed);
    }
  }

}
