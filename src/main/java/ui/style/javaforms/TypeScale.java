/*
 * Builds a fifteen-entry TypographyHolder once, at class load, and exposes it as scale. Two font
 * families are assembled from resource fonts under two weights. One base TextStyleHolder is made
 * from them, and each entry is a TextStyleHolder.copy of that base. Each copy has its own sp
 * values, an optional SemiBold weight, a line-break setting and a trailing int. TypographyHolder
 * takes the styles by position, so the order of that final call decides which style fills which
 * slot.
 */
package ui.style.javaforms;

import com.ixdebex.R;
import ui.style.bridge.FontFamilyHolder;
import ui.style.bridge.FontHolder;
import ui.style.bridge.FontWeightHolder;
import ui.style.bridge.LineBreaks;
import ui.style.bridge.LineHeightStyleHolder;
import ui.style.bridge.PlatformTextStyleHolder;
import ui.style.bridge.ResourceFonts;
import ui.style.bridge.TextStyleHolder;
import ui.style.bridge.TypographyHolder;

import ui.style.bridge.SpUnits;

public final class TypeScale {

  /**
   * Built once in the static block. Every style derives from baseTextStyle, so its family and
   * settings carry into all fifteen entries.
   */
  public static final TypographyHolder scale;

  static {
    // The local named medium holds W800, so every font tagged medium in both families is
    // registered at that weight.
    FontWeightHolder medium = FontWeightHolder.W800;
    FontWeightHolder light = FontWeightHolder.Light;
    // Each family lists four entries that alternate medium and light weight.
    FontFamilyHolder GoogleSansDisplayFamily = new FontFamilyHolder(kotlin.collections.CollectionsKt.listOf(new FontHolder[] {
        ResourceFonts.font(R.font.display_medium, medium),
        ResourceFonts.font(R.font.display_light, light),
        ResourceFonts.font(R.font.display_medium_2, medium),
        ResourceFonts.font(R.font.display_light_2, light)
    }));
    FontFamilyHolder GoogleSansFamily = new FontFamilyHolder(kotlin.collections.CollectionsKt.listOf(new FontHolder[] {
        ResourceFonts.font(R.font.body_medium, medium),
        ResourceFonts.font(R.font.body_light, light),
        ResourceFonts.font(R.font.body_medium_2, medium),
        ResourceFonts.font(R.font.body_light_2, light)
    }));
    // Only GoogleSansFamily feeds baseTextStyle, and through it every style below.
    TextStyleHolder baseTextStyle = new TextStyleHolder(
        0L,
        0L,
        null,
        GoogleSansFamily,
        0L,
        new PlatformTextStyleHolder(),
        new LineHeightStyleHolder(LineHeightStyleHolder.Alignment.Center, 0),
        15204319);
    // Its sp arguments are 57, -0.25 and 64, and it is the only style with a negative sp value.
    // Like the other display styles, it leaves the weight null and passes 0 for the line break.
    TextStyleHolder displayLarge = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(57),
        null,
        null,
        SpUnits.sp(-0.25),
        null,
        0,
        SpUnits.sp(64),
        null,
        null,
        0,
        16646013);
    // Differs from displayLarge only in its sp values; the first-to-last gap stays 7 (45 to 52).
    TextStyleHolder displayMedium = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(45),
        null,
        null,
        SpUnits.sp(0),
        null,
        0,
        SpUnits.sp(52),
        null,
        null,
        0,
        16646013);
    // The gap widens to 8 here (36 to 44), and all three display styles share the trailing int
    // 16646013.
    TextStyleHolder displaySmall = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(36),
        null,
        null,
        SpUnits.sp(0),
        null,
        0,
        SpUnits.sp(44),
        null,
        null,
        0,
        16646013);
    // Headline styles switch to LineBreaks.Heading and the trailing int 14548861, with an 8sp gap
    // in each (32 to 40, 28 to 36, 24 to 32).
    TextStyleHolder headlineLarge = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(32),
        null,
        null,
        SpUnits.sp(0),
        null,
        0,
        SpUnits.sp(40),
        null,
        null,
        LineBreaks.Heading,
        14548861);
    TextStyleHolder headlineMedium = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(28),
        null,
        null,
        SpUnits.sp(0),
        null,
        0,
        SpUnits.sp(36),
        null,
        null,
        LineBreaks.Heading,
        14548861);
    TextStyleHolder headlineSmall = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(24),
        null,
        null,
        SpUnits.sp(0),
        null,
        0,
        SpUnits.sp(32),
        null,
        null,
        LineBreaks.Heading,
        14548861);
    // Keeps the headline line break and trailing int but narrows the gap to 6 (22 to 28).
    TextStyleHolder titleLarge = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(22),
        null,
        null,
        SpUnits.sp(0),
        null,
        0,
        SpUnits.sp(28),
        null,
        null,
        LineBreaks.Heading,
        14548861);
    // SemiBold replaces null in the weight slot here, and the trailing int becomes 14548857, four
    // less than in the unweighted Heading styles.
    TextStyleHolder titleMedium = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(16),
        FontWeightHolder.SemiBold,
        null,
        SpUnits.sp(0.15),
        null,
        0,
        SpUnits.sp(24),
        null,
        null,
        LineBreaks.Heading,
        14548857);
    // bodyLarge copies baseTextStyle rather than this style, so editing titleSmall leaves
    // bodyLarge unchanged.
    TextStyleHolder titleSmall = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(14),
        FontWeightHolder.SemiBold,
        null,
        SpUnits.sp(0.1),
        null,
        0,
        SpUnits.sp(20),
        null,
        null,
        LineBreaks.Heading,
        14548857);
    // Uses the same size, weight and spacing values as titleSmall; only the line break argument and the
    // trailing int differ.
    TextStyleHolder bodyLarge = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(14),
        FontWeightHolder.SemiBold,
        null,
        SpUnits.sp(0.1),
        null,
        0,
        SpUnits.sp(20),
        null,
        null,
        0,
        16646009);
    // Body styles pass 0 for the line break, as the display styles do, but keep SemiBold. Their
    // trailing int is 16646009, four less than the display value.
    TextStyleHolder bodyMedium = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(12),
        FontWeightHolder.SemiBold,
        null,
        SpUnits.sp(0.5),
        null,
        0,
        SpUnits.sp(16),
        null,
        null,
        0,
        16646009);
    // Shares bodyMedium's 0.5 and 16 sp values and lowers only the first, from 12 to 11.
    TextStyleHolder bodySmall = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(11),
        FontWeightHolder.SemiBold,
        null,
        SpUnits.sp(0.5),
        null,
        0,
        SpUnits.sp(16),
        null,
        null,
        0,
        16646009);
    // Labels return to a null weight and the headline trailing int, but use LineBreaks.Paragraph
    // instead of Heading.
    TextStyleHolder labelLarge = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(16),
        null,
        null,
        SpUnits.sp(0.5),
        null,
        0,
        SpUnits.sp(24),
        null,
        null,
        LineBreaks.Paragraph,
        14548861);
    // Its 14 and 20 also appear in titleSmall and bodyLarge; only the 0.25 spacing differs from
    // theirs.
    TextStyleHolder labelMedium = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(14),
        null,
        null,
        SpUnits.sp(0.25),
        null,
        0,
        SpUnits.sp(20),
        null,
        null,
        LineBreaks.Paragraph,
        14548861);
    // Matches bodyMedium's 12 and 16 but differs in weight, spacing (0.4 against 0.5), line break
    // and trailing int.
    TextStyleHolder labelSmall = TextStyleHolder.copy(
        baseTextStyle,
        0L,
        SpUnits.sp(12),
        null,
        null,
        SpUnits.sp(0.4),
        null,
        0,
        SpUnits.sp(16),
        null,
        null,
        LineBreaks.Paragraph,
        14548861);
    // The label styles are passed before the body styles here, unlike the declaration order above.
    // Swapping the two groups would put each in the other's slots.
    scale = new TypographyHolder(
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
